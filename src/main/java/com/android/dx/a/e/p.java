/*
 * Builds the value returned by g() once, in the constructor, by passing superclass state and the
 * constructor arguments through five helper methods. Each helper links a call site on first use
 * through a bootstrap method, caches the site or the linkage error in a shared six-slot array, and
 * then calls the site's target with invokeExact. The bootstrap method decodes its info string with
 * a key taken from the call site name. It then reads a class, a member name and a method
 * descriptor from the result, and binds a static or virtual method handle adapted to the requested
 * type.
 */
package com.android.dx.a.e;

import com.android.dx.d.c.w;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class p extends o implements h {

  /** @see o#o(z, int, w, b) */
  public p(
      z cp,
      int maxRegisters,
      w pair,
      b realObject) {
    super(cp, maxRegisters, pair, realObject);
    // Helpers run left to right, and each links its call site on first use. A linkage failure
    // cached earlier is rethrown here, so the constructor fails the same way every time.
    a = makeDescriptor(
        nameOf(c()),
        typeOf(cp),
        isStaticFlag(maxRegisters),
        isWideType(pair));
  }

  private final com.android.dx.d.d.a_2 a;

  @Override
  public com.android.dx.d.d.a_2 g() {
    return a;
  }

  /**
   * Matches bootstrapType(): lookup, name, expected type and info string, returning Object. $name
   * must have at least eight chars, since its first eight form the four 32-bit key words, two
   * chars per word with the higher index in the upper 16 bits.
   */
  @SuppressWarnings("unused")
  private static Object bootstrap5(
      MethodHandles.Lookup $caller,
      String $name,
      MethodType $type,
      String $info) {
    int $k0, $k1, $k2, $k3;
    int $done = 0;
    Exception $fail = null;
    // Any exception in the body leaves $done at 2 and continues, so the loop exits and a
    // BootstrapMethodError is thrown. Success returns from inside the loop, so the body runs at
    // most once.
    while ($done == 0) {
      MethodHandle $$1;
      try {
        $done = 2;
        $k0 = $k1 = $k2 = $k3 = 0;
        // The call site name keys the cipher that decodes the info string in place.
        int[] $p = new int[4];
        char[] key = $name.toCharArray();
        $p[0] = key[1] << 16 | key[0];
        $p[1] = key[3] << 16 | key[2];
        $p[2] = key[5] << 16 | key[4];
        $p[3] = key[7] << 16 | key[6];
        char[] data = $info.toCharArray();
        int $len = data.length;
        for (int $j = 0; $j < $len; $j++) {
          if ($j % 8 == 0) {
            // Every eighth char, the four state words are remixed over 48 rounds, each round
            // folding in key word $i % 4 plus $i. The state carries over between blocks, so how a
            // char decodes depends on its position.
            for (int $i = 0; $i <= 47; $i++) {
              $k1 += $k0 + (($k0 << 6) ^ ($k0 >> 8)) + ($p[$i % 4] + $i);
              $k0 += $k1 + (($k1 << 6) ^ ($k1 >> 8)) + ($p[$i % 4] + $i);
              $k3 += $k2 + (($k2 << 6) ^ ($k2 >> 8)) + ($p[$i % 4] + $i);
              $k2 += $k3 + (($k3 << 6) ^ ($k3 >> 8)) + ($p[$i % 4] + $i);
            }
          }
          // Even positions XOR with the high 16 bits of $k0 or $k2, and odd positions with the low
          // 16 bits of $k1 or $k3, because the compound assignment narrows to char.
          switch ($j % 8) {
            case 0:
              data[$j] ^= $k0 >> 16; break;
            case 1:
              data[$j] ^= $k1; break;
            case 2:
              data[$j] ^= $k2 >> 16; break;
            case 3:
              data[$j] ^= $k3; break;
            case 4:
              data[$j] ^= $k0 >> 16; break;
            case 5:
              data[$j] ^= $k1; break;
            case 6:
              data[$j] ^= $k2 >> 16; break;
            case 7:
              data[$j] ^= $k3; break;
          }
        }
        String $params = new String(data);
        // Decoded layout: char 0 is the reference kind, char 1 is the class name length L, and the
        // class name follows. At index L+2 sits the method name length M, then the name, then the
        // descriptor in the rest. For example, with L = 5 and M = 3, the name spans indexes 8 to
        // 10 and the descriptor starts at 11.
        Class $class = Class
            .forName($params.substring(2, $params.charAt(1) + 2));
        switch (/* $methodRefKind */ $params.charAt(0)) {
          // 184 is the invokestatic opcode value; any other kind is looked up as a virtual method.
          case 184 /* invokestatic */:
            $$1 = $caller.findStatic($class,
                $params.substring(
                    $params.charAt(1) + 3,
                    $params.charAt(1) + $params.charAt($params.charAt(1) + 2) + 3),
                MethodType.fromMethodDescriptorString($params.substring(
                    $params.charAt(1) + $params.charAt($params.charAt(1) + 2) + 3,
                    $params.length()), p.class.getClassLoader()));
            break;
          default:
            $$1 = $caller.findVirtual($class,
                $params.substring(
                    $params.charAt(1) + 3,
                    $params.charAt(1) + $params.charAt($params.charAt(1) + 2) + 3),
                MethodType.fromMethodDescriptorString($params.substring(
                    $params.charAt(1) + $params.charAt($params.charAt(1) + 2) + 3,
                    $params.length()), p.class.getClassLoader()));
        }
        // Adapts the handle to the call site type; if no conversion exists, the exception is
        // caught above and ends in BootstrapMethodError.
        $$1 = $$1.asType($type);
      } catch (Exception $ex) {
        $fail = $ex;
        continue;
      }
      return new ConstantCallSite($$1);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Holds one linked result, or the LinkageError from trying, per slot of cells. Slots 0 and 2 to
   * 5 hold call sites for the five helpers, and slot 1 holds the bootstrap handle.
   */
  private static final class Linkage {
    static final AtomicReferenceArray<Linkage> cells
        = new AtomicReferenceArray<Linkage>(6);

    final Object value;

    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int index, Object value, LinkageError error) {
      // compareAndSet keeps the first stored result, so racing threads all get back the same
      // winner and later results are dropped.
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    /**
     * Rethrows a cached error, so a failed link fails the same way on every later call instead of
     * being retried.
     */
    Object get() {
      if (error != null)
        throw error;
      return value;
    }

    /**
     * args are lookup, name, expected MethodType and info, in bootstrap order, and the returned
     * site's target type must equal args[2] exactly. Errors pass through unchanged, and any other
     * throwable is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle Linkage, Object... args) {
      try {
        Object linked = Linkage.invokeWithArguments(args);
        if (!(linked instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite) linked).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return linked;
      } catch (Error x) {
        throw x;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Requires a bootstrap that takes at least two parameters with a Lookup first. The identity
     * handle for the class in args[2] then converts the bootstrap result to that class.
     */
    static Object constant(MethodHandle Linkage, Object... args) {
      try {
        if (Linkage.type().parameterCount() < 2
            || Linkage.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2])
            .invoke(Linkage.invokeWithArguments(args));
      } catch (Error x) {
        throw x;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * An existing LinkageError cause is returned as is. Otherwise the exception type picks the
     * error, defaulting to IncompatibleClassChangeError. For example, NoSuchMethodException
     * becomes NoSuchMethodError, with the cause (or the exception itself if it has none) attached.
     */
    static LinkageError failure(ReflectiveOperationException x) {
      if (x.getCause() instanceof LinkageError)
        return (LinkageError) x.getCause();
      LinkageError result = new IncompatibleClassChangeError(x.getMessage());
      if (x instanceof IllegalAccessException)
        result = new IllegalAccessError(x.getMessage());
      if (x instanceof NoSuchMethodException)
        result = new NoSuchMethodError(x.getMessage());
      if (x instanceof NoSuchFieldException)
        result = new NoSuchFieldError(x.getMessage());
      result.initCause(x.getCause() == null ? x : x.getCause());
      return result;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
      throw (T) x;
    }
  }

  private static com.android.dx.d.d.a_2 makeDescriptor(Object name, Object returns, boolean statify, boolean wide) {
    // Slot 0. The parameters are declared Object, Object, boolean, boolean so that the invokeExact
    // call's type equals descriptorType().
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(linkageHandle(), MethodHandles.lookup(), "",
            descriptorType(), ""), null);
      } catch (LinkageError x) {
        linked = Linkage.keep(0, null, x);
      }
    }
    try {
      // The a_2 cast is part of the exact type that invokeExact checks. Checked throwables are
      // rethrown through pass without wrapping.
      return (com.android.dx.d.d.a_2) ((CallSite) linked.get()).getTarget().invokeExact(name, returns, statify, wide);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  /**
   * Slot 1 caches the bootstrap handle shared by every helper. A ReflectiveOperationException from
   * the lookup is converted by failure, so it is cached as a LinkageError.
   */
  private static MethodHandle linkageHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1,
            MethodHandles.lookup().findStatic(
                p.class,
                "",
                bootstrapType()
            ),
        null);
      } catch (ReflectiveOperationException x) {
        linked = Linkage.keep(1, null, Linkage.failure(x));
      } catch (LinkageError x) {
        linked = Linkage.keep(1, null, x);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Must match bootstrap5's parameter and return types for the findStatic lookup in linkageHandle
   * to succeed.
   */
  private static MethodType bootstrapType() {
    Class<?>[] ptypes = {
        MethodHandles.Lookup.class,
        String.class,
        MethodType.class,
        String.class
    };
    return MethodType.methodType(Object.class, ptypes);
  }

  private static MethodType descriptorType() {
    Class<?>[] ptypes = { Object.class, Object.class, boolean.class, boolean.class };
      return MethodType.methodType(com.android.dx.d.d.a_2.class, ptypes);
  }

  /**
   * Slot 2; follows the same link, cache and invokeExact steps as makeDescriptor, with type
   * (Object)String from nameType().
   */
  private static String nameOf(Object name) {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, Linkage.site(linkageHandle(), MethodHandles.lookup(), "",
            nameType(), ""), null);
      } catch (LinkageError x) {
        linked = Linkage.keep(2, null, x);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(name);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType nameType() {
    Class<?>[] ptypes = { Object.class };
    return MethodType.methodType(String.class, ptypes);
  }

  /**
   * Slot 3; the site is typed (Object) returning c, per typeOfType().
   */
  private static com.android.dx.d.d.c typeOf(Object name) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(linkageHandle(), MethodHandles.lookup(), "",
            typeOfType(), ""), null);
      } catch (LinkageError x) {
        linked = Linkage.keep(3, null, x);
      }
    }
    try {
      return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(name);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType typeOfType() {
    Class<?>[] ptypes = { Object.class };
    return MethodType.methodType(com.android.dx.d.d.c.class, ptypes);
  }

  /**
   * Slot 4; the int parameter matches isStaticType(), so the register count is passed unboxed.
   */
  private static boolean isStaticFlag(int registers) {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, Linkage.site(linkageHandle(), MethodHandles.lookup(), "",
            isStaticType(), ""), null);
      } catch (LinkageError x) {
        linked = Linkage.keep(4, null, x);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(registers);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType isStaticType() {
    Class<?>[] ptypes = { int.class };
    return MethodType.methodType(boolean.class, ptypes);
  }

  /**
   * Slot 5; the site is typed (Object)boolean, per isWideFlagType().
   */
  private static boolean isWideType(Object name) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(linkageHandle(), MethodHandles.lookup(), "",
            isWideFlagType(), ""), null);
      } catch (LinkageError x) {
        linked = Linkage.keep(5, null, x);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(name);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType isWideFlagType() {
    Class<?>[] ptypes = { Object.class };
    return MethodType.methodType(boolean.class, ptypes);
  }
}
