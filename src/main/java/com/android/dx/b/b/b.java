/*
 * Builds three per-block tables of h entries from the given liveness object. The constructor sizes
 * the arrays from a count reached through that object, then walks every block of a graph taken
 * from it and stores entries at each block's own reported index. Lookups read a table either by
 * block, whose index is fetched again, or by raw index. Each method call on the other dx types
 * goes through a private site$ helper that links a call site once through the IT bootstrap and
 * caches it, or its linkage error, in the shared Linkage$ cell array.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds three {@link h} entries per block, indexed by the value each block
 * reports for itself.
 */
public final class b {

  /**
   * Entry per block built from the position of the block's first list element; slot idx belongs to
   * the block whose index call returns idx.
   */
  private final h[] a;
  /**
   * Built from the same position as c but holding its own h instance, so b[idx] and c[idx] are
   * distinct objects.
   */
  private final h[] b;
  private final h[] c;

  public b(com.android.dx.d.b.C liveness) {
    // One size serves all three arrays, so every block index reported during filling must lie in
    // 0..size-1 or the store throws ArrayIndexOutOfBoundsException.
    int size = site$0(site$1(liveness));
    this.a = new h[size];
    this.b = new h[size];
    this.c = new h[size];
    // Filling must follow the three allocations above, since it writes into all of them.
    a(liveness);
  }

  /**
   * The index is fetched again through its own call site rather than cached, so it must match the
   * index the block reported while the tables were filled.
   */
  public h a(com.android.dx.d.b.b insn) {
    return a[site$2(insn)];
  }

  /**
   * idx must be in 0..size-1; a slot no block filled returns null.
   */
  public h a(int idx) { return a[idx]; }

  public h b(com.android.dx.d.b.b insn) {
    return b[site$3(insn)];
  }

  public h b(int idx) { return b[idx]; }

  public h c(com.android.dx.d.b.b insn) {
    return c[site$4(insn)];
  }

  public h c(int idx) { return c[idx]; }

  /**
   * Fills all three arrays: the first from the position of the block's
   * first element, the other two from the same second position.
   */
  private void a(com.android.dx.d.b.C liveness) {
    com.android.dx.d.b.d cfg = site$5(liveness);
    int size = site$6(cfg);
    // Blocks are visited by position 0..size-1, but each is stored at the index it reports, which
    // need not equal i.
    for (int i = 0; i < size; i++) {
      com.android.dx.d.b.b insn = site$7(cfg, i);
      int idx = site$8(insn);
      // Takes the element at position 0 of the list obtained from the block.
      com.android.dx.d.b.k insnFirst = site$9(site$10(insn), 0);
      a[idx] = new h(site$11(insnFirst));
      // A single position object is read once and passed to both the b and c entries.
      com.android.dx.access.SourcePosition cursor = site$12(site$13(insn));
      b[idx] = new h(cursor);
      this.c[idx] = new h(cursor);
    }
  }

