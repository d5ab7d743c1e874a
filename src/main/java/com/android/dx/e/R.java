package com.android.dx.e;

import com.android.dx.d.b.u;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Visitor that stores each visited element in the target's array,
 * at the index taken from the element's reference.
 */
class R implements P {
  
  final Q a;
  
  R(Q target) {
    this.a = target;
  }
  
  @Override
  public void a(A insn) {
    site$0(a)[site$1(site$2(insn))] = insn;
  }
  
  @Override
  public void a(D list) {
    site$3(a)[site$4(site$5(list))] = list;
  }
  
  @Override
  public void b(A insn) {
    if (site$6(insn) != null) {
      site$7(a)[site$8(site$9(insn))] = insn;
    }
  }
  
  /**
   * Bootstrap method: decodes the owner class, method name and descriptor from
   * the encoded string using the key, and binds a constant call site to the
   * static or virtual method found.
   */
  private static Object Hf(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
    boolean block = false;
    Exception failure = null;
    while (!block) {
      MethodHandle handle;
      try {
        block = true;
        int a = 0;
        int b = 0;
        int c = 0;
        int d = 0;
        int[] k = new int[4];
        char[] sk = key.toCharArray();
        k[0] = ((int)sk[1]) << 16 | sk[0];
        k[1] = ((int)sk[3]) << 16 | sk[2];
        k[2] = ((int)sk[5]) << 16 | sk[4];
        k[3] = ((int)sk[7]) << 16 | sk[6];
        char[] data = encoded.toCharArray();
        for (int i = 0, length = data.length; i < length; ++i) {
          if (i % 8 == 0) {
            for (int j = 0; j <= 47; ++j) {
              b += a + ((a << 6) ^ (a >> 8)) + (k[j % 4] + j);
              a += b + ((b << 6) ^ (b >> 8)) + (k[j % 4] + j);
              d += c + ((c << 6) ^ (c >> 8)) + (k[j % 4] + j);
              c += d + ((d << 6) ^ (d >> 8)) + (k[j % 4] + j);
            }
          }
          switch (i % 8) {
            case 0:
              data[i] ^= (char)(a >> 16);
              break;
            case 1:
              data[i] ^= (char)b;
              break;
            case 2:
              data[i] ^= (char)(c >> 16);
              break;
            case 3:
              data[i] ^= (char)d;
              break;
            case 4:
              data[i] ^= (char)(a >> 16);
              break;
            case 5:
              data[i] ^= (char)b;
              break;
            case 6:
              data[i] ^= (char)(c >> 16);
              break;
            case 7:
              data[i] ^= (char)d;
              break;
          }
        }
        Class<?> owner = Class.forName(new String(data, 2, data[1]));
        handle = (data[0] == 184 ? lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), R.class.getClassLoader())) : lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), R.class.getClassLoader()))).asType(type);
      } catch (Exception e) {
        failure = e;
        continue;
      }
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }
  
  private static O[] site$0(Object value) {
    Linkage$ linkage = Linkage$.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(0, null, error);
      }
    }
    try {
      return (O[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static MethodHandle handle$0() {
    Linkage$ linkage = Linkage$.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(R.class, "", type$0()), null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage$.keep(1, null, Linkage$.failure(e));
      } catch (LinkageError error) {
        linkage = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linkage.get();
  }
  
  private static MethodType type$0() {
    return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }
  
  private static MethodType type$1() {
    return MethodType.methodType(O[].class, new Class<?>[] {Object.class});
  }
  
  private static int site$1(Object value) {
    Linkage$ linkage = Linkage$.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(2, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static MethodType type$2() {
    return MethodType.methodType(Integer.TYPE, new Class<?>[] {Object.class});
  }
  
  private static u site$2(Object value) {
    Linkage$ linkage = Linkage$.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(3, null, error);
      }
    }
    try {
      return (u) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static MethodType type$3() {
    return MethodType.methodType(u.class, new Class<?>[] {Object.class});
  }
  
  private static O[] site$3(Object value) {
    Linkage$ linkage = Linkage$.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(4, null, error);
      }
    }
    try {
      return (O[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static int site$4(Object value) {
    Linkage$ linkage = Linkage$.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(5, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static u site$5(Object value) {
    Linkage$ linkage = Linkage$.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(6, null, error);
      }
    }
    try {
      return (u) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static u site$6(Object value) {
    Linkage$ linkage = Linkage$.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(7, null, error);
      }
    }
    try {
      return (u) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static O[] site$7(Object value) {
    Linkage$ linkage = Linkage$.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(8, null, error);
      }
    }
    try {
      return (O[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static int site$8(Object value) {
    Linkage$ linkage = Linkage$.cells.get(9);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(9, null, error);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  private static u site$9(Object value) {
    Linkage$ linkage = Linkage$.cells.get(10);
    if (linkage == null) {
      try {
        linkage = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linkage = Linkage$.keep(10, null, error);
      }
    }
    try {
      return (u) ((CallSite) linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable error) {
      throw Linkage$.<RuntimeException>pass(error);
    }
  }
  
  /**
   * Holds, per cell, either the linked value or the error raised while linking it.
   */
  private static final class Linkage$ {
    
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(11);
    
    final Object value;
    
    final LinkageError error;
    
    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    static Linkage$ keep(int position, Object value, LinkageError error) {
      Linkage$ l = new Linkage$(value, error);
      cells.compareAndSet(position, null, l);
      return cells.get(position);
    }
    
    Object get() {
      if (error != null) throw error;
      return value;
    }
    
    static Object site(MethodHandle handle, Object... args) {
      try {
        Object site = handle.invokeWithArguments(args);
        if (!(site instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    
    static Object constant(MethodHandle handle, Object... args) {
      try {
        if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }
    
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }
    
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
