/*
 * Runs one pass over a Q: it sizes a u slot array from a count read off q, lets a y visitor fill a
 * HashSet while q is walked, then hands the set back to q. Each call into another class goes
 * through a static helper that links a ConstantCallSite through the private bootstrap method on
 * first use and caches it, or the LinkageError raised while linking, in one of seven shared slots.
 * Because slots keep only their first entry, linking is attempted once per helper and later calls
 * reuse or rethrow it.
 */
package com.android.dx.e;

import com.android.dx.d.b.g;
import com.android.dx.d.b.k;
import com.android.dx.d.b.u;
import com.android.dx.d.c.a_2;
import com.android.dx.d.c.n;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class x {
  /**
   * The source given to the static entry, read only by the instance pass.
   */
  private final Q a;

  /**
   * Construct an instance and immediately run it over the given source.
   */
  public static void a(Q q) {
    // No reference is kept, so each call runs on a fresh instance.
    new x(q).a();
  }

  /**
   * Construct an instance.
   */
  private x(Q q) {
    a = q;
  }

  /**
   * Sizes the slot array from the source, visits the source with a
   * collector, then hands the collected set back to the source.
   */
  private void a() {  
    // The length comes from registerCount(q); a negative count fails here with
    // NegativeArraySizeException.
    final u[] refs = new u[registerCount(a)];
    final HashSet usedRefs = new HashSet();

    // refs and usedRefs are handed to the visitor by reference, so whatever it records during
    // visitAll is what markSeen passes on; visiting must come before marking.
    visitAll(a, new y(this, refs, usedRefs));
    markSeen(a, usedRefs);
  }

  /**
   * Chains insnOf, constantOf and widthOf with casts to g and n in between, so an instruction
   * whose values are not of those types fails with ClassCastException.
   */
  private int a(A i) {
    return widthOf(((n)constantOf((g)insnOf(i))));
  }

  /**
   * Decodes the target class, member name and descriptor from the
   * serialized argument and links the call site to that member.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup,
      String methodName, MethodType type,
      String serialized) {
    MethodHandle anObject;
    try {
      int[] key = new int[4];
      char[] arr = methodName.toCharArray();
      int sum = 0;
      int a = 0;
      int b = 0;
      int c = 0;
      int d = 0;
      // Packs pairs of name chars into four key words, so the name needs at least eight chars; a
      // shorter one throws inside the try and ends as BootstrapMethodError.
      key[0] = arr[1] << 16 | arr[0];
      key[1] = arr[3] << 16 | arr[2];
      key[2] = arr[5] << 16 | arr[4];
      key[3] = arr[7] << 16 | arr[6];
      arr = serialized.toCharArray();
      int len = arr.length;
      for (int idx = 0; idx < len; idx++) {
        // Every eighth char, the four state words are stirred 48 times (sum runs 0 to 47) before
        // the next block of eight chars is combined with them.
        if (idx % 8 == 0) {
          sum = 0;
          while (sum <= 47) {
            b += a + ((a << 6) ^ (a >> 8)) + (key[sum % 4] + sum);
            a += b + ((b << 6) ^ (b >> 8)) + (key[sum % 4] + sum);
            d += c + ((c << 6) ^ (c >> 8)) + (key[sum % 4] + sum);
            c += d + ((d << 6) ^ (d >> 8)) + (key[sum % 4] + sum);
            sum++;
          }
        }
        // Compound XOR on a char keeps only the low 16 bits, so a and c contribute their upper
        // halves and b and d their lower halves.
        switch (idx % 8) {
          case 0:
            arr[idx] ^= a >> 16;
            break;
          case 1:
            arr[idx] ^= b;
            break;
          case 2:
            arr[idx] ^= c >> 16;
            break;
          case 3:
            arr[idx] ^= d;
            break;
          case 4:
            arr[idx] ^= a >> 16;
            break;
          case 5:
            arr[idx] ^= b;
            break;
          case 6:
            arr[idx] ^= c >> 16;
            break;
          case 7:
            arr[idx] ^= d;
            break;
        }
      }
      // The decoded chars hold a selector at 0 and a class-name length L at 1; with L=3 and a
      // member-name length M=2, the class name is chars 2 to 4, M is read from 5, the name is 6 to
      // 7, and the descriptor runs from 8 to the end.
      switch (arr[0]) {
        case 184: {
          anObject = lookup.findStatic(Class.forName(new String(arr, 2, arr[1])), new String(arr, arr[1] + 3, arr[arr[1] + 2]), MethodType.fromMethodDescriptorString(new String(arr, arr[1] + arr[arr[1] + 2] + 3, arr.length - (arr[1] + arr[arr[1] + 2] + 3)), x.class.getClassLoader()));
          break;
        }
        default: {
          anObject = lookup.findVirtual(Class.forName(new String(arr, 2, arr[1])), new String(arr, arr[1] + 3, arr[arr[1] + 2]), MethodType.fromMethodDescriptorString(new String(arr, arr[1] + arr[arr[1] + 2] + 3, arr.length - (arr[1] + arr[arr[1] + 2] + 3)), x.class.getClassLoader()));
        }
      }
      // Adapts the handle to the call site's exact type; a mismatch throws and is reported as
      // BootstrapMethodError.
      anObject = anObject.asType(type);
    } catch (Exception e) {
      // Any failure above, including bad indexes, becomes a BootstrapMethodError with no cause
      // attached.
      throw new BootstrapMethodError();
    }
    return new ConstantCallSite(anObject);
  }

  private static int registerCount(Object target) {
    try {
      // Slot 0 belongs to this helper; on a miss it links a site and stores it, or stores the
      // LinkageError so later calls rethrow it instead of linking again.
      CallSiteCell cell = CallSiteCell.cells.get(0);
      if (cell == null) {
        try {
          cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectType(), ""), null);
        } catch (LinkageError error) {
          cell = CallSiteCell.keep(0, null, error);
        }
      }
      // invokeExact needs the target to be exactly (Object)int, which site() checks against
      // intFromObjectType when linking.
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  /**
   * Slot 1 holds a handle to bootstrap itself, looked up with bootstrapType; all other helpers
   * pass it to site().
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteCell cell = CallSiteCell.cells.get(1);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(x.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        // Reflective lookup failures are turned into the matching LinkageError so they can be
        // cached like linking errors.
        cell = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
      } catch (LinkageError error) {
        cell = CallSiteCell.keep(1, null, error);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }

  private static MethodType intFromObjectType() {
    return MethodType.methodType(int.class, new Class<?>[] {Object.class});
  }

  /**
   * Slot 2; the linked target takes two Objects and returns nothing.
   */
  private static void visitAll(Object target, Object argument) {
    try {
      CallSiteCell cell = CallSiteCell.cells.get(2);
      if (cell == null) {
        try {
          cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromObjectsType(), ""), null);
        } catch (LinkageError error) {
          cell = CallSiteCell.keep(2, null, error);
        }
      }
      ((CallSite) cell.get()).getTarget().invokeExact(target, argument);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodType voidFromObjectsType() {
    return MethodType.methodType(Void.TYPE, new Class<?>[] {Object.class, Object.class});
  }

  /**
   * Same shape as visitAll but uses slot 3, so it links and caches its own target independently.
   */
  private static void markSeen(Object target, Object argument) {
    try {
      CallSiteCell cell = CallSiteCell.cells.get(3);
      if (cell == null) {
        try {
          cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromObjectsType(), ""), null);
        } catch (LinkageError error) {
          cell = CallSiteCell.keep(3, null, error);
        }
      }
      ((CallSite) cell.get()).getTarget().invokeExact(target, argument);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  /**
   * Slot 4; shares the (Object)int type with registerCount but is linked separately.
   */
  private static int widthOf(Object target) {
    try {
      CallSiteCell cell = CallSiteCell.cells.get(4);
      if (cell == null) {
        try {
          cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectType(), ""), null);
        } catch (LinkageError error) {
          cell = CallSiteCell.keep(4, null, error);
        }
      }
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  /**
   * Slot 5; the target must return a_2 exactly for invokeExact to accept the cast.
   */
  private static a_2 constantOf(Object target) {
    try {
      CallSiteCell cell = CallSiteCell.cells.get(5);
      if (cell == null) {
        try {
          cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
        } catch (LinkageError error) {
          cell = CallSiteCell.keep(5, null, error);
        }
      }
      return (a_2) ((CallSite) cell.get()).getTarget().invokeExact(target);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodType constantType() {
    return MethodType.methodType(a_2.class, new Class<?>[] {Object.class});
  }

  /**
   * Slot 6; the target must return k exactly.
   */
  private static k insnOf(Object target) {
    try {
      CallSiteCell cell = CallSiteCell.cells.get(6);
      if (cell == null) {
        try {
          cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", insnType(), ""), null);
        } catch (LinkageError error) {
          cell = CallSiteCell.keep(6, null, error);
        }
      }
      return (k) ((CallSite) cell.get()).getTarget().invokeExact(target);
    } catch (Throwable e) {
      throw CallSiteCell.pass(e);
    }
  }

  private static MethodType insnType() {
    return MethodType.methodType(k.class, new Class<?>[] {Object.class});
  }

  /**
   * Per-slot holder for either a linked value or the LinkageError raised
   * while linking it; the first stored entry for a slot wins.
   */
  private static final class CallSiteCell {
    /**
     * One entry per helper index, 0 to 6; null means not yet linked.
     */
    static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    /**
     * compareAndSet only replaces null, so when threads race, each returns whichever entry was
     * stored first and later values are dropped.
     */
    static CallSiteCell keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteCell(value, error));
      return cells.get(cell);
    }

    private CallSiteCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * A stored error is rethrown on every call rather than only the first.
     */
    Object get() {
      if (error != null)
        throw error;
      return value;
    }
    /**
     * args[2] is the site's MethodType; the linked target must match it exactly or
     * WrongMethodTypeException is raised, and non-Error failures are wrapped in
     * BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof java.lang.invoke.CallSite))
          throw new ClassCastException();
        if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Requires a bootstrap whose first of at least two parameters is Lookup, then passes its
     * result through an identity handle of the class in args[2], which checks that type.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;

      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise the default IncompatibleClassChangeError
     * is replaced by the subtype matching the exception, with the original cause, or the exception
     * itself, attached.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError)
        return (LinkageError) e.getCause();
      LinkageError linkageError = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException)
        linkageError = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException)
        linkageError = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException)
        linkageError = new NoSuchFieldError(e.getMessage());
      linkageError.initCause(e.getCause() == null ? e : e.getCause());
      return linkageError;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      throw (T)e;
    }
  }

}
