/*
 * Computes a state table for the blocks of a graph context: each h gets a parent index in b and an
 * int set in a, and a() returns the filled table. The constructor fetches the block list and
 * allocates one fresh h per entry. a() passes the table to buildDominators, reads each b as a
 * parent index (-1 for none), joins each block to its parent block with addEdge, gives every state
 * an empty set, then climbs parent chains to fill the sets. Every outside operation goes through a
 * private static helper that links a call site once via bootstrap and caches the site, or its
 * linkage error, in a numbered slot of CallSiteLinker.cells. The constructor must run before a(),
 * because a() reads the nodes and states it sets up.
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

/**
 * Each instance serves one context and hands out its own states array, so the caller gets the live
 * table; calling a() a second time repeats every step on the same h objects, including another
 * round of addEdge calls.
 */
public class g {
  /** {@code non-null;} the graph context */
  private final Q context;

  /** {@code non-null;} the list of incoming graph nodes */
  private final ArrayList<K> nodes;

  /** {@code non-null;} the working table of block info */
  private final h[] states;

  /** whether to dump extra debugging info for this run */
  private static boolean debug = false;

  /**
   * Constructs an instance.
   *
   * @param context {@code non-null;} the graph context
   */
  public g(Q context) {
    this.context = context;
    // Fetched through the call site kept in cell 0; the list order fixes which block each states
    // index refers to.
    final ArrayList<K> nodes = blockList(context);
    this.nodes = nodes;
    // The table length comes from sizeOf (cell 2), while a() loops up to countOf (cell 3), so
    // every index a() and the parent chains use must stay below this length.
    final int size = sizeOf(nodes);

    this.states = new h[size];
    for (int i = 0; i < size; i++) {
      // A separate h per slot means later writes to one block's b or a never show through another
      // block's entry.
      states[i] = new h();
    }
  }

  /**
   * Computes and returns the state table for this instance.
   *
   * @return {@code non-null;} the computed state table
   */
  public h[] a() {
    // This count bounds every loop in a() and is also the capacity handed to newSet for each
    // state's set.
    int count = countOf(nodes);

    // Debug dump of each block before any state is computed; the label pieces come from h$o.T and
    // the body from setOf on the block.
    if (debug) {
      for (int i = 0; i < count; i++) {
        K one = (K) blockAt(nodes, i);
        printBlock(System.out, toText(
            appendSet(appendLabel(
                appendIndex(appendHeader(new StringBuilder(), h$o
                    .T("")), i), h$o
                .T("")), setOf(one))));
      }
    }
    // The false flag is passed on unchanged to the linked target; after this call, each
    // states[i].b is read as the index of block i's parent, with -1 for a block that has none.
    buildDominators(context, states, false);
    if (debug) {
      for (int i = 0; i < count; i++) {
        h bi = states[i];
        printState(System.out, toTextState(
            appendStateParent(appendStateLabel(appendStateIndex(appendState(new StringBuilder(), h$o
                .T("")), i), h$o
                .T("")), bi.b)));
      }
    }
    // Must follow buildDominators, since linkParents reads the b values it leaves behind.
    linkParents();
    if (debug) {
      // Prints each block's successor list as a braced, comma-separated set, one line per block.
      dumpSets();
    }
    // Ensure proper initialization of the state table
    for (int i = 0; i < count; i++) {
      // Every state gets a fresh set sized to count before propagateInterference calls contains
      // and add on it; this also drops any set left from an earlier run of a().
      states[i].a = newSet(count);
    }
    // After this step, states[x].a holds every block index i whose upward walk from one of its set
    // bits passed through x before reaching i's own parent.
    propagateInterference();
    if (debug) {
      for (int i = 0; i < count; i++) {
        printInterference(System.out, toTextInterference(
            appendInterferenceSet(
                appendInterferenceLabel(
                    appendInterferenceIndex(
                        appendInterferenceHead(new StringBuilder(), h$o
                            .T("")), i), h$o
                    .T("")), states[i].a)));
      }
    }
    // The same array the constructor allocated, now holding parent indexes and filled sets.
    return states;
  }