  /**
   * Bootstrap for the call sites below: decodes the target class, method
   * name and descriptor from {@code text} using a key taken from {@code sa}.
   */
  private static Object IT(MethodHandles.Lookup lk, String sa, MethodType type, String text) {
    // f stays 0, so case 0 runs once: success returns from inside the try, while any exception is
    // swallowed and control falls into default, which leaves the loop and reaches the throw below.
    outer:
    for (int f = 0; ; ) {
      switch (f) {
        case 0:
          try {
            // Four accumulators start at zero on every call, so the decoded text depends only on
            // sa and text.
            int a0 = 0, a1 = 0, a2 = 0, a3 = 0;
            int[] key = new int[4];
            char[] ca = sa.toCharArray();
            // Each key word packs two chars, the odd one in the high 16 bits and the even one in
            // the low 16; sa needs at least eight chars, else the index error is caught and the
            // bootstrap fails.
            key[0] = ((int) ca[1] << 16) | ca[0];
            key[1] = ((int) ca[3] << 16) | ca[2];
            key[2] = ((int) ca[5] << 16) | ca[4];
            key[3] = ((int) ca[7] << 16) | ca[6];
            char[] cb = text.toCharArray();
            for (int idx = 0, len = cb.length; idx < len; idx++) {
              // At the start of every group of eight chars, 48 mixing rounds advance the
              // accumulators; state carries over between groups, so each group is masked with new
              // values.
              if (idx % 8 == 0) {
                for (int i = 0; i <= 47; i++) {
                  a1 += (a0) + ((a0 << 6) ^ (a0 >> 8)) + (key[i % 4] + i);
                  a0 += (a1) + ((a1 << 6) ^ (a1 >> 8)) + (key[i % 4] + i);
                  a3 += (a2) + ((a2 << 6) ^ (a2 >> 8)) + (key[i % 4] + i);
                  a2 += (a3) + ((a3 << 6) ^ (a3 >> 8)) + (key[i % 4] + i);
                }
              }
              // Even slots use the high 16 bits of a0 or a2, odd slots the low 16 bits of a1 or a3
              // after the char cast; slots 4-7 reuse the values of 0-3. Example: idx 9 gives 9 % 8
              // = 1, so it is XORed with the low half of a1 from the rounds run at idx 8.
              switch (idx % 8) {
                case 0:
                  cb[idx] = (char) ((a0 >> 16) ^ cb[idx]);
                  break;
                case 1:
                  cb[idx] = (char) (a1 ^ cb[idx]);
                  break;
                case 2:
                  cb[idx] = (char) ((a2 >> 16) ^ cb[idx]);
                  break;
                case 3:
                  cb[idx] = (char) (a3 ^ cb[idx]);
                  break;
                case 4:
                  cb[idx] = (char) ((a0 >> 16) ^ cb[idx]);
                  break;
                case 5:
                  cb[idx] = (char) (a1 ^ cb[idx]);
                  break;
                case 6:
                  cb[idx] = (char) ((a2 >> 16) ^ cb[idx]);
                  break;
                case 7:
                  cb[idx] = (char) (a3 ^ cb[idx]);
                  break;
                // Never taken, because idx is non-negative and idx % 8 is always 0..7.
                default:
                  break;
              }
            }
            // Decoded layout: cb[1] is the class-name length L and the name fills cb[2..L+1];
            // cb[L+2] is the method-name length M, the name starts at L+3, and the descriptor runs
            // to the end. Example: L=5, M=3 puts the class at 2..6, the method name at 8..10 and
            // the descriptor from 11.
            Class<?> cls = Class.forName(new String(cb, 2, (int) cb[1]));
            MethodHandle h;
            // cb[0] chooses a static lookup when it equals the marker char and a virtual one
            // otherwise; the descriptor is resolved with this class's loader.
            h = cb[0] == '\u00b8' ? lk.findStatic(cls, new String(cb, cb[1] + 3, (int) cb[cb[1]+2]), MethodType.fromMethodDescriptorString(new String(cb, cb[1] + cb[cb[1]+2] + 3, (int) cb.length - (cb[1] + cb[cb[1]+2] + 3)), b.class.getClassLoader())) : lk.findVirtual(cls, new String(cb, cb[1] + 3, (int) cb[cb[1]+2]), MethodType.fromMethodDescriptorString(new String(cb, cb[1] + cb[cb[1]+2] + 3, (int) cb.length - (cb[1] + cb[cb[1]+2] + 3)), b.class.getClassLoader()));
            // Adapts the found handle to the requested type; for the site$ helpers that means
            // Object receivers and arguments are cast to the declared types, and a mismatch throws
            // and ends in BootstrapMethodError.
            h = h.asType(type);
            // A ConstantCallSite never changes target, so the cached site keeps its first linked
            // target.
            return new ConstantCallSite(h);
          }
          catch (Exception ignored) {}
        default:
          break outer;
      }
    }
    // Reached only when the try above threw.
    throw new BootstrapMethodError();
  }

