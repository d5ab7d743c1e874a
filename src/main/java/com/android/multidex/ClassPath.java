/*
 * Builds a searchable class path from a path string and reads raw class-file bytes from its
 * entries. The constructor splits the string, turns each element into a directory or zip source
 * through openSource, and appends them in order, so earlier elements win in loadClass. loadClass
 * walks those sources, reads the first stream it gets fully into shared buffers, and wraps the
 * bytes in a `k`. Most library calls go through small static accessors that link a call site once
 * through the bootstrap method, cache it in a shared slot table, and invoke it with Object-typed
 * arguments.
 */
package com.android.multidex;

import com.android.dx.a.d.k;
import com.android.dx.a.d.p;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipFile;

class ClassPath {

  /** Lazily linked call sites, one cell per site; a failed link is kept as its error. */
  private static final class CallLinkage {
    /**
     * One slot per call site, indexed 0 to 31; each accessor method below uses a fixed index, and
     * no two sites may share one or they would get each other's target.
     */
    static final AtomicReferenceArray<CallLinkage> cells =
        new AtomicReferenceArray<CallLinkage>(32);
    /**
     * The linked result: a CallSite for the accessors, or the bootstrap MethodHandle in slot 1;
     * null when linking failed.
     */
    final Object value;
    /**
     * Non-null only for a failed link; get rethrows it on every use, so a failed site is never
     * linked again.
     */
    final LinkageError error;

    CallLinkage(Object v, LinkageError e) {
      value = v;
      error = e;
    }

    /**
     * Publishes a cell only if the slot is still empty, then rereads the slot. Threads that race
     * on the same site therefore all use the first stored cell, success or failure, and later ones
     * are dropped.
     */
    static CallLinkage keep(int i, Object v, LinkageError e) {
      cells.compareAndSet(i, null, new CallLinkage(v, e));
      return cells.get(i);
    }

