/*
 * Keeps an undirected graph as a list of neighbor sets indexed by node, grows that list when an
 * edge names a node past its end, and can print every node or copy one node's neighbors into a
 * caller's set. Each list, set, arithmetic, string and print step goes through a private static
 * helper that owns one numbered slot of LinkageCell.cells. On its first call the helper links a
 * call site through resolveBootstrap and caches it, or the linkage error, in that slot. Later
 * calls reuse the cached cell. Slot 1 holds the bootstrap handle itself, and the 22 slots match
 * the 22 slot-owning helpers.
 */
package com.android.dx.e.editor;

import com.android.dx.util.IntSet;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Graph whose nodes each keep the set of their neighbors' indices.
 */
public class InterferenceGraph {
  /** the neighbor set of each node, by node index */
  private final ArrayList<IntSet> nodes;

  /**
   * Constructs an instance.
   *
   * @param maxRegisters >= 0; the initial number of nodes, also passed
   *   to each new neighbor set
   */
  public InterferenceGraph(int maxRegisters) {
    // Pre-sizes the list and fills it with one new set per register, so nodes 0 to maxRegisters-1
    // exist before any edge is added. With 0 the list starts empty and addEdge grows it on demand.
    nodes = new ArrayList<IntSet>(maxRegisters);
    for (int i = 0; i < maxRegisters; i++) {
      // Each initial set is created with maxRegisters as its argument, the same value used for the
      // node count.
      add(nodes, newIntSet(maxRegisters));
    }
  }

  /**
   * Adds a bi-directional edge between two nodes.
   *
   * @param a >= 0; the first node index
   * @param b >= 0; the second node index
   */
  public void addEdge(int a, int b) {
    // Grows the list to cover the larger index before either lookup, so both lookups are in range.
    // For example, addEdge(3, 7) on a 5-node graph first creates nodes 5, 6 and 7. The edge is
    // then stored in both directions: b goes into a's set and a into b's set.
    ensureNodes(max(a, b) + 1);
    ((IntSet) nodeAt(nodes, a)).add(b);
    ((IntSet) neighborsAt(nodes, b)).add(a);
  }

  /**
   * Prints each node's index and neighbor set to {@code System.out}.
   */
  public void dump() {
    // The size is read once, so the loop covers the nodes that exist when dump starts.
    for (int i = 0, sz = size(nodes); i < sz; i++) {
      StringBuilder builder = new StringBuilder();
      // Builds one line as head text, the node index, separator text and the set's toString. The
      // finished line is converted with valueOf and appended to the otherwise empty builder.
      append(builder, valueOf(appendEntry(appendSeparator(appendIndex(appendHead(
          new StringBuilder(), EncodedStrings.decode("")), i), EncodedStrings.decode("")),
              ((IntSet) setAt(nodes, i)).toString())));
      // Prints through the linked print target, with System.out passed as the receiver.
      println(System.out, builderToString(builder));
    }
  }

  /**
   * Passes the neighbor set of the specified node to <code>result</code>,
   * if that node exists.
   *
   * @param index the index of the node.
   * @param result the set that receives the node's neighbors.
   */
  public void applyToNeighbor(int index, IntSet result) {
    // An index at or past the end of the list is ignored and leaves result unchanged, so callers
    // may ask about nodes that no edge has created yet.
    if (index < listSize(nodes)) {
      IntSet s = (IntSet) nodeSetAt(nodes, index);
      // Only result is modified; the node's own set is read and merged into it.
      result.addAll(s);
    }
  }

  /**
   * Ensures that this graph has a node for all values less than
   * {@code count}.
   *
   * @param count >= 0; the desired minium count of nodes
   */
  private void ensureNodes(int count) {
    // Captures the size before growth, so the loop below appends only the missing nodes. When
    // count is not above oldSize, nothing is added.
    int oldSize = oldSize(nodes);

    // Reserves room for count entries up front so the appends below do not trigger repeated
    // growth.
    ensureCapacity(nodes, count);
    for (int i = oldSize; i < count; i++) {
      // New sets are sized by count, not by the constructor's maxRegisters. For example,
      // ensureNodes(8) on a 5-node graph adds three sets, each created with 8.
      addNode(nodes, newSet(count));
    }
  }

