package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/** Orders the blocks of a method and emits their code in that order. */
public final class E {

  private static boolean a(com.android.dx.d.b.C liveness, int baseOffset) {
    boolean result[] = {true};

    int exitCount = site$5(site$6(liveness));
    site$7(site$8(liveness), new F(result, exitCount, baseOffset));
    return result[0];
  }

  /** Builds the linear code for the given blocks. */
  public static j a(com.android.dx.d.b.C liveness, int regCount, com.android.dx.d.b.q params,
      int baseOffset, com.android.dx.b.a_2 options) {
    E linearizer = new E(liveness, regCount, params, baseOffset, options);
    return linearizer.a();
  }

  private final int j;
  private final int h;
  private final boolean k;

  private final com.android.dx.b.a_2 a;
  private final com.android.dx.d.b.C b;
  private final int c;
  private final com.android.dx.d.b.q d;
  private final b e;

  private int[] i;

  private final com.android.dx.catches.DeferredInsnBuffer f;
  private final H g;

  private E(com.android.dx.d.b.C liveness, int regCount, com.android.dx.d.b.q params, int baseOffset,
      com.android.dx.b.a_2 options) {
    this.a = options;
    this.b = liveness;
    this.c = regCount;
    this.d = params;
    this.e = new b(liveness);
    this.j = baseOffset;
    this.i = null;
    this.k = a(liveness, baseOffset);

    {
      com.android.dx.d.b.d gr = site$0(liveness);
      int blockCount = site$1(gr);
      int opsUpper = blockCount * 3 + site$2(gr);
      if (params != null) {
        opsUpper += blockCount + site$3(params);
      }
      int initOffset = site$4(gr);
      this.h = initOffset + (k ? 0 : j);
      this.f = new com.android.dx.catches.DeferredInsnBuffer(options, opsUpper, blockCount * 3, h, baseOffset);
    }

    if (params != null) {
      this.g = new G(this, f, params);
    } else {
      this.g = new H(this, f);
    }
  }

  private j a() {
    c();
    b();

    J orderedRefs = new J(b, i, e);
    return new j(c, site$9(f), orderedRefs);
  }

  private void b() {
    com.android.dx.d.b.d graph = site$10(b);
    int[] order = this.i;

    int len = order.length;
    for (int i = 0; i < len; i++) {
      int targetBlockIndex = (i + 1 == order.length ? -1 : order[i + 1]);
      int blockId = order[i];
      com.android.dx.d.b.b block = site$11(graph, blockId);
      a(block, targetBlockIndex);
    }
  }

  private void a(com.android.dx.d.b.b block, int targetBlockIndex) {
    h range = site$12(e, block);
    site$13(f, range);

    if (d != null) {
      com.android.dx.d.b.A paramAssignments = site$14(d, block);
      site$15(f, new w(site$16(range), paramAssignments));
    }

    site$17(g, block, site$18(e, block));
    com.android.dx.d.b.n blockInfo = site$20(block);
    site$19(blockInfo, g);
    site$21(f, site$22(e, block));

    int targetIndex = site$23(block);
    com.android.dx.d.b.k insn = site$24(block);
    if (targetIndex >= 0 && targetIndex != targetBlockIndex) {
      switch (site$25(site$26(insn))) {
        case 4: {
          int tailBlockIndex = site$27(block);
          if (tailBlockIndex == targetBlockIndex) {
            site$28(f, 1, site$29(e, targetIndex));
            break;
          } else {
            // Fall through.
          }
        }
        default: {
          L jump = new L(o.P, site$30(insn), com.android.dx.d.b.x.a, site$31(e, targetIndex));
          site$32(f, jump);
        }
      }
    }
  }

