/*
 * Parses a counted list of items from a file's bytes, lazily. The constructor reads the count at a
 * given offset and sizes the list e. The first call to a() or b() walks the items with the
 * InstructionDecoder, stores them, and records the end offset in f. An observer set through
 * a(observer) hears each byte range as it is parsed. Every call on another object goes through a
 * site$ helper that links a call site once through the bootstrap from handle$0, caches it in
 * Linkage$.cells, and invokes its target. KB fits that bootstrap signature and turns a keyed
 * encoded descriptor into a static or virtual method handle.
 */
package com.android.dx.a.d;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

final class c {
  /**
   * Source whose bytes hold the list. It is also handed to the decoder for each item.
   */
  private final k a;
  
  /**
   * Passed through unchanged to the decoder for every item.
   */
  private final int b;
  
  /**
   * Offset of the two-byte count. Items start two bytes after it.
   */
  private final int c_3;
  
  private final com.android.dx.concat.InstructionDecoder d;
  
  /**
   * Sized from the count at construction and filled slot by slot in d.
   */
  private final com.android.dx.a.e.l e;
  
  /**
   * Byte offset just past the last item. It stays -1 until d finishes, and serves as the parsed
   * flag.
   */
  private int f;
  
  /**
   * May be null, in which case d emits no annotations.
   */
  private com.android.dx.a.e.k g;
  
  public c(k file, int context, int offset, com.android.dx.concat.InstructionDecoder decoder) {
    if (file == null)
      throw new NullPointerException(k$m.W("")); 
    if (decoder == null)
      throw new NullPointerException(k$m.W(""));
    // The count is read before any field is set, so a failing read leaves no half-built object.
    // context is not checked.
    int count = site$0(site$1(file), offset);
    this.a = file;
    this.b = context;
    this.c_3 = offset;
    this.d = decoder;
    this.e = new com.android.dx.a.e.l(count);
    this.f = -1;
  }
  
  /**
   * Parsing happens only once, so an observer set after the first a() or b() sees no events.
   */
  public void a(com.android.dx.a.e.k observer) {
    this.g = observer;
  }
  
  public int a() {
    c();
    return this.f;
  }
  
  public com.android.dx.a.e.l b() {
    c();
    return this.e;
  }
  
  /**
   * f is set only as the last step of d, so if d throws, f stays -1 and the next call parses again
   * from the start.
   */
  private void c() {
    if (this.f < 0)
      d(); 
  }
  
  /**
   * Example: offset 10 and three items of 4, 6 and 2 bytes give at = 12, then 16, 22, 24, and f =
   * 24. The observer sees the two-byte count, then each item wrapped in a(1) and a(-1) to raise
   * and lower its nesting level. a(-1) is skipped when an item throws.
   */
  private void d() {
    int count = site$2(this.e);
    int at = this.c_3 + 2;
    com.android.dx.util.ByteSlice bytes = site$3(this.a);
    if (this.g != null)
      this.g.a(bytes, this.c_3, 2, site$4(site$5(site$6(new StringBuilder(), c$j.m("")), site$7(count)))); 
    for (int index = 0; index < count; index++) {
      try {
        if (this.g != null) {
          this.g.a(bytes, at, 0, site$8(site$9(site$10(site$11(new StringBuilder(), c$j.m("")), index), c$j.m(""))));
          this.g.a(1);
        } 
        // The decoder reads one item at at. item.a() is its byte length, which moves at to the
        // next item.
        com.android.dx.a.e.a_2 item = site$12(this.d, this.a, this.b, at, this.g);
        at += item.a();
        site$13(this.e, index, item);
        if (this.g != null) {
          this.g.a(-1);
          this.g.a(bytes, at, 0, site$14(site$15(site$16(site$17(new StringBuilder(), c$j.m("")), index), c$j.m(""))));
        } 
      } catch (com.android.dx.a.e.j ex) {
        // A decoder error keeps its own type and gains a context message naming the item index
        // before it is rethrown.
        site$18(ex, site$19(site$20(site$21(site$22(new StringBuilder(), c$j.m("")), index), c$j.m(""))));
        throw ex;
      } catch (RuntimeException ex) {
        // Any other runtime failure is wrapped in the decoder's exception type so callers handle a
        // single kind, again with the index added.
        com.android.dx.a.e.j wrapped = new com.android.dx.a.e.j(ex);
        site$23(wrapped, site$24(site$25(site$26(site$27(new StringBuilder(), c$j.m("")), index), c$j.m(""))));
        throw wrapped;
      } 
    } 
    this.f = at;
  }
  
