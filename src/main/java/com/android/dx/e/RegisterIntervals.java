/*
 * Records register intervals: each setRange call passes through to IntervalTable and also adds the
 * source index to a per-index bit set held in bitSets, handing that set to the interference graph.
 * covers and overlaps then answer queries against those sets and the entries of a register list.
 * Every helper used on bitSets, the graph and list entries is a static method that invokes a
 * lazily linked CallSite. Each site's slot lives in the shared CallSiteLinker table, and every
 * site is built by one bootstrap handle that decodes its target from a string.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Keeps one bit set per index and hands the set of each recorded index to the graph.
 */
public class RegisterIntervals extends com.android.dx.linkage.IntervalTable {

  /**
   * Receives each newly recorded set through applyToNeighbor, together with the source index it
   * came from.
   */
  final private com.android.dx.e.editor.InterferenceGraph graph;

  /**
   * One bit set per index, created on demand by {@link #record}.
   */
  final private ArrayList<com.android.dx.util.IntBitSet> bitSets;

  /**
   * maxregs goes only to the superclass; bitSets starts empty, and entries appear only through
   * record.
   */
  public RegisterIntervals(final com.android.dx.e.editor.InterferenceGraph g, final int maxregs) {
    super(maxregs);
    bitSets = new ArrayList<com.android.dx.util.IntBitSet>();
    graph = g;
  }

  @Override
  public void setRange(int from, int to, int size) {
    // The superclass update runs first, so the interval table is current before the graph sees the
    // new set.
    super.setRange(from, to, size);
    record(to, from);
    // A two-wide range also occupies the next index, so the source is recorded there as well;
    // sizes other than 2 record only one index.
    if (size == 2) {
      record(to + 1, from);
    }
  }

  /**
   * Answers from the recorded sets alone: index to and, for wider sizes, each following index up
   * to to+size-1 is tested for reg.
   */
  public boolean covers(int reg, int to, int size) {
    // An index past the end of the list, or one with no set at it, means nothing was recorded
    // there, so the answer is false rather than an out-of-range read.
    if (to >= sizeOf(bitSets))
      return false;
    final com.android.dx.util.IntSet regs = (com.android.dx.util.IntSet) getSet(bitSets, to);
    if (regs == null)
      return false;
    if (size == 1)
      return regs.contains(reg);
    // Recurses on the next index with one less width, so covers(reg, 5, 2) tests the set at 5 and,
    // if reg is absent there, the set at 6 with size 1.
    return regs.contains(reg) || covers(reg, to+1, size-1);
  }

  /**
   * Uses the entry's start index and width as reg and size for the three-argument form.
   */
  public boolean covers(com.android.dx.d.b.u mref, int to) {
    return covers(startOf(mref), to, widthOf(mref));
  }

  /**
   * Makes sure a set exists at index to, adds nothing to it here, and passes it to the graph with
   * the source index.
   */
  private void record(int to, int from) {
    // Grows the list before the loop, and the loop then appends fresh bit sets sized to+1 until
    // index to exists.
    growTo(bitSets, to + 1);
    while (to >= lengthOf(bitSets)) {
      addSet(bitSets, new com.android.dx.util.IntBitSet(to + 1));
    }
    // findSet fetches the set at index to, which the loop above guarantees exists.
    applyToNeighbor(graph, from, (com.android.dx.util.IntSet) findSet(bitSets, to));
  }