  /**
   * Links cell 0 on first use and caches the site; a LinkageError is cached too and rethrown on
   * this and every later call. invokeExact needs the exact (Object)int type that Linkage$.site has
   * already checked.
   */
  private static int site$0(Object b) {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage$.keep(0,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(0, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      // Rethrows whatever the target threw, checked or not, without wrapping it.
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Caches the handle of IT in cell 1; a reflective failure is turned into a LinkageError so it
   * can be cached and rethrown like the others.
   */
  private static MethodHandle handle$0() {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(b.class, "", type$0()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Must match IT's parameter and return types exactly, or findStatic fails.
   */
  private static MethodType type$0() {
    Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, params);
  }

  /**
   * Shared by site$0, 2, 3, 4, 6 and 8, yet each helper has its own cell and links its own call
   * site.
   */
  private static MethodType type$1() {
    Class<?>[] params = {Object.class};
    return MethodType.methodType(int.class, params);
  }

  private static com.android.dx.d.b.d site$1(Object b) {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType type$2() {
    Class<?>[] params = {Object.class};
    return MethodType.methodType(com.android.dx.d.b.d.class, params);
  }

  private static int site$2(Object b) {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static int site$3(Object b) {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(4, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static int site$4(Object b) {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage$.keep(5,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(5, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static com.android.dx.d.b.d site$5(Object b) {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage$.keep(6,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(6, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static int site$6(Object b) {
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(7, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Same caching scheme as site$0 with cell 8, but the target takes an Object and an int, matching
   * type$3.
   */
  private static com.android.dx.d.b.b site$7(Object b, int i) {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(8, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(b, i);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType type$3() {
    Class<?>[] params = {Object.class, int.class};
    return MethodType.methodType(com.android.dx.d.b.b.class, params);
  }

  private static int site$8(Object b) {
    Linkage$ linked = Linkage$.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage$.keep(9,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(9, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  /**
   * Cell 10; passes the position argument through to the target, as the filling loop does with 0.
   */
  private static com.android.dx.d.b.k site$9(Object b, int i) {
    Linkage$ linked = Linkage$.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage$.keep(10,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(10, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(b, i);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType type$4() {
    Class<?>[] params = {Object.class, int.class};
    return MethodType.methodType(com.android.dx.d.b.k.class, params);
  }

  private static com.android.dx.d.b.n site$10(Object b) {
    Linkage$ linked = Linkage$.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage$.keep(11,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(11, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType type$5() {
    Class<?>[] params = {Object.class};
    return MethodType.methodType(com.android.dx.d.b.n.class, params);
  }

  private static com.android.dx.access.SourcePosition site$11(Object b) {
    Linkage$ linked = Linkage$.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage$.keep(12,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(12, null, error);
      }
    }
    try {
      return (com.android.dx.access.SourcePosition) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType type$6() {
    Class<?>[] params = {Object.class};
    return MethodType.methodType(com.android.dx.access.SourcePosition.class, params);
  }

  private static com.android.dx.access.SourcePosition site$12(Object b) {
    Linkage$ linked = Linkage$.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage$.keep(13,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(13, null, error);
      }
    }
    try {
      return (com.android.dx.access.SourcePosition) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static com.android.dx.d.b.k site$13(Object b) {
    Linkage$ linked = Linkage$.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage$.keep(14,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
            ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(14, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(b);
    } catch (Throwable thrown) {
      throw Linkage$.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType type$7() {
    Class<?>[] params = {Object.class};
    return MethodType.methodType(com.android.dx.d.b.k.class, params);
  }

  /** Caches, per cell, either the linked value or the linkage error that occurred. */
  private static final class Linkage$ {

    /**
     * Fifteen cells: 0 and 2-14 hold one call site per site$ helper, and 1 holds the bootstrap
     * handle.
     */
    static final AtomicReferenceArray<Linkage$> cells =
        new AtomicReferenceArray<>(15);

    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // Stores only into an empty cell and then returns the cell's content, so under a race every
      // thread ends up with the first entry stored, possibly another thread's.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A cached error wins over any value, so a failed link fails the same way on every call.
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap with lookup, name, type and extra text, then checks that it produced a
     * CallSite whose target type equals arguments[2], the requested type, since the callers'
     * invokeExact would otherwise fail later.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise the exception kind picks the error, later
     * checks overriding earlier ones, so NoSuchMethodException becomes NoSuchMethodError and any
     * other kind IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      // The cause is the original exception's cause when it has one, else the exception itself.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /** Rethrows {@code thrown} unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The unchecked cast lets a checked Throwable escape without a throws clause.
      throw (T) thrown;
    }
  }
}