  /**
   * Bootstrap for the call sites of this class: decodes {@code constant} with a
   * key taken from {@code basename} into owner, kind, name and descriptor of the
   * target method. Tries once and throws if that fails.
   */
  private static Object resolveBootstrap(MethodHandles.Lookup lookup,
      String basename, MethodType methodType, String constant) {
    int resultCode = 0;
    Object instance = null;
    boolean attempted = false;
    Exception callerError = null;
    // The body runs once. attempted becomes true at the start of the first pass, so an exception
    // caught below skips the return, ends the loop and reaches the final throw.
    while (!attempted) {
      MethodHandle handle;
      try {
        attempted = true;
        int state0 = 0;
        int state1 = 0;
        int state2 = 0;
        int state3 = 0;
        int[] mask = new int[4];
        // Builds a four-int key from the first eight chars of basename, two chars per int with the
        // odd-index char in the high 16 bits. basename must therefore have at least eight chars; a
        // shorter one throws inside the try and ends in BootstrapMethodError.
        mask[0] = (int) basename.charAt(1) << 16 | (int) basename.charAt(0);
        mask[1] = (int) basename.charAt(3) << 16 | (int) basename.charAt(2);
        mask[2] = (int) basename.charAt(5) << 16 | (int) basename.charAt(4);
        mask[3] = (int) basename.charAt(7) << 16 | (int) basename.charAt(6);
        // Decoding works on a copy of constant's chars, so the caller's string is untouched.
        char[] chars = constant.toCharArray();
        for (int current = 0, limit = chars.length; current < limit; current++) {
          // Every eighth char, 48 mixing rounds advance the four state words using the key and the
          // round number. The states carry over between blocks, so each block of eight chars gets
          // fresh values.
          if ((current % 8) == 0) {
            for (int round = 0; round <= 47; round++) {
              state1 += state0 + (state0 << 6 ^ state0 >> 8) + (mask[round % 4] + round);
              state0 += state1 + (state1 << 6 ^ state1 >> 8) + (mask[round % 4] + round);
              state3 += state2 + (state2 << 6 ^ state2 >> 8) + (mask[round % 4] + round);
              state2 += state3 + (state3 << 6 ^ state3 >> 8) + (mask[round % 4] + round);
            }
          }
          // Each char is XORed with the low 16 bits of one state word, kept by the char cast.
          // Positions 0 and 4 use state0 >> 16, positions 1 and 5 use state1, positions 2 and 6
          // use state2 >> 16, and positions 3 and 7 use state3. Because current is never negative,
          // the default branch is never taken.
          switch (current % 8) {
            case 0:
              chars[current] = (char) (chars[current] ^ (state0 >> 16)); break;
            case 1:
              chars[current] = (char) (chars[current] ^ state1); break;
            case 2:
              chars[current] = (char) (chars[current] ^ (state2 >> 16)); break;
            case 3:
              chars[current] = (char) (chars[current] ^ state3); break;
            case 4:
              chars[current] = (char) (chars[current] ^ (state0 >> 16)); break;
            case 5:
              chars[current] = (char) (chars[current] ^ state1); break;
            case 6:
              chars[current] = (char) (chars[current] ^ (state2 >> 16)); break;
            case 7:
              chars[current] = (char) (chars[current] ^ state3); break;
            default: break;
          }
        }
        // The decoded layout is: chars[0] is the call kind and chars[1] is the owner name length
        // L. The owner name follows, then chars[L+2] holds the method name length N, then the
        // name, then the descriptor to the end. For example, with L = 5 and N = 3, the owner is
        // chars 2 to 6, the name is chars 8 to 10, and the descriptor starts at 11.
        Class<?> owner = Class.forName(new String(chars, 2, (int) chars[1]));
        MethodHandle target;
        // 184 is the invokestatic opcode; anything else is looked up as virtual
        switch ((int) chars[0]) {
          case 184:
            // findStatic keeps the decoded parameter list as-is. The descriptor is resolved with
            // this class's loader.
            target = lookup.findStatic(owner, new String(chars, ((int) chars[1] + 3), (int) chars[((int) chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, (int) chars[(int) chars[1] + 2] + chars[1] + 3, chars.length - ((chars[1] + chars[(int) chars[1] + 2] + 3))), InterferenceGraph.class.getClassLoader())); break;
          default:
            // findVirtual adds the receiver as the first parameter, so the helper's first argument
            // is the object the method runs on.
            target = lookup.findVirtual(owner, new String(chars, ((int) chars[1] + 3), (int) chars[((int) chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, (int) chars[(int) chars[1] + 2] + chars[1] + 3, chars.length - ((chars[1] + chars[(int) chars[1] + 2] + 3))), InterferenceGraph.class.getClassLoader())); break;
        }
        // Adapts the found handle to the helper's exact MethodType, for example (Object,
        // Object)boolean. A mismatch that asType cannot convert throws here and is caught below.
        handle = target.asType(methodType);
      } catch (Exception error) {
        // Any failure in decoding, class loading, lookup or adaptation lands here and ends the
        // single attempt.
        callerError = error;
        continue;
      }
      // A ConstantCallSite fixes the target for good, so a cached slot never relinks to another
      // method.
      return new ConstantCallSite(handle);
    }
    Exception failure = callerError;
    // Every path that reaches here throws a BootstrapMethodError with no message.
    throw new BootstrapMethodError();
  }

  /**
   * Slot 0. This helper's pattern repeats in the helpers below: if the slot is empty, link a call
   * site, cache it, then invoke its target with exactly the declared types.
   */
  private static boolean add(Object list, Object object) {
    LinkageCell cell = LinkageCell.cells.get(0);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                0,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    addType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            // A linkage failure is cached too, so later calls rethrow the same error from
            // cell.get() without trying to link again.
            cell = LinkageCell.keep(0, null, error);
        }
    }
    try {
        // invokeExact needs the static types to match addType exactly. Changing the cast or an
        // argument type without also changing addType makes every call fail with
        // WrongMethodTypeException.
        return (boolean)((CallSite)cell.get()).getTarget().invokeExact(list, object);
    } catch (Throwable throwable) {
        // pass rethrows the throwable unchanged, checked ones included; the throw keyword only
        // satisfies the compiler.
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 1 caches the handle for a static method of this class whose signature is bootstrapType,
   * the same shape as resolveBootstrap.
   */
  private static MethodHandle bootstrapHandle() {
    LinkageCell cell = LinkageCell.cells.get(1);
    if (cell == null) {
        try {
            cell =
                LinkageCell.keep(
                    1,
                    MethodHandles.lookup()
                        .findStatic(
                        InterferenceGraph.class,
                            "",
                            bootstrapType()
                        ),
                    null
                );
        } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are turned into the matching LinkageError, so every
            // caller sees one failure kind.
            cell = LinkageCell.keep(1, null, LinkageCell.failure(error));
        } catch (LinkageError error) {
            cell = LinkageCell.keep(1, null, error);
        }
    }
    // If the lookup failed, get() rethrows the cached error on this call and on every later call.
    return (MethodHandle)cell.get();
}

  /**
   * Matches resolveBootstrap's parameters: lookup, name string, requested call type and encoded
   * constant, returning Object.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(
        Object.class,
        MethodHandles.Lookup.class,
        String.class,
        MethodType.class,
        String.class
    );
}

  /**
   * Shared by add and addNode, each of which still links its own slot.
   */
  private static MethodType addType() {
    return MethodType.methodType(boolean.class, Object.class, Object.class);
}

  /**
   * Slot 2 links the target that makes a new set from an int.
   */
  private static IntSet newIntSet(int arg0) {
    LinkageCell cell = LinkageCell.cells.get(2);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                2,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    newIntSetType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(2, null, error);
        }
    }
    try {
        return (IntSet)((CallSite)cell.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Shared by newIntSet and newSet.
   */
  private static MethodType newIntSetType() {
    return MethodType.methodType(IntSet.class, int.class);
}

  /**
   * Slot 3 links an (int, int) to int target, used by addEdge to find the larger index.
   */
  private static int max(int arg0, int arg1) {
    LinkageCell cell = LinkageCell.cells.get(3);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                3,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    maxType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(3, null, error);
        }
    }
    try {
        return (int)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  private static MethodType maxType() {
    return MethodType.methodType(int.class, int.class, int.class);
}

  /**
   * Slot 4. nodeAt, neighborsAt, setAt and nodeSetAt share one signature, but each links its own
   * slot and its own constant.
   */
  private static Object nodeAt(Object list, int index) {
    LinkageCell cell = LinkageCell.cells.get(4);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                4,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    getType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(4, null, error);
        }
    }
    try {
        return ((CallSite)cell.get()).getTarget().invokeExact(list, index);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * The list is typed as Object and the index as int, matching the helpers that fetch a node's
   * set.
   */
  private static MethodType getType() {
    return MethodType.methodType(Object.class, Object.class, int.class);
}

  /**
   * Slot 5 is used for the second endpoint in addEdge.
   */
  private static Object neighborsAt(Object list, int index) {
    LinkageCell cell = LinkageCell.cells.get(5);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                5,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    getType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(5, null, error);
        }
    }
    try {
        return ((CallSite)cell.get()).getTarget().invokeExact(list, index);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 6. The size helpers size, listSize and oldSize each link their own slot.
   */
  private static int size(Object list) {
    LinkageCell cell = LinkageCell.cells.get(6);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                6,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    sizeType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(6, null, error);
        }
    }
    try {
        return (int)((CallSite)cell.get()).getTarget().invokeExact(list);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Shared by size, listSize and oldSize.
   */
  private static MethodType sizeType() {
    return MethodType.methodType(int.class, Object.class);
}

  /**
   * Slot 7 performs the outer append in dump, joining the built line onto the empty builder.
   */
  private static StringBuilder append(Object arg0, Object arg1) {
    LinkageCell cell = LinkageCell.cells.get(7);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                7,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(7, null, error);
        }
    }
    try {
        return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Shared by append, appendEntry, appendSeparator and appendHead.
   */
  private static MethodType appendType() {
    return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
}

  /**
   * Slot 8 turns the built line into the String that append receives.
   */
  private static String valueOf(Object object) {
    LinkageCell cell = LinkageCell.cells.get(8);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                8,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(8, null, error);
        }
    }
    try {
        return (String)((CallSite)cell.get()).getTarget().invokeExact(object);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Shared by valueOf and builderToString.
   */
  private static MethodType stringType() {
    return MethodType.methodType(String.class, Object.class);
}

  /**
   * Slot 9 appends the node's set text as the last piece of a dump line.
   */
  private static StringBuilder appendEntry(Object arg0, Object arg1) {
    LinkageCell cell = LinkageCell.cells.get(9);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                9,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(9, null, error);
        }
    }
    try {
        return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 10 appends the separator text that follows the node index.
   */
  private static StringBuilder appendSeparator(Object arg0, Object arg1) {
    LinkageCell cell = LinkageCell.cells.get(10);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                10,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(10, null, error);
        }
    }
    try {
        return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 11. The index stays an int, so this slot links against a different type than the other
   * append helpers.
   */
  private static StringBuilder appendIndex(Object builder, int appendee) {
    LinkageCell cell = LinkageCell.cells.get(11);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                11,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendIndexType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(11, null, error);
        }
    }
    try {
        return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(builder, appendee);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * The int parameter is what separates this type from appendType.
   */
  private static MethodType appendIndexType() {
    return MethodType.methodType(StringBuilder.class, Object.class, int.class);
}

  /**
   * Slot 12 appends the head text to the new builder first, and returns the builder for the next
   * step.
   */
  private static StringBuilder appendHead(Object arg0, Object arg1) {
    LinkageCell cell = LinkageCell.cells.get(12);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                12,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    appendType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(12, null, error);
        }
    }
    try {
        return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 13 fetches each node's set for printing.
   */
  private static Object setAt(Object arg0, int arg1) {
    LinkageCell cell = LinkageCell.cells.get(13);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                13,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    getType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(13, null, error);
        }
    }
    try {
        return ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 14. The target returns void, so no value is cast back here.
   */
  private static void println(Object target, Object message) {
    LinkageCell cell = LinkageCell.cells.get(14);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                14,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    printType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(14, null, error);
        }
    }
    try {
        ((CallSite)cell.get()).getTarget().invokeExact(target, message);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * The receiver and the message are both typed as Object.
   */
  private static MethodType printType() {
    return MethodType.methodType(void.class, Object.class, Object.class);
}

  /**
   * Slot 15 produces the string that dump passes to println.
   */
  private static String builderToString(Object arg0) {
    LinkageCell cell = LinkageCell.cells.get(15);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                15,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    stringType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(15, null, error);
        }
    }
    try {
        return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 16 gives the bound that applyToNeighbor checks before any lookup.
   */
  private static int listSize(Object arg0) {
    LinkageCell cell = LinkageCell.cells.get(16);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                16,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    sizeType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(16, null, error);
        }
    }
    try {
        return (int)((CallSite)cell.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 17 fetches the set that applyToNeighbor copies from.
   */
  private static Object nodeSetAt(Object arg0, int arg1) {
    LinkageCell cell = LinkageCell.cells.get(17);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                17,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    getType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(17, null, error);
        }
    }
    try {
        return ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 18 reads the size before ensureNodes grows the list.
   */
  private static int oldSize(Object arg0) {
    LinkageCell cell = LinkageCell.cells.get(18);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                18,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    sizeType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(18, null, error);
        }
    }
    try {
        return (int)((CallSite)cell.get()).getTarget().invokeExact(arg0);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 19 returns nothing and is called before the new nodes are appended.
   */
  private static void ensureCapacity(Object arg0, int arg1) {
    LinkageCell cell = LinkageCell.cells.get(19);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                19,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    ensureCapacityType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(19, null, error);
        }
    }
    try {
        ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * The void return matches ensureCapacity, which discards any result.
   */
  private static MethodType ensureCapacityType() {
    return MethodType.methodType(void.class, Object.class, int.class);
}

  /**
   * Slot 20 appends the new sets made by ensureNodes.
   */
  private static boolean addNode(Object arg0, Object arg1) {
    LinkageCell cell = LinkageCell.cells.get(20);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                20,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    addType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(20, null, error);
        }
    }
    try {
        return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Slot 21 makes each set added by ensureNodes.
   */
  private static IntSet newSet(int size) {
    LinkageCell cell = LinkageCell.cells.get(21);
    if (cell == null) {
        try {
            cell = LinkageCell.keep(
                21,
                LinkageCell.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    newIntSetType(),
                    ""
                ),
                null
            );
        } catch (LinkageError error) {
            cell = LinkageCell.keep(21, null, error);
        }
    }
    try {
        return (IntSet)((CallSite)cell.get()).getTarget().invokeExact(size);
    } catch (Throwable throwable) {
        throw LinkageCell.pass(throwable);
    }
}

  /**
   * Holds either a linked value or the LinkageError from linking it. Once a cell is in a slot, the
   * slot keeps that outcome.
   */
  private static final class LinkageCell {
        final Object value;
        final LinkageError error;
        /**
         * The array has one slot per helper. Asking for an index above 21 throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(22);

        LinkageCell(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static LinkageCell keep(int index, Object value, LinkageError error) {
            // Only the first store wins. A thread that loses the race gets the winner's cell, so
            // all threads share one call site, or one error, per slot.
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cell built with an error never yields its value; every get() throws that error.
            if (error != null) throw error;
            else return value;
        }

        /**
         * Runs the bootstrap with lookup, name, type and constant, and accepts the result only if
         * it is a CallSite.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                MethodType target = ((CallSite)result).getTarget().type();
                // arguments[2] is the requested MethodType, after the lookup and the name. A
                // target of any other type is rejected before it is cached.
                if (!target.equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Errors pass through unchanged; any other throwable is wrapped, so site only ever
                // throws Errors.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs the bootstrap and then casts its result through an identity handle of the class in
         * arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The MethodHandle must have at least two parameters, and the
                // first parameter type must be MethodHandles.Lookup.
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    // A bootstrap without a Lookup first parameter fails before it is invoked.
                    throw new BootstrapMethodError();
                }
                // Passes the result through an identity handle of the requested type.
                return MethodHandles.identity((Class<?>) arguments[2])
                    .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                // Errors from the bootstrap or the cast are rethrown as they are.
                throw error;
            } catch (Throwable throwable) {
                // All other throwables must trigger a BootstrapMethodError.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned directly;
         * otherwise the exception type picks the error, and IncompatibleClassChangeError is used
         * when no listed type matches.
         */
        static LinkageError failure(ReflectiveOperationException link) {
            if (link.getCause() instanceof LinkageError) {
                return (LinkageError) link.getCause();
            }
            LinkageError linkage = new IncompatibleClassChangeError(link.getMessage());
            // The three checks cover exception types that do not overlap, so at most one of them
            // replaces the default.
            if (link instanceof IllegalAccessException) {
                linkage = new IllegalAccessError(link.getMessage());
            }
            if (link instanceof NoSuchMethodException) {
                linkage = new NoSuchMethodError(link.getMessage());
            }
            if (link instanceof NoSuchFieldException) {
                linkage = new NoSuchFieldError(link.getMessage());
            }
            // The cause chain keeps the underlying cause when there is one, and otherwise the
            // reflective exception itself.
            linkage.initCause(link.getCause() == null ? link : link.getCause());
            return linkage;
        }

        /**
         * The cast to T is erased, so any throwable is rethrown as-is without wrapping. The
         * RuntimeException return type lets callers write throw pass(t) so the compiler knows the
         * method ends there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
