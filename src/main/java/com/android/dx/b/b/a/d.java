/*
 * Implements a one-register dx instruction format whose work on an instruction is done by helper
 * calls reached through lazily bound method handles. Each private static accessor owns one cell of
 * a shared 15-cell atomic array. On first use it binds a ConstantCallSite through a common
 * bootstrap handle and caches either the site or the LinkageError, then invokes the site's target
 * with an exact signature. The bootstrap derives a key from the site name, unscrambles the site
 * data with it and looks up a static or virtual method from the decoded class name, member name
 * and descriptor. The format methods chain accessors, always taking element 0 of the fetched
 * value.
 */
package com.android.dx.b.b.a;

import com.android.dx.b.b.I;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Stateless apart from the shared call-site cache, so the single instance in b can be used from
 * any thread.
 */
public final class d extends com.android.dx.catches.InstructionFormat {
  /** The singleton instance of this class. */
  public static final com.android.dx.catches.InstructionFormat b =
      new d();

  /**
   * Private so that b stays the only instance.
   */
  private d() {
  }

  /**
   * Cell 0, bound with type (Object)String; every accessor below follows this same bind, cache and
   * invoke pattern and differs only in cell number and site type.
   */
  private static String formatOperand(Object callSite) {
    // A non-null cell means an earlier call already bound this site or failed to bind it, so no
    // second bootstrap runs.
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
    if (linkage == null) {
      try {
        // If two threads race here, keep lets only the first compareAndSet win and both threads
        // then use that stored linkage.
        linkage = CallSiteLinkage.keep(
            0,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                bootstrapType1(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        // The error is cached, so every later call rethrows this same LinkageError instead of
        // bootstrapping again.
        linkage = CallSiteLinkage.keep(0, null, linkageError);
      }
    }
    try {
      // invokeExact needs the argument and cast types to match the target type exactly; bindSite
      // has already checked the target type against the requested MethodType.
      return (String) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      // rethrow lets checked throwables from the target leave this method without being declared
      // or wrapped.
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 1 caches the static bootstrap handle that all other cells use, looked up on d with the
   * four-parameter type from bootstrapType0.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            1,
            MethodHandles.lookup().findStatic(
                d.class, "",
                bootstrapType0()),
            null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        // Reflective lookup failures are turned into a LinkageError so they can be cached in the
        // same way as binding errors.
        linkage = CallSiteLinkage.keep(
            1,
            null,
            CallSiteLinkage.failure(reflectiveOperationException));
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(1, null, linkageError);
      }
    }
    // Throws the cached error if the lookup failed, otherwise returns the handle.
    return (MethodHandle) linkage.get();
  }

  /**
   * Matches the parameter list of resolveHandle: lookup, site name, site type and site data,
   * returning Object.
   */
  private static MethodType bootstrapType0() {
    return MethodType.methodType(
        Object.class,
        new Class<?>[]{
            MethodHandles.Lookup.class, String.class, MethodType.class,
            String.class});
  }

  /**
   * Site type for cell 0.
   */
  private static MethodType bootstrapType1() {
    return MethodType.methodType(String.class,
        new Class<?>[]{Object.class});
  }

  /**
   * Cell 2, site type (Object,int)u from memberType.
   */
  private static com.android.dx.d.b.u memberAt(Object callSite, int index) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            2,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(2, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.u)
          ((CallSite) linkage.get()).getTarget().invokeExact(callSite, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  private static MethodType memberType() {
    return MethodType.methodType(
        com.android.dx.d.b.u.class, new Class<?>[]{Object.class, int.class});
  }

  /**
   * Cell 3, site type (Object)x.
   */
  private static com.android.dx.d.b.x constantOf(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            3,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(3, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  private static MethodType constantType() {
    return MethodType.methodType(
        com.android.dx.d.b.x.class, new Class<?>[]{Object.class});
  }

  /**
   * Same site type as constantOf but a separate cell, so it is bound by its own bootstrap call
   * with its own site data.
   */
  private static com.android.dx.d.b.x constantOfB(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            4,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(4, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 5, site type (Object)int.
   */
  private static int countOf(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            5,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(5, null, linkageError);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Integer.TYPE is the primitive int class, so the (int) cast in the callers matches this return
   * type for invokeExact.
   */
  private static MethodType intType() {
    return MethodType.methodType(
        Integer.TYPE, new Class<?>[]{Object.class});
  }

  /**
   * Cell 6.
   */
  private static int indexOf(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            6,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(6, null, linkageError);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 7.
   */
  private static com.android.dx.d.b.u memberAtB(Object callSite, int index) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            7,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(7, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.u)
          ((CallSite) linkage.get()).getTarget().invokeExact(callSite, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 8.
   */
  private static com.android.dx.d.b.x constantOfC(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            8,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(8, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 9, the only accessor with a void site type (Object,int,boolean)void.
   */
  private static void markRegister(
      Object callSite, int operand, boolean argument2) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            9,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                setRegisterType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(9, null, linkageError);
      }
    }
    // The call is a bare statement with no cast, which is the form invokeExact needs for a void
    // return type.
    try {
      ((CallSite) linkage.get())
          .getTarget()
          .invokeExact(callSite, operand, argument2);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  private static MethodType setRegisterType() {
    return MethodType.methodType(
        Void.TYPE,
        new Class<?>[]{Object.class, int.class, boolean.class});
  }

  /**
   * Cell 10.
   */
  private static int indexOfC(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            10,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(10, null, linkageError);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 11.
   */
  private static com.android.dx.d.b.u memberAtC(Object callSite, int index) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            11,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(11, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.u)
          ((CallSite) linkage.get()).getTarget().invokeExact(callSite, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 12.
   */
  private static int indexOfA(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            12,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(12, null, linkageError);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 13.
   */
  private static com.android.dx.d.b.u memberAtA(Object callSite, int index) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            13,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(13, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.u)
          ((CallSite) linkage.get()).getTarget().invokeExact(callSite, index);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Cell 14, the highest index, so the 15-cell array covers cells 0 through 14.
   */
  private static com.android.dx.d.b.x constantOfA(Object callSite) {
    CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
    if (linkage == null) {
      try {
        linkage = CallSiteLinkage.keep(
            14,
            CallSiteLinkage.bindSite(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""),
            null);
      } catch (LinkageError  linkageError) {
        linkage = CallSiteLinkage.keep(14, null, linkageError);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(callSite);
    } catch (Throwable throwable) {
      throw CallSiteLinkage.rethrow(throwable);
    }
  }

  /**
   * Fetches an x from the instruction, takes its u at index 0 and returns the string that cell 0
   * produces for it.
   */
  @Override
  public String a(com.android.dx.b.b.l insn) {
    return
        formatOperand(memberAt(constantOf(insn), 0));
  }

  /**
   * Returns an empty string for every instruction, whatever the flag.
   */
  @Override
  public String b(com.android.dx.b.b.l insn, boolean unusedFullString) {
    return "";
  }

  /**
   * Returns the constant 1 for every call; no instruction or state is read.
   */
  @Override
  public int a() {
    return 1;
  }

  @Override
  public boolean b(com.android.dx.b.b.l insn) {
    // Runs before the instanceof test, so the cell 4 call happens even for instructions that are
    // not I.
    final com.android.dx.d.b.x constantB = constantOfB(insn);
    // All three checks must hold: the instruction is an I, the count read from the x is exactly 1,
    // and d accepts the index read from its element 0.
    return insn instanceof I
        && countOf(constantB) == 1
        && d(indexOf(memberAtB(constantB, 0)));
  }

  @Override
  public BitSet c(com.android.dx.b.b.l insn) {
    // Uses its own cells (8, 10 and 11), so it does not depend on the sites that b binds.
    final com.android.dx.d.b.x constantC = constantOfC(insn);
    // One bit suffices because this format uses a single register slot.
    BitSet set = new BitSet(1);
    // Passes the set, position 0 and the result of d on the element-0 index to the site in cell 9.
    markRegister(
        set, 0, d(indexOfC(memberAtC(constantC, 0))));

    return set;
  }

  @Override
  public void a(com.android.dx.util.AnnotatedOutput output, com.android.dx.b.b.l insn) {
    // The int comes from element 0 of the fetched x through cells 14, 13 and 12, and the string
    // built from it is handed to the inherited two-argument a.
    a(
        output,
        a(insn, indexOfA(memberAtA(constantOfA(insn), 0))));
  }

  /** Lazily bound call sites, one cell per site; a failed link is kept and rethrown. */
  private static final class CallSiteLinkage {
    /**
     * Each cell starts null and is written at most once, through keep's compareAndSet.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells =
        new AtomicReferenceArray<>(15);

    /**
     * The bound object, or null when linking failed.
     */
    final Object value;

    /**
     * Non-null only when linking failed; get checks it before value is returned.
     */
    final LinkageError error;

    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * The first writer wins; the return value is whatever the cell now holds, which may be another
     * thread's linkage.
     */
    static CallSiteLinkage keep(
        int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
      return cells.get(cell);
    }

    /**
     * Rethrows the same cached error object on every call after a failed link.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap with the given arguments and checks its result before the caller caches
     * it.
     */
    static Object bindSite(
        MethodHandle bootstrap, Object... arguments) {
      try {
        final Object callSite = bootstrap.invokeWithArguments(arguments);
        // A bootstrap that returns anything other than a CallSite is rejected before its target
        // can be used.
        if (!(callSite instanceof CallSite)) {
          throw new ClassCastException();
        }

        // arguments[2] is the requested MethodType; a target of another type would make
        // invokeExact fail later, so the mismatch is raised here while linking.
        if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }

        return callSite;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    static Object bindConstant(
        MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }

        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }

    /**
     * Maps a reflective lookup failure to the matching LinkageError and keeps the original cause.
     */
    static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
      // A LinkageError cause is returned as it is, without wrapping.
      if (reflectiveOperationException.getCause() instanceof LinkageError) {
        return (LinkageError) reflectiveOperationException.getCause();
      }

      // Default for a ReflectiveOperationException of any other kind; the checks below replace it
      // for the three known kinds.
      LinkageError linkageError = new IncompatibleClassChangeError(
          reflectiveOperationException.getMessage());

      if (reflectiveOperationException instanceof IllegalAccessException) {
        linkageError = new IllegalAccessError(
            reflectiveOperationException.getMessage());
      }

      if (reflectiveOperationException instanceof NoSuchMethodException) {
        linkageError = new NoSuchMethodError(
            reflectiveOperationException.getMessage());
      }

      if (reflectiveOperationException instanceof NoSuchFieldException) {
        linkageError = new NoSuchFieldError(
            reflectiveOperationException.getMessage());
      }

      // The new error is freshly created with no cause yet, so initCause can set the original
      // cause, or the exception itself when there is none.
      linkageError.initCause(reflectiveOperationException.getCause() != null
          ? reflectiveOperationException.getCause() : reflectiveOperationException);
      return linkageError;
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked throwables escape unchecked.
     * The return type lets callers write throw, which tells the compiler that path ends.
     */
    static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }

  /** Bootstrap method: decodes the target member from the site data and binds it. */
  private static Object resolveHandle(
      MethodHandles.Lookup caller, String name, MethodType type, String data) {
    // The body runs once: retry is set true before any work, so a caught exception leaves the loop
    // and reaches the BootstrapMethodError below.
    for (boolean retry = false; !retry; ) {
      try {
        retry = true;

        // Four 32-bit state words, all starting at zero, produce the keystream.
        int w = 0, x = 0, y = 0, z = 0;
        int[] k = new int[4];
        char[] uk = name.toCharArray();

        // Packs the first eight chars of the site name into four ints, with the even-indexed char
        // in the low 16 bits. A name shorter than eight chars throws here and ends in
        // BootstrapMethodError.
        k[0] = uk[1] << 16 | uk[0];
        k[1] = uk[3] << 16 | uk[2];
        k[2] = uk[5] << 16 | uk[4];
        k[3] = uk[7] << 16 | uk[6];

        char[] o = data.toCharArray();
        for (int i = 0, l = o.length; i < l; i++) {
          // Every eight data chars the state advances by 48 mixing rounds that add in the key
          // words in turn, so each block of eight chars gets fresh keystream.
          if (i % 8 == 0) {
            for (int j = 0; j <= 47; j++) {
              x +=
                  w + (w << 6 ^ w >> 8) + (k[j % 4] + j);
              w +=
                  x + (x << 6 ^ x >> 8) + (k[j % 4] + j);
              z +=
                  y + (y << 6 ^ y >> 8) + (k[j % 4] + j);
              y +=
                  z + (z << 6 ^ z >> 8) + (k[j % 4] + j);
            }
          }
          // Each char is XORed with 16 bits of one state word chosen by position mod 8; positions
          // 0 and 4 both use the high half of w, and 1 and 5 both use the low half of x.
          switch (i % 8) {
            case 0:
              o[i] ^= (char) (w >> 16);
              break;
            case 1:
              o[i] ^= (char) x;
              break;
            case 2:
              o[i] ^= (char) (y >> 16);
              break;
            case 3:
              o[i] ^= (char) z;
              break;
            case 4:
              o[i] ^= (char) (w >> 16);
              break;
            case 5:
              o[i] ^= (char) x;
              break;
            case 6:
              o[i] ^= (char) (y >> 16);
              break;
            case 7:
              o[i] ^= (char) z;
              break;
          }
        }

        Class<?> c;
        MethodHandle mh;

        // Decoded layout: o[0] selects the lookup kind, o[1] is the class-name length and the name
        // starts at 2. For example, with o[1]=5 and o[7]=3 the class is o[2..6], the member name
        // is o[8..10], and the descriptor runs from 11 to the end.
        c = Class.forName(new String(o, 2, o[1]));
        // The value 184 selects findStatic; any other value selects findVirtual.
        switch (o[0]) {
          case 184:
            mh = caller.findStatic(
                c,
                new String(o, o[1] + 3, o[o[1] + 2]),
                MethodType.fromMethodDescriptorString(
                    new String(
                        o, o[1] + o[o[1] + 2] + 3,
                        o.length - (o[1] + o[o[1] + 2] + 3)),
                    d.class.getClassLoader()));
            break;
          default:
            mh = caller.findVirtual(
                c,
                new String(o, o[1] + 3, o[o[1] + 2]),
                MethodType.fromMethodDescriptorString(
                    new String(
                        o, o[1] + o[o[1] + 2] + 3,
                        o.length - (o[1] + o[o[1] + 2] + 3)),
                    d.class.getClassLoader()));
            break;
        }

        // asType adapts the handle to the requested site type, so the target type passes
        // bindSite's equality check; a ConstantCallSite's target never changes, so caching the
        // site is enough.
        return new ConstantCallSite(mh.asType(type));
      } catch (Exception ex) {
        // A failed lookup leaves the loop and ends in a BootstrapMethodError.
      }
    }
    // Reached only after an exception, since every successful pass returns from inside the loop.
    throw new BootstrapMethodError();
  }
}
