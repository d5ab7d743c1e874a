package com.android.dx.b.b;

import com.android.dx.catches.InstructionFormat;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction whose operations are delegated through lazily linked call sites, cached in {@link
 * LinkCell}.
 */
public abstract class p extends l {

  public p(n opcode, com.android.dx.access.SourcePosition pos, com.android.dx.d.b.x cst) {
    super(opcode, pos, cst);
  }

  @Override
  public final int a() {
    return codeSizeOf(formatOfOpcode(j()));
  }

  @Override
  public final void a(com.android.dx.util.AnnotatedOutput out) {
    writeInsn(formatOfWrite(j()), out, this);
  }

  @Override
  public final l d(int delta) {
    return a(constantFor(l(), delta));
  }

  @Override
  protected final String a(boolean verbose) {
    return listingString(formatOfListing(j()), this, verbose);
  }

  /**
   * Decodes the target class, method name and descriptor from {@code data} with a key taken from
   * {@code method}, and binds a constant call site to the resolved handle. Fails with a {@link
   * BootstrapMethodError} after the first failed attempt.
   */
  private static Object bootstrap7(
      MethodHandles.Lookup lookup, String method, MethodType methodType, String data) {
    boolean retryImmediately = false;
    Exception lastException = null;
    while (true) {
      retry:
      {
        if (retryImmediately) {
          throw new BootstrapMethodError();
        }
        retryImmediately = true;
        try {
          int v0 = 0;
          int v1 = 0;
          int v2 = 0;
          int v3 = 0;
          int[] k = new int[4];
          char[] dta = method.toCharArray();
          k[0] = (dta[1] << 16) | dta[0];
          k[1] = (dta[3] << 16) | dta[2];
          k[2] = (dta[5] << 16) | dta[4];
          k[3] = (dta[7] << 16) | dta[6];
          char[] bytes = data.toCharArray();
          for (int i = 0, len = bytes.length; i < len; i++) {
            if (i % 8 == 0) {
              for (int j = 0; j <= 47; j++) {
                v1 += v0 + ((v0 << 6) ^ (v0 >> 8)) + (k[j % 4] + j);
                v0 += v1 + ((v1 << 6) ^ (v1 >> 8)) + (k[j % 4] + j);
                v3 += v2 + ((v2 << 6) ^ (v2 >> 8)) + (k[j % 4] + j);
                v2 += v3 + ((v3 << 6) ^ (v3 >> 8)) + (k[j % 4] + j);
              }
            }
            switch (i % 8) {
              case 0:
                bytes[i] = (char) (v0 >> 16 ^ bytes[i]);
                break;
              case 1:
                bytes[i] = (char) (v1 ^ bytes[i]);
                break;
              case 2:
                bytes[i] = (char) (v2 >> 16 ^ bytes[i]);
                break;
              case 3:
                bytes[i] = (char) (v3 ^ bytes[i]);
                break;
              case 4:
                bytes[i] = (char) (v0 >> 16 ^ bytes[i]);
                break;
              case 5:
                bytes[i] = (char) (v1 ^ bytes[i]);
                break;
              case 6:
                bytes[i] = (char) (v2 >> 16 ^ bytes[i]);
                break;
              case 7:
                bytes[i] = (char) (v3 ^ bytes[i]);
                break;
            }
            ;
          }
          Class klass = Class.forName(new String(bytes, 2, (int) bytes[1]));
          java.lang.invoke.MethodHandle mh;
          switch (bytes[0]) {
            case 184:
              {
                //noinspection MagicConstant
                mh =
                    lookup.findStatic(
                        klass,
                        new String(bytes, bytes[1] + 3, bytes[bytes[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                            new String(
                                bytes,
                                bytes[1] + bytes[bytes[1] + 2] + 3,
                                bytes.length - (bytes[1] + bytes[bytes[1] + 2] + 3)),
                            p.class.getClassLoader()));
                break;
              }
            default:
              {
                //noinspection MagicConstant
                mh =
                    lookup.findVirtual(
                        klass,
                        new String(bytes, bytes[1] + 3, bytes[bytes[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                            new String(
                                bytes,
                                bytes[1] + bytes[bytes[1] + 2] + 3,
                                bytes.length - (bytes[1] + bytes[bytes[1] + 2] + 3)),
                            p.class.getClassLoader()));
                break;
              }
          }
          ;
          mh = mh.asType(methodType);
          return new ConstantCallSite(mh);
        } catch (Exception t) {
          lastException = t;
          break retry;
        }
      }
    }
  }

  private static int codeSizeOf(Object x1) {
    LinkCell cell = LinkCell.cells.get(0);
    if (cell == null) {
      try {
        MethodHandle mh = bootstrapHandle();
        cell =
            LinkCell.keep(
                0,
                LinkCell.site(
                    mh, MethodHandles.lookup(), "", codeSizeType(), ""),
                null);
      } catch (LinkageError e) {
        cell = LinkCell.keep(0, null, e);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      return (int) site.getTarget().invokeExact(x1);
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  private static MethodHandle bootstrapHandle() {
    LinkCell cell = LinkCell.cells.get(1);
    if (cell == null) {
      try {
        MethodHandles.Lookup lukup = MethodHandles.lookup();
        MethodHandle mh = lukup.findStatic(p.class, "", bootstrapType());
        cell = LinkCell.keep(1, mh, null);
      } catch (ReflectiveOperationException e) {
        cell = LinkCell.keep(1, null, LinkCell.failure(e));
      } catch (LinkageError e) {
        cell = LinkCell.keep(1, null, e);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    try {
      return MethodType.methodType(
          Object.class,
          MethodHandles.Lookup.class,
          String.class,
          MethodType.class,
          String.class);
    } catch (Throwable e) {
      throw LinkCell.<RuntimeException>pass(e);
    }
  }

  private static MethodType codeSizeType() {
    try {
      return MethodType.methodType(int.class, new Class[] {Object.class});
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  private static InstructionFormat formatOfOpcode(Object x0) {
    LinkCell cell = LinkCell.cells.get(2);
    if (cell == null) {
      try {
        MethodHandle mh = bootstrapHandle();
        cell =
            LinkCell.keep(
                2,
                LinkCell.site(
                    mh, MethodHandles.lookup(), "", formatType(), ""),
                null);
      } catch (LinkageError e) {
        cell = LinkCell.keep(2, null, e);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      return (InstructionFormat) site.getTarget().invokeExact(x0);
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  private static MethodType formatType() {
    try {
      return MethodType.methodType(InstructionFormat.class, new Class[] {Object.class});
    } catch (Throwable e) {
      throw LinkCell.<RuntimeException>pass(e);
    }
  }

  private static void writeInsn(Object x0, Object x1, Object x2) {
    LinkCell cell = LinkCell.cells.get(3);
    if (cell == null) {
      try {
        MethodHandle mh = bootstrapHandle();
        cell =
            LinkCell.keep(
                3,
                LinkCell.site(
                    mh,
                    MethodHandles.lookup(),
                    "",
                    writeType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = LinkCell.keep(3, null, e);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      site.getTarget().invokeExact(x0, x1, x2);
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  private static MethodType writeType() {
    try {
      return MethodType.methodType(void.class, new Class[] {Object.class, Object.class, Object.class});
    } catch (Throwable e) {
      throw LinkCell.<RuntimeException>pass(e);
    }
  }

  private static InstructionFormat formatOfWrite(Object x0) {
    LinkCell cell = LinkCell.cells.get(4);
    if (cell == null) {
      try {
        MethodHandle mh = bootstrapHandle();
        cell =
            LinkCell.keep(
                4,
                LinkCell.site(
                    mh, MethodHandles.lookup(), "", formatType(), ""),
                null);
      } catch (LinkageError e) {
        cell = LinkCell.keep(4, null, e);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      return (InstructionFormat) site.getTarget().invokeExact(x0);
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  private static com.android.dx.d.b.x constantFor(Object x0, int x1) {
    LinkCell cell = LinkCell.cells.get(5);
    if (cell == null) {
      try {
        MethodHandle mh = bootstrapHandle();
        cell =
            LinkCell.keep(
                5,
                LinkCell.site(
                    mh,
                    MethodHandles.lookup(),
                    "",
                    constantType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = LinkCell.keep(5, null, e);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      return (com.android.dx.d.b.x) site.getTarget().invokeExact(x0, x1);
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  private static MethodType constantType() {
    try {
      return MethodType.methodType(com.android.dx.d.b.x.class, new Class[] {Object.class, int.class});
    } catch (Throwable e) {
      throw LinkCell.<RuntimeException>pass(e);
    }
  }

  private static String listingString(Object x0, Object x1, boolean x2) {
    LinkCell cell = LinkCell.cells.get(6);
    if (cell == null) {
      try {
        MethodHandle mh = bootstrapHandle();
        cell =
            LinkCell.keep(
                6,
                LinkCell.site(
                    mh,
                    MethodHandles.lookup(),
                    "",
                    listingType(),
                    ""),
                null);
      } catch (LinkageError e) {
        cell = LinkCell.keep(6, null, e);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      return (String) site.getTarget().invokeExact(x0, x1, x2);
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  private static MethodType listingType() {
    try {
      return MethodType.methodType(String.class, new Class[] {Object.class, Object.class, boolean.class});
    } catch (Throwable e) {
      throw LinkCell.<RuntimeException>pass(e);
    }
  }

  private static InstructionFormat formatOfListing(Object x0) {
    LinkCell cell = LinkCell.cells.get(7);
    if (cell == null) {
      try {
        MethodHandle mh = bootstrapHandle();
        cell =
            LinkCell.keep(
                7,
                LinkCell.site(
                    mh, MethodHandles.lookup(), "", formatType(), ""),
                null);
      } catch (LinkageError e) {
        cell = LinkCell.keep(7, null, e);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      return (InstructionFormat) site.getTarget().invokeExact(x0);
    } catch (Throwable e) {
      throw LinkCell.pass(e);
    }
  }

  /** Caches each linked call site, or the linkage error it failed with, once per slot. */
  private static final class LinkCell {
    static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(8);
    final Object o;
    final LinkageError f;

    LinkCell(Object o, LinkageError f) {
      this.o = o;
      this.f = f;
    }

    static LinkCell keep(int k, Object o, LinkageError f) {
      cells.compareAndSet(k, null, new LinkCell(o, f));
      return cells.get(k);
    }

    Object get() {
      if (f != null) throw f;
      return o;
    }

    static Object site(MethodHandle mh, Object... args) {
      Object o = null;
      try {
        o = mh.invokeWithArguments(args);
        if (!(o instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) o).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return o;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static Object constant(MethodHandle mh, Object... args) {
      Object o = null;
      try {
        if (mh.type().parameterCount() < 2
            || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        o = mh.invokeWithArguments(args);
        return MethodHandles.identity((Class<?>) args[2]).invoke(o);
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static LinkageError failure(ReflectiveOperationException o) {
      if (o.getCause() instanceof LinkageError) return (LinkageError) o.getCause();
      LinkageError e = new IncompatibleClassChangeError(o.getMessage());
      if (o instanceof IllegalAccessException) e = new IllegalAccessError(o.getMessage());
      if (o instanceof NoSuchMethodException) e = new NoSuchMethodError(o.getMessage());
      if (o instanceof NoSuchFieldException) e = new NoSuchFieldError(o.getMessage());
      e.initCause(o.getCause() == null ? o : o.getCause());
      return e;
    }

    static <T extends Throwable> RuntimeException pass(Throwable o) throws T {
      throw (T) o;
    }
  }
}
