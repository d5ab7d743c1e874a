/*
 * Defines a node that keeps a non-null category beside the values handed to its superclass, and
 * produces changed copies by calling its own constructor again, so every copy is rechecked. None
 * of its helper calls go straight to code: each goes through a call site linked on first use by
 * the private bootstrap, which rebuilds an owner class, member name and descriptor from a seed and
 * binds the member with findStatic or findVirtual. Each helper caches its linked site, or the
 * LinkageError from linking it, in its own cell of a shared array. Later calls reuse whatever the
 * cell holds.
 */
package com.android.dx.access;

import com.android.dx.constant2.Utf8Constant;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GroupNode extends com.android.dx.d.b.g {
  /**
   * Set once in the constructor and never null; the copying overloads either reuse it or derive a
   * new one from it.
   */
  private final com.android.dx.d.d.e category;

  public GroupNode(MethodHandleRef handle, SourcePosition position,
      com.android.dx.d.b.x sources, com.android.dx.d.d.e category, com.android.dx.d.c.a_2 ref) {
    super(handle, position, null, sources, ref);
    // The handle must give 6 from opcodeOf: for 6, 6 ^ 6 is 0 and construction continues; for 5, 5
    // ^ 6 is 3 and it throws.
    if (0 != (6 ^ opcodeOf(handle))) {
      throw new IllegalArgumentException(StringLookup.decrypt(""));
    }
    // Rejecting null here is what lets b() return the category without a null check.
    if (null == category) {
      throw new NullPointerException(StringLookup.decrypt(""));
    }
    this.category = category;
  }

  @Override
  public String a() {
    com.android.dx.d.c.a_2 ref = f_();
    // stringOf runs for every ref, even when the Utf8Constant branch below then replaces its
    // result.
    String safe = stringOf(ref);
    if (ref instanceof Utf8Constant) {
      safe = stringOfUtf8((Utf8Constant) ref);
    }
    // The nested helpers run inner to outer on one StringBuilder: first the chosen text, then the
    // looked-up string, then the category's text, and toText turns the final builder into the
    // returned value.
    return toText(appendDescriptor(appendSeparator(appendFirst(new StringBuilder(), safe),
        StringTable.lookup("")), categoryName(category)));
  }

  @Override
  public com.android.dx.d.d.e b() {
    return category;
  }

  @Override
  public void a(com.android.dx.d.b.m visitor) {
    // Hands this node to the visitor so the visitor's overload for this type does the work.
    visitor.a(this);
  }

  @Override
  public com.android.dx.d.b.k a(com.android.dx.d.d.c desc) {
    // Copy whose category is mapped through desc; the other arguments are taken from this node,
    // and the constructor rechecks the opcode and null rules.
    return new GroupNode(f(), g(), j(),
        category.a(desc), f_());
  }

  @Override
  public com.android.dx.d.b.k a(int index) {
    // Copy whose sources are replaced by constantAt's result for index, keeping the category.
    return new GroupNode(f(), g(), constantAt(j(), index),
        category, f_());
  }

  @Override
  public com.android.dx.d.b.k a(com.android.dx.d.b.u local, com.android.dx.d.b.x sources) {
    // Copy built from the given sources with the current category.
    return new GroupNode(f(), g(), sources,
        category, f_());
  }

  // Decodes the seed with a key taken from the name; the result names the owner
  // class, the member and its descriptor, which are then resolved into a call site.
  private static Object bootstrap(
      MethodHandles.Lookup capability, String name, MethodType signature, String seed) {
    // attempts becomes 2 at the top of the try block, so the body runs once: success returns a
    // call site, and any exception hits continue, which ends the loop and throws a
    // BootstrapMethodError carrying no cause.
    int attempts = 0;
    Exception problem = null;
    while (attempts == 0) {
      MethodHandle target;
      try {
        attempts = 2;
        int firstHigh = 0;
        int firstLow = 0;
        int secondHigh = 0;
        int secondLow = 0;
        final int[] ints = new int[4];
        final char[] chars = name.toCharArray();
        // Packs the name's first eight chars into four ints, the odd-indexed char in the high 16
        // bits; for chars 0x61 then 0x62 that gives 0x00620061. A name under eight chars throws
        // inside the try and ends in BootstrapMethodError.
        ints[0] = chars[1] << 16 | chars[0];
        ints[1] = chars[3] << 16 | chars[2];
        ints[2] = chars[5] << 16 | chars[4];
        ints[3] = chars[7] << 16 | chars[6];
        char[] string = seed.toCharArray();
        int depth = string.length;
        // The four state ints carry over between blocks; at the start of every 8-char block they
        // are stirred by 48 more rounds keyed by ints[op % 4] + op, so each block depends on all
        // rounds before it.
        for (int scan = 0; scan < depth; scan++) {
          if (scan % 8 == 0) {
            for (int op = 0; op <= 47; op++) {
              firstLow += firstHigh + (firstHigh << 6 ^ firstHigh >> 8) + (ints[op % 4] + op);
              firstHigh += firstLow + (firstLow << 6 ^ firstLow >> 8) + (ints[op % 4] + op);
              secondLow += secondHigh + (secondHigh << 6 ^ secondHigh >> 8) + (ints[op % 4] + op);
              secondHigh += secondLow + (secondLow << 6 ^ secondLow >> 8) + (ints[op % 4] + op);
            }
          }
          // Even positions XOR with the upper 16 bits of a High word, odd positions with the low
          // 16 bits of a Low word, the char cast dropping the rest; positions 4 to 7 repeat the
          // pattern of 0 to 3.
          switch (scan % 8) {
            case 0:
              string[scan] = (char) (firstHigh >> 16 ^ string[scan]);
              break;
            case 1:
              string[scan] = (char) (firstLow ^ string[scan]);
              break;
            case 2:
              string[scan] = (char) (secondHigh >> 16 ^ string[scan]);
              break;
            case 3:
              string[scan] = (char) (secondLow ^ string[scan]);
              break;
            case 4:
              string[scan] = (char) (firstHigh >> 16 ^ string[scan]);
              break;
            case 5:
              string[scan] = (char) (firstLow ^ string[scan]);
              break;
            case 6:
              string[scan] = (char) (secondHigh >> 16 ^ string[scan]);
              break;
            case 7:
              string[scan] = (char) (secondLow ^ string[scan]);
              break;
            default:
              break;
          }
        }
        // Decoded layout: char 0 is the lookup kind, char 1 the owner-name length n, then n chars
        // of class name, then the member length m at index n + 2. For n = 5 the name spans 2 to 6,
        // m sits at 7, the member starts at 8, and the descriptor fills everything from 8 + m on.
        Class<?> owner = Class.forName(new String(string, 2, string[1]));
        int memberPos = string[1] + 3;
        int memberLen = string[string[1] + 2];
        int signaturePos = memberPos + memberLen;
        int signatureLen = string.length - signaturePos;
        MethodHandle found;
        // Kind 184 resolves a static method; any other value resolves a virtual one, whose handle
        // takes the receiver as its first parameter.
        switch (string[0]) {
          case 184:
            found = capability.findStatic(owner,
                new String(string, memberPos, memberLen),
                MethodType.fromMethodDescriptorString(
                    new String(string, signaturePos, signatureLen),
                    GroupNode.class.getClassLoader()));
            break;
          default:
            found = capability.findVirtual(owner,
                new String(string, memberPos, memberLen),
                MethodType.fromMethodDescriptorString(
                    new String(string, signaturePos, signatureLen),
                    GroupNode.class.getClassLoader()));
            break;
        }
        // asType adapts the handle to the type the caller asked for; an impossible conversion
        // throws and ends in BootstrapMethodError.
        target = found.asType(signature);
      } catch (Exception hid) {
        problem = hid;
        continue;
      }
      return new ConstantCallSite(target);
    }
    throw new BootstrapMethodError();
  }

  private static int opcodeOf(Object ref) {
    // Cell 0 holds this helper's site. When empty it is linked now, and a LinkageError from
    // linking is stored instead, so later calls rethrow that error without linking again.
    CallLinkage linkage = CallLinkage.cells.get(0);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(0,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", opcodeType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(0,null,nf);
      }
    }
    try {
      // invokeExact needs the exact type (Object)int from opcodeType, and the int cast is part of
      // that type. Any throwable, checked ones included, leaves unwrapped through pass.
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(ref);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Cell 1 holds the handle to the bootstrap method that every other cell links through; a
    // failure cached here surfaces as a LinkageError in whichever helper asked, which then caches
    // it in its own cell too.
    CallLinkage linkage = CallLinkage.cells.get(1);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(1,MethodHandles.lookup().findStatic(GroupNode.class,"",bootstrapType()),null);
      } catch (ReflectiveOperationException cause) {
        // Reflective failures are turned into LinkageErrors so they can be cached and rethrown
        // like other link failures.
        linkage = CallLinkage.keep(1,null,CallLinkage.failure(cause));
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(1,null,nf);
      }
    }
    return (MethodHandle)linkage.get();
  }

  private static MethodType bootstrapType() {
    // Matches the bootstrap's parameters in order: lookup, name, requested type, seed string; the
    // return type is Object.
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType opcodeType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static String stringOf(Object ref) {
    // Cells 2 to 9 follow the same link-and-cache pattern as opcodeOf, each with its own index;
    // the cast after invokeExact must match the MethodType handed to site.
    CallLinkage linkage = CallLinkage.cells.get(2);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(2,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(2,null,nf);
      }
    }
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(ref);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static MethodType stringType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(String.class, parameters);
  }

  private static String stringOfUtf8(Object ref) {
    // Shares stringType with stringOf but has its own cell, so the two sites link and fail
    // separately.
    CallLinkage linkage = CallLinkage.cells.get(3);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(3,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(3,null,nf);
      }
    }
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(ref);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static String toText(Object ref) {
    CallLinkage linkage = CallLinkage.cells.get(4);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(4,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(4,null,nf);
      }
    }
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(ref);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static StringBuilder appendDescriptor(Object head, Object tail) {
    CallLinkage linkage = CallLinkage.cells.get(5);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(5,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(5,null,nf);
      }
    }
    try {
      // Both arguments are typed Object and the result StringBuilder, exactly matching appendType
      // as invokeExact demands.
      return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(head, tail);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static MethodType appendType() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  private static StringBuilder appendSeparator(Object head, Object tail) {
    CallLinkage linkage = CallLinkage.cells.get(6);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(6,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(6,null,nf);
      }
    }
    try {
      return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(head, tail);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static StringBuilder appendFirst(Object head, Object tail) {
    CallLinkage linkage = CallLinkage.cells.get(7);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(7,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(7,null,nf);
      }
    }
    try {
      return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(head, tail);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static String categoryName(Object ref) {
    CallLinkage linkage = CallLinkage.cells.get(8);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(8,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(8,null,nf);
      }
    }
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(ref);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static com.android.dx.d.b.x constantAt(Object ref, int index) {
    CallLinkage linkage = CallLinkage.cells.get(9);
    if (null == linkage) {
      try {
        linkage = CallLinkage.keep(9,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(),
                ""),
            null);
      } catch (LinkageError nf) {
        linkage = CallLinkage.keep(9,null,nf);
      }
    }
    try {
      // index stays a primitive int, matching constantType, so invokeExact accepts it without
      // boxing.
      return (com.android.dx.d.b.x)((CallSite)linkage.get()).getTarget().invokeExact(ref, index);
    } catch (Throwable any) {
      throw CallLinkage.pass(any);
    }
  }

  private static MethodType constantType() {
    Class<?>[] parameters = {Object.class, int.class};
    return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
  }

  // Lazily linked call sites, one cell per site; a failed link is kept and rethrown.
  private static final class CallLinkage {
    /**
     * Ten cells, indices 0 to 9, all already taken; another site needs a larger array and a free
     * index.
     */
    static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(10);

    final Object value;
    final LinkageError error;
    CallLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallLinkage keep(int cell, Object value, LinkageError error) {
      // compareAndSet only fills an empty cell; if another thread stored first, its entry is
      // returned, so all callers share one linkage per cell.
      cells.compareAndSet(cell,null,new CallLinkage(value,error));
      return cells.get(cell);
    }

    Object get() {
      // A cached failure is thrown again, as the same instance, on every call.
      if (null != error) throw error;
      return value;
    }

      static Object site(MethodHandle linkageHandle, Object... linkageArgs) {
        try {
          // linkageArgs reach the bootstrap as lookup, name, type and seed; index 2 is the
          // requested MethodType, which is why the target type is compared with it.
          Object wouldBeSite = linkageHandle.invokeWithArguments(linkageArgs);
          if (!(wouldBeSite instanceof CallSite)) throw new ClassCastException();
          if (!((CallSite)wouldBeSite).getTarget().type().equals(linkageArgs[2])) throw new WrongMethodTypeException();
          return wouldBeSite;
        } catch (Error serious) {
          throw serious;
        } catch (Throwable meh) {
          throw new BootstrapMethodError(meh);
        }
      }
    
      static Object constant(MethodHandle linkageHandle, Object... linkageArgs) {
        try {
          // Demands at least two parameters with Lookup first, then passes the result through an
          // identity handle for the class at linkageArgs[2], which casts it; a failed cast is
          // wrapped in BootstrapMethodError.
          if ((linkageHandle.type().parameterCount() < 2)
          ||(MethodHandles.Lookup.class != linkageHandle.type().parameterType(0)))
              throw new BootstrapMethodError();
          Object wouldBeKeep = linkageHandle.invokeWithArguments(linkageArgs);
          return MethodHandles.identity((Class<?>)linkageArgs[2]).invoke(wouldBeKeep);
        } catch (Error serious) {
          throw serious;
        } catch (Throwable meh) {
          throw new BootstrapMethodError(meh);
        }
      }

      static LinkageError failure(ReflectiveOperationException cause) {
        LinkageError failure;
        // A LinkageError cause is reused as is; otherwise the exception type picks the error:
        // IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the matching exception,
        // IncompatibleClassChangeError for the rest, with the message copied and the cause set to
        // the underlying cause or the exception itself.
        if (cause.getCause() instanceof LinkageError) {
          failure = (LinkageError)cause.getCause();
        } else {
          failure = new IncompatibleClassChangeError(cause.getMessage());
          if (cause instanceof IllegalAccessException) {
            failure = new IllegalAccessError(cause.getMessage());
          }
          if (cause instanceof NoSuchMethodException) {
              failure = new NoSuchMethodError(cause.getMessage());
          }
          if (cause instanceof NoSuchFieldException) {
              failure = new NoSuchFieldError(cause.getMessage());
          }
          failure.initCause(cause.getCause()==null?cause:cause.getCause());
        }
        return failure;
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable exc) throws T { throw (T)exc; }
  }

}
