/*
 * Builds and rewrites a Q through three public entry points, then, in some of them, runs a
 * per-register worklist over per-block bit sets that edits the blocks it reaches. The entry points
 * share the private passes: a(Q) runs three backward sweeps over the block list, and a(Q, w, int)
 * does the register work; a and c run the sweeps before the register pass. Most operations on the
 * graph, its blocks, lists, bit sets and registers go through a private linkCall method, which
 * binds a call site on first use through a bootstrap method that decodes its string argument into
 * a static or virtual method handle. CallSiteLink keeps each bound site, or the LinkageError that
 * binding raised, in one of 82 atomic cells and keeps only the first value stored, so later calls
 * reuse that site or rethrow that error.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class N {
  /**
   * Compile-time constant false; because it is static final with a constant initializer, other
   * classes that read it get the value inlined when they are compiled.
   */
  public static final boolean a = false;

  /**
   * Full pipeline: linkCall0 builds the graph from the three arguments, a(graph) runs the three
   * block sweeps, linkCall1 derives the w that the register pass reads, and the register pass runs
   * over the graph. Only after that is a T built on the graph and handed to linkCall2, and
   * linkCall3 runs last on the graph; each step works on the graph the previous one left, so
   * reordering them changes what later steps see.
   */
  public static Q a(com.android.dx.d.b.C liveness, int registerCount, boolean foldExceptionHandlerMoves) {
    Q graph = linkCall0(liveness, registerCount, foldExceptionHandlerMoves);
    a(graph);
    w registerSlots = linkCall1(graph);
    // Offset 0: numRegisters equals the graph's full register count, and reg and target are the
    // same number throughout the pass.
    a(graph, registerSlots, 0);
    T ssaWorker = new T(graph);
    linkCall2(ssaWorker);
    linkCall3(graph);
    return graph;
  }

  /**
   * Runs only the register pass and the T step on a graph that already exists, with no build and
   * no block sweeps. numParameterRegs is the offset i of the register pass, so only registers
   * numbered at or above it are handled: with a count of 10 and 3 here, 7 bit sets are made and
   * indices 0 to 6 stand for registers 3 to 9. T is built with the same number, and linkCall5
   * consumes it.
   */
  public static void a(Q dest, int numParameterRegs) {
    w registerSlots = linkCall4(dest);
    a(dest, registerSlots, numParameterRegs);
    T ssaWorker = new T(dest, numParameterRegs);
    linkCall5(ssaWorker);
  }

  /**
   * Same build step as the full pipeline, bound in its own cell, followed by the three block
   * sweeps only; no w is derived and no register pass runs.
   */
  public static Q b(com.android.dx.d.b.C liveness, int registerCount, boolean foldExceptionHandlerMoves) {
    Q graph = linkCall6(liveness, registerCount, foldExceptionHandlerMoves);
    a(graph);
    return graph;
  }

  /**
   * Build, block sweeps and the register pass at offset 0, as in the full pipeline, but the graph
   * is returned without any T step.
   */
  public static Q c(com.android.dx.d.b.C liveness, int registerCount, boolean foldExceptionHandlerMoves) {
    Q graph = linkCall7(liveness, registerCount, foldExceptionHandlerMoves);
    a(graph);
    w registerSlots = linkCall8(graph);
    a(graph, registerSlots, 0);
    return graph;
  }

  /**
   * Three sweeps in a fixed order; each fetches the block list again through its own linkCall, so
   * d sees whatever b and c left in it.
   */
  private static void a(Q graph) {
    b(graph);
    c(graph);
    d(graph);
  }

  /**
   * Visits blocks from the last list index down to 0 and hands each one that a(K) accepts to
   * linkCall12, discarding the K it returns. The count is read once before the loop, so any entry
   * added to the list during the sweep sits above the start index and is not visited; an empty
   * list gives i = -1 and no iteration.
   */
  private static void b(Q graph) {
    ArrayList arrayList = linkCall9(graph);
    int i = ((int) linkCall10(arrayList)) - 1;
    while (i >= 0) {
      K basicBlock = (K) linkCall11(arrayList, i);
      if (a(basicBlock)) {
        linkCall12(basicBlock);
      }
      i--;
    }
  }

  /**
   * True only when both bit sets of the block have more than one member, as counted through
   * linkCall13 and linkCall15: counts 2 and 3 give true, while 1 and 5 give false. Both counts are
   * taken before the test, so both bit sets are always read.
   */
  private static boolean a(K basicBlock) {
    int firstCount = linkCall13(linkCall14(basicBlock));
    int secondCount = linkCall15(linkCall16(basicBlock));
    return firstCount > 1 && secondCount > 1;
  }

  /**
   * Backward sweep like b. A block qualifies when linkCall20 is false, the bit set from linkCall22
   * has more than one member, and linkCall23 holds for entry 0 of its list from linkCall25; the &&
   * chain stops at the first failing test, so later calls are skipped.
   */
  private static void c(Q graph) {
    ArrayList arrayList = linkCall17(graph);
    int i = ((int) linkCall18(arrayList)) - 1;
    while (i >= 0) {
      K basicBlock = (K) linkCall19(arrayList, i);
      if (!linkCall20(basicBlock) && linkCall21(linkCall22(basicBlock)) > 1 && linkCall23((O) linkCall24(linkCall25(basicBlock), 0))) {
        // Each set bit is a position in the block list: the block at that position is paired with
        // basicBlock through linkCall32, and position 0 of the resulting block's list gets a value
        // built by linkCall34 from entry 0 of basicBlock's list.
        BitSet bits = (BitSet) linkCall26(linkCall27(basicBlock));
        // Set-bit walk: start from bit 0, stop on a negative result, and resume from index + 1 so
        // the same bit is not returned twice.
        int index = (int) linkCall28(bits, 0);
        while (index >= 0) {
          K other = (K) linkCall33(arrayList, index);
          linkCall30(linkCall31(linkCall32(other, basicBlock)), 0, linkCall34((O) linkCall35(linkCall36(basicBlock), 0)));
          index = (int) linkCall29(bits, index + 1);
        }
        // Position 0 of basicBlock's list is handed to linkCall37 only after the loop, because
        // every pass of the loop still reads entry 0 of that list.
        linkCall37(linkCall38(basicBlock), 0);
      }
      i--;
    }
  }

  /**
   * For every block, taken from the last index down, and every list position set in the bit set
   * obtained through linkCall42 and linkCall43, the pair is handed to linkCall47 when a(K, K)
   * accepts it. The inner walk reads positions from the same list as the outer one, so each set
   * bit must name an index below the list's size.
   */
  private static void d(Q graph) {
    ArrayList arrayList = linkCall39(graph);
    int i = ((int) linkCall40(arrayList)) - 1;
    while (i >= 0) {
      K basicBlock = (K) linkCall41(arrayList, i);
      BitSet bits = (BitSet) linkCall42(linkCall43(basicBlock));
      int index = (int) linkCall44(bits, 0);
      while (index >= 0) {
        K basicBlock2 = (K) linkCall46(arrayList, index);
        if (a(basicBlock, basicBlock2)) {
          linkCall47(basicBlock, basicBlock2);
        }
        index = (int) linkCall45(bits, index + 1);
      }
      i--;
    }
  }

  /**
   * Looks at the last entry of the first block's list, at size - 1, so that list is expected to
   * hold at least one entry. The pair qualifies when that entry has a non-null linkCall51 result
   * or a positive linkCall52 count on its linkCall53 value, and the second block's bit set has
   * more than one member: an entry with a null result and a count of 0 fails whatever the second
   * block holds.
   */
  private static boolean a(K basicBlock, K basicBlock2) {
    ArrayList arrayList = linkCall48(basicBlock);
    O last = (O) linkCall49(arrayList, linkCall50(arrayList) - 1);
    return (linkCall51(last) != null || linkCall52(linkCall53(last)) > 0) && linkCall54(linkCall55(basicBlock2)) > 1;
  }

  /**
   * Per-register worklist over block positions. i is an offset: only registers numbered i or above
   * are handled, and slot reg stands for register reg + i. First each block's list is scanned, and
   * for every entry whose linkCall64 register is non-null and at or above the offset, the block's
   * position is set in sets[reg]. Then each register's worklist is drained, and every block
   * reached through infos is edited once per register, either with the register number itself or
   * with the u that registerSlots maps it to for that block.
   */
  private static void a(Q graph, w registerSlots, int i) {
    ArrayList arrayList = linkCall56(graph);
    int listSize = linkCall57(arrayList);
    // Example: a count of 12 with i = 4 gives 8 slots, for registers 4 to 11; an offset above the
    // count would make the array allocations below throw NegativeArraySizeException.
    int numRegisters = linkCall58(graph) - i;
    // One h per block position, indexed by the same positions as the bit sets; the worklist reads
    // infos[index].a for each position it takes.
    h[] infos = ((h[]) linkCall59(new g(graph)));
    // sets[reg] keeps the positions of blocks with an entry for that register, and visited[reg]
    // the positions already edited for it; both start sized to the block count.
    BitSet[] sets = new BitSet[numRegisters];
    BitSet[] visited = new BitSet[numRegisters];
    for (int reg = 0; reg < numRegisters; reg++) {
      sets[reg] = new BitSet(listSize);
      visited[reg] = new BitSet(listSize);
    }
    int size = linkCall60(arrayList);
    for (int blockIndex = 0; blockIndex < size; blockIndex++) {
      Iterator it = linkCall61(linkCall62((K) linkCall63(arrayList, blockIndex)));
      while (it.hasNext()) {
        com.android.dx.d.b.u register = linkCall64((O) it.next());
        // Entries with no register are skipped, as are registers below the offset: with i = 3,
        // register 1 gives -2 and is ignored, while register 5 lands in sets[2].
        if (register != null && linkCall65(register) - i >= 0) {
          linkCall66(sets[linkCall67(register) - i], blockIndex);
        }
      }
    }
    for (int reg = 0; reg < numRegisters; reg++) {
      // The worklist starts from sets[reg] through linkCall68; sets[reg] is read again in the
      // membership test below, so it has to keep the original positions while the worklist is
      // drained.
      BitSet bitSet = (BitSet) linkCall68(sets[reg]);
      int index;
      // Worklist: always take the lowest pending entry
      while (0 <= (index = linkCall69(bitSet, 0))) {
        // The taken position has to leave the worklist here; if it stayed, the lowest-entry query
        // would return it again and the loop would not end.
        linkCall70(bitSet, index);
        // Walks the positions held in infos[index].a, using hasContent and depth as that
        // iterator's step test and current value.
        com.android.dx.util.Indentable iter = infos[index].a.iterator();
        while (iter.hasContent()) {
          int b = iter.depth();
          // visited[reg] lets each block be edited at most once per register, which also bounds
          // how often a block can re-enter the worklist and so ends the loop.
          if (!linkCall71(visited[reg], b)) {
            linkCall72(visited[reg], b);
            // Converts the slot back to the real register number: with i = 3 and reg = 2, target
            // is 5.
            int target = reg + i;
            com.android.dx.d.b.u mapped = linkCall73(linkCall74(registerSlots, b), target);
            // When registerSlots gives no u for this block and register, the block is edited with
            // the plain register number through linkCall75; otherwise the mapped u is passed
            // through linkCall77.
            if (mapped == null) {
              linkCall75((K) linkCall76(arrayList, b), target);
            } else {
              linkCall77((K) linkCall78(arrayList, b), mapped);
            }
            // Blocks already in sets[reg] were in the worklist from the start, so only newly
            // reached blocks are queued; a queued block is later taken and its own positions from
            // infos are walked in turn.
            if (!linkCall79(sets[reg], b)) {
              linkCall80(bitSet, b);
            }
          }
        }
      }
    }
  }

  // Decodes the encoded method reference and binds it as a constant call site.
  private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String key, MethodType callType, String encoded) {
    // The loop body runs once: attempted is set before any work, so an exception caught below
    // continues into a false loop test and ends in a BootstrapMethodError with no cause, whatever
    // the original failure was.
    boolean attempted = false;
    while (!attempted) {
      MethodHandle handle;
      try {
        attempted = true;
        int mixA = 0;
        int mixB = 0;
        int mixC = 0;
        int mixD = 0;
        // The first eight chars of key are packed two per int, the higher-indexed char in the
        // upper 16 bits: chars 0 and 1 form keyState[0], chars 2 and 3 keyState[1], and so on. A
        // key shorter than eight chars throws here, which ends in the BootstrapMethodError below.
        int[] keyState = new int[4];
        char[] keyChars = key.toCharArray();
        keyState[0] = keyChars[1] << 16 | keyChars[0];
        keyState[1] = keyChars[3] << 16 | keyChars[2];
        keyState[2] = keyChars[5] << 16 | keyChars[4];
        keyState[3] = keyChars[7] << 16 | keyChars[6];
        char[] data = encoded.toCharArray();
        int dataLen = data.length;
        for (int i = 0; i < dataLen; i++) {
          // A new batch of 48 mixing rounds runs at positions 0, 8, 16 and so on; the four
          // accumulators are never reset, so each batch continues from the state the one before
          // left. Position 9, for instance, uses the state from the batch run at position 8.
          if (i % 8 == 0) {
            for (int j = 0; j <= 47; j++) {
              // Each round adds a shifted and xored form of one accumulator plus keyState[j % 4] +
              // j into its partner; all arithmetic wraps in 32-bit int, and the output depends on
              // that wrapping.
              mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keyState[j % 4] + j);
              mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keyState[j % 4] + j);
              mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keyState[j % 4] + j);
              mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keyState[j % 4] + j);
            }
          }
          // Each char is xored with 16 bits of one accumulator and kept in place: positions 0 and
          // 4 of each group of eight use the upper half of mixA, 1 and 5 the low half of mixB, 2
          // and 6 the upper half of mixC, 3 and 7 the low half of mixD; the cast to char keeps the
          // low 16 bits.
          switch (i % 8) {
            case 0:
              data[i] = (char) (mixA >> 16 ^ data[i]);
              break;
            case 1:
              data[i] = (char) (mixB ^ data[i]);
              break;
            case 2:
              data[i] = (char) (mixC >> 16 ^ data[i]);
              break;
            case 3:
              data[i] = (char) (mixD ^ data[i]);
              break;
            case 4:
              data[i] = (char) (mixA >> 16 ^ data[i]);
              break;
            case 5:
              data[i] = (char) (mixB ^ data[i]);
              break;
            case 6:
              data[i] = (char) (mixC >> 16 ^ data[i]);
              break;
            case 7:
              data[i] = (char) (mixD ^ data[i]);
              break;
            default:
              break;
          }
        }
        // The decoded chars form a record: data[0] selects the lookup kind, data[1] is the class
        // name length L, the class name follows from index 2, data[L + 2] is the method name
        // length M, the name starts at L + 3, and the descriptor runs from L + M + 3 to the end.
        // With L = 5 and M = 3, the class name is chars 2 to 6, the name chars 8 to 10, and the
        // descriptor starts at 11. The class is loaded with N's defining loader.
        Class<?> targetClass = Class.forName(new String(data, 2, data[1]));
        MethodHandle resolved;
        // Kind 0xB8 selects a static method lookup; any other value selects a virtual one. Both
        // parse the descriptor with N's class loader, and an unknown class, missing method or
        // access failure throws and ends in the BootstrapMethodError.
        switch (data[0]) {
          case 0xB8: // static
            resolved = lookup.findStatic(
              targetClass,
              new String(data, (data[1] + 3), (data[(data[1] + 2)])),
              MethodType.fromMethodDescriptorString(
                new String(data, (data[1]) + (data[(data[1] + 2)]) + 3, (data.length) - ((data[1]) + (data[(data[1] + 2)]) + 3)),
                N.class.getClassLoader()
              )
            );
            break;
          default:
            resolved = lookup.findVirtual(
              targetClass,
              new String(data, (data[1] + 3), (data[(data[1] + 2)])),
              MethodType.fromMethodDescriptorString(
                new String(data, (data[1]) + (data[(data[1] + 2)]) + 3, (data.length) - ((data[1]) + (data[(data[1] + 2)]) + 3)),
                N.class.getClassLoader()
              )
            );
            break;
        }
        // asType adapts the handle to the call site's type; types that cannot be converted throw
        // here and also end in the BootstrapMethodError.
        handle = resolved.asType(callType);
      } catch (Exception e) {
        continue;
      }
      // A constant call site: its target never changes, so every later call through the cell uses
      // this handle.
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }

  // Lazily linked call sites, one cell per site.
  private static final class CallSiteLink {
    /**
     * 82 cells: cell 1 holds the bootstrap handle, cell 0 serves linkCall0, and linkCallN for N
     * from 1 to 80 uses cell N + 1. An empty cell means that site has not been bound yet.
     */
    static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<CallSiteLink>(82);
    /**
     * value holds the bound object and error the LinkageError that binding raised; the callers
     * here set one and pass null for the other.
     */
    final Object value;
    final LinkageError error;
    CallSiteLink(Object v, LinkageError e) { value = v; error = e; }
    /**
     * Stores a new link only if the cell is still empty, then returns whatever the cell holds;
     * when two threads bind the same site at once, both get the first stored link and the other
     * result is dropped, so a bootstrap may run more than once per cell but only one outcome is
     * used.
     */
    static CallSiteLink keep(int i, Object site, LinkageError error) {
      cells.compareAndSet(i, null, new CallSiteLink(site, error));
      return cells.get(i);
    }
    /**
     * Rethrows the stored error on every call, so a site that failed to bind fails the same way
     * each time instead of being bound again.
     */
    Object get() {
      if (error != null) throw error;
      return value;
    }
    /**
     * Runs the bootstrap with the lookup, name, type and extra argument, and accepts the result
     * only if it is a CallSite whose target type equals arguments[2], the type the caller will
     * invoke with. Errors pass through unchanged; any other throwable, including the
     * ClassCastException and WrongMethodTypeException raised here, is wrapped in a
     * BootstrapMethodError, which the linkCall methods catch as a LinkageError and store.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object site = bootstrap.invokeWithArguments(arguments);
        if (!(site instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) site).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
        return site;
      } catch (Error e) { throw e; }
      catch (Throwable t) { throw new BootstrapMethodError(t); }
    }
    /**
     * Requires a bootstrap taking at least two parameters with a Lookup first, then runs it and
     * passes its result through an identity handle for the Class in arguments[2], which converts
     * the result to that type or throws. Failures are wrapped the same way as in site.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) { throw e; }
      catch (Throwable t) { throw new BootstrapMethodError(t); }
    }
    /**
     * Turns a reflective failure into the matching LinkageError: a LinkageError cause is returned
     * as is; otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException map
     * to IllegalAccessError, NoSuchMethodError and NoSuchFieldError, and any other kind to
     * IncompatibleClassChangeError. The new error's cause is the exception's cause, or the
     * exception itself when it has none: a NoSuchMethodException without cause becomes a
     * NoSuchMethodError caused by that exception.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
      LinkageError linkage = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) linkage = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException) linkage = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException) linkage = new NoSuchFieldError(e.getMessage());
      linkage.initCause(e.getCause() == null ? e : e.getCause());
      return linkage;
    }
    /**
     * Rethrows crash unchanged, checked or not: the cast to T is erased, so no check happens at
     * run time and callers need no throws clause. It never returns; the RuntimeException return
     * type lets callers write throw pass(t) so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable crash) throws T {
      throw (T) crash;
    }
  }
  /**
   * Binds the bootstrap method once, in cell 1, through a static lookup on N with bootstrapType's
   * signature. A ReflectiveOperationException is stored after conversion by failure and a
   * LinkageError is stored as it is, so every linkCall that binds later rethrows the same error.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLink link = CallSiteLink.cells.get(1);
    if (link == null) {
      try {
        link = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(N.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        link = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
      } catch (LinkageError error) {
        link = CallSiteLink.keep(1, null, error);
      }
    }
    return (MethodHandle) link.get();
  }
  /**
   * Matches bootstrapCallSite's parameters and result: lookup, name, call type and encoded string,
   * returning Object.
   */
  private static MethodType bootstrapType() { return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class); }
  /**
   * Binding pattern shared by every linkCall method: read the cell, and if it is empty, bind
   * through site with a lookup on N, a name, the call type and an encoded argument, storing any
   * LinkageError so later calls rethrow it. invokeExact needs the static types at the call, here
   * (Object, int, boolean) returning Q through the cast, to equal the target's type exactly; site
   * has already checked that the target type equals callType1. Throwables from the target are
   * rethrown unchanged through pass.
   */
  private static Q linkCall0(Object p0, int p1, boolean p2) {
    CallSiteLink link = CallSiteLink.cells.get(0);
    if (link == null) {
      try {
        // bootstrapHandle runs inside the try, so a failure to bind the bootstrap itself is also
        // stored in this cell and rethrown on later calls.
        link = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(0, null, error);
      }
    }
    try { return (Q) ((CallSite) link.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Shared by linkCall0, linkCall6 and linkCall7, the three build calls; all three declare exactly
   * these parameter types.
   */
  private static MethodType callType1() { return MethodType.methodType(Q.class, Object.class, int.class, boolean.class); }
  /**
   * Cell 2; the w it returns becomes registerSlots for the register pass in the full pipeline.
   */
  private static w linkCall1(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(2);
    if (link == null) {
      try {
        link = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(2, null, error);
      }
    }
    try { return (w) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Shared by linkCall1, linkCall4 and linkCall8, each of which yields the w for one register
   * pass.
   */
  private static MethodType callType2() { return MethodType.methodType(w.class, Object.class); }
  /**
   * Cell 3; receives the T built in the full pipeline and returns nothing.
   */
  private static void linkCall2(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(3);
    if (link == null) {
      try {
        link = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(3, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Void result with one argument; used by linkCall2, linkCall3 and linkCall5.
   */
  private static MethodType callType3() { return MethodType.methodType(void.class, Object.class); }
  /**
   * Cell 4; the last step of the full pipeline, run on the graph after the T step.
   */
  private static void linkCall3(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(4);
    if (link == null) {
      try {
        link = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(4, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 5; supplies registerSlots for the register pass in a(Q, int).
   */
  private static w linkCall4(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(5);
    if (link == null) {
      try {
        link = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(5, null, error);
      }
    }
    try { return (w) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 6; receives the T built with the parameter count in a(Q, int).
   */
  private static void linkCall5(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(6);
    if (link == null) {
      try {
        link = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(6, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 7; the build step of b, bound separately from linkCall0 though its type is the same, so
   * each of the three build calls is bound on its own.
   */
  private static Q linkCall6(Object p0, int p1, boolean p2) {
    CallSiteLink link = CallSiteLink.cells.get(7);
    if (link == null) {
      try {
        link = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(7, null, error);
      }
    }
    try { return (Q) ((CallSite) link.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 8; the build step of c.
   */
  private static Q linkCall7(Object p0, int p1, boolean p2) {
    CallSiteLink link = CallSiteLink.cells.get(8);
    if (link == null) {
      try {
        link = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(8, null, error);
      }
    }
    try { return (Q) ((CallSite) link.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 9; supplies registerSlots for c's register pass.
   */
  private static w linkCall8(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(9);
    if (link == null) {
      try {
        link = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(9, null, error);
      }
    }
    try { return (w) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 10; yields the block list that b walks.
   */
  private static ArrayList linkCall9(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(10);
    if (link == null) {
      try {
        link = CallSiteLink.keep(10, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(10, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Shared by the ten linkCall methods that return an ArrayList from one argument; their casts to
   * ArrayList make the invokeExact type match it.
   */
  private static MethodType callType4() { return MethodType.methodType(ArrayList.class, Object.class); }
  /**
   * Cell 11; b subtracts one from its result to get the first index to visit.
   */
  private static int linkCall10(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(11);
    if (link == null) {
      try {
        link = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(11, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * int result from one argument; used by fourteen methods, for counts, sizes and register
   * numbers.
   */
  private static MethodType callType5() { return MethodType.methodType(int.class, Object.class); }
  /**
   * Cell 12; b reads the block at index i through it and casts the result to K.
   */
  private static Object linkCall11(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(12);
    if (link == null) {
      try {
        link = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(12, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * All twelve (Object, int) calls that return Object use it; their callers cast the result where
   * they need a K or O.
   */
  private static MethodType callType6() { return MethodType.methodType(Object.class, Object.class, int.class); }
  /**
   * Cell 13; b discards the K this returns.
   */
  private static K linkCall12(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(13);
    if (link == null) {
      try {
        link = CallSiteLink.keep(13, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(13, null, error);
      }
    }
    try { return (K) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType7() { return MethodType.methodType(K.class, Object.class); }
  /**
   * Cell 14; a(K) compares this count, taken on the bit set from linkCall14, against 1.
   */
  private static int linkCall13(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(14);
    if (link == null) {
      try {
        link = CallSiteLink.keep(14, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(14, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 15; the first bit set that a(K) counts.
   */
  private static BitSet linkCall14(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(15);
    if (link == null) {
      try {
        link = CallSiteLink.keep(15, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(15, null, error);
      }
    }
    try { return (BitSet) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType8() { return MethodType.methodType(BitSet.class, Object.class); }
  /**
   * Cell 16; the count a(K) takes on the second bit set.
   */
  private static int linkCall15(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(16);
    if (link == null) {
      try {
        link = CallSiteLink.keep(16, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(16, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 17; the second bit set that a(K) reads.
   */
  private static BitSet linkCall16(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(17);
    if (link == null) {
      try {
        link = CallSiteLink.keep(17, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(17, null, error);
      }
    }
    try { return (BitSet) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 18; the block list for sweep c.
   */
  private static ArrayList linkCall17(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(18);
    if (link == null) {
      try {
        link = CallSiteLink.keep(18, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(18, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 19; c starts from this count minus one.
   */
  private static int linkCall18(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(19);
    if (link == null) {
      try {
        link = CallSiteLink.keep(19, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(19, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 20; c's read of the block at index i.
   */
  private static Object linkCall19(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(20);
    if (link == null) {
      try {
        link = CallSiteLink.keep(20, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(20, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 21; c skips a block when this is true, before any other test runs.
   */
  private static boolean linkCall20(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(21);
    if (link == null) {
      try {
        link = CallSiteLink.keep(21, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType9(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(21, null, error);
      }
    }
    try { return (boolean) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * boolean result from one argument; used by linkCall20 and linkCall23.
   */
  private static MethodType callType9() { return MethodType.methodType(boolean.class, Object.class); }
  /**
   * Cell 22; c needs this count above 1.
   */
  private static int linkCall21(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(22);
    if (link == null) {
      try {
        link = CallSiteLink.keep(22, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(22, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 23; the bit set whose count c tests.
   */
  private static BitSet linkCall22(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(23);
    if (link == null) {
      try {
        link = CallSiteLink.keep(23, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(23, null, error);
      }
    }
    try { return (BitSet) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 24; tested on entry 0 of the block's list, and only reached when the two earlier tests
   * pass.
   */
  private static boolean linkCall23(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(24);
    if (link == null) {
      try {
        link = CallSiteLink.keep(24, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType9(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(24, null, error);
      }
    }
    try { return (boolean) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 25; reads entry 0 of the block's list for the test above.
   */
  private static Object linkCall24(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(25);
    if (link == null) {
      try {
        link = CallSiteLink.keep(25, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(25, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 26; the block list whose first entry c tests.
   */
  private static ArrayList linkCall25(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(26);
    if (link == null) {
      try {
        link = CallSiteLink.keep(26, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(26, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 27; c casts its result to BitSet and walks that set; d uses linkCall42 the same way.
   */
  private static Object linkCall26(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(27);
    if (link == null) {
      try {
        link = CallSiteLink.keep(27, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(27, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Object from one argument; used by linkCall26, linkCall42 and linkCall68, whose callers cast
   * the result to BitSet.
   */
  private static MethodType callType10() { return MethodType.methodType(Object.class, Object.class); }
  /**
   * Cell 28; the bit set that linkCall26 works on in c.
   */
  private static BitSet linkCall27(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(28);
    if (link == null) {
      try {
        link = CallSiteLink.keep(28, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(28, null, error);
      }
    }
    try { return (BitSet) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 29; first step of c's set-bit walk, called with 0.
   */
  private static int linkCall28(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(29);
    if (link == null) {
      try {
        link = CallSiteLink.keep(29, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(29, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * int result from (Object, int); used by the five set-bit queries of the sweeps and the register
   * pass.
   */
  private static MethodType callType11() { return MethodType.methodType(int.class, Object.class, int.class); }
  /**
   * Cell 30; later steps of c's set-bit walk, called with index + 1.
   */
  private static int linkCall29(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(30);
    if (link == null) {
      try {
        link = CallSiteLink.keep(30, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(30, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 31; c uses it to put a value at position 0 of another block's list.
   */
  private static void linkCall30(Object p0, int p1, Object p2) {
    CallSiteLink link = CallSiteLink.cells.get(31);
    if (link == null) {
      try {
        link = CallSiteLink.keep(31, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType12(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(31, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType12() { return MethodType.methodType(void.class, Object.class, int.class, Object.class); }
  /**
   * Cell 32; the list of the block that linkCall32 returns in c.
   */
  private static ArrayList linkCall31(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(32);
    if (link == null) {
      try {
        link = CallSiteLink.keep(32, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(32, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 33; pairs the block at a set position with basicBlock and returns a K.
   */
  private static K linkCall32(Object p0, Object p1) {
    CallSiteLink link = CallSiteLink.cells.get(33);
    if (link == null) {
      try {
        link = CallSiteLink.keep(33, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType13(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(33, null, error);
      }
    }
    try { return (K) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * K from two arguments; shared by linkCall32 and linkCall47, both called with two blocks.
   */
  private static MethodType callType13() { return MethodType.methodType(K.class, Object.class, Object.class); }
  /**
   * Cell 34; reads the block at a set position in c.
   */
  private static Object linkCall33(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(34);
    if (link == null) {
      try {
        link = CallSiteLink.keep(34, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(34, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 35; builds the value stored at position 0 from basicBlock's first entry.
   */
  private static O linkCall34(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(35);
    if (link == null) {
      try {
        link = CallSiteLink.keep(35, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType14(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(35, null, error);
      }
    }
    try { return (O) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType14() { return MethodType.methodType(O.class, Object.class); }
  /**
   * Cell 36; reads basicBlock's first entry on every pass of c's inner loop.
   */
  private static Object linkCall35(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(36);
    if (link == null) {
      try {
        link = CallSiteLink.keep(36, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(36, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 37; basicBlock's list as read inside c's inner loop.
   */
  private static ArrayList linkCall36(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(37);
    if (link == null) {
      try {
        link = CallSiteLink.keep(37, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(37, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 38; applied to position 0 of basicBlock's list once c's inner loop is done; its result is
   * not kept.
   */
  private static Object linkCall37(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(38);
    if (link == null) {
      try {
        link = CallSiteLink.keep(38, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(38, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 39; basicBlock's list for that final step.
   */
  private static ArrayList linkCall38(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(39);
    if (link == null) {
      try {
        link = CallSiteLink.keep(39, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(39, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 40; the block list for sweep d.
   */
  private static ArrayList linkCall39(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(40);
    if (link == null) {
      try {
        link = CallSiteLink.keep(40, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(40, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 41; d starts from this count minus one.
   */
  private static int linkCall40(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(41);
    if (link == null) {
      try {
        link = CallSiteLink.keep(41, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(41, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 42; d's read of the block at index i.
   */
  private static Object linkCall41(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(42);
    if (link == null) {
      try {
        link = CallSiteLink.keep(42, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(42, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 43; yields the bit set that d's inner walk reads.
   */
  private static Object linkCall42(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(43);
    if (link == null) {
      try {
        link = CallSiteLink.keep(43, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(43, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 44; the bit set handed to linkCall42 in d.
   */
  private static BitSet linkCall43(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(44);
    if (link == null) {
      try {
        link = CallSiteLink.keep(44, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(44, null, error);
      }
    }
    try { return (BitSet) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 45; first step of d's set-bit walk, called with 0.
   */
  private static int linkCall44(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(45);
    if (link == null) {
      try {
        link = CallSiteLink.keep(45, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(45, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 46; later steps of d's walk, called with index + 1.
   */
  private static int linkCall45(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(46);
    if (link == null) {
      try {
        link = CallSiteLink.keep(46, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(46, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 47; reads the partner block at a set position.
   */
  private static Object linkCall46(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(47);
    if (link == null) {
      try {
        link = CallSiteLink.keep(47, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(47, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 48; called for each pair that a(K, K) accepts; d discards the K it returns.
   */
  private static K linkCall47(Object p0, Object p1) {
    CallSiteLink link = CallSiteLink.cells.get(48);
    if (link == null) {
      try {
        link = CallSiteLink.keep(48, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType13(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(48, null, error);
      }
    }
    try { return (K) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 49; the list of the first block in a(K, K).
   */
  private static ArrayList linkCall48(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(49);
    if (link == null) {
      try {
        link = CallSiteLink.keep(49, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(49, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 50; reads that list at its last index.
   */
  private static Object linkCall49(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(50);
    if (link == null) {
      try {
        link = CallSiteLink.keep(50, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(50, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 51; the list size from which a(K, K) subtracts one.
   */
  private static int linkCall50(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(51);
    if (link == null) {
      try {
        link = CallSiteLink.keep(51, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(51, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 52; a(K, K) accepts the entry at once when this is non-null, without calling linkCall52
   * or linkCall53.
   */
  private static com.android.dx.d.b.u linkCall51(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(52);
    if (link == null) {
      try {
        link = CallSiteLink.keep(52, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType15(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(52, null, error);
      }
    }
    try { return (com.android.dx.d.b.u) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * u from one argument; used by linkCall51 and linkCall64.
   */
  private static MethodType callType15() { return MethodType.methodType(com.android.dx.d.b.u.class, Object.class); }
  /**
   * Cell 53; a positive count here also lets the entry pass.
   */
  private static int linkCall52(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(53);
    if (link == null) {
      try {
        link = CallSiteLink.keep(53, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(53, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 54; the x whose count linkCall52 takes.
   */
  private static com.android.dx.d.b.x linkCall53(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(54);
    if (link == null) {
      try {
        link = CallSiteLink.keep(54, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType16(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(54, null, error);
      }
    }
    try { return (com.android.dx.d.b.x) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType16() { return MethodType.methodType(com.android.dx.d.b.x.class, Object.class); }
  /**
   * Cell 55; a(K, K) needs this count on the second block above 1.
   */
  private static int linkCall54(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(55);
    if (link == null) {
      try {
        link = CallSiteLink.keep(55, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(55, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 56; the second block's bit set.
   */
  private static BitSet linkCall55(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(56);
    if (link == null) {
      try {
        link = CallSiteLink.keep(56, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(56, null, error);
      }
    }
    try { return (BitSet) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 57; the block list the register pass indexes.
   */
  private static ArrayList linkCall56(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(57);
    if (link == null) {
      try {
        link = CallSiteLink.keep(57, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(57, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 58; block count used to size each per-register bit set.
   */
  private static int linkCall57(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(58);
    if (link == null) {
      try {
        link = CallSiteLink.keep(58, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(58, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 59; register count from which the offset i is subtracted.
   */
  private static int linkCall58(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(59);
    if (link == null) {
      try {
        link = CallSiteLink.keep(59, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(59, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 60; produces the per-position h array from the g built on the graph.
   */
  private static h[] linkCall59(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(60);
    if (link == null) {
      try {
        link = CallSiteLink.keep(60, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType17(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(60, null, error);
      }
    }
    try { return (h[]) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType17() { return MethodType.methodType(h[].class, Object.class); }
  /**
   * Cell 61; bound for the first scan over blocks, read once before it.
   */
  private static int linkCall60(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(61);
    if (link == null) {
      try {
        link = CallSiteLink.keep(61, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(61, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 62; iterator over a block's list during the first scan.
   */
  private static Iterator linkCall61(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(62);
    if (link == null) {
      try {
        link = CallSiteLink.keep(62, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType18(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(62, null, error);
      }
    }
    try { return (Iterator) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType18() { return MethodType.methodType(Iterator.class, Object.class); }
  /**
   * Cell 63; the block's list whose entries the first scan inspects.
   */
  private static ArrayList linkCall62(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(63);
    if (link == null) {
      try {
        link = CallSiteLink.keep(63, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(63, null, error);
      }
    }
    try { return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 64; reads the block at blockIndex.
   */
  private static Object linkCall63(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(64);
    if (link == null) {
      try {
        link = CallSiteLink.keep(64, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(64, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 65; register of an entry; null means the entry is skipped.
   */
  private static com.android.dx.d.b.u linkCall64(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(65);
    if (link == null) {
      try {
        link = CallSiteLink.keep(65, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType15(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(65, null, error);
      }
    }
    try { return (com.android.dx.d.b.u) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 66; register number compared against the offset.
   */
  private static int linkCall65(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(66);
    if (link == null) {
      try {
        link = CallSiteLink.keep(66, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(66, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 67; records the block position in sets[reg].
   */
  private static void linkCall66(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(67);
    if (link == null) {
      try {
        link = CallSiteLink.keep(67, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType19(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(67, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType19() { return MethodType.methodType(void.class, Object.class, int.class); }
  /**
   * Cell 68; the register number, read again to choose the slot after subtracting i.
   */
  private static int linkCall67(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(68);
    if (link == null) {
      try {
        link = CallSiteLink.keep(68, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(68, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 69; makes the worklist from sets[reg].
   */
  private static Object linkCall68(Object p0) {
    CallSiteLink link = CallSiteLink.cells.get(69);
    if (link == null) {
      try {
        link = CallSiteLink.keep(69, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(69, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 70; a negative result ends that register's worklist loop.
   */
  private static int linkCall69(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(70);
    if (link == null) {
      try {
        link = CallSiteLink.keep(70, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(70, null, error);
      }
    }
    try { return (int) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 71; applied to the taken entry before its positions are walked.
   */
  private static void linkCall70(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(71);
    if (link == null) {
      try {
        link = CallSiteLink.keep(71, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType19(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(71, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 72; visited test that guards each edit.
   */
  private static boolean linkCall71(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(72);
    if (link == null) {
      try {
        link = CallSiteLink.keep(72, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType20(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(72, null, error);
      }
    }
    try { return (boolean) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType20() { return MethodType.methodType(boolean.class, Object.class, int.class); }
  /**
   * Cell 73; marks the position in visited[reg] before the edit, so it is not handled again for
   * this register.
   */
  private static void linkCall72(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(73);
    if (link == null) {
      try {
        link = CallSiteLink.keep(73, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType19(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(73, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 74; asks the A for position b for the u of register target; null selects the plain-number
   * edit.
   */
  private static com.android.dx.d.b.u linkCall73(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(74);
    if (link == null) {
      try {
        link = CallSiteLink.keep(74, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType21(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(74, null, error);
      }
    }
    try { return (com.android.dx.d.b.u) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType21() { return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class); }
  /**
   * Cell 75; picks the A of registerSlots for block position b.
   */
  private static com.android.dx.d.b.A linkCall74(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(75);
    if (link == null) {
      try {
        link = CallSiteLink.keep(75, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType22(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(75, null, error);
      }
    }
    try { return (com.android.dx.d.b.A) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType22() { return MethodType.methodType(com.android.dx.d.b.A.class, Object.class, int.class); }
  /**
   * Cell 76; edit made with the register number when no u is mapped.
   */
  private static void linkCall75(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(76);
    if (link == null) {
      try {
        link = CallSiteLink.keep(76, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType19(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(76, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 77; the block at position b for that edit.
   */
  private static Object linkCall76(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(77);
    if (link == null) {
      try {
        link = CallSiteLink.keep(77, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(77, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 78; edit made with the mapped u.
   */
  private static void linkCall77(Object p0, Object p1) {
    CallSiteLink link = CallSiteLink.cells.get(78);
    if (link == null) {
      try {
        link = CallSiteLink.keep(78, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType23(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(78, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  private static MethodType callType23() { return MethodType.methodType(void.class, Object.class, Object.class); }
  /**
   * Cell 79; the block at position b for the mapped edit.
   */
  private static Object linkCall78(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(79);
    if (link == null) {
      try {
        link = CallSiteLink.keep(79, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(79, null, error);
      }
    }
    try { return (Object) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 80; membership test on the original sets[reg] that decides whether b is queued.
   */
  private static boolean linkCall79(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(80);
    if (link == null) {
      try {
        link = CallSiteLink.keep(80, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType20(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(80, null, error);
      }
    }
    try { return (boolean) ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
  /**
   * Cell 81, the last cell of the array; queues position b on the worklist.
   */
  private static void linkCall80(Object p0, int p1) {
    CallSiteLink link = CallSiteLink.cells.get(81);
    if (link == null) {
      try {
        link = CallSiteLink.keep(81, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType19(), ""), null);
      } catch (LinkageError error) {
        link = CallSiteLink.keep(81, null, error);
      }
    }
    try { ((CallSite) link.get()).getTarget().invokeExact(p0, p1); } catch (Throwable t) { throw CallSiteLink.pass(t); }
  }
}
