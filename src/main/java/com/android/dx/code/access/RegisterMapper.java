/*
 * Builds a new x from a source x: assign takes an index, rebinds that entry of source to the
 * running register counter through withIndex unless the seen BitSet marks the index, and stores
 * the entry at the same index in result, which finish may compact before returning it. Every
 * operation on x and u goes through a private static helper that links a call site on first use
 * through bootstrap and caches the outcome in one slot of the shared nine-slot CallLinkage array.
 * bootstrap decodes a class, member and descriptor from its encoded argument and returns a
 * ConstantCallSite to that member.
 */
package com.android.dx.code.access;

import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

class RegisterMapper
{

  /**
   * source is only read by index; result is allocated in the constructor from size(source) and
   * filled through set.
   */
  private x source;
  private x result;
  /**
   * Running value handed to withIndex for each rebound entry; it grows by that entry's width.
   */
  private int nextRegister;
  /**
   * Indices set here keep their entry as it is; a null set means every index is rebound.
   */
  private BitSet seen;
  /**
   * While true, assign rebinds without advancing nextRegister; the first assign call clears it
   * whatever the index.
   */
  private boolean firstPass;

  RegisterMapper(x constant, BitSet seenRegisters, int root,
                 boolean isFirstPass) {
    source = constant;
    seen = seenRegisters;
    nextRegister = root;
    result = new x(size(constant));
    firstPass = isFirstPass;
  }

  private void assign(int index) {
    // Reads the entry at the same index of source and casts it to u before storing it.
    assign(index, (u) get(source, index));
  }

  private void assign(int index, u obj) {
    // Rebinds when seen is null or the bit is clear; for example, with firstPass false,
    // nextRegister 4 and width 2, the entry is bound to 4 and the counter becomes 6.
    if ((seen == null) || !isSet(seen, index)) {
      obj = withIndex(obj, nextRegister);
      if (!firstPass)
        nextRegister += width(obj);
    }
    // Cleared even when the entry was kept unchanged, so only the very first call is affected.
    firstPass = false;
    set(result, index, obj);
  }

  private x finish() {
    // Compaction depends on source, not result; result is returned in both cases.
    if (isSparse(source))
      compact(result);
    return result;
  }

  // Decodes the target class, member name and descriptor from the encoded
  // string and links a constant call site to that member.
  private static Object bootstrap(MethodHandles.Lookup lookup, String constant, MethodType expectedType, String encoded) {
    // done is set to true at the top of the try, so a caught exception continues into a false loop
    // test and ends in BootstrapMethodError; the body runs once.
    boolean done = false;
    Exception capturedError = null;
    while (!done) {
      MethodHandle methodHandle;
      try {
        done = true;
        int b0 = 0;
        int b1 = 0;
        int b2 = 0;
        int b3 = 0;
        // Four 32-bit keys are packed from the first eight chars of constant, the odd char as the
        // high half, so constant needs at least eight chars or the lookup fails.
        int[] keys4 = new int[4];
        char[] keys = constant.toCharArray();
        keys4[0] = (keys[1] << 16) | keys[0];
        keys4[1] = (keys[3] << 16) | keys[2];
        keys4[2] = (keys[5] << 16) | keys[4];
        keys4[3] = (keys[7] << 16) | keys[6];
        char[] data = encoded.toCharArray();
        for (int c = 0; c < data.length; c++) {
          // Every eight chars the four state words are advanced through 48 mixing rounds; the
          // state carries over between blocks and is never reset.
          if ((c % 8) == 0) {
            for (int round = 0; round <= 47; round++) {
              b1 += b0 + ((b0 << 6) ^ (b0 >> 8)) + (round + keys4[round % 4]);
              b0 += b1 + ((b1 << 6) ^ (b1 >> 8)) + (round + keys4[round % 4]);
              b3 += b2 + ((b2 << 6) ^ (b2 >> 8)) + (round + keys4[round % 4]);
              b2 += b3 + ((b3 << 6) ^ (b3 >> 8)) + (round + keys4[round % 4]);
            }
          }
          // Each char is XORed with the low 16 bits of one state word: positions 0, 2, 4, 6 use
          // the upper half of b0 or b2, and odd positions the lower half of b1 or b3.
          switch (c % 8) {
          case 0:
            data[c] = (char) ((data[c]) ^ (b0 >> 16));
            break;
          case 1:
            data[c] = (char) ((data[c]) ^ (b1));
            break;
          case 2:
            data[c] = (char) ((data[c]) ^ (b2 >> 16));
            break;
          case 3:
            data[c] = (char) ((data[c]) ^ (b3));
            break;
          case 4:
            data[c] = (char) ((data[c]) ^ (b0 >> 16));
            break;
          case 5:
            data[c] = (char) ((data[c]) ^ (b1));
            break;
          case 6:
            data[c] = (char) ((data[c]) ^ (b2 >> 16));
            break;
          case 7:
            data[c] = (char) ((data[c]) ^ (b3));
          }
        }
        // Decoded layout: data[0] picks the lookup kind, data[1] is the class name length n, then
        // the name, then data[n+2] is the member name length m, then the name, then the descriptor
        // to the end; with n=3 and m=4 the descriptor starts at index 10.
        Class<?> handoffClass = Class.forName(new String(data, 2, data[1]));
        MethodHandle found;
        // The value 184 selects findStatic; every other value selects findVirtual on the decoded
        // class.
        switch (data[0]) {
        default:
          found = lookup.findVirtual
            (handoffClass,
             new String(data, data[1] + 3, data[data[1] + 2]),
             MethodType.fromMethodDescriptorString
             (new String(data,
                         data[1] + data[data[1] + 2] + 3,
                         data.length - (data[1]
                                       + data[data[1] + 2] + 3)),
              RegisterMapper.class.getClassLoader()));
          break;
        case 184:
          found = lookup.findStatic
            (handoffClass,
             new String(data, data[1] + 3, data[data[1] + 2]),
             MethodType.fromMethodDescriptorString
             (new String(data,
                         data[1] + data[data[1] + 2] + 3,
                         data.length - (data[1]
                                       + data[data[1] + 2] + 3)),
              RegisterMapper.class.getClassLoader()));
        }
        // asType adapts the handle to the caller's expected type; a mismatch throws and is caught
        // like any other failure.
        methodHandle = found.asType(expectedType);
      } catch (Exception captured) {
        capturedError = captured;
        continue;
      }
      return new ConstantCallSite(methodHandle);
    }
    throw new BootstrapMethodError();
  }