  private void c() {
    com.android.dx.d.b.d gr = site$33(b);
    int n = site$34(gr);
    int m = site$35(gr);
    int[] seen = site$36(m);
    int[] state = site$37(m);

    for (int i = 0; i < n; i++) {
      com.android.dx.d.b.b block = site$40(gr, i);
      int label = site$39(block);
      site$38(seen, label);
    }

    int[] order = new int[n];

    int seenCount = 0;
    int currentBlockId = site$41(b);
    seen: while (currentBlockId != -1) {
      while (true) {
        // Trace back to a pending block whose primary successor is the current one.
        com.android.dx.util.IntList succIds = site$42(b, currentBlockId);
        int succCount = site$43(succIds);

        int index = 0;
        while (true) {
          if (index < succCount) {
            int nextBlockId = site$44(succIds, index);
            if (!site$45(state, nextBlockId)) {
              if (!site$46(seen, nextBlockId)
                  || site$47(site$48(gr, nextBlockId)) != currentBlockId) {
                index++;
                continue;
              }
              currentBlockId = nextBlockId;
              site$49(state, currentBlockId);
              break;
            }
          }

          while (currentBlockId != -1) {
            site$50(seen, currentBlockId);
            site$51(state, currentBlockId);

            // Add block record to order array.
            order[seenCount] = currentBlockId;
            seenCount++;
            com.android.dx.d.b.b currentBlock = site$52(gr, currentBlockId);

            com.android.dx.d.b.b fallThroughSucc = site$53(gr, currentBlock);
            if (fallThroughSucc == null) {
              // No successor to continue this chain with.
              break;
            }

            int fallThroughBlockId = site$54(fallThroughSucc);
            int targetBlockId = site$55(currentBlock);
            // Continue with the fall-through block while it is still pending.
            if (site$56(seen, fallThroughBlockId)) {
              currentBlockId = fallThroughBlockId;
              continue;
            }
            // Otherwise continue with a distinct target block that is still pending.
            if (targetBlockId != fallThroughBlockId && targetBlockId >= 0
                && site$57(seen, targetBlockId)) {
              currentBlockId = targetBlockId;
              continue;
            }

            // Otherwise take the first pending successor.
            com.android.dx.util.IntList blockSuccIds = site$58(currentBlock);
            int blockSuccSize = site$59(blockSuccIds);
            currentBlockId = -1;

            for (int i = 0; i < blockSuccSize; i++) {
              int nextBlockId = site$60(blockSuccIds, i);
              if (site$61(seen, nextBlockId)) {
                currentBlockId = nextBlockId;
                break;
              }
            }
          }
          // Start the next chain from the pending blocks.
          currentBlockId = site$62(seen, 0);
          continue seen;
        }
      }
    }

    if (seenCount != n) {
      throw new RuntimeException(A$z.F(""));
    }

    this.i = order;
  }

  private static com.android.dx.d.b.x b(com.android.dx.d.b.k insn) {
    com.android.dx.d.b.u ref = site$63(insn);
    return b(insn, ref);
  }

  private static com.android.dx.d.b.x b(com.android.dx.d.b.k insn, com.android.dx.d.b.u ref) {
    com.android.dx.d.b.x primitiveRaw = site$64(insn);
    com.android.dx.access.MethodHandleRef handle = site$66(insn);
    if (site$65(handle)) {
      int refCount = site$67(primitiveRaw);
      if (refCount == 2) {
        int ownerTagIndex = site$68(ref);
        com.android.dx.d.b.u ownerTagRef = site$70(primitiveRaw, 1);
        int ownerTagArgIndex = site$69(ownerTagRef);

        if (ownerTagIndex == ownerTagArgIndex) {
          // Swap the two entries.
          com.android.dx.d.b.u hoistRef = site$72(primitiveRaw, 1);
          com.android.dx.d.b.u nestRef = site$73(primitiveRaw, 0);
          primitiveRaw = site$71(hoistRef, nestRef);
        }
      }
    }
    if (ref == null) {
      return primitiveRaw;
    } else {
      return site$74(primitiveRaw, ref);
    }
  }

  static com.android.dx.d.b.x access$000(com.android.dx.d.b.k insn) {
    return b(insn);
  }

  static b access$100(E linearizer) {
    return linearizer.e;
  }

  static boolean access$200(E linearizer) {
    return linearizer.k;
  }

  static int access$300(E linearizer) {
    return linearizer.h;
  }

  static int access$400(E linearizer) {
    return linearizer.j;
  }

  static com.android.dx.d.b.C access$500(E linearizer) {
    return linearizer.b;
  }

  static com.android.dx.d.b.x access$600(com.android.dx.d.b.k insn, com.android.dx.d.b.u ref) {
    return b(insn, ref);
  }

