/*
 * Holds a fixed-size list of a_2 constants and orders such lists lexicographically. Each pair of
 * elements is compared through site$0, a call site linked on first use: handle$0 looks up a static
 * bootstrap of this class, Linkage$.site invokes it to obtain a CallSite, and each handle, site or
 * linkage error is cached in Linkage$.cells. eL is a bootstrap of that shape: it turns its encoded
 * argument into a class, method name and descriptor and binds a ConstantCallSite to the resolved
 * method.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class e extends com.android.dx.f.k implements Comparable {
    public e(int size) {
        super(size);
    }

    /**
     * Compares position by position up to the shorter size and returns the first nonzero element
     * comparison. If every shared position ties, the shorter list sorts first; for example, sizes
     * 2 and 3 with equal first two elements give -1, and equal sizes give 0.
     */
    public int a(e other) {
        int thisSize = b();
        int otherSize = other.b();
        int limit = thisSize < otherSize ? thisSize : otherSize;
        for (int i = 0; i < limit; i++) {
            a_2 l = (a_2) f(i);
            a_2 r = (a_2) other.f(i);
            int result = site$0(l, r);
            if (result != 0) {
                return result;
            }
        }
        if (thisSize < otherSize) {
            return -1;
        }
        return thisSize > otherSize ? 1 : 0;
    }

    /**
     * Typed read that casts the superclass element to a_2.
     */
    public a_2 a(int index) {
        return (a_2) f(index);
    }

    /**
     * The cast to Object makes overload resolution pick the inherited a(int, Object) setter;
     * without it this call would resolve to this same overload and recurse forever.
     */
    public void a(int index, a_2 constant) {
        a(index, (Object) constant);
    }

    @Override // java.lang.Comparable
    public int compareTo(Object other) {
        // A non-e argument fails the cast with ClassCastException.
        return a((e) other);
    }

    // Bootstrap method: decodes the target class, method name and descriptor from the encoded argument.
    private static Object eL(MethodHandles.Lookup lookup, String str, MethodType $MethodSetupType, String encoded) {
        int index = 0;
        Exception toThrow = null;
        Object result = null;
        boolean exit = false;
        while (!exit) {
            try {
                // The first eight chars of str are packed into four 32-bit keys, char 2k as the
                // low half and char 2k+1 as the high half; a shorter str throws an index
                // exception, which the catch below records.
                int[] $Keys = new int[4];
                char[] $EncodedKeys = str.toCharArray();
                $Keys[0] = ($EncodedKeys[1] << 16) | $EncodedKeys[0];
                $Keys[1] = ($EncodedKeys[3] << 16) | $EncodedKeys[2];
                $Keys[2] = ($EncodedKeys[5] << 16) | $EncodedKeys[4];
                $Keys[3] = ($EncodedKeys[7] << 16) | $EncodedKeys[6];
                char[] chars = encoded.toCharArray();
                int pos = 0;
                int length = chars.length;
                int h1 = 0;
                int h0 = 0;
                int h3 = 0;
                int h2 = 0;
                // Each char of encoded is XORed in place with a keystream; at every position
                // divisible by 8 the four state words are advanced by 48 mixing rounds, so each
                // block of eight chars uses new state.
                while (pos < length) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + ($Keys[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + ($Keys[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + ($Keys[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + ($Keys[round % 4] + round);
                        }
                    }
                    char[] buffer = chars;
                    // Positions 0 and 4 in a block use the high half of h0, 1 and 5 the low 16
                    // bits of h1, 2 and 6 the high half of h2, and 3 and 7 the low 16 bits of h3,
                    // since the char cast keeps only the low 16 bits.
                    buffer[pos] = (char) (buffer[pos] ^ ((pos % 8 != 0 && pos % 8 != 4) ? (pos % 8 == 1 || pos % 8 == 5) ? h1 : (pos % 8 == 2 || pos % 8 == 6) ? h2 >> 16 : h3 : h0 >> 16));
                    pos++;
                }
                // Decoded layout: chars[1] is the class-name length n, the name fills chars 2 to
                // n+1, chars[n+2] is the method-name length m, the name follows from n+3, and the
                // rest is the descriptor; with n=3 and m=2 the descriptor starts at index 8.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                // chars[0] equal to 184 selects findStatic, any other value findVirtual; the
                // descriptor is resolved with this class's loader.
                MethodHandle $MethodSetupHandle = (chars[0] != 184 ? lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), e.class.getClassLoader())) : lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), e.class.getClassLoader())));
                exit = true;
                // asType adapts the handle to the type the call site requested and throws if it
                // cannot.
                result = $MethodSetupHandle.asType($MethodSetupType);
            } catch (Exception th) {
                toThrow = th;
                exit = true;
            }
        }
        if (result != null) {
            return new ConstantCallSite((MethodHandle) result);
        }
        Exception exception = toThrow;
        // The recorded exception is not attached, so the BootstrapMethodError carries no cause.
        throw new BootstrapMethodError();
    }

    /**
     * Links cell 0 on first call with type (Object, Object) int; a link failure is also cached, so
     * every later call rethrows that same error. invokeExact needs the site target to have exactly
     * this type.
     */
    private static int site$0(Object left, Object right) {
    Linkage$<CallSite> callinked = Linkage$.cells.get(0);
    if (callinked == null) {
      try {
        callinked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError callfailed) {
        callinked = Linkage$.keep(0, null, callfailed);
      }
    }
    try {
      return (int) callinked.get().getTarget().invokeExact(left, right);
    } catch (Throwable callthrew) {
      // pass rethrows whatever the target threw, checked or not, without wrapping it.
      throw Linkage$.pass(callthrew);
    }
  }

    /**
     * Caches in cell 1 the static bootstrap handle found by name with type$0; reflective lookup
     * failures are converted to a LinkageError by failure.
     */
    private static MethodHandle handle$0() {
    Linkage$<MethodHandle> staticlink = Linkage$.cells.get(1);
    if (staticlink == null) {
      MethodHandle target = null;
      LinkageError error = null;
      try {
        target = MethodHandles.lookup().findStatic(e.class, "", type$0());
      } catch (ReflectiveOperationException methodfailed) {
        error = Linkage$.failure(methodfailed);
      } catch (LinkageError linkfailed) {
        error = linkfailed;
      }
      staticlink = Linkage$.keep(1, target, error);
    }
    return staticlink.get();
  }

    /**
     * Bootstrap shape (Lookup, String, MethodType, String) returning Object, the same signature eL
     * has.
     */
    private static MethodType type$0() {
    Class<?>[] args = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, args);
  }

    private static MethodType type$1() {
    Class<?>[] args = {Object.class, Object.class};
    return MethodType.methodType(int.class, args);
  }

    // Caches each linked call site or method handle, or the error raised while linking it.
    private static final class Linkage$<T> {
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Two cells: 0 holds the comparison call site, 1 the bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(2);

    /**
     * Keep the linkage in the cell.
     * @param cell Index of the cell.
     * @param value The linked call site or method handle.
     * @param error LinkageError or null
     * @return The linkage kept in the cell.
     */
    static <V> Linkage$<V> keep(int cell, Object value, LinkageError error) {
      // compareAndSet only succeeds on an empty cell, so the first result stored wins and racing
      // threads all get that stored entry back, even if their own attempt turned out differently.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    @SuppressWarnings("unchecked")    
    T get() {
      // A cached linkage error is rethrown on every read instead of returning a null value.
      if (error != null) {
        throw error;
      }
      return (T)value;
    }

    /**
     * Returns a CallSite after bootstrap method and type related check.
     */
    static Object site(MethodHandle bootstrap, Object... args){
      Object invoked = null;
      try {
        invoked = bootstrap.invokeWithArguments(args);
        if (!(invoked instanceof CallSite)) {
          throw new ClassCastException();
        }
        // args[2] is the MethodType the caller passed; the target's type must match it exactly, so
        // a later invokeExact cannot fail on type.
        if (!((CallSite)invoked).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
      } catch (Error argerrors) {
        throw argerrors;
      } catch (Throwable bootstrapthrew) {
        throw new BootstrapMethodError(bootstrapthrew);
      }
      return invoked;
    }

    /**
     * Returns a Constant after bootstrap method and type related check.
     */
    static Object constant(MethodHandle bootstrap, Object... args){
      try {
        // Requires a bootstrap with at least two parameters whose first is Lookup; the identity
        // handle on the Class in args[2] then converts the bootstrap's result to that type.
        if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error argerrors) {
        throw argerrors;
      } catch (Throwable bootstrapthrew) {
        throw new BootstrapMethodError(bootstrapthrew);
      }
    }

    /**
     * A cause that is already a LinkageError is returned as is; otherwise the error type follows
     * the exception type, for example NoSuchMethodException gives NoSuchMethodError, and anything
     * unmatched gives IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException methodfailed) {
      if (methodfailed.getCause() instanceof LinkageError) {
        return (LinkageError)methodfailed.getCause();
      }
      LinkageError methoderror = new IncompatibleClassChangeError(methodfailed.getMessage());
      if (methodfailed instanceof IllegalAccessException) {
        methoderror = new IllegalAccessError(methodfailed.getMessage());
      }
      if (methodfailed instanceof NoSuchMethodException) {
        methoderror = new NoSuchMethodError(methodfailed.getMessage());
      }
      if (methodfailed instanceof NoSuchFieldException) {
        methoderror = new NoSuchFieldError(methodfailed.getMessage());
      }
      methoderror.initCause(methodfailed.getCause() == null ? methodfailed : methodfailed.getCause());
      return methoderror;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable callthrew) throws T {
      throw (T)callthrew;
    }

  }

    }