  /** Returns true if the mapped register of any entry overlaps {@code reg} for the given widths */
  public boolean overlaps(com.android.dx.d.b.x c, int reg, int size) {
    // Scans every entry of c; the first overlap returns true, and an empty list returns false.
    final int regcnt = regCount(c);
    for (int i = 0; i < regcnt; i++) {
      final com.android.dx.d.b.u mref = memberAt(c, i);
      // The entry's register number is mapped through valueAt before comparing, so the test uses
      // the mapped register, not the raw one.
      final int rreg = valueAt(regNumber(mref));
      // Three cases count as overlap: equal registers; a wide entry whose second half is reg (rreg
      // 4, reg 5); or a wide query whose second half is rreg (reg 3, size 2, rreg 4).
      if (rreg == reg || (wideCount(mref) == 2 && rreg+1 == reg) || (size == 2 && rreg == reg+1)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Decodes {@code text} with a key taken from {@code reason} and binds the static or virtual
   * method it names.
   */
  private static Object bootstrapHandle(MethodHandles.Lookup lookup, String reason, MethodType type, String text) {
    // The loop body either returns a call site or reaches the throw below, so it runs at most
    // once; any exception inside becomes a BootstrapMethodError.
    for (;; ) {
      try {
        int carry = 0, sum = 0, xor = 0, add = 0;
        int[] keyInt = new int[4];
        char[] aChars = reason.toCharArray();
        // The first eight chars of reason are packed in pairs into four ints, high char shifted up
        // 16 bits; a reason shorter than eight chars fails here and ends in the error below.
        keyInt[0] = aChars[1] << 16 | aChars[0];
        keyInt[1] = aChars[3] << 16 | aChars[2];
        keyInt[2] = aChars[5] << 16 | aChars[4];
        keyInt[3] = aChars[7] << 16 | aChars[6];
        char[] bChars = text.toCharArray();
        final int length = bChars.length;
        for (int i = 0; i < length; i++) {
          // At the start of each block of eight chars, 48 rounds mix the four accumulators with
          // the key words, so every block gets fresh values that depend on all earlier blocks.
          if (i % 8 == 0) {
            for (int j = 0; j <= 47; j++) {
              sum += carry + ((carry << 6) ^ (carry >> 8)) + (keyInt[j % 4] + j);
              carry += sum + ((sum << 6) ^ (sum >> 8)) + (keyInt[j % 4] + j);
              add += xor + ((xor << 6) ^ (xor >> 8)) + (keyInt[j % 4] + j);
              xor += add + ((add << 6) ^ (add >> 8)) + (keyInt[j % 4] + j);
            }
          }
          // Positions 0, 2, 4 and 6 of a block are XORed with the high 16 bits of carry or xor,
          // the odd positions with the low bits of sum or add, since the char cast keeps only 16
          // bits.
          switch (i % 8) {
            case 0:
              bChars[i] ^= carry >> 16;
              break;
            case 1:
              bChars[i] ^= sum;
              break;
            case 2:
              bChars[i] ^= xor >> 16;
              break;
            case 3:
              bChars[i] ^= add;
              break;
            case 4:
              bChars[i] ^= carry >> 16;
              break;
            case 5:
              bChars[i] ^= sum;
              break;
            case 6:
              bChars[i] ^= xor >> 16;
              break;
            case 7:
              bChars[i] ^= add;
              break;
            default:
              break;
          }
        }
        // Decoded layout: char 0 picks the lookup kind, char 1 is the class-name length, and the
        // name starts at index 2; with char 1 equal to 5 the name spans 2 to 6.
        final Class<?> schemaClass = Class.forName(new String(bChars, 2, bChars[1]));
        MethodHandle handle;
        // Only the invokestatic marker gives findStatic; any other first char is looked up as a
        // virtual method.
        switch (bChars[0]) {
          // invokestatic opcode
          case '\u00b8':
            // The char right after the class name holds the method-name length, the name follows
            // it, and the remaining chars form a descriptor resolved with this class's loader.
            handle = lookup.findStatic(schemaClass, new String(bChars, 3 + bChars[1], bChars[2 + bChars[1]]),
                MethodType.fromMethodDescriptorString(
                    new String(bChars, 3 + bChars[1] + bChars[2 + bChars[1]], bChars.length - (3 + bChars[1] + bChars[2 + bChars[1]])),
                    RegisterIntervals.class.getClassLoader()));
            break;
          default:
            handle = lookup.findVirtual(schemaClass, new String(bChars, 3 + bChars[1], bChars[2 + bChars[1]]),
                MethodType.fromMethodDescriptorString(
                    new String(bChars, 3 + bChars[1] + bChars[2 + bChars[1]], bChars.length - (3 + bChars[1] + bChars[2 + bChars[1]])),
                    RegisterIntervals.class.getClassLoader()));
            break;
        }
        // asType adapts the handle to the type the site was requested with, so the constant site's
        // target has exactly that type.
        return new ConstantCallSite(handle.asType(type));
      } catch (Exception e) {
        // ignored
      }
      throw new BootstrapMethodError();
    }
  }

  private static int sizeOf(Object c) {
    // Slot 0 is linked on first use; later calls reuse the stored cell, which holds either the
    // site or the error that linking raised.
    CallSiteLinker linker = CallSiteLinker.cells.get(0);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            intFromObjectType(), "");
        // store keeps whichever cell reached the slot first, so threads racing here all end up
        // using the same site.
        linker = CallSiteLinker.store(0, callSite, null);
      } catch (LinkageError e) {
        // A failed link is stored too, so each later call rethrows the same error instead of
        // linking again.
        linker = CallSiteLinker.store(0, null, e);
      }
    }
    try {
      // invokeExact needs the call to match (Object)int exactly, which is why the result is cast
      // to int at the call.
      return (int) ((CallSite) linker.get()).getTarget().invokeExact(c);
    } catch (Throwable t) {
      // rethrow throws t unchanged, checked or not; its return type only lets this line be written
      // as a throw.
      throw CallSiteLinker.rethrow(t);
    }
  }