    /**
     * Rethrows the same stored error object on each call, so later callers see the same failure as
     * the first.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap handle with a = {lookup, name, type, extra}; the result must be a
     * CallSite whose target type matches a[2] exactly, because callers use invokeExact with that
     * type.
     */
    static Object link(MethodHandle h, Object... a) {
      try {
        Object o = h.invokeWithArguments(a);
        if (!(o instanceof CallSite)) {
          throw new ClassCastException();
        }
        // A mismatch here would otherwise surface later as a WrongMethodTypeException inside
        // invokeExact at the call site.
        if (!(((CallSite) o).getTarget().type().equals(a[2]))) {
          throw new WrongMethodTypeException();
        }
        return o;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Constant-style linking: invokes the handle and returns its result passed through an identity
     * handle on the class in a[2], so the value is cast to that class or a ClassCastException is
     * raised.
     */
    static Object constant(MethodHandle h, Object... a) {
      try {
        // The handle must take at least a Lookup and one more argument, with the Lookup first;
        // otherwise linking fails without calling it.
        if (h.type().parameterCount() < 2
            || !h.type().parameterType(0).equals(MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) a[2]).invoke(h.invokeWithArguments(a));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Turns a reflective lookup failure into the matching LinkageError. A LinkageError cause is
     * returned as is; otherwise IllegalAccessException maps to IllegalAccessError,
     * NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and
     * anything else to IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError g = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        g = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        g = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        g = new NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the original cause when there is one, else the reflective
      // exception itself, so the lookup detail stays in the stack trace.
      g.initCause(e.getCause() == null ? e : e.getCause());
      return g;
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping or declaring it; the
     * RuntimeException return type only lets callers write "throw pass(e)", and nothing is ever
     * returned.
     */
    static RuntimeException pass(Throwable t) {
      return CallLinkage.<RuntimeException>throwImpl(t);
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable object is thrown
     * unchanged.
     */
    @SuppressWarnings({"cast.unsafe", "unchecked"})
    private static <T extends Throwable> T throwImpl(Throwable t) throws T {
      throw (T) t;
    }
  }

  /**
   * Bootstrap method: decodes 'what' with a keystream seeded from the call site name, resolves the
   * static or virtual method it names, and binds it permanently at the call site's type.
   */
  private static Object bootstrap(
      MethodHandles.Lookup lookup, String methodName, MethodType methodType, String what) {
    Exception e = null;
    // Runs once: done is set before any work, so an Exception ends the loop and the method throws
    // BootstrapMethodError; Errors are not caught and leave directly.
    for (boolean done = false; !done; ) {
      try {
        done = true;

        // 'what' holds the encoded kind, owner, name and descriptor of the target;
        // the key is taken from the call site's name.
        int u = 0;
        int v = 0;
        int w = 0;
        int z = 0;
        final int[] key = new int[4];
        char[] nameChars = methodName.toCharArray();
        // Packs the first eight name characters into four ints, two per int with the odd-indexed
        // character in the high half; a name shorter than eight characters throws
        // ArrayIndexOutOfBoundsException.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        char[] x = what.toCharArray();
        // Decodes in place, one char at a time; u, v, w and z carry over between blocks, so the
        // chars must be processed strictly in order from index 0.
        for (int c = 0, n = x.length; c < n; c++) {
          // Every eight chars (at c = 0, 8, 16, ...) the four state words are stirred through 48
          // rounds before that block is decoded.
          if (c % 8 == 0) {
            for (int j = 0; j <= 47; j++) {
              // Each round mixes a pair of words using the key word j % 4 plus the round number j;
              // int overflow wraps and is part of the result.
              v += u + (u << 6 ^ u >> 8) + (key[j % 4] + j);
              u += v + (v << 6 ^ v >> 8) + (key[j % 4] + j);
              z += w + (w << 6 ^ w >> 8) + (key[j % 4] + j);
              w += z + (z << 6 ^ z >> 8) + (key[j % 4] + j);
            }
          }
          // Positions 0 and 4 use the high 16 bits of u, 1 and 5 the low 16 bits of v, 2 and 6 the
          // high bits of w, 3 and 7 the low bits of z; the char cast drops all other bits.
          switch (c % 8) {
            case 0:
              x[c] = (char) ((u >> 16) ^ x[c]);
              break;
            case 1:
              x[c] = (char) (v ^ x[c]);
              break;
            case 2:
              x[c] = (char) ((w >> 16) ^ x[c]);
              break;
            case 3:
              x[c] = (char) (z ^ x[c]);
              break;
            case 4:
              x[c] = (char) ((u >> 16) ^ x[c]);
              break;
            case 5:
              x[c] = (char) (v ^ x[c]);
              break;
            case 6:
              x[c] = (char) ((w >> 16) ^ x[c]);
              break;
            case 7:
              x[c] = (char) (z ^ x[c]);
              break;
          }
        }
        // Decoded layout: x[0] kind, x[1] owner length L, owner at x[2..2+L), then x[L+2] name
        // length N, the name at L+3, and the descriptor through the end.
        String ownerName = new String(x, 2, x[1]);
        Class<?> owner = Class.forName(ownerName);
        // 0xb8, invokestatic tells us that this is a static method call.
        MethodHandle mh;
        switch (x[0]) {
          case 0xb8:
            // With L = 5, N = 3 and 20 chars, the name is x[8..11) and the descriptor starts at 5
            // + 3 + 3 = 11 with length 20 - 11 = 9; it is resolved with ClassPath's class loader.
            mh =
                lookup.findStatic(
                    owner,
                    new String(x, x[1] + 3, x[x[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(
                            x, x[1] + x[x[1] + 2] + 3, x.length - (x[1] + x[x[1] + 2] + 3)),
                        ClassPath.class.getClassLoader()));
            break;
          default:
            // Any other kind is looked up as a virtual method, so the receiver becomes the
            // handle's first parameter.
            mh =
                lookup.findVirtual(
                    owner,
                    new String(x, x[1] + 3, x[x[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(
                            x, x[1] + x[x[1] + 2] + 3, x.length - (x[1] + x[x[1] + 2] + 3)),
                        ClassPath.class.getClassLoader()));
            break;
        }

        // Adapts the exact resolved type to the call site's Object-based type by inserting casts,
        // so a wrong argument class fails with ClassCastException when the site is invoked.
        mh = mh.asType(methodType);

        // A ConstantCallSite keeps this target for good, which is what allows caching it once per
        // slot.
        return new ConstantCallSite(mh);
      } catch (Exception f) {
        e = f;
      }
    }
    // Reached only after an Exception was caught in the loop; that exception is not attached as
    // the cause.
    throw new BootstrapMethodError();
  }

  /**
   * Evaluated once during class initialization through slot 0; addSource checks it before its null
   * test.
   */
  private static final boolean assertionsOff = !desiredAssertionStatus(ClassPath.class);

  /**
   * Caches the handle of the bootstrap method in slot 1; every accessor fetches it before linking
   * its own slot.
   */
  private static MethodHandle bootstrapHandle() {
    CallLinkage l = CallLinkage.cells.get(1);
    if (l == null) {
      try {
        // A reflective failure is stored as its mapped LinkageError so later calls rethrow it
        // instead of looking up again.
        l =
            CallLinkage.keep(
                1,
                MethodHandles.lookup()
                    .findStatic(ClassPath.class, "", bootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        l = CallLinkage.keep(1, null, CallLinkage.failure(e));
      } catch (LinkageError e) {
        l = CallLinkage.keep(1, null, e);
      }
    }
    // Either the cached handle or a rethrow of the stored lookup error.
    return (MethodHandle) l.get();
  }

  /**
   * Must match bootstrap's parameter list exactly, or findStatic cannot resolve it.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(
        Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
  }

  private static MethodType booleanOfObjectType() {
    return MethodType.methodType(boolean.class, Object.class);
  }

  /**
   * Slot 2. The pattern used by every accessor below: on first use link the site through
   * bootstrapHandle and store it; a LinkageError is stored instead, so each later call rethrows
   * it.
   */
  private static boolean isDirectory(Object f) {
    CallLinkage l = CallLinkage.cells.get(2);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                2,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    booleanOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(2, null, e);
      }
    }
    try {
      // invokeExact requires the cast result and the argument to match the linked type (Object)
      // boolean exactly.
      return (boolean) ((CallSite) l.get()).getTarget().invokeExact(f);
    } catch (Throwable e) {
      // Whatever the target throws, checked exceptions included, reaches the caller unchanged.
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 3, linked with the (Object) boolean type like isDirectory.
   */
  private static boolean isZipFile(Object f) {
    CallLinkage l = CallLinkage.cells.get(3);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                3,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    booleanOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(3, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) l.get()).getTarget().invokeExact(f);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 4; used in openSource only after the directory and zip checks have both failed.
   */
  private static boolean exists(Object f) {
    CallLinkage l = CallLinkage.cells.get(4);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                4,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    booleanOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(4, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) l.get()).getTarget().invokeExact(f);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 5; typed (Object) String and used for the message of the IOException in openSource.
   */
  private static String stringOf(Object sb) {
    CallLinkage l = CallLinkage.cells.get(5);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                5,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(5, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(sb);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType stringOfObjectType() {
    return MethodType.methodType(String.class, Object.class);
  }

  /**
   * Slot 6; appendType takes the builder and the argument both as Object and returns the
   * StringBuilder so calls can nest.
   */
  private static StringBuilder append(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(6);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                6,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(6, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType appendType() {
    return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
  }

  private static StringBuilder append2(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(7);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                7,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(7, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append3(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(8);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                8,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(8, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 9; its result is put into the message for an existing file that is neither a directory
   * nor a zip.
   */
  private static String pathOf(Object f) {
    CallLinkage l = CallLinkage.cells.get(9);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                9,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(9, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(f);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static String messageOf(Object sb) {
    CallLinkage l = CallLinkage.cells.get(10);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                10,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(10, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(sb);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append4(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(11);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                11,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(11, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append5(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(12);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                12,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(12, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append6(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(13);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                13,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(13, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 14; its result goes into the not-found message in openSource.
   */
  private static String absolutePathOf(Object f) {
    CallLinkage l = CallLinkage.cells.get(14);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                14,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(14, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(f);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 15; the constructor iterates the array it returns as the path elements.
   */
  private static String[] split(Object s, Object reg) {
    CallLinkage l = CallLinkage.cells.get(15);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                15,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    splitType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(15, null, e);
      }
    }
    try {
      return (String[]) ((CallSite) l.get()).getTarget().invokeExact(s, reg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType splitType() {
    return MethodType.methodType(String[].class, Object.class, Object.class);
  }

  /**
   * Slot 16; the constructor applies it to File.pathSeparator before splitting.
   */
  private static String separatorOf(Object c) {
    CallLinkage l = CallLinkage.cells.get(16);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                16,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(16, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(c);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static String messageOf2(Object sb) {
    CallLinkage l = CallLinkage.cells.get(17);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                17,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(17, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(sb);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append7(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(18);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                18,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(18, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append8(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(19);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                19,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(19, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static String messageOf3(Object sb) {
    CallLinkage l = CallLinkage.cells.get(20);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                20,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(20, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(sb);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 21; readFully treats a negative result as end of input and any other as the count of
   * bytes put into the buffer.
   */
  private static int read(Object instance, byte[] buffer) {
    CallLinkage l = CallLinkage.cells.get(21);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                21,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    readType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(21, null, e);
      }
    }
    try {
      return (int) ((CallSite) l.get()).getTarget().invokeExact(instance, buffer);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType readType() {
    return MethodType.methodType(int.class, Object.class, byte[].class);
  }

  /**
   * Slot 22; readFully passes offset 0 and the count just read, so only the filled part of the
   * buffer is copied.
   */
  private static void write(Object sink, byte[] buffer, int offset, int length) {
    CallLinkage l = CallLinkage.cells.get(22);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                22,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    writeType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(22, null, e);
      }
    }
    try {
      ((CallSite) l.get()).getTarget().invokeExact(sink, buffer, offset, length);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType writeType() {
    return MethodType.methodType(void.class, Object.class, byte[].class, int.class, int.class);
  }

  /**
   * Slot 23; readFully calls it in a finally block, so it also runs after a failed read.
   */
  private static void closeInput(Object in) {
    CallLinkage l = CallLinkage.cells.get(23);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                23,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    voidOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(23, null, e);
      }
    }
    try {
      ((CallSite) l.get()).getTarget().invokeExact(in);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType voidOfObjectType() {
    return MethodType.methodType(void.class, Object.class);
  }

  /**
   * Slot 24; gives readFully its return value from everything written to the buffer so far.
   */
  private static byte[] toByteArray(Object stream) {
    CallLinkage l = CallLinkage.cells.get(24);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                24,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    toByteArrayType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(24, null, e);
      }
    }
    try {
      return (byte[]) ((CallSite) l.get()).getTarget().invokeExact(stream);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType toByteArrayType() {
    return MethodType.methodType(byte[].class, Object.class);
  }

  /**
   * Slot 25; loadClass calls it right after each read so the shared buffer starts empty for the
   * next class.
   */
  private static void reset(Object buf) {
    CallLinkage l = CallLinkage.cells.get(25);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                25,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    voidOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(25, null, e);
      }
    }
    try {
      ((CallSite) l.get()).getTarget().invokeExact(buf);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /**
   * Slot 26; loadClass calls it on each newly built class file with p.f.
   */
  private static void setFlags(Object file, Object flags) {
    CallLinkage l = CallLinkage.cells.get(26);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                26,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    voidOfObjectPairType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(26, null, e);
      }
    }
    try {
      ((CallSite) l.get()).getTarget().invokeExact(file, flags);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static MethodType voidOfObjectPairType() {
    return MethodType.methodType(void.class, Object.class, Object.class);
  }

  /**
   * Slot 27; loadClass calls it in a finally block on every opened entry stream.
   */
  private static void closeEntryStream(Object is) {
    CallLinkage l = CallLinkage.cells.get(27);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                27,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    voidOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(27, null, e);
      }
    }
    try {
      ((CallSite) l.get()).getTarget().invokeExact(is);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static String messageOf4(Object sb) {
    CallLinkage l = CallLinkage.cells.get(28);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                28,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(28, null, e);
      }
    }
    try {
      return (String) ((CallSite) l.get()).getTarget().invokeExact(sb);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append9(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(29);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                29,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(29, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append10(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(30);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                30,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(30, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  private static StringBuilder append11(Object sb, Object arg) {
    CallLinkage l = CallLinkage.cells.get(31);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                31,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(31, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, arg);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }

  /** The raw path from which this class path is constructed. */
  private final String classPath;

  /** Sequence of entries in class path. */
  List<e> classSources = new ArrayList<e>();

  /** Buffer to hold uncompressed class file data. */
  private final ByteArrayOutputStream outputBuffer;
  /** Buffer for read from archives. */
  private final byte[] readBuffer;

  /** Construct class path from classpath string. */
  ClassPath(String classPath) throws IOException {
    // Both buffers are allocated once per ClassPath and reused by every loadClass call, which is
    // why loadClass is synchronized.
    this.outputBuffer = new ByteArrayOutputStream(40 * 1024);
    this.readBuffer = new byte[20 * 1024];
    this.classPath = classPath;
    // Elements are added in path order; the first one that cannot be opened aborts the
    // constructor, so no partly built object is returned.
    for (String element : split(classPath, separatorOf(File.pathSeparator))) {
      try {
        addSource(openSource(new File(element)));
      } catch (IOException e) {
        // FileNotFoundException is an IOException too, so both openSource failures are rewrapped
        // here with the original exception as the cause.
        throw new IOException(
            messageOf2(
                append7(
                    append8(new StringBuilder(), MainDexListBuilder$StringDecoder.decode("")),
                    messageOf3(e))),
            e);
      }
    }
  }

  /** Factory for archive implementations. */
  static e openSource(File file) throws IOException {
    // The directory test comes first, so a directory is never treated as an archive.
    if (isDirectory(file)) {
      return new ClassPathDirectory(file);
    } else if (isZipFile(file)) {
      // The ZipFile is opened here and handed to the ZipArchive.
      return new ZipArchive(new ZipFile(file));
    } else if (exists(file)) {
      // An existing path that is neither a directory nor a zip is an IOException rather than
      // FileNotFoundException, so callers can tell a bad file from a missing one.
      throw new IOException(
          stringOf(
              append(
                  append2(
                      append3(new StringBuilder(), ClassPathStrings.decode("")),
                      pathOf(file)),
                  ClassPathStrings.decode(""))));
    }
    // Reached only when the path is not a directory, not a zip and does not exist; the message
    // uses the absolute path.
    throw new FileNotFoundException(
        messageOf(
            append4(
                append5(
                    append6(new StringBuilder(), ClassPathStrings.decode("")),
                    absolutePathOf(file)),
                ClassPathStrings.decode(""))));
  }

  /**
   * Utility to fully read an input stream into a byte array using the given buffers; the stream
   * is closed afterwards.
   */
  private static byte[] readFully(
      InputStream in, ByteArrayOutputStream buf, byte[] buffer) {
    // The caller supplies both buffers; this method does not reset buf, so bytes already in it
    // would be returned too.
    try {
      for (; ; ) {
        int read = read(in, buffer);
        // Only a negative count stops the loop; a read of zero bytes just loops again.
        if (read < 0) {
          break;
        }
        write(buf, buffer, 0, read);
      }
    } finally {
      // Closes the stream whether the loop finished or threw, so an entry is never left open here.
      closeInput(in);
    }
    return toByteArray(buf);
  }

  @Override
  public String toString() {
    return classPath;
  }

  /**
   * Returns the live list itself, so iterating it sees sources in the same order loadClass tries
   * them.
   */
  Iterable<e> getClassSources() {
    return classSources;
  }

  /**
   * Appends the archive to the end of the search path.
   *
   * @param source source to add in search path
   */
  private void addSource(e source) {
    // The null check runs only when assertions are enabled for this class.
    if (!assertionsOff && source == null) {
      throw new AssertionError();
    }
    classSources.add(source);
  }

  /**
   * Reads the specified class file from the first class path entry that provides it.
   *
   * @throws FileNotFoundException if no entry provides the class file
   */
  synchronized k loadClass(String name) throws FileNotFoundException {
    // Stays null until some entry yields a stream that reads and parses; the null test after the
    // loop relies on that.
    k classFile = null;
    // Entries are tried in the order added, so a class present in several entries is read from the
    // earliest.
    for (e zip : classSources) {
      try {
        // An IOException thrown here or while reading is caught below, and the next entry is
        // tried.
        InputStream inputStream = zip.a(name);
        try {
          byte[] buf = readFully(inputStream, outputBuffer, readBuffer);
          // Clearing the shared buffer after each read keeps one class's bytes from leaking into
          // the next.
          reset(outputBuffer);
          classFile = new k(buf, name, false);
          setFlags(classFile, p.f);
        } finally {
          // Runs whether or not reading or building the class file succeeded.
          closeEntryStream(inputStream);
        }
        // Stops at the first entry that delivers the class.
        break;
      } catch (IOException e) {
        // ignored, the next class path entry is tried
      }
    }
    // Thrown only after every entry failed or the list was empty; the message includes the
    // requested name.
    if (classFile == null) {
      throw new FileNotFoundException(
          messageOf4(
              append9(
                  append10(
                      append11(new StringBuilder(), ClassPathStrings.decode("")),
                      name),
                  ClassPathStrings.decode(""))));
    }
    return classFile;
  }

  /**
   * Slot 0; only the assertionsOff initializer calls it, so it runs during class initialization.
   */
  private static boolean desiredAssertionStatus(Object x) {
    CallLinkage l = CallLinkage.cells.get(0);
    if (l == null) {
      try {
        l =
            CallLinkage.keep(
                0,
                CallLinkage.link(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    booleanOfObjectType(),
                    ""),
                null);
      } catch (LinkageError e) {
        l = CallLinkage.keep(0, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) l.get()).getTarget().invokeExact(x);
    } catch (Throwable e) {
      throw CallLinkage.pass(e);
    }
  }
}
