/*
 * Holds six public values (an int, a flag and four more ints) and renders them as text. toString
 * formats them through seven call sites that are linked lazily on first use. Each site runs the
 * bootstrap method, which decodes a descriptor string into a class, a method name and a method
 * type. It then looks up a static or virtual method and adapts it to the site's type. Linked
 * sites, or their link errors, are cached per index in one shared atomic array, so a failure is
 * rethrown on every later call.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The fields are public and mutable; the constructor is the only code shown that sets them.
 */
class p {
  public int a;
  public boolean b;
  public int c;
  public int d;
  public int e;
  public int f;

  public p(int count, boolean flag, int first, int second, int third, int fourth) {
    this.a = count;
    this.b = flag;
    this.c = first;
    this.d = second;
    this.e = third;
    this.f = fourth;
  }

  @Override
  public String toString() {
    // The flag picks one of two format strings, and each int goes through its own boxing call
    // site, so the argument array always has six elements.
    return formatOperands(o$Y.e(""), new Object[] {boxCount(this.a), this.b ? o$Y.e("") : o$Y.e(""), boxFirst(this.c), boxSecond(this.d), boxThird(this.e), boxFourth(this.f)});
  }

  // Decodes the target descriptor with a key taken from the first string and binds it to a constant call site.
  private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String descriptor) {
    // The loop body runs at most once, because attempt is set to 2 as soon as the try starts. A
    // caught exception's continue therefore fails the attempt == 0 test and falls through to the
    // BootstrapMethodError.
    int attempt = 0;
    while (attempt == 0) {
      MethodHandle handle;
      try {
        attempt = 2;
        int mix0 = 0;
        int mix1 = 0;
        int mix2 = 0;
        int mix3 = 0;
        // A key shorter than eight chars throws ArrayIndexOutOfBoundsException here, which ends as
        // a BootstrapMethodError; each pair of chars becomes one 32-bit word, the first char in
        // the low half.
        int[] keyWords = new int[4];
        char[] keyChars = key.toCharArray();
        keyWords[0] = keyChars[0] | keyChars[1] << 16;
        keyWords[1] = keyChars[2] | keyChars[3] << 16;
        keyWords[2] = keyChars[4] | keyChars[5] << 16;
        keyWords[3] = keyChars[6] | keyChars[7] << 16;
        char[] chars = descriptor.toCharArray();
        int length = chars.length;
        // The four mix words carry over between blocks: at every eighth char they get 48 more
        // rounds rather than being reset, so each char's value depends on its position.
        for (int index = 0; index < length; index++) {
          if (index % 8 == 0) {
            for (int round = 0; round <= 47; round++) {
              mix1 += mix0 + ((mix0 << 6) ^ mix0 >> 8) + (keyWords[round % 4] + round);
              mix0 += mix1 + ((mix1 << 6) ^ mix1 >> 8) + (keyWords[round % 4] + round);
              mix3 += mix2 + ((mix2 << 6) ^ mix2 >> 8) + (keyWords[round % 4] + round);
              mix2 += mix3 + ((mix3 << 6) ^ mix3 >> 8) + (keyWords[round % 4] + round);
            }
          }
          // Positions 4 to 7 repeat 0 to 3. Even positions XOR with the high 16 bits of mix0 or
          // mix2, and odd positions with the low 16 bits of mix1 or mix3, since the cast to char
          // keeps only the low 16 bits.
          switch (index % 8) {
            case 0:
              chars[index] = (char)(chars[index] ^ mix0 >> 16);
              continue;
            case 1:
              chars[index] = (char)(chars[index] ^ mix1);
              continue;
            case 2:
              chars[index] = (char)(chars[index] ^ mix2 >> 16);
              continue;
            case 3:
              chars[index] = (char)(chars[index] ^ mix3);
              continue;
            case 4:
              chars[index] = (char)(chars[index] ^ mix0 >> 16);
              continue;
            case 5:
              chars[index] = (char)(chars[index] ^ mix1);
              continue;
            case 6:
              chars[index] = (char)(chars[index] ^ mix2 >> 16);
              continue;
            case 7:
              chars[index] = (char)(chars[index] ^ mix3);
              continue;
          }
        }
        // The decoded layout is a kind char, the class name length n, the class name, the method
        // name length m, the name, then the descriptor. For example, with n = 5 the class name is
        // chars 2 to 6, m sits at index 7, the name starts at 8, and the descriptor starts at 8 +
        // m.
        Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle target;
        // The value 184 selects a static lookup; any other kind value looks up a virtual method on
        // the owner.
        switch (chars[0]) {
          case 184:
            target = lookup.findStatic(owner,
                new String(chars, 3 + chars[1], chars[2 + chars[1]]),
                MethodType.fromMethodDescriptorString(
                new String(chars, 3 + chars[1] + chars[2 + chars[1]],
                  chars.length - (3 + chars[1] + chars[2 + chars[1]])),
                p.class.getClassLoader()));
            break;
          default:
            target = lookup.findVirtual(owner,
                new String(chars, 3 + chars[1], chars[2 + chars[1]]),
                MethodType.fromMethodDescriptorString(
                new String(chars, 3 + chars[1] + chars[2 + chars[1]],
                  chars.length - (3 + chars[1] + chars[2 + chars[1]])),
                p.class.getClassLoader()));
            break;
        }
        // asType throws WrongMethodTypeException when the found method cannot be adapted to the
        // site's type, which the catch turns into BootstrapMethodError.
        handle = target.asType(type);
      } catch (Exception exception) {
        continue;
      }
      // A constant call site fixes the target, so the lookup runs only once per site.
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Uses cell 0; two threads may both link, but keep stores only the first result and both then
   * use it.
   */
  private static String formatOperands(Object format, Object[] arguments) {
    Linkage linkage;
    if ((linkage = Linkage.cells.get(0)) == null) {
      try {
        linkage = Linkage.keep(0, Linkage.link(
              bootstrapHandle(),
              MethodHandles.lookup(),
              "",
              formatType(),
              ""), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(0, null, linkageError);
      }
    }
    try {
      // invokeExact needs the exact type (Object, Object[])String, which link has already checked
      // against formatType.
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(format, arguments);
    } catch (Throwable throwable) {
      // pass rethrows any throwable unchanged, including checked ones, without wrapping it.
      throw Linkage.pass(throwable);
    }
  }

  /**
   * The bootstrap handle lives in cell 1. A reflective lookup failure is turned into the matching
   * LinkageError so that get() can rethrow it.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linkage;
    if ((linkage = Linkage.cells.get(1)) == null) {
      try {
        linkage = Linkage.keep(1,
            MethodHandles.lookup().findStatic(
              p.class,
              "",
              bootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(1, null, linkageError);
      }
    }
    return (MethodHandle)linkage.get();
  }

  /**
   * Must match the bootstrap signature (Lookup, String, MethodType, String)Object for findStatic
   * to succeed.
   */
  private static MethodType bootstrapType() {
    Class[] parameterTypes;
    return MethodType.methodType(Object.class,
        parameterTypes = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
  }

  private static MethodType formatType() {
    Class[] parameterTypes;
    return MethodType.methodType(String.class,
        parameterTypes = new Class[] { Object.class, Object[].class });
  }

  /**
   * Same lazy pattern as formatOperands, on cell 2 with the (int)Integer type.
   */
  private static Integer boxCount(int value) {
    Linkage linkage;
    if ((linkage = Linkage.cells.get(2)) == null) {
      try {
        linkage = Linkage.keep(2, Linkage.link(
              bootstrapHandle(),
              MethodHandles.lookup(),
              "",
              intType(),
              ""), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(2, null, linkageError);
      }
    }
    try {
      return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  private static MethodType intType() {
    Class[] parameterTypes;
    return MethodType.methodType(Integer.class,
        parameterTypes = new Class[] { int.class });
  }

  /**
   * Same as boxCount, on cell 3.
   */
  private static Integer boxFirst(int value) {
    Linkage linkage;
    if ((linkage = Linkage.cells.get(3)) == null) {
      try {
        linkage = Linkage.keep(3, Linkage.link(
              bootstrapHandle(),
              MethodHandles.lookup(),
              "",
              intType(),
              ""), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(3, null, linkageError);
      }
    }
    try {
      return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Same as boxCount, on cell 4.
   */
  private static Integer boxSecond(int value) {
    Linkage linkage;
    if ((linkage = Linkage.cells.get(4)) == null) {
      try {
        linkage = Linkage.keep(4, Linkage.link(
              bootstrapHandle(),
              MethodHandles.lookup(),
              "",
              intType(),
              ""), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(4, null, linkageError);
      }
    }
    try {
      return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Same as boxCount, on cell 5.
   */
  private static Integer boxThird(int value) {
    Linkage linkage;
    if ((linkage = Linkage.cells.get(5)) == null) {
      try {
        linkage = Linkage.keep(5, Linkage.link(
              bootstrapHandle(),
              MethodHandles.lookup(),
              "",
              intType(),
              ""), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(5, null, linkageError);
      }
    }
    try {
      return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  /**
   * Same as boxCount, on cell 6.
   */
  private static Integer boxFourth(int value) {
    Linkage linkage;
    if ((linkage = Linkage.cells.get(6)) == null) {
      try {
        linkage = Linkage.keep(6, Linkage.link(
              bootstrapHandle(),
              MethodHandles.lookup(),
              "",
              intType(),
              ""), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(6, null, linkageError);
      }
    }
    try {
      return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(value);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }

  // Lazily linked call sites, one cell per site; a failed link is cached as its error.
  private static final class Linkage {
    /**
     * Seven cells, indices 0 to 6, each owned by one method above; a null cell means not yet
     * linked.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(7);

    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet writes only into an empty cell, and the return reads the cell back, so a
     * thread that lost the race gets the winner's entry, success or error.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    /**
     * A cached error is thrown again on every call, so a failed site never retries linking.
     */
    Object get() {
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }

    /**
     * args are the lookup, name, type and descriptor, so args[2] is the expected MethodType.
     * Errors propagate as they are, and any other throwable is wrapped in BootstrapMethodError.
     */
    static Object link(MethodHandle guard, Object... args) {
      try {
        Object site;
        if (!((site = guard.invokeWithArguments(args)) instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite)site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static Object constant(MethodHandle guard, Object... args) {
      try {
        if (guard.type().parameterCount() < 2 ||
          guard.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class)args[2]).invoke(guard.invokeWithArguments(args));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * A LinkageError cause is returned directly. Otherwise the exception type picks the error,
     * with IncompatibleClassChangeError as the default, and the original cause, or the exception
     * itself, is attached.
     */
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError)exception.getCause();
      }
      LinkageError linkageError = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        linkageError = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        linkageError = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        linkageError = new NoSuchFieldError(exception.getMessage());
      }
      linkageError.initCause((exception.getCause() != null) ?
          exception.getCause() : exception);
      return linkageError;
    }

    /**
     * T is inferred as RuntimeException at each call, so callers need no throws clause. The method
     * never returns; its return type only lets callers write throw.
     */
    static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
      throw (T) exception;
    }
  }

}
