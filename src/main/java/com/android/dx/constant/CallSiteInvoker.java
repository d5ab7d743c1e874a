package com.android.dx.constant;

import com.android.dx.b.b.j;
import com.android.dx.b.c.I;
import com.android.dx.b.c.P;
import com.android.dx.b.c.T;
import com.android.dx.b.c.X;
import com.android.dx.b.c.ae;
import com.android.dx.b.c.h;
import com.android.dx.catches.InsnList;
import com.android.dx.d.c.v;
import com.android.dx.util.AnnotatedOutput;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class CallSiteInvoker extends T {
    private static final int ALIGNMENT = 4;
    private static final int DEFAULT_CAPACITY = 16;
    private static final int SIZE = 16;
    private final v classDef;
    private final j classInfo;
    private final boolean debugInfo;
    private final com.android.dx.d.d.e constants;
    private h attributes;
    private CodeItem parameterInfo;

    public CallSiteInvoker(v classDef, j classInfo, boolean debugInfo, com.android.dx.d.d.e constants) {
        super(4, -1);
        if (classDef == null) {
            throw new NullPointerException(Messages.get(""));
        }
        if (classInfo == null) {
            throw new NullPointerException(Messages.get(""));
        }
        if (constants == null) {
            throw new NullPointerException(Messages.get(""));
        }
        this.classDef = classDef;
        this.classInfo = classInfo;
        this.debugInfo = debugInfo;
        this.constants = constants;
        this.attributes = null;
        this.parameterInfo = null;
    }

    @Override
    public I a() {
        return I.m;
    }

    @Override
    public void a(com.android.dx.b.c.v writer) {
        P section = sectionOf(writer);
        ae methodIds = methodIdTableOf(writer);
        if (hasDebugInfo(classInfo) || hasParamInfo(classInfo)) {
            this.parameterInfo = new CodeItem(this.classInfo, this.debugInfo, this.classDef);
            addItem(section, this.parameterInfo);
        }
        if (hasCatchTable(classInfo)) {
            Iterator iterator = iteratorOf(site$7(classInfo));
            while (iterator.hasNext()) {
                site$8(methodIds, (com.android.dx.d.d.c) iterator.next());
            }
            this.attributes = new h(this.classInfo);
        }
        Iterator iterator = site$9(site$10(classInfo));
        while (iterator.hasNext()) {
            site$11(writer, (com.android.dx.d.c.a_2) iterator.next());
        }
    }

    @Override
    public String toString() {
        return site$12(site$13(site$14(site$15(new StringBuilder(), ErrorMessages.get("")), b()), ErrorMessages.get("")));
    }

    @Override
    public String b() {
        return site$16(this.classDef);
    }

    public v getClassDef() {
        return this.classDef;
    }

    public void dump(PrintWriter writer, String indent, boolean verbose) {
        site$17(writer, site$18(site$19(site$20(new StringBuilder(), site$21(this.classDef)), ErrorMessages.get(""))));
        InsnList insns = site$22(classInfo);
        site$23(writer, site$24(site$25(site$26(site$27(site$28(site$29(site$30(new StringBuilder(), ErrorMessages.get("")), site$31(getParameterCount())), ErrorMessages.get("")), site$32(getDebugFlags())), ErrorMessages.get("")), site$33(getRegisterCount2()))));
        site$34(insns, writer, indent, verbose);
        String childIndent = site$35(site$36(site$37(new StringBuilder(), indent), ErrorMessages.get("")));
        if (this.attributes != null) {
            site$38(writer, indent);
            site$39(writer, ErrorMessages.get(""));
            site$40(this.attributes, writer, childIndent);
        }
        if (this.parameterInfo != null) {
            site$41(writer, indent);
            site$42(writer, ErrorMessages.get(""));
            site$43(this.parameterInfo, writer, childIndent);
        }
    }

    @Override
    protected void a(X segment, int offset) {
        com.android.dx.b.c.v writer = site$44(segment);
        site$45(classInfo, new CodeCallback(this, writer));
        int handlerSize;
        if (this.attributes != null) {
            site$46(this.attributes, writer);
            handlerSize = site$47(this.attributes);
        } else {
            handlerSize = 0;
        }
        int paramSize = site$48(site$49(classInfo));
        // pad to an even number of code units
        if ((paramSize & 1) != 0) {
            paramSize++;
        }
        a(16 + (paramSize * 2) + handlerSize);
    }

    @Override
    protected void a_(com.android.dx.b.c.v writer, AnnotatedOutput out) {
        boolean verbose = out.hasMarks();
        int parameterCount = getParameterCount();
        int registerCount = getRegisterCount2();
        int debugFlags = getDebugFlags();
        int codeSize = site$50(site$51(classInfo));
        int padding = (codeSize & 1) != 0 ? 1 : 0;
        int handlerBytes = this.attributes == null ? 0 : site$52(this.attributes);
        int encodedBytes = this.parameterInfo == null ? 0 : site$53(this.parameterInfo);
        if (verbose) {
            out.annotate(0, site$54(site$55(site$56(site$57(new StringBuilder(), i()), ' '), site$58(this.classDef))));
            out.annotate(2, site$59(site$60(site$61(new StringBuilder(), ErrorMessages.get("")), site$62(parameterCount))));
            out.annotate(2, site$63(site$64(site$65(new StringBuilder(), ErrorMessages.get("")), site$66(debugFlags))));
            out.annotate(2, site$67(site$68(site$69(new StringBuilder(), ErrorMessages.get("")), site$70(registerCount))));
            out.annotate(2, site$71(site$72(site$73(new StringBuilder(), ErrorMessages.get("")), site$74(handlerBytes))));
            out.annotate(4, site$75(site$76(site$77(new StringBuilder(), ErrorMessages.get("")), site$78(encodedBytes))));
            out.annotate(4, site$79(site$80(site$81(new StringBuilder(), ErrorMessages.get("")), site$82(codeSize))));
            if (this.constants.b() != 0) {
                out.annotate(0, site$83(site$84(site$85(new StringBuilder(), ErrorMessages.get("")), site$86(this.constants))));
            }
        }
        out.writeShort(parameterCount);
        out.writeShort(debugFlags);
        out.writeShort(registerCount);
        out.writeShort(handlerBytes);
        out.writeInt(encodedBytes);
        out.writeInt(codeSize);
        encodeCode(writer, out);
        if (this.attributes != null) {
            if (padding != 0) {
                if (verbose) {
                    out.annotate(2, ErrorMessages.get(""));
                }
                out.writeShort(0);
            }
            applyTriple(this.attributes, writer, out);
        }
        if (verbose && this.parameterInfo != null) {
            out.annotate(0, ErrorMessages.get(""));
            applyQuad(this.parameterInfo, writer, out, ErrorMessages.get(""));
        }
    }

    private void encodeCode(com.android.dx.b.c.v writer, AnnotatedOutput out) {
        InsnList insns = toInsnList(classInfo);
        try {
            applyPair(insns, out);
            return;
        } catch (RuntimeException ex) {
            throw makeError(ex, describeItem(appendTo(appendOther(new StringBuilder(), ErrorMessages.get("")), describeOne(this.classDef))));
        }
    }

    private int getDebugFlags() {
        return computeIndex(this.classDef, this.debugInfo);
    }

    private int getRegisterCount2() {
        return getWidth(toInsnListAlt(classInfo));
    }

    private int getParameterCount() {
        return getCount(toInsnListOther(classInfo));
    }

    // Decodes the owner class, member name and descriptor from the call site data and links a constant call site.
    private static Object bootstrapLink(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        int attempt = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int hashA = 0, hashB = 0, hashC = 0, hashD = 0;
                int[] keys = new int[4];
                char[] chars = name.toCharArray();
                keys[0] = (chars[1] << 16) | chars[0];
                keys[1] = (chars[3] << 16) | chars[2];
                keys[2] = (chars[5] << 16) | chars[4];
                keys[3] = (chars[7] << 16) | chars[6];
                char[] data = info.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            hashB += hashA + (hashA << 6 ^ (hashA >> 8)) + (keys[round % 4] + round);
                            hashA += hashB + (hashB << 6 ^ (hashB >> 8)) + (keys[round % 4] + round);
                            hashD += hashC + (hashC << 6 ^ (hashC >> 8)) + (keys[round % 4] + round);
                            hashC += hashD + (hashD << 6 ^ (hashD >> 8)) + (keys[round % 4] + round);
                        }
                    }
                    switch (index % 8) {
                        case 0:
                        case 4:
                            data[index] = (char) (data[index] ^ (hashA >> 16));
                            break;
                        case 1:
                        case 5:
                            data[index] = (char) (data[index] ^ hashB);
                            break;
                        case 2:
                        case 6:
                            data[index] = (char) (data[index] ^ (hashC >> 16));
                            break;
                        case 3:
                        case 7:
                            data[index] = (char) (data[index] ^ hashD);
                            break;
                    }
                }
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle resolved;
                switch (data[0]) {
                    case 184:
                        resolved = caller.findStatic(
                            owner,
                            new String(data, data[1] + 3, (int) data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(data, data[1] + (int) data[data[1] + 2] + 3, data.length - (data[1] + (int) data[data[1] + 2] + 3)),
                                CallSiteInvoker.class.getClassLoader()));
                        break;
                    default:
                        resolved = caller.findVirtual(
                            owner,
                            new String(data, data[1] + 3, (int) data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(data, data[1] + (int) data[data[1] + 2] + 3, data.length - (data[1] + (int) data[data[1] + 2] + 3)),
                                CallSiteInvoker.class.getClassLoader()));
                        break;
                }
                target = resolved.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            return new ConstantCallSite(target);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }

    private static P sectionOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    0,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        sectionType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            return (P) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    1,
                    MethodHandles.lookup().findStatic(
                        CallSiteInvoker.class,
                        "",
                        bootstrapType()),
                    null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType sectionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(P.class, parameters);
    }

    private static ae methodIdTableOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    2,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        methodIdType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            return (ae) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType methodIdType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ae.class, parameters);
    }

    private static boolean hasDebugInfo(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    3,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean hasParamInfo(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    4,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void addItem(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    5,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType pairVoidType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static boolean hasCatchTable(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    6,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Iterator iteratorOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    7,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        iteratorType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType iteratorType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

  /*
   * Each site$N method links its call site once, caches it (or the linkage
   * failure) in its own slot of CallSiteLinker.cells, and then invokes its target.
   */
  private static HashSet site$7(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(8);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(8,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(8, null, ex);
      }
    }
    try {
      return (HashSet) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType type$6() {
    Class<?>[] ca = new Class<?>[] { Object.class };
    return MethodType.methodType(HashSet.class, ca);
  }

  private static com.android.dx.b.c.ad site$8(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(9);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(9,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$7(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(9, null, ex);
      }
    }
    try {
      return (com.android.dx.b.c.ad) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType type$7() {
    Class<?>[] ca = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(com.android.dx.b.c.ad.class, ca);
  }

  private static Iterator site$9(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(10);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(10,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(10, null, ex);
      }
    }
    try {
      return (Iterator) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static HashSet site$10(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(11);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(11,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(11, null, ex);
      }
    }
    try {
      return (HashSet) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static void site$11(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(12);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(12,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", pairVoidType(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(12, null, ex);
      }
    }
    try {
      ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static String site$12(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(13);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(13,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(13, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType type$8() {
    Class<?>[] ca = new Class<?>[] { Object.class };
    return MethodType.methodType(String.class, ca);
  }

  private static StringBuilder site$13(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(14);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(14,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(14, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType type$9() {
    Class<?>[] ca = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(StringBuilder.class, ca);
  }

  private static StringBuilder site$14(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(15);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(15,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(15, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static StringBuilder site$15(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(16);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(16,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(16, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static String site$16(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(17);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(17,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(17, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static void site$17(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(18);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(18,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", pairVoidType(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(18, null, ex);
      }
    }
    try {
      ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static String site$18(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(19);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(19,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(19, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static StringBuilder site$19(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(20);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(20,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(20, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static StringBuilder site$20(Object first, Object second) {
    CallSiteLinker cl = CallSiteLinker.cells.get(21);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(21,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(21, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static String site$21(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(22);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(22,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(22, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static com.android.dx.catches.InsnList site$22(Object argument) {
    CallSiteLinker cl = CallSiteLinker.cells.get(23);
    if (cl == null) {
      try {
        cl = CallSiteLinker.keep(23,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$10(), ""),
            null);
      } catch (LinkageError ex) {
        cl = CallSiteLinker.keep(23, null, ex);
      }
    }
    try {
      return (com.android.dx.catches.InsnList) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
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
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(24,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", pairVoidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value1, value2);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static String site$24(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(25,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$25(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(26,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$26(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(27,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$27(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(28,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$28(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(29,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$29(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(30,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$30(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(31,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static String site$31(int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(32,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(
                String.class, new Class[] {int.class}
        );
    }

    private static String site$32(int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(33,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static String site$33(int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(34,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static void site$34(Object value1, Object value2, Object value3, boolean flag) {
        CallSiteLinker linked = CallSiteLinker.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(35,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value1, value2, value3, flag);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(
                Void.TYPE,
                new Class[] {Object.class, Object.class, Object.class, boolean.class}
        );
    }

    private static String site$35(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(36,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$36(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(37,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static StringBuilder site$37(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(38,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

        // Each site method links its call site once, caching either the
        // linked site or the linkage error, then invokes the site's target.
        private static void site$38(Object first,
                        Object second) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(39);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                39,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                pairVoidType(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(39, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static void site$39(Object first,
                        Object second) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(40);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                40,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                pairVoidType(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(40, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static void site$40(Object first,
                        Object second, Object third) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(41);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                41,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$13(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(41, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second, third);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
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
                CallSiteLinker linkage = CallSiteLinker.cells.get(42);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                42,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                pairVoidType(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(42, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static void site$42(Object first,
                        Object second) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(43);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                43,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                pairVoidType(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(43, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static void site$43(Object first,
                        Object second, Object third) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(44);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                44,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$13(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(44, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second, third);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static com.android.dx.b.c.v site$44(
                        Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(45);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                45,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$14(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(45, null,
                                                                linkError);
                        }
                }
                try {
                        return (com.android.dx.b.c.v) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static MethodType type$14() {
                Class<?>[] parameterTypes = {Object.class};
                return MethodType.methodType(com.android.dx.b.c.v.class,
                                parameterTypes);
        }

        private static void site$45(Object first,
                        Object second) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(46);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                46,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                pairVoidType(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(46, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static void site$46(Object first,
                        Object second) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(47);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                47,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                pairVoidType(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(47, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static int site$47(Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(48);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                48,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(48, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static MethodType type$15() {
                Class<?>[] parameterTypes = {Object.class};
                return MethodType.methodType(int.class,
                                parameterTypes);
        }

        private static int site$48(Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(49);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                49,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(49, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static com.android.dx.catches.InsnList site$49(
                        Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(50);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                50,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$10(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(50, null,
                                                                linkError);
                        }
                }
                try {
                        return (com.android.dx.catches.InsnList) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static int site$50(Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(51);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                51,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(51, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static com.android.dx.catches.InsnList site$51(
                        Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(52);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                52,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$10(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(52, null,
                                                                linkError);
                        }
                }
                try {
                        return (com.android.dx.catches.InsnList) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static int site$52(Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(53);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                53,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(53, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static int site$53(Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(54);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                54,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(54, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static String site$54(Object argument) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(55);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                55,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$8(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(55, null,
                                                                linkError);
                        }
                }
                try {
                        return (String) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

        private static StringBuilder site$55(
                        Object first, Object second) {
                CallSiteLinker linkage = CallSiteLinker.cells.get(56);
                if (linkage == null) {
                        try {
                                linkage = CallSiteLinker.keep(
                                                56,
                                                CallSiteLinker.site(
                                                                bootstrapHandle(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$9(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = CallSiteLinker
                                                .keep(56, null,
                                                                linkError);
                        }
                }
                try {
                        return (StringBuilder) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw CallSiteLinker.pass(failure);
                }
        }

    

    private static StringBuilder site$56(Object s, char c) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(57);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(57,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(57, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, c);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static MethodType type$16() {
        Class<?>[] param = new Class<?>[2];
        param[0] = Object.class;
        param[1] = Character.TYPE;
        return MethodType.methodType(StringBuilder.class, param);
    }

    private static StringBuilder site$57(Object s, Object s1) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(58);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(58,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(58, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s1);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$58(Object s) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(59);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(59,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(59, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$59(Object s) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(60);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(60,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(60, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static StringBuilder site$60(Object s, Object s1) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(61);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(61,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(61, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s1);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static StringBuilder site$61(Object s, Object s2) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(62);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(62,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(62, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$62(int index) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(63);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(63,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(63, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(index);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$63(Object simpleName) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(64);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(64,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(64, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(simpleName);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static StringBuilder site$64(Object s, Object s2) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(65);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(65,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(65, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static StringBuilder site$65(Object s, Object s2) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(66);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(66,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(66, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$66(int code) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(67);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(67,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(67, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(code);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$67(Object s) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(68);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(68,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(68, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static StringBuilder site$68(Object s, Object s2) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(69);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(69,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(69, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static StringBuilder site$69(Object s, Object s2) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(70);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(70,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(70, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$70(int index) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(71);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(71,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(71, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(index);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    private static String site$71(Object s) {
        CallSiteLinker callsite = CallSiteLinker.cells.get(72);
        if (callsite == null) {
            try {
                callsite = CallSiteLinker.keep(72,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = CallSiteLinker.keep(72, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw CallSiteLinker.pass(e);
        }
    }

    // Each site$ method links its call site once, caches it in CallSiteLinker, then invokes its target.
    private static StringBuilder site$72(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(73, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(73, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder site$73(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(74, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(74, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String site$74(int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(75, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(75, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String site$75(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(76, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(76, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder site$76(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(77, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(77, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder site$77(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(78, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(78, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String site$78(int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(79, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(79, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String site$79(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(80, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(80, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder site$80(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(81, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(81, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder site$81(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(82, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(82, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String site$82(int index) {
        CallSiteLinker linked = CallSiteLinker.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(83, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(83, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String site$83(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(84, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(84, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder site$84(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(85, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(85, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder site$85(Object left, Object right) {
        CallSiteLinker linked = CallSiteLinker.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(86, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(86, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String site$86(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(87, CallSiteLinker.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinker.keep(87, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void applyTriple(Object accessor, Object fieldGetter,
            Object fieldSetter) {
        CallSiteLinker linked = CallSiteLinker.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(88, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", type$13(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(88, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(accessor, fieldGetter, fieldSetter);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void applyQuad(Object accessor, Object setter, Object volatileSetter,
            Object updateHandle) {
        CallSiteLinker linked = CallSiteLinker.cells.get(89);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(89, CallSiteLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        quadVoidType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(89, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(accessor, setter, volatileSetter, updateHandle);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType quadVoidType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static InsnList toInsnList(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(90);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(90,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                type$10(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(90, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void applyPair(Object success, Object failure) {
        CallSiteLinker linked = CallSiteLinker.cells.get(91);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(91, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairVoidType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(91, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(success, failure);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static com.android.a.a.d makeError(
            Object throwables, Object intercepts) {
        CallSiteLinker linked = CallSiteLinker.cells.get(92);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(92, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairErrorType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(92, null, ex);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget()
                .invokeExact(throwables, intercepts);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType pairErrorType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, parameters);
    }

    private static String describeItem(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(93);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(93,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", type$8(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(93, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendTo(Object builder, Object appended) {
        CallSiteLinker linked = CallSiteLinker.cells.get(94);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(94,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", type$9(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(94, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, appended);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendOther(Object builder, Object appended) {
        CallSiteLinker linked = CallSiteLinker.cells.get(95);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(95, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", type$9(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(95, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, appended);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static String describeOne(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(96);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(96,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", type$8(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(96, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int computeIndex(Object single,
            boolean writeAccess) {
        CallSiteLinker linked = CallSiteLinker.cells.get(97);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(97, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", objectBoolIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(97, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(single, writeAccess);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType objectBoolIntType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int getWidth(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(98);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(98, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", type$15(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(98, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static InsnList toInsnListAlt(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(99);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(99, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                type$10(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(99, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getCount(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(100);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(100,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", type$15(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(100, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static InsnList toInsnListOther(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(101);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(101, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                type$10(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(101, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    /**
     * Links call sites through a bootstrap method handle and keeps the
     * outcome, the call site or the linkage error, in one cell per site.<p>
     *
     * The bootstrap method can run arbitrary code, so its errors are kept and
     * rethrown on every later use. The type of the linked call site's target
     * is checked against the requested type.
     */
    static final class CallSiteLinker {
        final Object value;

        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cellIndex, Object callSite,
                LinkageError error) {
            CallSiteLinker archive = new CallSiteLinker(callSite, error);
            cells.compareAndSet(cellIndex, null, archive);
            return cells.get(cellIndex);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap,
                Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type()
                            .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                    .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return ((LinkageError) e.getCause());
            }
            LinkageError re = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                re = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                re = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                re = new NoSuchFieldError(e.getMessage());
            }
            re.initCause(e.getCause() == null ? e : e.getCause());
            return re;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }

        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(
            102);
    }
}