  /**
   * Dumps {@link System#out} with debugging info for all the sets.
   */
  private void dumpSets() {
    // Uses its own count (cell 26) rather than the one a() computed, so it can be called without
    // arguments.
    int n = nodeCount(nodes);

    for (int i = 0; i < n; i++) {
      K block = (K) blockAtLoop(nodes, i);
      // A fresh buffer per block, so each printed line lists only that block's successors.
      StringBuffer sb = new StringBuffer();
      appendOpen(sb, '{');

      // Puts separators only between items: successors x, y, z yield {x,y,z}, and a block with
      // none yields {}.
      boolean needsComma = false;

      // The iterator comes from two linked calls, successorList (cell 30) on the block and then
      // iteratorOf (cell 29) on that list.
      for (Iterator<K> it = iteratorOf(successorList(block));
           it.hasNext();) {
        K succ = it.next();
        if (needsComma) {
          appendComma(sb, ',');
        }
        appendBlock(sb, succ);
        needsComma = true;
      }

      appendClose(sb, '}');
      // The finished line is the header text, the block, a label and the braced buffer, printed
      // through cell 34.
      printSet(System.out, toTextSet(appendSetBuffer(
          appendSetLabel(
              appendSetBlock(
                  appendSetHeader(new StringBuilder(), j$B
                      .d("")), block), j$B
                  .d("")), sb)));
    }
  }

  /**
   * Calculates the cross referenced "parent" and "child" links for
   * each block in the graph -- that is, for each block, collect
   * the set of nodes for which that node is a dominator.
   */
  private void linkParents() {
    // Each index i is a child; its parent is the block at states[i].b, so one pass adds at most
    // one edge per block.
    int n = linkCount(nodes);

    for (int i = 0; i < n; i++) {
      h state = states[i];
      // A -1 parent is the only case skipped; any other value is used as an index into nodes
      // without a range check here.
      if (state.b == -1) {
        // Block has no parents
        continue;
      }
      // For example, if states[4].b is 1, the block at index 1 becomes the parent and the block at
      // index 4 the child passed to addEdge.
      K parent = (K) parentBlock(nodes, state.b);
      K child = (K) childBlock(nodes, i);
      addEdge(parent, child);
    }
  }

  /**
   * Computes the interference by building a skeletal sets for each
   * basic block and then propagating up the tree to resolve nested
   * interferences.
   */
  private void propagateInterference() {
    // Reads the block count through its own cell (44); each i indexes both nodes and states, so
    // the two must line up.
    int n = propagateCount(nodes);
    for (int i = 0; i < n; i++) {
      K block = (K) blockAtDepth(nodes, i);
      h info = states[i];
      // The bit indexes in this set are block indexes; each one starts an upward walk along parent
      // links.
      BitSet interfering = setOfBlock(block);
      // With zero or one member, as counted by setSize, the block is skipped and is added to no
      // state's set.
      if (setSize(interfering) <= 1) {
        // no interference
        continue;
      }
      // Visits set bits in rising order: firstBit from 0, then nextBit from one past the last hit,
      // stopping when a negative index comes back.
      for (int be = firstBit(interfering, 0); be >= 0; be = nextBit(interfering, be+1)) {
        // bl is the runner that climbs from block be through successive parent indexes.
        int bl = be;
        for (;;) {
          // The walk stops at block i's own parent, so that parent and everything above it never
          // receive i.
          if (bl == info.b) {
            break;
          }
          // Reaching -1 means the chain ran past a block with no parent before meeting i's parent.
          if (bl == -1) {
            break;
          }
          h state = states[bl];
          // If bl already holds i, an earlier walk for this i passed here and marked every block
          // above it up to i's parent, so climbing further would only repeat that work.
          if (state.a.contains(i)) {
            // bl is already interfered with
            break;
          }
          // Set each parent to mark itself as being interfered
          // all the way up the parent's dominator chain.
          state.a.add(i);
          // Example: i=3 with parent 0, bits {1,2}, states[1].b=0, states[2].b=1. From 1, add 3 to
          // set 1, then bl=0 stops. From 2, add 3 to set 2, then bl=1 already holds 3 and stops.
          bl = state.b;
        }
      }
    }
  }

