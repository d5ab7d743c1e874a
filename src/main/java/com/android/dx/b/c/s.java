/*
 * Compares two CatchHandler values by subtracting two integer keys, each produced by a call site
 * that is linked the first time it is needed instead of by a direct call. On first use, a key path
 * looks up the private bootstrap method as a handle and runs it through CallLinkage.linkSite. The
 * resulting call site, or the LinkageError that stopped linking, is stored in a shared three-slot
 * atomic array. Slot 0 serves the first operand, slot 2 the second, and slot 1 holds the bootstrap
 * handle both share. Later calls reuse whatever the slots hold, so a failed link fails the same
 * way on every later comparison.
 */
package com.android.dx.b.c;

import com.android.dx.catches.CatchHandler;
import java.util.Comparator;

/**
 * Raw Comparator, so compare receives Object arguments; the suppression covers the raw type and
 * the unchecked cast inside pass.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class s implements Comparator {
  final r a;

  s(r outer) {
    a = outer;
  }

  // Returns the first operand's key minus the second's, so the sign gives the order: keys 5 and 3
  // give 2, placing u1 after u2, and equal keys give 0.
  public int a(CatchHandler u1, CatchHandler u2) {
    return (callsite_compare(u1)) - (callsite_compare0(u2));
  }

  @Override
  public boolean equals(Object other) {
    return other == this;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return a((CatchHandler) o1, (CatchHandler) o2);
  }

  /**
   * Decodes the owner class, member name and descriptor from {@code encoded} with a key taken from
   * {@code name}, and links a constant call site to that member.
   */
  private static java.lang.Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, java.lang.String name, java.lang.invoke.MethodType methodType, java.lang.String encoded) {
    Object o;
    {
      {
        int state = 0;
        if (state == 0) try {
          state = 2;
          int[] key = null;
          {
            // Packs the first eight chars of name into four ints, two chars each, with the
            // lower-index char in the low 16 bits; fewer than eight chars throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into
            // BootstrapMethodError.
            key = new int[4];
            char[] c = name.toCharArray();
            key[0] = (c[1] << 16) | (c[0] << 0);
            key[1] = (c[3] << 16) | (c[2] << 0);
            key[2] = (c[5] << 16) | (c[4] << 0);
            key[3] = (c[7] << 16) | (c[6] << 0);
          }
          char[] chars = null;
          {
            // The four state words run across the whole string and are never reset, so each
            // block's keystream depends on every earlier block.
            int s0 = 0, s1 = 0, s2 = 0, s3 = 0;
            chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
              // Every eight chars the state is stirred for 48 rounds, each adding key[round % 4]
              // plus the round number, so each key word enters twelve times per block.
              if (i % 8 == 0) {
                for (int round = 0; round <= 47; round++) {
                  s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (key[round % 4] + round);
                  s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (key[round % 4] + round);
                  s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (key[round % 4] + round);
                  s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (key[round % 4] + round);
                }
              }
              // Even positions take the high 16 bits of s0 or s2, odd positions the low 16 bits of
              // s1 or s3 through the char cast; the XOR rewrites chars in place.
              switch (i % 8) {
                case 0:
                  chars[i] = (char) ((s0 >> 16) ^ chars[i]);
                  break;
                case 1:
                  chars[i] = (char) (s1 ^ chars[i]);
                  break;
                case 2:
                  chars[i] = (char) ((s2 >> 16) ^ chars[i]);
                  break;
                case 3:
                  chars[i] = (char) (s3 ^ chars[i]);
                  break;
                case 4:
                  chars[i] = (char) ((s0 >> 16) ^ chars[i]);
                  break;
                case 5:
                  chars[i] = (char) (s1 ^ chars[i]);
                  break;
                case 6:
                  chars[i] = (char) ((s2 >> 16) ^ chars[i]);
                  break;
                case 7:
                  chars[i] = (char) (s3 ^ chars[i]);
                  break;
              }
            }
          }
          java.lang.invoke.MethodHandle target = null;
          {
            // The decoded chars hold a kind tag at 0, the owner class name length n at 1, the
            // class name from 2, the member name length m at n+2, the member name from n+3, and
            // the descriptor from n+m+3 to the end; with n = 3, m = 2 and 12 chars the descriptor
            // is chars 8 to 11.
            Class<?> clazz = java.lang.Class.forName(new String(chars, 2, chars[1]));
            // A tag char of value 0xB8 resolves a static method; any other tag resolves a virtual
            // one, whose handle takes the receiver as its first parameter.
            switch (chars[0]) {

              case '\u00b8':
                target = (java.lang.invoke.MethodHandle) ((lookup).findStatic(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, (chars.length - (chars[1] + chars[chars[1] + 2] + 3))), s.class.getClassLoader())));
                break;
              default:
                target = (java.lang.invoke.MethodHandle) ((lookup).findVirtual(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, (chars.length - (chars[1] + chars[chars[1] + 2] + 3))), s.class.getClassLoader())));
            }
          }
          // asType adapts the resolved handle to the requested type, which linkSite then checks
          // for an exact match; a ConstantCallSite keeps this target for good.
          return new java.lang.invoke.ConstantCallSite(target.asType(methodType));
        } catch (Exception e) {
          o = ((Object) (e));
        }
        // Reached only after a caught Exception; Errors such as LinkageError are not caught above
        // and propagate unchanged.
        throw new BootstrapMethodError();
      }
    }
  }

  private static int callsite_compare(java.lang.Object o) {
    CallLinkage linked;
    // If two threads race here, keep stores only the first outcome and both go on with it; a
    // LinkageError is stored as well, so get rethrows it now and on each later call.
    if ((linked = (CallLinkage) CallLinkage.cells.get(0)) == null) try {
      linked = CallLinkage.keep(0, CallLinkage.linkSite(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", compareType(), ""), null);
    } catch (LinkageError e) {
      linked = CallLinkage.keep(0, null, e);
    }
    try {
      // The int cast and Object argument match compareType, int(Object), exactly as invokeExact
      // requires; any other call shape throws WrongMethodTypeException.
      return (int) (((java.lang.invoke.CallSite) (linked.get())).getTarget().invokeExact(o));
    } catch (Throwable t) {
      // pass rethrows the target's Throwable unchanged, checked or not; the throw keyword only
      // satisfies the compiler.
      throw CallLinkage.<RuntimeException>pass(t);
    }

  }

  // Resolves the bootstrap method in this class once and caches the handle, or its failure, in
  // slot 1 for both key call sites.
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    CallLinkage linked;
    if ((linked = (CallLinkage) CallLinkage.cells.get(1)) == null) try {
      linked = CallLinkage.keep(1, (java.lang.invoke.MethodHandles.lookup()).findStatic(s.class, "", bootstrapType()), null);
    } catch (java.lang.ReflectiveOperationException t) {
      // Reflective lookup failures are turned into the matching LinkageError so the cached outcome
      // can be rethrown by get.
      linked = CallLinkage.keep(1, null, CallLinkage.failure(t));
    } catch (LinkageError e) {
      linked = CallLinkage.keep(1, null, e);
    }
    return (java.lang.invoke.MethodHandle) (linked.get());

  }

  private static java.lang.invoke.MethodType bootstrapType() {
    java.lang.invoke.MethodType mt;
    java.lang.Class<?>[] paramTypes = new java.lang.Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class};
    mt = java.lang.invoke.MethodType.methodType(java.lang.Object.class, paramTypes);
    return mt;
  }

  private static java.lang.invoke.MethodType compareType() {
    java.lang.invoke.MethodType mt;
    // Both key call sites request int(Object), so linkSite accepts only a bootstrapped target of
    // exactly that type.
    java.lang.Class<?>[] paramTypes = new java.lang.Class<?>[]{java.lang.Object.class};
    mt = java.lang.invoke.MethodType.methodType(int.class, paramTypes);
    return mt;
  }

  private static int callsite_compare0(java.lang.Object o) {
    CallLinkage linked;
    // Same lazy linking as slot 0, kept in its own slot so the second operand's key has an
    // independent call site.
    if ((linked = (CallLinkage) CallLinkage.cells.get(2)) == null) try {
      linked = CallLinkage.keep(2, CallLinkage.linkSite(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", compareType(), ""), null);
    } catch (LinkageError e) {
      linked = CallLinkage.keep(2, null, e);
    }
    try {
      return (int) (((java.lang.invoke.CallSite) (linked.get())).getTarget().invokeExact(o));
    } catch (Throwable t) {
      throw CallLinkage.<RuntimeException>pass(t);
    }

  }

  // Holds one linking outcome, either a value or the LinkageError that stopped linking; once
  // stored in cells, keep never replaces it.
  private final static class CallLinkage {
    static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(3);
    final Object v;
    final LinkageError t;

    CallLinkage(Object v, LinkageError t) {
      this.v = v;
      this.t = t;
    }

    /**
     * compareAndSet succeeds only on an empty slot, so the first stored outcome wins and the
     * return is whatever the slot holds, not necessarily the object built here.
     */
    static CallLinkage keep(int index, Object v, LinkageError t) {
      cells.compareAndSet(index, null, new CallLinkage(v, t));
      return cells.get(index);
    }

    Object get() {
      // A stored failure is thrown again on every call instead of retrying the link.
      if (t != null) throw t;
      return v;
    }

    static Object linkSite(java.lang.invoke.MethodHandle bsm, Object... args) {
      try {
        // args are lookup, name, type and extra string in that order, so args[2] is the requested
        // MethodType checked below.
        Object made = bsm.invokeWithArguments(args);
        if (!(made instanceof java.lang.invoke.CallSite)) throw new java.lang.ClassCastException();
        if (!(((java.lang.invoke.CallSite) made).getTarget().type().equals(args[2]))) throw new java.lang.invoke.WrongMethodTypeException();
        return made;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(java.lang.invoke.MethodHandle bsm, Object... args) {
      try {
        // Requires a bootstrap with at least two parameters and a Lookup first, then passes its
        // result through an identity handle for the class in args[2], converting it to that type.
        if ((bsm.type()).parameterCount() < 2 || (bsm.type()).parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return (java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) args[2])).invoke(bsm.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(java.lang.ReflectiveOperationException t) {
      LinkageError error;
      // A LinkageError cause is returned as is; otherwise the exception type picks
      // IllegalAccessError, NoSuchMethodError or NoSuchFieldError, falling back to
      // IncompatibleClassChangeError, with the original cause or the exception itself attached.
      if ((t).getCause() instanceof LinkageError) return (LinkageError) (t.getCause());
      error = new IncompatibleClassChangeError((t).getMessage());
      if (t instanceof java.lang.IllegalAccessException) error = new IllegalAccessError((t).getMessage());
      if (t instanceof java.lang.NoSuchMethodException) error = new NoSuchMethodError((t).getMessage());
      if (t instanceof java.lang.NoSuchFieldException) error = new NoSuchFieldError((t).getMessage());
      (error).initCause((t.getCause() == null) ? t : t.getCause());
      return error;
    }

    /**
     * Casting to the erased type variable lets any Throwable escape without a throws clause; the
     * RuntimeException return type lets callers write throw pass(t).
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }

  }

}