  /**
   * Slot 1 holds the bootstrap handle shared by every call site; a lookup failure is stored as a
   * LinkageError and rethrown by get on each use.
   */
  private static MethodHandle siteHandle() {
    CallSiteLinker linker1 = CallSiteLinker.cells.get(1);
    if (linker1 == null) {
      try {
        linker1 = CallSiteLinker.store(1, MethodHandles.lookup()
            .findStatic(RegisterIntervals.class, "", bootstrapType()),
            null);
      } catch (ReflectiveOperationException e) {
        linker1 = CallSiteLinker.store(1, null, CallSiteLinker.toError(e));
      } catch (LinkageError e) {
        linker1 = CallSiteLinker.store(1, null, e);
      }
    }
    return (MethodHandle) linker1.get();
  }

  /**
   * Matches bootstrapHandle's parameters: lookup, a name string, the requested site type and the
   * encoded text.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }

  private static MethodType intFromObjectType() {
    return MethodType.methodType(int.class, new Class<?>[]{Object.class});
  }


  /**
   * Uses slot 2 with an (Object, int)Object site; the result is cast by covers.
   */
  private static Object getSet(Object l, int tar) {
    CallSiteLinker linker = CallSiteLinker.cells.get(2);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            objectFromObjectIntType(), "");
        linker = CallSiteLinker.store(2, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(2, null, e);
      }
    }
    try {
      return ((CallSite) linker.get()).getTarget().invokeExact(l, tar);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  private static MethodType objectFromObjectIntType() {
    return MethodType.methodType(Object.class, new Class<?>[]{Object.class, int.class});
  }


  private static int startOf(Object m) {
    CallSiteLinker linker = CallSiteLinker.cells.get(3);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            intFromObjectType(), "");
        linker = CallSiteLinker.store(3, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(3, null, e);
      }
    }
    try {
      return (int) ((CallSite) linker.get()).getTarget().invokeExact(m);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  private static int widthOf(Object m) {
    CallSiteLinker linker = CallSiteLinker.cells.get(4);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            intFromObjectType(), "");
        linker = CallSiteLinker.store(4, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(4, null, e);
      }
    }
    try {
      return (int) ((CallSite) linker.get()).getTarget().invokeExact(m);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  /**
   * Slot 5 has a void site, so nothing is returned and only a failure reaches the caller.
   */
  private static void growTo(Object m, int y) {
    CallSiteLinker linker = CallSiteLinker.cells.get(5);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            voidFromObjectIntType(), "");
        linker = CallSiteLinker.store(5, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(5, null, e);
      }
    }
    try {
      ((CallSite) linker.get()).getTarget().invokeExact(m, y);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  private static MethodType voidFromObjectIntType() {
    return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class});
  }


  private static int lengthOf(Object s) {
    CallSiteLinker linker = CallSiteLinker.cells.get(6);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            intFromObjectType(), "");
        linker = CallSiteLinker.store(6, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(6, null, e);
      }
    }
    try {
      return (int) ((CallSite) linker.get()).getTarget().invokeExact(s);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  /**
   * Slot 7; record ignores the boolean this site returns.
   */
  private static boolean addSet(Object s, Object b) {
    CallSiteLinker linker = CallSiteLinker.cells.get(7);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            booleanFromObjectsType(), "");
        linker = CallSiteLinker.store(7, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(7, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(s, b);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  private static MethodType booleanFromObjectsType() {
    return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, Object.class});
  }


  /**
   * Slot 8 takes the graph, the source index and a set, matching the order record passes them in.
   */
  private static void applyToNeighbor(Object i, int z, Object s) {
    CallSiteLinker linker = CallSiteLinker.cells.get(8);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            voidFromObjectIntObjectType(), "");
        linker = CallSiteLinker.store(8, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(8, null, e);
      }
    }
    try {
      ((CallSite) linker.get()).getTarget().invokeExact(i, z, s);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  private static MethodType voidFromObjectIntObjectType() {
    return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class, Object.class});
  }


  /**
   * Slot 9 has the same site type as slot 2 but is linked as a separate site.
   */
  private static Object findSet(Object t, int j) {
    CallSiteLinker linker = CallSiteLinker.cells.get(9);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            objectFromObjectIntType(), "");
        linker = CallSiteLinker.store(9, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(9, null, e);
      }
    }
    try {
      return ((CallSite) linker.get()).getTarget().invokeExact(t, j);
    } catch (Throwable t1) {
      throw CallSiteLinker.rethrow(t1);
    }
  }

  private static int regCount(Object c) {
    CallSiteLinker linker = CallSiteLinker.cells.get(10);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            intFromObjectType(), "");
        linker = CallSiteLinker.store(10, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(10, null, e);
      }
    }
    try {
      return (int) ((CallSite) linker.get()).getTarget().invokeExact(c);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  /**
   * The exact invoke returns the declared member type directly, so the site type must name that
   * class rather than Object.
   */
  private static com.android.dx.d.b.u memberAt(Object i, int j) {
    CallSiteLinker linker = CallSiteLinker.cells.get(11);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            memberFromObjectIntType(), "");
        linker = CallSiteLinker.store(11, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(11, null, e);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) linker.get()).getTarget().invokeExact(i, j);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  private static MethodType memberFromObjectIntType() {
    return MethodType
        .methodType(com.android.dx.d.b.u.class, new Class<?>[]{Object.class, int.class});
  }


  private static int regNumber(Object f) {
    CallSiteLinker linker = CallSiteLinker.cells.get(12);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            intFromObjectType(), "");
        linker = CallSiteLinker.store(12, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(12, null, e);
      }
    }
    try {
      return (int) ((CallSite) linker.get()).getTarget().invokeExact(f);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  private static int wideCount(Object constant) {
    CallSiteLinker linker = CallSiteLinker.cells.get(13);
    if (linker == null) {
      try {
        Object callSite = CallSiteLinker.createSite(siteHandle(), MethodHandles.lookup(), "",
            intFromObjectType(), "");
        linker = CallSiteLinker.store(13, callSite, null);
      } catch (LinkageError e) {
        linker = CallSiteLinker.store(13, null, e);
      }
    }
    try {
      return (int) ((CallSite) linker.get()).getTarget().invokeExact(constant);
    } catch (Throwable t) {
      throw CallSiteLinker.rethrow(t);
    }
  }

  /**
   * Lazily linked call sites, one cell per site; a failed link is kept as its error.
   */
  private static final class CallSiteLinker {

    /**
     * Fourteen slots, indices 0 to 13: slot 1 holds the bootstrap handle and each other slot one
     * call site, and every slot stays null until first linked.
     */
    static final AtomicReferenceArray<CallSiteLinker> cells;

    static {
      cells = new AtomicReferenceArray<CallSiteLinker>(14);
    }

    /**
     * The linked site or handle; it is only meaningful when error is null.
     */
    final Object value;

    final LinkageError error;

    CallSiteLinker(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet only writes into an empty slot, and the read afterward returns the winning
     * cell, which may come from another thread.
     */
    static CallSiteLinker store(int idx, Object value, LinkageError error) {
      cells.compareAndSet(idx, null, new CallSiteLinker(value, error));
      return cells.get(idx);
    }

    /**
     * A failed cell throws its stored error on every call, so a broken site keeps failing the same
     * way.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * args[2] is the requested MethodType, so a bootstrap result that is not a CallSite, or has a
     * different target type, is rejected.
     */
    static Object createSite(MethodHandle bootstrap, Object... args) {
      try {
        Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity(((Class<?>) args[2])).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise the exception type selects the error, with
     * IncompatibleClassChangeError as the default.
     */
    static LinkageError toError(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the original cause when one exists, else the reflective exception
      // itself.
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    /**
     * Erasure turns the cast to T into no check at all, so a checked throwable escapes without
     * being declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
    }
  }
}
