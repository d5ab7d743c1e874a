/*
 * Holds three int indexes into a pool object and compares, writes and prints them, with every
 * outside call routed through dynamic call sites that are linked lazily. Each site$N method owns a
 * fixed cell in Linkage$.cells. On first use it passes the handle from handle$0, a lookup, a name,
 * a MethodType and an encoded string to Linkage$.site, then calls the linked target with
 * invokeExact. iz has the bootstrap shape: it decodes the encoded string into an owner class,
 * member name and descriptor and returns a constant call site for that member. A LinkageError from
 * linking is stored in the cell, so every later call through that site throws the same error.
 */
package com.android.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class B implements Comparable {

  /**
   * Pool that toString uses to turn indexes into text; when null, toString prints the raw numbers.
   */
  private final com.android.codec.DexFile a;

  /**
   * Index passed as keyIndex; the first sort key.
   */
  private final int b;

  /**
   * Index passed as valueIndex; compared last.
   */
  private final int c;

  /**
   * Index passed as typeIndex; compared second.
   */
  private final int d;

  public B(com.android.codec.DexFile pool, int keyIndex, int valueIndex, int typeIndex) {
    this.a = pool;
    this.b = keyIndex;
    this.c = valueIndex;
    this.d = typeIndex;
  }

  public int a() {
    return b;
  }

  public int b() {
    return c;
  }

  public int c() {
    return d;
  }

  public int a(B other) {
    // Orders by b, then d, then c, each through an (int, int) -> int dynamic call; a later field
    // is read only when all earlier ones are equal.
    if (this.b != other.b) {
      return site$0(this.b, other.b);
    } else if (this.d != other.d) {
      return site$1(this.d, other.d);
    } else {
      return site$2(this.c, other.c);
    }
  }

  public void a(p target) {
    // Writes b, c and d to target in that order, one (Object, int) -> void dynamic call each; this
    // write order differs from the b, d, c comparison order.
    site$3(target, this.b);
    site$4(target, this.c);
    site$5(target, this.d);
  }

  @Override
  public String toString() {
    // Without a pool the builder gets b, the j$m.K value, c, another j$m.K value and d.
    if (this.a == null) {
      return site$6(site$7(site$8(site$9(site$10(site$11(new StringBuilder(), this.b), j$m.K("")), this.c),
          j$m.K("")), this.d));
    }
    // With a pool the text is the list entry at b from site$17, the j$m.K value, the entry at d
    // from site$18, and then the site$19 result for the int that site$20 takes from the D at c in
    // site$21's list.
    return site$12(site$13(site$14(site$15(site$16(new StringBuilder(), (String) site$17(this.a).get(this.b)),
        j$m.K("")), (String) site$18(this.a).get(this.d)),
        site$19(this.a, site$20((D) site$21(this.a).get(this.c)))));
  }

  @Override
  public int compareTo(Object o) {
    // A non-B argument throws ClassCastException here, and null throws NullPointerException in
    // a(B).
    return a((B) o);
  }

  /**
   * Bootstrap for the dynamic calls: the name supplies the key, the encoded string
   * holds the owner class, member name and descriptor.
   */
  private static Object iz(MethodHandles.Lookup lookup, String name, MethodType methodType, String encoded) {
    int spare = 0;
    Object placeholder = null;
    int state = 0;
    Exception error = null;
    while (state == 0) {
      MethodHandle handle;
      try {
        // state is set to 2 before any work, so a single failure ends the loop and becomes a
        // BootstrapMethodError without its cause, with no retry.
        state = 2;
        int h0 = 0;
        int h1 = 0;
        int h2 = 0;
        int h3 = 0;
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        // The key is the first eight chars of name packed two per int, with the odd-index char in
        // the high half; a name shorter than eight chars fails here.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // h0 to h3 start at zero and carry over between blocks, so each eight-char block gets 48
        // more mixing rounds of the running state, not a fresh one.
        for (int index = 0; index < length; index++) {
          if (index % 8 == 0) {
            for (int round = 0; round <= 47; round++) {
              h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
              h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
              h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
              h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
            }
          }
          // Positions 0 to 3 of a block XOR with the high half of h0, the low half of h1, the high
          // half of h2 and the low half of h3, and positions 4 to 7 repeat that pattern.
          switch (index % 8) {
            case 0:
              chars[index] = (char) (h0 >> 16 ^ chars[index]);
              break;
            case 1:
              chars[index] = (char) (h1 ^ chars[index]);
              break;
            case 2:
              chars[index] = (char) (h2 >> 16 ^ chars[index]);
              break;
            case 3:
              chars[index] = (char) (h3 ^ chars[index]);
              break;
            case 4:
              chars[index] = (char) (h0 >> 16 ^ chars[index]);
              break;
            case 5:
              chars[index] = (char) (h1 ^ chars[index]);
              break;
            case 6:
              chars[index] = (char) (h2 >> 16 ^ chars[index]);
              break;
            case 7:
              chars[index] = (char) (h3 ^ chars[index]);
              break;
            default:
              break;
          }
        }
        // Decoded layout: chars[0] picks the lookup kind, chars[1] is the owner name length L,
        // then come the owner name, the member name length M at L + 2, the name and the descriptor
        // filling the rest; e.g. L = 5 and M = 3 put the owner at 2 to 6, M at 7, the name at 8 to
        // 10 and the descriptor from 11.
        Class owner = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle found;
        switch (chars[0]) {
          // 0xb8 is the invokestatic opcode
          case '\u00b8':
            found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                    chars.length - (chars[1] + chars[chars[1] + 2] + 3)), B.class.getClassLoader()));
            break;
          default:
            // Any other tag is found as a virtual method, whose handle takes the receiver as its
            // first parameter; descriptors in both branches resolve with B's class loader.
            found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                    chars.length - (chars[1] + chars[chars[1] + 2] + 3)), B.class.getClassLoader()));
            break;
        }
        // asType adapts the found handle to the call site's type, e.g. a receiver declared as
        // Object; a type asType cannot bridge throws and ends the loop.
        handle = found.asType(methodType);
      } catch (Exception e) {
        error = e;
        continue;
      }
      // A ConstantCallSite keeps its target fixed, so the cached site never needs relinking.
      return new ConstantCallSite(handle);
    }
    Exception lastError = error;
    throw new BootstrapMethodError();
  }

  private static int site$0(int left, int right) {
    // Cell 0 caches this comparison site; when the cell is empty the site is linked, and keep
    // stores the result, with the first stored value winning if threads race.
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage$.keep(0,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        // A LinkageError, including the BootstrapMethodError raised by Linkage$.site, is stored so
        // later calls rethrow it instead of linking again.
        linked = Linkage$.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the exact (int, int) -> int type, which Linkage$.site already checked
      // against type$1.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      // Throwables from the target pass through unchanged, checked ones included.
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodHandle handle$0() {
    // Cell 1 caches the bootstrap handle shared by every site: a static method of B of type$0
    // shape (Lookup, String, MethodType, String) -> Object, the same shape as iz.
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        MethodHandle target = MethodHandles.lookup().findStatic(B.class, "", type$0());
        linked = Linkage$.keep(1, target, null);
      } catch (ReflectiveOperationException error) {
        // Reflective failures are turned into matching LinkageErrors by failure before being
        // stored.
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$0() {
    Class[] types = new Class[4];
    types[0] = MethodHandles.Lookup.class;
    types[1] = String.class;
    types[2] = MethodType.class;
    types[3] = String.class;
    return MethodType.methodType(Object.class, types);
  }

  private static MethodType type$1() {
    Class[] types = new Class[2];
    types[0] = int.class;
    types[1] = int.class;
    return MethodType.methodType(int.class, types);
  }

  private static int site$1(int left, int right) {
    // Cell 2; the second comparison step, on d.
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$2(int left, int right) {
    // Cell 3; the last comparison step, on c.
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$3(Object target, int value) {
    // Cells 4 to 6 back the three (Object, int) -> void writes made by a(p).
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage$.keep(4,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(4, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(target, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$2() {
    Class[] types = new Class[2];
    types[0] = Object.class;
    types[1] = int.class;
    return MethodType.methodType(void.class, types);
  }

  private static void site$4(Object target, int value) {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage$.keep(5,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(5, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(target, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$5(Object target, int value) {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage$.keep(6,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(6, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(target, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static String site$6(Object builder) {
    // Cell 7; turns the builder into the final String when there is no pool.
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(7, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$3() {
    Class[] types = new Class[1];
    types[0] = Object.class;
    return MethodType.methodType(String.class, types);
  }

  private static StringBuilder site$7(Object builder, int value) {
    // Cells 8, 10 and 12 append int values and cells 9 and 11 append objects, each returning the
    // builder for the next call.
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(8, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$4() {
    Class[] types = new Class[2];
    types[0] = Object.class;
    types[1] = int.class;
    return MethodType.methodType(StringBuilder.class, types);
  }

  private static StringBuilder site$8(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage$.keep(9,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$5() {
    Class[] types = new Class[2];
    types[0] = Object.class;
    types[1] = Object.class;
    return MethodType.methodType(StringBuilder.class, types);
  }

  private static StringBuilder site$9(Object builder, int value) {
    Linkage$ linked = Linkage$.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage$.keep(10,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$10(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage$.keep(11,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$11(Object builder, int value) {
    Linkage$ linked = Linkage$.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage$.keep(12,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(12, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static String site$12(Object builder) {
    // Cells 13 to 17 and 20 serve the pool branch of toString in the same way.
    Linkage$ linked = Linkage$.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage$.keep(13,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(13, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$13(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage$.keep(14,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(14, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$14(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage$.keep(15,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(15, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$15(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage$.keep(16,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(16, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static StringBuilder site$16(Object builder, Object value) {
    Linkage$ linked = Linkage$.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage$.keep(17,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(17, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static List site$17(Object pool) {
    // Cells 18, 19 and 22 take the pool and return a List that toString indexes.
    Linkage$ linked = Linkage$.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage$.keep(18,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(18, null, error);
      }
    }
    try {
      return (List) ((CallSite) linked.get()).getTarget().invokeExact(pool);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$6() {
    Class[] types = new Class[1];
    types[0] = Object.class;
    return MethodType.methodType(List.class, types);
  }

  private static List site$18(Object pool) {
    Linkage$ linked = Linkage$.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage$.keep(19,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(19, null, error);
      }
    }
    try {
      return (List) ((CallSite) linked.get()).getTarget().invokeExact(pool);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static H site$19(Object pool, int offset) {
    Linkage$ linked = Linkage$.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage$.keep(20,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(20, null, error);
      }
    }
    try {
      return (H) ((CallSite) linked.get()).getTarget().invokeExact(pool, offset);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$7() {
    Class[] types = new Class[2];
    types[0] = Object.class;
    types[1] = int.class;
    return MethodType.methodType(H.class, types);
  }

  private static int site$20(Object item) {
    // Cell 21; takes the item looked up at c and returns the int passed on to site$19.
    Linkage$ linked = Linkage$.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage$.keep(21,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(21, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(item);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$8() {
    Class[] types = new Class[1];
    types[0] = Object.class;
    return MethodType.methodType(int.class, types);
  }

  private static List site$21(Object pool) {
    Linkage$ linked = Linkage$.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage$.keep(22,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(22, null, error);
      }
    }
    try {
      return (List) ((CallSite) linked.get()).getTarget().invokeExact(pool);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  /**
   * Holds the linked call site or the linkage failure for each dynamic call.
   */
  private static final class Linkage$ {
    /**
     * One slot per cached link: slot 1 for the bootstrap handle and slots 0 and 2 to 22 for the
     * sites, 23 in all.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(23);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // compareAndSet only fills an empty slot, so a racing thread's later value is dropped and
      // every caller gets back the one stored first.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      // Rethrows the stored error on every call, so a site that failed to link keeps failing the
      // same way.
      if (this.error != null) {
        throw this.error;
      } else {
        return this.value;
      }
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);
        // arguments[2] is the requested MethodType; a result that is not a CallSite, or whose
        // target type differs, is rejected.
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException ex) {
      LinkageError le;
      // A LinkageError cause is reused as it is; otherwise IncompatibleClassChangeError is the
      // default, the later checks replace it for access, missing-method and missing-field
      // failures, and the cause is set to ex's own cause or to ex itself.
      if (ex.getCause() instanceof LinkageError) {
        le = (LinkageError) ex.getCause();
      } else {
        le = new IncompatibleClassChangeError(ex.getMessage());
        if (ex instanceof IllegalAccessException) {
          le = new IllegalAccessError(ex.getMessage());
        }
        if (ex instanceof NoSuchMethodException) {
          le = new NoSuchMethodError(ex.getMessage());
        }
        if (ex instanceof NoSuchFieldException) {
          le = new NoSuchFieldError(ex.getMessage());
        }
        le.initCause(ex.getCause() == null ? ex : ex.getCause());
      }

      return le;
    }

    /**
     * The same unchecked rethrow as rethrow$ in B$E: erasure lets a checked throwable leave
     * without a throws clause.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