  // Resolves a call site from an encoded owner class, member name and descriptor.
  private static Object KB(MethodHandles.Lookup lookup, String key, MethodType type, String descriptor) {
    int mark = 0;
    Object spare = null;
    int attempt = 0;
    Exception failure = null;
    // attempt is set before the work, so the loop runs once. Any exception, such as a key shorter
    // than 8 chars, a bad layout, a missing class or no matching method, ends it with a
    // BootstrapMethodError that carries no cause.
    while (attempt == 0) {
      MethodHandle handle;
      try {
        attempt = 2;
        int h0 = 0;
        int h1 = 0;
        int h2 = 0;
        int h3 = 0;
        int[] keyWords = new int[4];
        char[] keyChars = key.toCharArray();
        // Packs the key's first eight chars into four 32-bit words, two chars each with the lower
        // index in the low half.
        keyWords[0] = keyChars[1] << 16 | keyChars[0];
        keyWords[1] = keyChars[3] << 16 | keyChars[2];
        keyWords[2] = keyChars[5] << 16 | keyChars[4];
        keyWords[3] = keyChars[7] << 16 | keyChars[6];
        char[] chars = descriptor.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; index++) {
          if (index % 8 == 0) {
            // Every eighth char, 48 add-shift-XOR rounds update the running words h0 to h3. These
            // keep their values from block to block, so each block's stream carries on from the
            // last. Example: index 0 and index 8 each run the mixing, and the second run starts
            // from the words left by the first.
            for (int round = 0; round <= 47; round++) {
              h1 += h0 + (h0 << 6 ^ h0 >> 8) + (keyWords[round % 4] + round);
              h0 += h1 + (h1 << 6 ^ h1 >> 8) + (keyWords[round % 4] + round);
              h3 += h2 + (h2 << 6 ^ h2 >> 8) + (keyWords[round % 4] + round);
              h2 += h3 + (h3 << 6 ^ h3 >> 8) + (keyWords[round % 4] + round);
            } 
          } 
          // Positions 0 and 4 both use the high half of h0, and 1 and 5 the low half of h1, so
          // each block reuses its four words twice.
          switch (index % 8) {
            case 0:
              chars[index] = (char)(h0 >> 16 ^ chars[index]);
              break;
            case 1:
              chars[index] = (char)(h1 ^ chars[index]);
              break;
            case 2:
              chars[index] = (char)(h2 >> 16 ^ chars[index]);
              break;
            case 3:
              chars[index] = (char)(h3 ^ chars[index]);
              break;
            case 4:
              chars[index] = (char)(h0 >> 16 ^ chars[index]);
              break;
            case 5:
              chars[index] = (char)(h1 ^ chars[index]);
              break;
            case 6:
              chars[index] = (char)(h2 >> 16 ^ chars[index]);
              break;
            case 7:
              chars[index] = (char)(h3 ^ chars[index]);
              break;
            default:
              break;
          } 
        } 
        // Layout: chars[0] is a kind tag and chars[1] is the owner name length n, with the name
        // from index 2. chars[n+2] is the member name length m, with the name from n+3, and the
        // rest is the method descriptor. Example: n = 5, m = 3 puts the owner at 2 to 6, the name
        // at 8 to 10 and the descriptor from 11.
        Class owner = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle found;
        // One tag value selects findStatic and any other selects findVirtual, whose handle takes
        // the receiver as its first parameter. The descriptor is resolved with c's class loader.
        switch (chars[0]) {
          case '\u00b8':
            found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), c.class.getClassLoader()));
            break;
          default:
            found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), c.class.getClassLoader()));
            break;
        } 
        // asType adapts the handle to the call site's type, and a mismatch it cannot convert
        // throws into the catch above.
        handle = found.asType(type);
      } catch (Exception ex) {
        failure = ex;
        continue;
      } 
      // A ConstantCallSite fixes the target, so it is resolved only once per cell.
      return new ConstantCallSite(handle);
    } 
    Exception last = failure;
    throw new BootstrapMethodError();
  }
  
  /**
   * Links on first use. If cell 0 is empty, the bootstrap runs through Linkage$.site. A
   * LinkageError is stored in the cell as well, so later calls rethrow it without linking again.
   * invokeExact needs the argument and result types to match type$1 exactly.
   */
  private static int site$0(Object receiver, int argument) {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null)
      try {
        linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(0, null, error);
      }  
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  /**
   * Cell 1 caches the bootstrap handle shared by all sites. A lookup failure is turned into a
   * LinkageError by Linkage$.failure and stored the same way.
   */
  private static MethodHandle handle$0() {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null)
      try {
        linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(c.class, "", type$0()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }  
    return (MethodHandle)linked.get();
  }
  
  /**
   * Bootstrap signature (Lookup, String, MethodType, String) returning Object, the same parameter
   * list KB has.
   */
  private static MethodType type$0() { return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class }); }
  
  private static MethodType type$1() { return MethodType.methodType(int.class, new Class<?>[] { Object.class, int.class }); }
  
  /**
   * Same linking pattern on cell 2, returning the file's byte slice that the constructor reads the
   * count from.
   */
  private static com.android.dx.util.ByteSlice site$1(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null)
      try {
        linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }  
    try {
      return (com.android.dx.util.ByteSlice)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$2() { return MethodType.methodType(com.android.dx.util.ByteSlice.class, new Class<?>[] { Object.class }); }
  
  /**
   * Cell 3. d calls it on e to get the item count.
   */
  private static int site$2(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null)
      try {
        linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }  
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$3() { return MethodType.methodType(int.class, new Class<?>[] { Object.class }); }
  
  /**
   * Uses the same type as site$1 but links on its own cell 4. It supplies the bytes shown to the
   * observer.
   */
  private static com.android.dx.util.ByteSlice site$3(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(4);
    if (linked == null)
      try {
        linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(4, null, error);
      }  
    try {
      return (com.android.dx.util.ByteSlice)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  /**
   * Cell 5, (Object) to String. It turns the finished builder into the observer's text.
   */
  private static String site$4(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(5);
    if (linked == null)
      try {
        linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(5, null, error);
      }  
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$4() { return MethodType.methodType(String.class, new Class<?>[] { Object.class }); }
  
  private static StringBuilder site$5(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(6);
    if (linked == null)
      try {
        linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(6, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$5() { return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class }); }
  
  private static StringBuilder site$6(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null)
      try {
        linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(7, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  /**
   * Cell 8, (int) to String. It formats the item count for the header annotation.
   */
  private static String site$7(int argument) {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null)
      try {
        linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(8, null, error);
      }  
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$6() { return MethodType.methodType(String.class, new Class<?>[] { int.class }); }
  
  private static String site$8(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(9);
    if (linked == null)
      try {
        linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(9, null, error);
      }  
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$9(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(10);
    if (linked == null)
      try {
        linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(10, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$10(Object receiver, int argument) {
    Linkage$ linked = Linkage$.cells.get(11);
    if (linked == null)
      try {
        linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(11, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$7() { return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, int.class }); }
  
  private static StringBuilder site$11(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(12);
    if (linked == null)
      try {
        linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(12, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  /**
   * Cell 13. It calls the decoder with file, context, offset and observer, and returns the decoded
   * item.
   */
  private static com.android.dx.a.e.a_2 site$12(Object receiver, Object source, int context, int offset, Object observer) {
    Linkage$ linked = Linkage$.cells.get(13);
    if (linked == null)
      try {
        linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(13, null, error);
      }  
    try {
      return (com.android.dx.a.e.a_2)((CallSite)linked.get()).getTarget().invokeExact(receiver, source, context, offset, observer);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$8() { return MethodType.methodType(com.android.dx.a.e.a_2.class, new Class<?>[] { Object.class, Object.class, int.class, int.class, Object.class }); }
  
  /**
   * Cell 14, void. It stores an item into e at the given index.
   */
  private static void site$13(Object receiver, int index, Object value) {
    Linkage$ linked = Linkage$.cells.get(14);
    if (linked == null)
      try {
        linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(14, null, error);
      }  
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(receiver, index, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$9() { return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class, Object.class }); }
  
  private static String site$14(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(15);
    if (linked == null)
      try {
        linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(15, null, error);
      }  
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$15(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(16);
    if (linked == null)
      try {
        linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(16, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$16(Object receiver, int argument) {
    Linkage$ linked = Linkage$.cells.get(17);
    if (linked == null)
      try {
        linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(17, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$17(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(18);
    if (linked == null)
      try {
        linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(18, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  /**
   * Cell 19, void. It adds the built message to a decoder error before it is rethrown.
   */
  private static void site$18(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(19);
    if (linked == null)
      try {
        linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(19, null, error);
      }  
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static MethodType type$10() { return MethodType.methodType(void.class, new Class<?>[] { Object.class, Object.class }); }
  
  private static String site$19(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(20);
    if (linked == null)
      try {
        linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(20, null, error);
      }  
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$20(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(21);
    if (linked == null)
      try {
        linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(21, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$21(Object receiver, int argument) {
    Linkage$ linked = Linkage$.cells.get(22);
    if (linked == null)
      try {
        linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(22, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$22(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(23);
    if (linked == null)
      try {
        linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(23, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  /**
   * Cell 24. Same shape as site$18, applied to the newly wrapped exception.
   */
  private static void site$23(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(24);
    if (linked == null)
      try {
        linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(24, null, error);
      }  
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static String site$24(Object receiver) {
    Linkage$ linked = Linkage$.cells.get(25);
    if (linked == null)
      try {
        linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(25, null, error);
      }  
    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$25(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(26);
    if (linked == null)
      try {
        linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(26, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$26(Object receiver, int argument) {
    Linkage$ linked = Linkage$.cells.get(27);
    if (linked == null)
      try {
        linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(27, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  private static StringBuilder site$27(Object receiver, Object argument) {
    Linkage$ linked = Linkage$.cells.get(28);
    if (linked == null)
      try {
        linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(28, null, error);
      }  
    try {
      return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(receiver, argument);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    } 
  }
  
  /**
   * One outcome of linking a cell: either a value, a call site or handle, or the LinkageError
   * raised while making it.
   */
  private static final class Linkage$ {
    /**
     * Cell 0 holds site$0, cell 1 the bootstrap handle, and site$N for N from 1 to 27 uses cell N
     * + 1, so all 29 cells are used.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(29);
    
    final Object value;
    
    final LinkageError error;
    
    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    /**
     * compareAndSet installs only into an empty cell and the method returns whatever the cell then
     * holds. When threads race, all of them use the first stored outcome.
     */
    static Linkage$ keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }
    
    /**
     * A failed link throws the same stored error on every call.
     */
    Object get() {
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
    
    /**
     * arguments are (lookup, name, type, extra), so arguments[2] is the requested type and the
     * target must match it exactly. Errors pass through unchanged. Any other throwable becomes a
     * BootstrapMethodError, which is a LinkageError and so is caught and stored by the site$
     * helpers.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite))
          throw new ClassCastException(); 
        if (!((CallSite)made).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException(); 
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      } 
    }
    
    /**
     * Requires a bootstrap whose first parameter is a Lookup. It passes the result through
     * identity on the class in arguments[2], so invoke applies that type's cast or conversion.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError(); 
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      } 
    }
    
    /**
     * A LinkageError cause is returned as is. Otherwise the reflective exception maps to the
     * matching error (access, method or field), defaulting to IncompatibleClassChangeError, with
     * the cause kept for diagnosis.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError)
        return (LinkageError)thrown.getCause(); 
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException)
        error = new IllegalAccessError(thrown.getMessage()); 
      if (thrown instanceof NoSuchMethodException)
        error = new NoSuchMethodError(thrown.getMessage()); 
      if (thrown instanceof NoSuchFieldException)
        error = new NoSuchFieldError(thrown.getMessage()); 
      error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
      return error;
    }
    
    /**
     * Same unchecked rethrow as in c$j: the throwable leaves with its own type and is not wrapped.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T)thrown;
    }
  }
}