  /** Bootstrap method: decodes the target class, name and descriptor and binds a constant call site. */
  private static Object nJ(MethodHandles.Lookup l, String ref, MethodType t, String hex) {
    Exception lastException = null;
    for (int i = 0; i == 0; ) {
      MethodHandle handle;
      try {
        i = 2;

        int b = 0;
        int c = 0;
        int d = 0;
        int e = 0;

        // The first eight chars of the name form the key.
        char[] keyChars = ref.toCharArray();
        int[] xor = {(keyChars[1] << 16) | keyChars[0],
          (keyChars[3] << 16) | keyChars[2],
          (keyChars[5] << 16) | keyChars[4],
          (keyChars[7] << 16) | keyChars[6]};

        char[] chars = hex.toCharArray();
        for (int cnt = 0, len = chars.length; cnt < len; ++cnt) {
          if (((cnt % 8) == 0)) {
            for (int i2 = 0; i2 <= 47; i2++) {
              c += (b + (b << 6 ^ b >> 8)) + (xor[i2 % 4] + i2);
              b += (c + (c << 6 ^ c >> 8)) + (xor[i2 % 4] + i2);
              e += (d + (d << 6 ^ d >> 8)) + (xor[i2 % 4] + i2);
              d += (e + (e << 6 ^ e >> 8)) + (xor[i2 % 4] + i2);
            }
          }
          switch(cnt % 8){
            case 0: chars[cnt] = (char) (chars[cnt] ^ (b >> 16)); break;
            case 1: chars[cnt] = (char) (chars[cnt] ^ c); break;
            case 2: chars[cnt] = (char) (chars[cnt] ^ (d >> 16)); break;
            case 3: chars[cnt] = (char) (chars[cnt] ^ e); break;

            case 4: chars[cnt] = (char) (chars[cnt] ^ (b >> 16)); break;
            case 5: chars[cnt] = (char) (chars[cnt] ^ c); break;
            case 6: chars[cnt] = (char) (chars[cnt] ^ (d >> 16)); break;
            case 7: chars[cnt] = (char) (chars[cnt] ^ e); break;
            default: break;
          }
        }
        Class<?> hostClass = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle found;
        switch (chars[0]) {
          case 0xb8: {
            found = l.findStatic(hostClass,
                    new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] +
                            chars[chars[1] + 2] + 3, chars.length - (chars[1] +
                            chars[chars[1] + 2] + 3)), E.class.getClassLoader()));
            break;
          }
          default: {
            found = l.findVirtual(hostClass,
                    new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] +
                            chars[chars[1] + 2] + 3, chars.length - (chars[1] +
                            chars[chars[1] + 2] + 3)), E.class.getClassLoader()));
            break;
          }
        }
        handle = found.asType(t);
      } catch (Exception ex) {
        lastException = ex;
        continue;
      }
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }

  /** Caches linked call sites and the bootstrap handle by cell index. */
  private static final class Linkage$ {
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(76);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int index, Object value, LinkageError error) {
      Linkage$ update = new Linkage$(value, error);
      cells.compareAndSet(index, null, update);
      return cells.get(index);
    }

    Object get() {
      LinkageError failure = error;
      if (failure == null) {
        return value;
      }
      throw failure;
    }

    static Object site(MethodHandle factory, Object... args) {
      try {
        Object bound = factory.invokeWithArguments(args);
        if (!(bound instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) bound).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return bound;
      } catch (Error error) {
        throw error;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    static Object constant(MethodHandle factory, Object... args) {
      try {
        if (factory.type().parameterCount() < 2 || factory.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(factory.invokeWithArguments(args));
      } catch (Error error) {
        throw error;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    static LinkageError failure(ReflectiveOperationException error) {
      if (error.getCause() instanceof LinkageError) {
        return (LinkageError) error.getCause();
      }
      LinkageError result = new IncompatibleClassChangeError(error.getMessage());
      if (error instanceof IllegalAccessException) {
        result = new IllegalAccessError(error.getMessage());
      }
      if (error instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(error.getMessage());
      }
      if (error instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(error.getMessage());
      }
      result.initCause(error.getCause() == null ? error : error.getCause());
      return result;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
      throw (T) failure;
    }
  }

  private static com.android.dx.d.b.d site$0(Object holder) {
    Linkage$ linked = Linkage$.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage$.keep(0,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(0, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodHandle handle$0() {
    Linkage$ linked = Linkage$.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(E.class, "", type$0()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage$.keep(1, null, Linkage$.failure(error));
      } catch (LinkageError error) {
        linked = Linkage$.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType type$0() {
    return MethodType.methodType(Object.class,
        MethodHandles.Lookup.class,
        String.class,
        MethodType.class,
        String.class);
  }

  private static MethodType type$1() {
    return MethodType.methodType(com.android.dx.d.b.d.class, Object.class);
  }

  private static int site$1(Object holder) {
    Linkage$ linked = Linkage$.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage$.keep(2,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(2, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$2() {
    return MethodType.methodType(int.class, Object.class);
  }

  private static int site$2(Object holder) {
    Linkage$ linked = Linkage$.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage$.keep(3,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(3, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$3(Object holder) {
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
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$4(Object holder) {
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
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$5(Object holder) {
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
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.d site$6(Object holder) {
    Linkage$ linked = Linkage$.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage$.keep(7,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(7, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$7(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage$.keep(8,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(8, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$3() {
    return MethodType.methodType(void.class, Object.class, Object.class);
  }

  private static com.android.dx.d.b.d site$8(Object holder) {
    Linkage$ linked = Linkage$.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage$.keep(9,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(9, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.catches.Source site$9(Object holder) {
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
      return (com.android.dx.catches.Source) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$4() {
    return MethodType.methodType(com.android.dx.catches.Source.class, Object.class);
  }

  private static com.android.dx.d.b.d site$10(Object holder) {
    Linkage$ linked = Linkage$.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage$.keep(11,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(11, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.b site$11(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage$.keep(12,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(12, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$5() {
    return MethodType.methodType(com.android.dx.d.b.b.class, Object.class, int.class);
  }

  private static h site$12(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage$.keep(13,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(13, null, error);
      }
    }
    try {
      return (h) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$6() {
    return MethodType.methodType(h.class, Object.class, Object.class);
  }

  private static void site$13(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage$.keep(14,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(14, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.A site$14(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage$.keep(15,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(15, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.A) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$7() {
    return MethodType.methodType(com.android.dx.d.b.A.class, Object.class, Object.class);
  }

  private static void site$15(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage$.keep(16,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(16, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.access.SourcePosition site$16(Object holder) {
    Linkage$ linked = Linkage$.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage$.keep(17,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(17, null, error);
      }
    }
    try {
      return (com.android.dx.access.SourcePosition) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$8() {
    return MethodType.methodType(com.android.dx.access.SourcePosition.class, Object.class);
  }

  private static void site$17(Object holder, Object receiver, Object value) {
    Linkage$ linked = Linkage$.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage$.keep(18,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(18, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver, value);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$9() {
    return MethodType.methodType(void.class, Object.class, Object.class, Object.class);
  }

  private static h site$18(Object holder, Object receiver) {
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
      return (h) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$19(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage$.keep(20,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(20, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.n site$20(Object holder) {
    Linkage$ linked = Linkage$.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage$.keep(21,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(21, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$10() {
    return MethodType.methodType(com.android.dx.d.b.n.class, Object.class);
  }

  private static void site$21(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage$.keep(22,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(22, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static h site$22(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage$.keep(23,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(23, null, error);
      }
    }
    try {
      return (h) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$23(Object holder) {
    Linkage$ linked = Linkage$.cells.get(24);
    if (linked == null) {
      try {
        linked = Linkage$.keep(24,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(24, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.k site$24(Object holder) {
    Linkage$ linked = Linkage$.cells.get(25);
    if (linked == null) {
      try {
        linked = Linkage$.keep(25,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(25, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$11() {
    return MethodType.methodType(com.android.dx.d.b.k.class, Object.class);
  }

  private static int site$25(Object holder) {
    Linkage$ linked = Linkage$.cells.get(26);
    if (linked == null) {
      try {
        linked = Linkage$.keep(26,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(26, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.access.MethodHandleRef site$26(Object holder) {
    Linkage$ linked = Linkage$.cells.get(27);
    if (linked == null) {
      try {
        linked = Linkage$.keep(27,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(27, null, error);
      }
    }
    try {
      return (com.android.dx.access.MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$12() {
    return MethodType.methodType(com.android.dx.access.MethodHandleRef.class, Object.class);
  }

  private static int site$27(Object holder) {
    Linkage$ linked = Linkage$.cells.get(28);
    if (linked == null) {
      try {
        linked = Linkage$.keep(28,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(28, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$28(Object holder, int index, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(29);
    if (linked == null) {
      try {
        linked = Linkage$.keep(29,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(29, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, index, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$13() {
    return MethodType.methodType(void.class, Object.class, int.class, Object.class);
  }

  private static h site$29(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(30);
    if (linked == null) {
      try {
        linked = Linkage$.keep(30,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(30, null, error);
      }
    }
    try {
      return (h) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$14() {
    return MethodType.methodType(h.class, Object.class, int.class);
  }

  private static com.android.dx.access.SourcePosition site$30(Object holder) {
    Linkage$ linked = Linkage$.cells.get(31);
    if (linked == null) {
      try {
        linked = Linkage$.keep(31,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(31, null, error);
      }
    }
    try {
      return (com.android.dx.access.SourcePosition) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static h site$31(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(32);
    if (linked == null) {
      try {
        linked = Linkage$.keep(32,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(32, null, error);
      }
    }
    try {
      return (h) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$32(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(33);
    if (linked == null) {
      try {
        linked = Linkage$.keep(33,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(33, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.d site$33(Object holder) {
    Linkage$ linked = Linkage$.cells.get(34);
    if (linked == null) {
      try {
        linked = Linkage$.keep(34,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(34, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$34(Object holder) {
    Linkage$ linked = Linkage$.cells.get(35);
    if (linked == null) {
      try {
        linked = Linkage$.keep(35,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(35, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$35(Object holder) {
    Linkage$ linked = Linkage$.cells.get(36);
    if (linked == null) {
      try {
        linked = Linkage$.keep(36,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(36, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int[] site$36(int size) {
    Linkage$ linked = Linkage$.cells.get(37);
    if (linked == null) {
      try {
        linked = Linkage$.keep(37,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(37, null, error);
      }
    }
    try {
      return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(size);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$15() {
    return MethodType.methodType(int[].class, int.class);
  }

  private static int[] site$37(int size) {
    Linkage$ linked = Linkage$.cells.get(38);
    if (linked == null) {
      try {
        linked = Linkage$.keep(38,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(38, null, error);
      }
    }
    try {
      return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(size);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$38(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(39);
    if (linked == null) {
      try {
        linked = Linkage$.keep(39,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(39, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$16() {
    return MethodType.methodType(void.class, int[].class, int.class);
  }

  private static int site$39(Object holder) {
    Linkage$ linked = Linkage$.cells.get(40);
    if (linked == null) {
      try {
        linked = Linkage$.keep(40,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(40, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.b site$40(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(41);
    if (linked == null) {
      try {
        linked = Linkage$.keep(41,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(41, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$41(Object holder) {
    Linkage$ linked = Linkage$.cells.get(42);
    if (linked == null) {
      try {
        linked = Linkage$.keep(42,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(42, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.util.IntList site$42(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(43);
    if (linked == null) {
      try {
        linked = Linkage$.keep(43,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(43, null, error);
      }
    }
    try {
      return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$17() {
    return MethodType.methodType(com.android.dx.util.IntList.class, Object.class, int.class);
  }

  private static int site$43(Object holder) {
    Linkage$ linked = Linkage$.cells.get(44);
    if (linked == null) {
      try {
        linked = Linkage$.keep(44,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(44, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$44(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(45);
    if (linked == null) {
      try {
        linked = Linkage$.keep(45,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(45, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$18() {
    return MethodType.methodType(int.class, Object.class, int.class);
  }

  private static boolean site$45(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(46);
    if (linked == null) {
      try {
        linked = Linkage$.keep(46,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(46, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$19() {
    return MethodType.methodType(boolean.class, int[].class, int.class);
  }

  private static boolean site$46(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(47);
    if (linked == null) {
      try {
        linked = Linkage$.keep(47,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(47, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$47(Object holder) {
    Linkage$ linked = Linkage$.cells.get(48);
    if (linked == null) {
      try {
        linked = Linkage$.keep(48,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(48, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.b site$48(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(49);
    if (linked == null) {
      try {
        linked = Linkage$.keep(49,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(49, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$49(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(50);
    if (linked == null) {
      try {
        linked = Linkage$.keep(50,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(50, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$50(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(51);
    if (linked == null) {
      try {
        linked = Linkage$.keep(51,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(51, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static void site$51(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(52);
    if (linked == null) {
      try {
        linked = Linkage$.keep(52,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(52, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.b site$52(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(53);
    if (linked == null) {
      try {
        linked = Linkage$.keep(53,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(53, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.b site$53(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(54);
    if (linked == null) {
      try {
        linked = Linkage$.keep(54,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(54, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$20() {
    return MethodType.methodType(com.android.dx.d.b.b.class, Object.class, Object.class);
  }

  private static int site$54(Object holder) {
    Linkage$ linked = Linkage$.cells.get(55);
    if (linked == null) {
      try {
        linked = Linkage$.keep(55,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(55, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$55(Object holder) {
    Linkage$ linked = Linkage$.cells.get(56);
    if (linked == null) {
      try {
        linked = Linkage$.keep(56,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(56, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static boolean site$56(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(57);
    if (linked == null) {
      try {
        linked = Linkage$.keep(57,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(57, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static boolean site$57(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(58);
    if (linked == null) {
      try {
        linked = Linkage$.keep(58,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(58, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.util.IntList site$58(Object holder) {
    Linkage$ linked = Linkage$.cells.get(59);
    if (linked == null) {
      try {
        linked = Linkage$.keep(59,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(59, null, error);
      }
    }
    try {
      return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$21() {
    return MethodType.methodType(com.android.dx.util.IntList.class, Object.class);
  }

  private static int site$59(Object holder) {
    Linkage$ linked = Linkage$.cells.get(60);
    if (linked == null) {
      try {
        linked = Linkage$.keep(60,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(60, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$60(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(61);
    if (linked == null) {
      try {
        linked = Linkage$.keep(61,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(61, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static boolean site$61(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(62);
    if (linked == null) {
      try {
        linked = Linkage$.keep(62,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(62, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$62(int[] holder, int receiver) {
    Linkage$ linked = Linkage$.cells.get(63);
    if (linked == null) {
      try {
        linked = Linkage$.keep(63,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(63, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$22() {
    return MethodType.methodType(int.class, int[].class, int.class);
  }

  private static com.android.dx.d.b.u site$63(Object holder) {
    Linkage$ linked = Linkage$.cells.get(64);
    if (linked == null) {
      try {
        linked = Linkage$.keep(64,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$23(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(64, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$23() {
    return MethodType.methodType(com.android.dx.d.b.u.class, Object.class);
  }

  private static com.android.dx.d.b.x site$64(Object holder) {
    Linkage$ linked = Linkage$.cells.get(65);
    if (linked == null) {
      try {
        linked = Linkage$.keep(65,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(65, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$24() {
    return MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
  }

  private static boolean site$65(Object holder) {
    Linkage$ linked = Linkage$.cells.get(66);
    if (linked == null) {
      try {
        linked = Linkage$.keep(66,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$25(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(66, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$25() {
    return MethodType.methodType(boolean.class, Object.class);
  }

  private static com.android.dx.access.MethodHandleRef site$66(Object holder) {
    Linkage$ linked = Linkage$.cells.get(67);
    if (linked == null) {
      try {
        linked = Linkage$.keep(67,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(67, null, error);
      }
    }
    try {
      return (com.android.dx.access.MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$67(Object holder) {
    Linkage$ linked = Linkage$.cells.get(68);
    if (linked == null) {
      try {
        linked = Linkage$.keep(68,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(68, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$68(Object holder) {
    Linkage$ linked = Linkage$.cells.get(69);
    if (linked == null) {
      try {
        linked = Linkage$.keep(69,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(69, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static int site$69(Object holder) {
    Linkage$ linked = Linkage$.cells.get(70);
    if (linked == null) {
      try {
        linked = Linkage$.keep(70,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(70, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(holder);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.u site$70(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(71);
    if (linked == null) {
      try {
        linked = Linkage$.keep(71,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$26(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(71, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$26() {
    return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class);
  }

  private static com.android.dx.d.b.x site$71(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(72);
    if (linked == null) {
      try {
        linked = Linkage$.keep(72,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$27(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(72, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static MethodType type$27() {
    return MethodType.methodType(com.android.dx.d.b.x.class, Object.class, Object.class);
  }

  private static com.android.dx.d.b.u site$72(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(73);
    if (linked == null) {
      try {
        linked = Linkage$.keep(73,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$26(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(73, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.u site$73(Object holder, int index) {
    Linkage$ linked = Linkage$.cells.get(74);
    if (linked == null) {
      try {
        linked = Linkage$.keep(74,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$26(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(74, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(holder, index);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }

  private static com.android.dx.d.b.x site$74(Object holder, Object receiver) {
    Linkage$ linked = Linkage$.cells.get(75);
    if (linked == null) {
      try {
        linked = Linkage$.keep(75,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$27(), ""),
            null);
      } catch (LinkageError error) {
        linked = Linkage$.keep(75, null, error);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(holder, receiver);
    } catch (Throwable thrown) {
      throw Linkage$.pass(thrown);
    }
  }
}