  /**
   * Bootstrap target for every call site in this class: s supplies key material, t is the
   * call-site type, and d is the encoded text naming the class, member name and descriptor to
   * bind.
   */
  private static Object bootstrap(MethodHandles.Lookup l, String s, MethodType t, String d) {
    boolean sawError = false;
    Exception error = null;
    // The loop body runs once: any Exception stores itself in error and falls to the break, and
    // control then reaches the BootstrapMethodError at the end, which is thrown with no cause
    // attached.
    do {
      sawError = true;
      try {
        int i0 = 0, i1 = 0, i2 = 0, i3 = 0;
        int[] ks = new int[4];
        char[] cs = s.toCharArray();
        // Each key word packs two chars of s, the higher-indexed one in the upper 16 bits; s must
        // have at least eight chars, or the array access throws and the call ends in
        // BootstrapMethodError.
        ks[0] = (cs[1] << 16) | cs[0];
        ks[1] = (cs[3] << 16) | cs[2];
        ks[2] = (cs[5] << 16) | cs[4];
        ks[3] = (cs[7] << 16) | cs[6];
        char[] bs = d.toCharArray();
        int k = -1;
        for (int i = 0, length = bs.length; i < length; i++) {
          // At every eighth char, starting with the first, the four accumulators are stirred again
          // for 48 rounds, each round adding one key word chosen by k % 4 plus the round number.
          if (i % 8 == 0) {
            for (k = 0; k <= 47; k++) {
              i1 += i0 + ((i0 << 6) ^ (i0 >> 8)) + (ks[k % 4] + k);
              i0 += i1 + ((i1 << 6) ^ (i1 >> 8)) + (ks[k % 4] + k);
              i3 += i2 + ((i2 << 6) ^ (i2 >> 8)) + (ks[k % 4] + k);
              i2 += i3 + ((i3 << 6) ^ (i3 >> 8)) + (ks[k % 4] + k);
            }
          }
          // Each position in an eight-char group is XORed with a fixed accumulator: even positions
          // use the upper half of i0 or i2, odd positions the low bits of i1 or i3 once cast to
          // char.
          switch (i % 8) {
            case 0: bs[i] = (char) (bs[i] ^ (i0 >> 16)); break;
            case 1: bs[i] = (char) (bs[i] ^ i1); break;
            case 2: bs[i] = (char) (bs[i] ^ (i2 >> 16)); break;
            case 3: bs[i] = (char) (bs[i] ^ i3); break;
            case 4: bs[i] = (char) (bs[i] ^ (i0 >> 16)); break;
            case 5: bs[i] = (char) (bs[i] ^ i1); break;
            case 6: bs[i] = (char) (bs[i] ^ (i2 >> 16)); break;
            case 7: bs[i] = (char) (bs[i] ^ i3); break;
          }
        }
           Class<?> cls = null;
           MethodHandle mh = null;
           // The decoded text is length-prefixed: bs[1] is the class-name length and the name
           // starts at index 2.
           cls = Class.forName(new String(bs, 2, bs[1]));
           switch (bs[0]) {
             case '\u00b8':
               // The name length sits at index bs[1]+2 and the name follows it; for example, with
               // bs[1]=5 and a name length of 3, the name spans indexes 8 to 10 and the descriptor
               // text runs from index 11 to the end.
               mh = l.findStatic(cls, new String(bs, bs[1] + 3, bs[bs[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(bs, bs[1] + bs[bs[1] + 2] + 3,
                                   bs.length - (bs[1] + bs[bs[1] + 2] + 3)),
                        g.class.getClassLoader()));
               break;
             default:
               mh = l.findVirtual(cls, new String(bs, bs[1] + 3, bs[bs[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(bs, bs[1] + bs[bs[1] + 2] + 3,
                                   bs.length - (bs[1] + bs[bs[1] + 2] + 3)),
                        g.class.getClassLoader()));
               break;
           }
           // asType adapts the handle to the exact call-site type, which CallSiteLinker.link
           // checks and each helper's invokeExact requires.
           mh = mh.asType(t);
           return new java.lang.invoke.ConstantCallSite(mh);
      } catch (Exception e) {
        error = e;
      }
      break;
    } while (sawError);
    throw new java.lang.BootstrapMethodError();
  }

  /**
   * Pattern shared by every helper below: read the cell, link on first use, cache the site or the
   * LinkageError, then invoke the target with the exact types the cached site was linked with.
   */
  private static ArrayList blockList(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(0);
    if (csl == null) {
      try {
        // Link arguments are the bootstrap handle, this class's lookup, a name, the call-site type
        // (object to ArrayList) and a data string; link checks the returned site's type against
        // that call-site type.
        csl = CallSiteLinker.keep(0, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToArrayListType(), ""), null);
      } catch (LinkageError e) {
        // Storing the error means later calls rethrow the same LinkageError from get() instead of
        // trying to link again.
        csl = CallSiteLinker.keep(0, null, e);
      }
    }
    // If two threads link at once, keep returns whichever entry reached the cell first, so both
    // use the same site.
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      // invokeExact needs the static types to match the site exactly: o is declared Object and the
      // result is cast to ArrayList, giving (Object)ArrayList, the type the site was linked with.
      return (ArrayList) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      // rethrow lets any Throwable, checked or not, leave this method unwrapped; writing throw in
      // front satisfies the compiler that the path ends.
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cached in cell 1 and shared by every helper as the first argument to CallSiteLinker.link, so
   * the lookup happens at most once when it succeeds.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLinker csl = CallSiteLinker.cells.get(1);
    if (csl == null) {
      try {
        // Finds a static method of g with the bootstrap signature, which the method bootstrap
        // above also has.
        csl = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(g.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        // Reflective failures are turned into the matching LinkageError by failure, so the cell
        // only ever stores LinkageErrors.
        csl = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(1, null, e);
      }
    }
    return (MethodHandle) csl.get();
  }

  private static MethodType bootstrapType() {
    // Parameter order matches bootstrap: lookup, string, method type, string; the Object return
    // lets link accept any result and check it is a CallSite itself.
    Class<?>[] ptypes = new Class<?>[4]; ptypes[0] = java.lang.invoke.MethodHandles.Lookup.class; ptypes[1] = java.lang.String.class; ptypes[2] = java.lang.invoke.MethodType.class; ptypes[3] = java.lang.String.class;
    return MethodType.methodType(java.lang.Object.class, ptypes);
  }

  /**
   * Type for the site in cell 0 and the successor list site in cell 30, both taking one object and
   * returning an ArrayList.
   */
  private static MethodType objToArrayListType() {
    Class<?>[] ptypes = new Class<?>[1]; ptypes[0] = java.lang.Object.class;
    return MethodType.methodType(java.util.ArrayList.class, ptypes);
  }

  /**
   * Cell 2; supplies the length of the state table in the constructor.
   */
  private static int sizeOf(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(2);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(2, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(2, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      // The (int) cast fixes the return type at int so invokeExact matches objToIntType exactly; a
      // cast to Integer would not match.
      return (int) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Shared by every single-object helper that returns an int: sizeOf, countOf, nodeCount,
   * linkCount, propagateCount and setSize.
   */
  private static MethodType objToIntType() {
    Class<?>[] ptypes = new Class<?>[1]; ptypes[0] = java.lang.Object.class;
    return MethodType.methodType(int.class, ptypes);
  }

  /**
   * Cell 3; its result bounds all loops in a() and sizes each state's set.
   */
  private static int countOf(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(3);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(3, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(3, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (int) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 4; returns the debug block at index i, typed as Object so a() casts it to K.
   */
  private static Object blockAt(Object o, int i) {
    CallSiteLinker csl = CallSiteLinker.cells.get(4);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(4, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToObjectType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(4, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (Object) cs.getTarget().invokeExact(o, i);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Used by the four indexed block lookups, in cells 4, 27, 42 and 43 and 45.
   */
  private static MethodType objIntToObjectType() {
    Class<?>[] ptypes = new Class<?>[2]; ptypes[0] = java.lang.Object.class; ptypes[1] = int.class;
    return MethodType.methodType(java.lang.Object.class, ptypes);
  }

  /**
   * Cell 5; returns nothing, so the site type ends in void and the call is used as a statement.
   */
  private static void printBlock(Object out, Object block) {
    CallSiteLinker csl = CallSiteLinker.cells.get(5);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(5, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidObjObjType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(5, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      cs.getTarget().invokeExact(out, block);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Shared by the four print helpers and addEdge, each taking two objects and returning nothing.
   */
  private static MethodType voidObjObjType() {
    Class<?>[] ptypes = new Class<?>[2]; ptypes[0] = java.lang.Object.class; ptypes[1] = java.lang.Object.class;
    return MethodType.methodType(void.class, ptypes);
  }

  /**
   * Cell 6; turns the builder assembled in a()'s first debug loop into the printed text.
   */
  private static String toText(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(6);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(6, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToStringType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(6, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (String) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Used by toText, toTextState, toTextInterference and toTextSet, which differ only in cell
   * number.
   */
  private static MethodType objToStringType() {
    Class<?>[] ptypes = new Class<?>[1]; ptypes[0] = java.lang.Object.class;
    return MethodType.methodType(java.lang.String.class, ptypes);
  }

  /**
   * Cell 7; appends the block's set value, the last piece of the first debug line.
   */
  private static StringBuilder appendSet(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(7);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(7, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(7, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Shared by every two-object helper that returns a StringBuilder, covering the label, header,
   * state and set appenders.
   */
  private static MethodType objObjToBuilderType() {
    Class<?>[] ptypes = new Class<?>[2]; ptypes[0] = java.lang.Object.class; ptypes[1] = java.lang.Object.class;
    return MethodType.methodType(StringBuilder.class, ptypes);
  }

  /**
   * Cell 8; appends the label text between the index and the set in the first debug line.
   */
  private static StringBuilder appendLabel(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(8);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(8, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(8, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 9; the int parameter keeps the index as a primitive, matching objIntToBuilderType without
   * boxing.
   */
  private static StringBuilder appendIndex(Object buffer, int value) {
    CallSiteLinker csl = CallSiteLinker.cells.get(9);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(9, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(9, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, value);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Used by the three index appenders and appendStateParent, which take an int after the buffer.
   */
  private static MethodType objIntToBuilderType() {
    Class<?>[] ptypes = new Class<?>[2]; ptypes[0] = java.lang.Object.class; ptypes[1] = int.class;
    return MethodType.methodType(StringBuilder.class, ptypes);
  }

  /**
   * Cell 10; starts the first debug line, applied innermost so its text comes first.
   */
  private static StringBuilder appendHeader(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(10);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(10, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(10, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 11; fetches the set shown for a block in the first debug dump.
   */
  private static BitSet setOf(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(11);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(11, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToBitSetType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(11, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (BitSet) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Shared with setOfBlock (cell 46), which feeds the bit walks in propagateInterference.
   */
  private static MethodType objToBitSetType() {
    Class<?>[] ptypes = new Class<?>[1]; ptypes[0] = java.lang.Object.class;
    return MethodType.methodType(java.util.BitSet.class, ptypes);
  }

  /**
   * Cell 12; receives the graph context, the state table and a flag, and its result is not used by
   * a().
   */
  private static DominatorTree buildDominators(Object graph, h[] array, boolean bool) {
    CallSiteLinker csl = CallSiteLinker.cells.get(12);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(12, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", graphBuildType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(12, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (DominatorTree) cs.getTarget().invokeExact(graph, array, bool);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * The second parameter is typed h[] rather than Object, so the caller's states array must be
   * declared h[] for invokeExact to match.
   */
  private static MethodType graphBuildType() {
    Class<?>[] ptypes = new Class<?>[3]; ptypes[0] = java.lang.Object.class; ptypes[1] = h[].class; ptypes[2] = boolean.class;
    return MethodType.methodType(DominatorTree.class, ptypes);
  }

  /**
   * Cell 13; prints one line of the post-buildDominators debug dump.
   */
  private static void printState(Object out, Object buffer) {
    CallSiteLinker csl = CallSiteLinker.cells.get(13);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(13, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidObjObjType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(13, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      cs.getTarget().invokeExact(out, buffer);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 14; converts the state-dump builder into printable text.
   */
  private static String toTextState(Object buffer) {
    CallSiteLinker csl = CallSiteLinker.cells.get(14);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(14, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToStringType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(14, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (String) cs.getTarget().invokeExact(buffer);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 15; appends a state's b value, so a parentless block shows -1.
   */
  private static StringBuilder appendStateParent(Object buffer, int number) {
    CallSiteLinker csl = CallSiteLinker.cells.get(15);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(15, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(15, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, number);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 16; appends the label between the index and the parent number.
   */
  private static StringBuilder appendStateLabel(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(16);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(16, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(16, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 17; appends the block index i that the state line describes.
   */
  private static StringBuilder appendStateIndex(Object buffer, int number) {
    CallSiteLinker csl = CallSiteLinker.cells.get(17);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(17, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(17, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, number);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 18; starts the state-dump line, applied innermost so its text comes first.
   */
  private static StringBuilder appendState(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(18);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(18, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(18, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 19; the only site here taking a primitive int alone, called once per state with the block
   * count.
   */
  private static com.android.dx.util.IntSet newSet(int arg) {
    CallSiteLinker csl = CallSiteLinker.cells.get(19);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(19, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intToIntSetType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(19, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (com.android.dx.util.IntSet) cs.getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * The return type names IntSet directly so a() can assign the result to h.a with no cast.
   */
  private static MethodType intToIntSetType() {
    Class<?>[] ptypes = new Class<?>[1]; ptypes[0] = int.class;
    return MethodType.methodType(com.android.dx.util.IntSet.class, ptypes);
  }

  /**
   * Cell 20; prints one line of the final dump showing each state's filled set.
   */
  private static void printInterference(Object out, Object buffer) {
    CallSiteLinker csl = CallSiteLinker.cells.get(20);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(20, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidObjObjType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(20, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      cs.getTarget().invokeExact(out, buffer);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 21; converts the final-dump builder into printable text.
   */
  private static String toTextInterference(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(21);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(21, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToStringType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(21, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (String) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 22; appends states[i].a, the set propagateInterference filled.
   */
  private static StringBuilder appendInterferenceSet(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(22);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(22, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(22, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 23; appends the label between the index and the set.
   */
  private static StringBuilder appendInterferenceLabel(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(23);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(23, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(23, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 24; appends the index i of the state being shown.
   */
  private static StringBuilder appendInterferenceIndex(Object buffer, int number) {
    CallSiteLinker csl = CallSiteLinker.cells.get(24);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(24, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(24, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, number);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 25; starts the final-dump line, applied innermost so its text comes first.
   */
  private static StringBuilder appendInterferenceHead(Object buffer, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(25);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(25, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(25, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(buffer, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 26; the block count dumpSets loops over.
   */
  private static int nodeCount(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(26);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(26, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(26, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (int) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 27; fetches each block for dumpSets, separate from blockAt so each site keeps its own
   * cell.
   */
  private static Object blockAtLoop(Object o, int i) {
    CallSiteLinker csl = CallSiteLinker.cells.get(27);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(27, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToObjectType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(27, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (Object) cs.getTarget().invokeExact(o, i);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 28; the char parameter writes the opening brace into the StringBuffer for a block's
   * successors.
   */
  private static StringBuffer appendOpen(Object buffer, char ch) {
    CallSiteLinker csl = CallSiteLinker.cells.get(28);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(28, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objCharToBufferType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(28, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuffer) cs.getTarget().invokeExact(buffer, ch);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Used by appendOpen, appendComma and appendClose; the result type is StringBuffer, not
   * StringBuilder, matching the buffer dumpSets creates.
   */
  private static MethodType objCharToBufferType() {
    Class<?>[] ptypes = new Class<?>[2]; ptypes[0] = java.lang.Object.class; ptypes[1] = char.class;
    return MethodType.methodType(StringBuffer.class, ptypes);
  }

  /**
   * Cell 29; returns a raw Iterator, which dumpSets assigns to Iterator<K> with an unchecked
   * conversion.
   */
  private static Iterator iteratorOf(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(29);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(29, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToIteratorType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(29, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (Iterator) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * One object in, an Iterator out, fitting the iteratorOf call site only.
   */
  private static MethodType objToIteratorType() {
    Class<?>[] ptypes = new Class<?>[1]; ptypes[0] = java.lang.Object.class;
    return MethodType.methodType(java.util.Iterator.class, ptypes);
  }

  /**
   * Cell 30; fetches a block's successor list for the debug dump.
   */
  private static ArrayList successorList(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(30);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(30, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToArrayListType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(30, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (ArrayList) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 31; writes the separator, called only after at least one successor has been appended.
   */
  private static StringBuffer appendComma(Object buffer, char ch) {
    CallSiteLinker csl = CallSiteLinker.cells.get(31);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(31, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objCharToBufferType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(31, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuffer) cs.getTarget().invokeExact(buffer, ch);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 32; appends a successor block object to the StringBuffer.
   */
  private static StringBuffer appendBlock(Object buffer, Object block) {
    CallSiteLinker csl = CallSiteLinker.cells.get(32);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(32, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBufferType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(32, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuffer) cs.getTarget().invokeExact(buffer, block);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Two objects in and a StringBuffer out, used only by appendBlock.
   */
  private static MethodType objObjToBufferType() {
    Class<?>[] ptypes = new Class<?>[2]; ptypes[0] = java.lang.Object.class; ptypes[1] = java.lang.Object.class;
    return MethodType.methodType(StringBuffer.class, ptypes);
  }

  /**
   * Cell 33; writes the closing brace after the successor loop, so an empty list still prints as a
   * matched pair.
   */
  private static StringBuffer appendClose(Object buffer, char ch) {
    CallSiteLinker csl = CallSiteLinker.cells.get(33);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(33, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objCharToBufferType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(33, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuffer) cs.getTarget().invokeExact(buffer, ch);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 34; prints each line of dumpSets.
   */
  private static void printSet(Object out, Object buffer) {
    CallSiteLinker csl = CallSiteLinker.cells.get(34);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(34, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidObjObjType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(34, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      cs.getTarget().invokeExact(out, buffer);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 35; converts the dumpSets builder into printable text.
   */
  private static String toTextSet(Object buffer) {
    CallSiteLinker csl = CallSiteLinker.cells.get(35);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(35, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToStringType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(35, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (String) cs.getTarget().invokeExact(buffer);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 36; appends the whole braced StringBuffer as the last piece of the line.
   */
  private static StringBuilder appendSetBuffer(Object builder, Object buffer) {
    CallSiteLinker csl = CallSiteLinker.cells.get(36);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(36, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(36, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(builder, buffer);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 37; appends the label between the block and the braced set.
   */
  private static StringBuilder appendSetLabel(Object builder, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(37);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(37, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(37, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(builder, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 38; appends the block the line describes.
   */
  private static StringBuilder appendSetBlock(Object builder, Object block) {
    CallSiteLinker csl = CallSiteLinker.cells.get(38);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(38, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(38, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(builder, block);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 39; starts the dumpSets line, applied innermost so its text comes first.
   */
  private static StringBuilder appendSetHeader(Object builder, Object text) {
    CallSiteLinker csl = CallSiteLinker.cells.get(39);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(39, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objObjToBuilderType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(39, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (StringBuilder) cs.getTarget().invokeExact(builder, text);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 40; gives the number of child indexes linkParents visits.
   */
  private static int linkCount(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(40);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(40, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(40, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (int) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 41; called once per block with a parent, parent first, child second.
   */
  private static void addEdge(Object parent, Object child) {
    CallSiteLinker csl = CallSiteLinker.cells.get(41);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(41, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidObjObjType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(41, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      cs.getTarget().invokeExact(parent, child);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 42; looks up the block at a parent index taken from a state's b.
   */
  private static Object parentBlock(Object graph, int idx) {
    CallSiteLinker csl = CallSiteLinker.cells.get(42);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(42, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToObjectType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(42, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (Object) cs.getTarget().invokeExact(graph, idx);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 43; looks up the child block at the loop index itself.
   */
  private static Object childBlock(Object graph, int idx) {
    CallSiteLinker csl = CallSiteLinker.cells.get(43);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(43, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToObjectType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(43, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (Object) cs.getTarget().invokeExact(graph, idx);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 44; gives the number of blocks propagateInterference visits.
   */
  private static int propagateCount(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(44);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(44, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(44, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (int) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 45; fetches the block whose set drives the walks for index i.
   */
  private static Object blockAtDepth(Object o, int i) {
    CallSiteLinker csl = CallSiteLinker.cells.get(45);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(45, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToObjectType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(45, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (Object) cs.getTarget().invokeExact(o, i);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 46; its bits name the starting points of the upward walks.
   */
  private static BitSet setOfBlock(Object block) {
    CallSiteLinker csl = CallSiteLinker.cells.get(46);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(46, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToBitSetType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(46, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (BitSet) cs.getTarget().invokeExact(block);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 47; only compared against 1, so any count of two or more starts the walks.
   */
  private static int setSize(Object o) {
    CallSiteLinker csl = CallSiteLinker.cells.get(47);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(47, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(47, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (int) cs.getTarget().invokeExact(o);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Cell 48; called with 0 to find the first set bit, a negative result ending the loop at once.
   */
  private static int firstBit(Object o, int i) {
    CallSiteLinker csl = CallSiteLinker.cells.get(48);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(48, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(48, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (int) cs.getTarget().invokeExact(o, i);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Shared by firstBit and nextBit, each taking the set and a start index.
   */
  private static MethodType objIntToIntType() {
    Class<?>[] ptypes = new Class<?>[2]; ptypes[0] = java.lang.Object.class; ptypes[1] = int.class;
    return MethodType.methodType(int.class, ptypes);
  }

  /**
   * Cell 49; the last slot of the 50-entry cells array, so a new helper needs the array grown
   * first.
   */
  private static int nextBit(Object o, int i) {
    CallSiteLinker csl = CallSiteLinker.cells.get(49);
    if (csl == null) {
      try {
        csl = CallSiteLinker.keep(49, CallSiteLinker.link(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objIntToIntType(), ""), null);
      } catch (LinkageError e) {
        csl = CallSiteLinker.keep(49, null, e);
      }
    }
    java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) csl.get();
    try {
      return (int) cs.getTarget().invokeExact(o, i);
    } catch (Throwable t) {
      throw CallSiteLinker.<RuntimeException>rethrow(t);
    }
  }

  /** Lazily linked call sites, one cell per site; a failed link is kept and rethrown on each use. */
  private static final class CallSiteLinker {
    /**
     * One slot per helper, indexed 0 to 49; a null slot means that site has not been linked yet.
     */
    static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<CallSiteLinker>(50);
    final Object value;
    final LinkageError error;
    CallSiteLinker(Object v, LinkageError e) { this.value = v; this.error = e; }
    /**
     * compareAndSet from null lets only the first entry stick; reading the cell back returns that
     * winner even when this caller's entry lost.
     */
    static CallSiteLinker keep(int cell, Object v, LinkageError e) { cells.compareAndSet(cell, null, new CallSiteLinker(v, e)); return cells.get(cell); }
    /**
     * A stored error is thrown on every call, so a site that failed to link keeps failing the same
     * way without rerunning the bootstrap.
     */
    Object get() { if (error != null) { throw error; } return value; }
    /**
     * args[2] is the expected call-site type; a result that is not a CallSite, or whose target
     * type differs, is rejected, and any non-Error throwable is wrapped in BootstrapMethodError.
     */
    static Object link(MethodHandle m, Object... args) { try { Object result = m.invokeWithArguments(args); if (!((result instanceof java.lang.invoke.CallSite))) { throw new ClassCastException(); } if (!((((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])))) { throw new WrongMethodTypeException(); } return result; } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
    static Object constant(MethodHandle m, Object... args) { try { if ((m.type().parameterCount() < 2) || (m.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)) { throw new BootstrapMethodError(); } return java.lang.invoke.MethodHandles.identity(((Class<?>) args[2])).invoke(m.invokeWithArguments(args)); } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
    /**
     * A LinkageError cause is returned as is; otherwise the exception maps to IllegalAccessError,
     * NoSuchMethodError or NoSuchFieldError by its kind, else IncompatibleClassChangeError, with
     * the cause set to the original or its cause.
     */
    static LinkageError failure(ReflectiveOperationException e) { if (e.getCause() instanceof LinkageError) { return (LinkageError) e.getCause(); } LinkageError result = new IncompatibleClassChangeError(e.getMessage()); if (e instanceof IllegalAccessException) { result = new IllegalAccessError(e.getMessage()); } if (e instanceof NoSuchMethodException) { result = new NoSuchMethodError(e.getMessage()); } if (e instanceof NoSuchFieldException) { result = new NoSuchFieldError(e.getMessage()); } result.initCause(e.getCause() == null ? e : e.getCause()); return result; }
    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type exists only so callers can write throw before the call.
     */
    @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
  }
}