  private static int size(Object arg0) {
    // Slot 0 is linked on the first call and reused afterwards; a LinkageError from linking is
    // stored and rethrown by get() on every later call.
    CallLinkage site = CallLinkage.cells.get(0);
    if (site == null) {
      try {
        site = CallLinkage.keep(0,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(0, null, cause);
      }
    }
    try {
      // invokeExact needs the exact (Object)int shape, which the argument and cast match.
      return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
    } catch (Throwable capture) {
      // pass rethrows the Throwable unchanged; the throw keyword only satisfies the compiler.
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 holds the handle to the static bootstrap of this class; a reflective failure is
    // turned into a LinkageError by failure and cached.
    CallLinkage site = CallLinkage.cells.get(1);
    if (site == null) {
      try {
        site = CallLinkage.keep(1, MethodHandles.lookup().findStatic(RegisterMapper.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException cause) {
        site = CallLinkage.keep(1, null, CallLinkage.failure(cause));
      } catch (LinkageError cause) {
        site = CallLinkage.keep(1, null, cause);
      }
    }
    return (MethodHandle) site.get();
  }

  private static MethodType bootstrapType() {
    // Matches bootstrap's parameters (Lookup, String, MethodType, String) returning Object.
    Class<?>[] classes = new Class<?>[4];
    classes[0] = MethodHandles.Lookup.class;
    classes[1] = String.class;
    classes[2] = MethodType.class;
    classes[3] = String.class;
    MethodType methodType = MethodType.methodType(Object.class, classes);
    return methodType;
  }

  private static MethodType sizeType() {
    // Shared by size and width, which still link separate slots 0 and 5.
    Class<?>[] classes = new Class<?>[1];
    classes[0] = Object.class;
    MethodType methodType = MethodType.methodType(int.class, classes);
    return methodType;
  }

  private static Object get(Object arg0, int arg1) {
    // Slot 2, shape (Object, int)Object.
    CallLinkage site = CallLinkage.cells.get(2);
    if (site == null) {
      try {
        site = CallLinkage.keep(2,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(2, null, cause);
      }
    }
    try {
      return (Object) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable capture) {
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static MethodType getType() {
    Class<?>[] classes = new Class<?>[2];
    classes[0] = Object.class;
    classes[1] = Integer.TYPE;
    MethodType methodType = MethodType.methodType(Object.class, classes);
    return methodType;
  }

  private static boolean isSet(Object arg0, int arg1) {
    // Slot 3, shape (Object, int)boolean.
    CallLinkage site = CallLinkage.cells.get(3);
    if (site == null) {
      try {
        site = CallLinkage.keep(3,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", isSetType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(3, null, cause);
      }
    }
    try {
      return (boolean) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable capture) {
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static MethodType isSetType() {
    Class<?>[] classes = new Class<?>[2];
    classes[0] = Object.class;
    classes[1] = Integer.TYPE;
    MethodType methodType = MethodType.methodType(Boolean.TYPE, classes);
    return methodType;
  }

  private static u withIndex(Object arg0, int arg1) {
    // Slot 4, returns u, which assign uses as the rebound entry.
    CallLinkage site = CallLinkage.cells.get(4);
    if (site == null) {
      try {
        site = CallLinkage.keep(4,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", withIndexType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(4, null, cause);
      }
    }
    try {
      return (u) ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable capture) {
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static MethodType withIndexType() {
    Class<?>[] classes = new Class<?>[2];
    classes[0] = Object.class;
    classes[1] = Integer.TYPE;
    MethodType methodType = MethodType.methodType(u.class, classes);
    return methodType;
  }

  private static int width(Object arg0) {
    // Slot 5, same (Object)int shape as size.
    CallLinkage site = CallLinkage.cells.get(5);
    if (site == null) {
      try {
        site = CallLinkage.keep(5,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(5, null, cause);
      }
    }
    try {
      return (int) ((CallSite) site.get()).getTarget().invokeExact(arg0);
    } catch (Throwable capture) {
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static void set(Object arg0, int arg1, Object arg2) {
    // Slot 6, shape (Object, int, Object)void.
    CallLinkage site = CallLinkage.cells.get(6);
    if (site == null) {
      try {
        site = CallLinkage.keep(6,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(6, null, cause);
      }
    }
    try {
      ((CallSite) site.get()).getTarget().invokeExact(arg0, arg1, arg2);
    } catch (Throwable capture) {
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static MethodType setType() {
    Class<?>[] classes = new Class<?>[3];
    classes[0] = Object.class;
    classes[1] = Integer.TYPE;
    classes[2] = Object.class;
    MethodType methodType = MethodType.methodType(Void.TYPE, classes);
    return methodType;
  }

  private static boolean isSparse(Object arg0) {
    // Slot 7, shape (Object)boolean.
    CallLinkage site = CallLinkage.cells.get(7);
    if (site == null) {
      try {
        site = CallLinkage.keep(7,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", isSparseType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(7, null, cause);
      }
    }
    try {
      return (boolean) ((CallSite) site.get()).getTarget().invokeExact(arg0);
    } catch (Throwable capture) {
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static MethodType isSparseType() {
    Class<?>[] classes = new Class<?>[1];
    classes[0] = Object.class;
    MethodType methodType = MethodType.methodType(Boolean.TYPE, classes);
    return methodType;
  }

  private static void compact(Object arg0) {
    // Slot 8, shape (Object)void.
    CallLinkage site = CallLinkage.cells.get(8);
    if (site == null) {
      try {
        site = CallLinkage.keep(8,
                                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compactType(), ""),
                                null);
      } catch (LinkageError cause) {
        site = CallLinkage.keep(8, null, cause);
      }
    }
    try {
      ((CallSite) site.get()).getTarget().invokeExact(arg0);
    } catch (Throwable capture) {
      throw CallLinkage.<RuntimeException>pass(capture);
    }
  }

  private static MethodType compactType() {
    Class<?>[] classes = new Class<?>[1];
    classes[0] = Object.class;
    MethodType methodType = MethodType.methodType(Void.TYPE, classes);
    return methodType;
  }

  /**
   * Each of the nine slots holds a write-once record: either a linked value or the LinkageError
   * that linking raised.
   */
  private static final class CallLinkage {
    static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(9);

    final Object value;
    final LinkageError error;

    CallLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallLinkage keep(int cellIndex, Object value, LinkageError error) {
      // compareAndSet keeps only the first record; a thread that loses a race reads back the
      // winner's record, so all threads share one outcome.
      cells.compareAndSet(cellIndex, null, new CallLinkage(value, error));
      return cells.get(cellIndex);
    }

    Object get() {
      // A stored error is rethrown on each use, so a failed link is never retried.
      if (error != null) throw error;
      return value;
    }

    static Object site(MethodHandle bsm, Object... args) {
      try {
        // args are lookup, name, type and extra string in that order; args[2] is the type the
        // target must equal.
        Object r = bsm.invokeWithArguments(args);
        if (!(r instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite) r).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return r;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle handle, Object... args) {
      try {
        // The handle must take at least two parameters with Lookup first; its result goes through
        // identity of the args[2] class, which casts it to that type.
        if ((handle.type().parameterCount() < 2)
            || (handle.type().parameterType(0) != MethodHandles.Lookup.class))
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException cause) {
      // A wrapped LinkageError is returned as is; otherwise IllegalAccessException,
      // NoSuchMethodException and NoSuchFieldException map to their matching errors, and anything
      // else to IncompatibleClassChangeError.
      if (cause.getCause() instanceof LinkageError)
        return (LinkageError) cause.getCause();
      LinkageError r = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException)
        r = new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException)
        r = new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException)
        r = new NoSuchFieldError(cause.getMessage());
      // The cause is the wrapped exception when present, else the reflective exception itself.
      r.initCause(cause.getCause() == null ? cause : cause.getCause());
      return r;
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; it never
     * returns, and the return type lets callers write throw pass(...).
     */
    static <T extends Throwable>
        RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
