package com.android.dx.translate;

import com.android.dx.catches.DeferredCode;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class CallSites {

  private static final class CallLinkage {
    static final AtomicReferenceArray<CallLinkage> cells;
    static {
      cells = new AtomicReferenceArray<>(/*COUNT*/111);
    }

    CallLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    // Only the first result stored for a cell is kept; later callers see that one.
    static final CallLinkage keep(int which, Object value, LinkageError error) {
      cells.compareAndSet(which /* index */, null /* old */, new CallLinkage(value, error));
      return cells.get(which);
    }

    Object get() {
      if (error != null) throw error;
      return value;
    }

    final Object value;
    final LinkageError error;

    // Runs the bootstrap method and checks that it gives a call site of the expected type.
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object aSite = bootstrap.invokeWithArguments(args);
        if (!(aSite instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite)aSite).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return aSite;
      } catch (Error e) {  // BootstrapMethodError and the rest
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    // Runs a bootstrap method that yields a constant of the type given in args[2].
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
          || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        Class<?> resultType = (Class<?>)args[2];
        MethodHandle lin = MethodHandles.identity(resultType);
        return lin.invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError)
        return (LinkageError)e.getCause();
      LinkageError result = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException)
        result = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException)
        result = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException)
        result = new NoSuchFieldError(e.getMessage());
      result.initCause(e.getCause() == null ? e : e.getCause());
      return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {  throw (T)e; }
  }
  private static StringBuilder appendFirst(Object b, Object s) {
    final int which = 99;
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        saved = CallLinkage.keep(which, null, e);
      }
    }

    try {
      return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

    private static StringBuilder appendSecond(Object b, Object s) {
      final int which = 100;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    private static StringBuilder appendThird(Object b, Object s) {
      final int which = 101;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    private static StringBuilder appendFourth(Object b, Object s) {
      final int which = 102;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    private static String describeFirst(Object b) {
      final int which = 103;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", describeType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (String)((CallSite)saved.get()).getTarget().invokeExact(b);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    private static String describeSecond(Object b) {
      final int which = 104;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", describeType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (String)((CallSite)saved.get()).getTarget().invokeExact(b);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    private static DeferredCode resolveFirst(Object lookup, int code, Object type, int size, Object extra) {
      final int which = 105;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", resolveType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (DeferredCode)((CallSite)saved.get()).getTarget().invokeExact(lookup, code, type, size, extra);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    private static DeferredCode resolveSecond(Object lookup, int code, Object type, int size, Object extra) {
      final int which = 106;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", resolveType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (DeferredCode)((CallSite)saved.get()).getTarget().invokeExact(lookup, code, type, size, extra);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

  private static void storeFirst(Object obj, Object ref) {
    final int which = 107;
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", storeType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        saved = CallLinkage.keep(which, null, e);
      }
    }

    try {
      ((CallSite)saved.get()).getTarget().invokeExact(obj, ref);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }
  private static void storeSecond(Object obj, Object ref) {
    final int which = 108;
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", storeType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        saved = CallLinkage.keep(which, null, e);
      }
    }

    try {
      ((CallSite)saved.get()).getTarget().invokeExact(obj, ref);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }
  private static void storeThird(Object obj, Object ref) {
    final int which = 109;
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", storeType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        saved = CallLinkage.keep(which, null, e);
      }
    }

    try {
      ((CallSite)saved.get()).getTarget().invokeExact(obj, ref);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

    private static void selectIndex(int index) {
      final int which = 110;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", voidIntType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        ((CallSite)saved.get()).getTarget().invokeExact(index);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

  private static MethodType voidIntType() {
    return MethodType.methodType(void.class, new Class<?>[]{int.class});
  }

}
