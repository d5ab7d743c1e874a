/*
 * Defines a final k node holding a list of a_2 operands and a tail a_2, built with no local and
 * accepted only when a linked int call on its handle returns 1. It joins the m visitor by calling
 * the a(j) overload, and makes copies with new sources, either given directly or computed from an
 * index through a second linked call; copies share the same operand list and tail. Both linked
 * calls are bound by Lo, which decodes an owner, name and descriptor from an encoded string keyed
 * by the site name, and their sites, the bootstrap handle and any link errors are cached in three
 * Linkage$ slots.
 */
package com.android.dx.d.b;

import com.android.dx.access.SourcePosition;
import com.android.dx.access.MethodHandleRef;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class j extends k {
  /**
   * The same list object is passed to every copy made by a(int) and a(u, x), so a change to it is
   * seen by all of them.
   */
  private final ArrayList<com.android.dx.d.c.a_2> a;
  private final com.android.dx.d.c.a_2 b_4;

  public j(
      MethodHandleRef handleRef,
      SourcePosition position,
      x source,
      ArrayList<com.android.dx.d.c.a_2> operands,
      com.android.dx.d.c.a_2 tail) {
    // Null is passed as the local, so nodes of this class never carry one.
    super(handleRef, position, null, source);
    // The linked call on handleRef must return exactly 1; any other result rejects construction.
    if (site$0(handleRef) != 1) {
      throw new IllegalArgumentException(f$G.E(""));
    }
    this.a = operands;
    this.b_4 = tail;
  }

  @Override
  public com.android.dx.d.d.e b() {
    return com.android.dx.d.d.b.a;
  }

  public ArrayList<com.android.dx.d.c.a_2> c() {
    return a;
  }

  public com.android.dx.d.c.a_2 d() {
    return b_4;
  }

  @Override
  public void a(m v) {
    // Overload resolution picks m.a(j), so visitors see this node as a j.
    v.a(this);
  }

  @Override
  public k a(com.android.dx.d.d.c type) {
    // Changing the type is not supported for this node and always throws.
    throw new UnsupportedOperationException(H$m.l(""));
  }

  @Override
  public k a(int index) {
    // The new sources come from the linked call in site$1 applied to j() and index; handle,
    // position, operands and tail carry over.
    return new j(f(), g(), site$1(j(), index), a, b_4);
  }

  @Override
  public k a(u local, x sources) {
    // Only sources change; local is ignored because the constructor always passes null.
    return new j(f(), g(), sources, a, b_4);
  }

  // Decodes the packed owner, name and descriptor, then binds the call site to that method.
  static private Object Lo(
      MethodHandles.Lookup lookup, String siteName, MethodType siteType, String encoded) {
    Exception lastError = null;
    // As in g, one pass only; any exception leads to the BootstrapMethodError after the loop.
    for (boolean attempted = false; !attempted; ) {
      try {
        attempted = true;
        int state0, state1, state2, state3;
        state0 = state1 = state2 = state3 = 0;
        int index = 0;
        int[] keyWords = new int[4];
        char[] keyChars = siteName.toCharArray();
        // Site name chars 0 to 7 pair into four key words; fewer than eight chars throws.
        keyWords[0] = keyChars[1] << 16 | keyChars[0];
        keyWords[1] = keyChars[3] << 16 | keyChars[2];
        keyWords[2] = keyChars[5] << 16 | keyChars[4];
        keyWords[3] = keyChars[7] << 16 | keyChars[6];
        char[] data = encoded.toCharArray();
        int length = data.length;
        for (; index < length; ++index) {
          // State is remixed in 48 rounds at each multiple of eight chars, before that char is
          // decoded.
          if (index % 8 == 0)
            for (int round = 0; round <= 47; ++round) {
              state1 += state0 + (state0 << 6 ^ state0 >> 8) + (keyWords[round % 4] + round);
              state0 += state1 + (state1 << 6 ^ state1 >> 8) + (keyWords[round % 4] + round);
              state3 += state2 + (state2 << 6 ^ state2 >> 8) + (keyWords[round % 4] + round);
              state2 += state3 + (state3 << 6 ^ state3 >> 8) + (keyWords[round % 4] + round);
            }
          // Each char is XORed with 16 bits of state, high halves at even positions and low halves
          // at odd ones.
          switch (index % 8) {
            case 0:
              {
                data[index] ^= (char) (state0 >> 16);
                break;
              }
            case 1:
              {
                data[index] ^= (char) state1;
                break;
              }
            case 2:
              {
                data[index] ^= (char) (state2 >> 16);
                break;
              }
            case 3:
              {
                data[index] ^= (char) state3;
                break;
              }
            case 4:
              {
                data[index] ^= (char) (state0 >> 16);
                break;
              }
            case 5:
              {
                data[index] ^= (char) state1;
                break;
              }
            case 6:
              {
                data[index] ^= (char) (state2 >> 16);
                break;
              }
            case 7:
              {
                data[index] ^= (char) state3;
                break;
              }
            default:
              break;
          }
        }
        // The owner name is data[1] chars from index 2; the name length follows at data[1]+2, then
        // the name, then the descriptor to the end.
        Class owner = Class.forName(new String(data, 2, data[1]));
        MethodHandle resolveRef;
        switch (data[0]) {
          // Tag 184 means findStatic, any other tag findVirtual, both through the caller's lookup.
          case 184:
            {
              resolveRef =
                  lookup.findStatic(
                      owner,
                      new String(data, data[1] + 3, data[data[1] + 2]),
                      MethodType.fromMethodDescriptorString(
                          new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                          j.class.getClassLoader()));
              break;
            }
          default:
            resolveRef =
                lookup.findVirtual(
                    owner,
                    new String(data, data[1] + 3, data[data[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                        j.class.getClassLoader()));
        }
        // Adapting to siteType keeps the target type equal to the type Linkage$.site checks for.
        resolveRef = resolveRef.asType(siteType);
        return new ConstantCallSite(resolveRef);
      } catch (Exception e) {
        lastError = e;
      }
    }
    throw new BootstrapMethodError();
  }

  static private int site$0(Object receiver) {
    Linkage$ getBootstrapCell;
    // Slot 0 holds the site for the constructor's int check; its link result or error is cached on
    // first use.
    if ((getBootstrapCell = Linkage$.cells.get(0)) == null)
      try {
        getBootstrapCell =
            Linkage$.keep(
                0,
                Linkage$.site(
                    handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                null);
      } catch (LinkageError getBootstrapError) {
        getBootstrapCell = Linkage$.keep(0, null, getBootstrapError);
      }
    try {
      // The exact type (Object)int from type$1 requires the Object receiver and the int cast.
      return (int) ((CallSite) getBootstrapCell.get()).getTarget().invokeExact(receiver);
    } catch (Throwable throwable) {
      throw Linkage$.pass(throwable);
    }
  }

  static private MethodHandle handle$0() {
    Linkage$ getBootstrapCell;
    // Slot 1 holds the bootstrap handle shared by both call sites of this class.
    if ((getBootstrapCell = Linkage$.cells.get(1)) == null)
      try {
        getBootstrapCell =
            Linkage$.keep(1, MethodHandles.lookup().findStatic(j.class, "", type$0()), null);
      } catch (ReflectiveOperationException getBootstrapError) {
        getBootstrapCell = Linkage$.keep(1, null, Linkage$.failure(getBootstrapError));
      } catch (LinkageError getBootstrapError) {
        getBootstrapCell = Linkage$.keep(1, null, getBootstrapError);
      }
    return (MethodHandle) getBootstrapCell.get();
  }

  static private MethodType type$0() {
    return MethodType.methodType(
        Object.class,
        MethodHandles.Lookup.class,
        String.class,
        MethodType.class,
        String.class);
  }

  static private MethodType type$1() {
    return MethodType.methodType(int.class, Object.class);
  }

  static private x site$1(Object receiver, int index) {
    Linkage$ getBootstrapCell;
    // Slot 2 holds the site used by a(int), linked with type$2 on first use.
    if ((getBootstrapCell = Linkage$.cells.get(2)) == null)
      try {
        getBootstrapCell =
            Linkage$.keep(
                2,
                Linkage$.site(
                    handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                null);
      } catch (LinkageError getBootstrapError) {
        getBootstrapCell = Linkage$.keep(2, null, getBootstrapError);
      }
    try {
      // Must match (Object,int)x exactly, so receiver stays typed Object and index an int.
      return (x) ((CallSite) getBootstrapCell.get()).getTarget().invokeExact(receiver, index);
    } catch (Throwable throwable) {
      throw Linkage$.pass(throwable);
    }
  }

  static private MethodType type$2() {
    return MethodType.methodType(x.class, Object.class, int.class);
  }

  // Lazily links and caches each call site and bootstrap handle, remembering link failures.
  private static final class Linkage$ {
    /**
     * Three slots: 0 and 2 for the call sites, 1 for the bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(3);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // Only the first value stored into a slot survives; racing callers all get that value back.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      // A cached link error is thrown again on each use.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // Rejects a non-CallSite result or one whose target type differs from arguments[2]; Errors
        // propagate, other Throwables are wrapped.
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
        // Checks for a Lookup first parameter and two or more parameters before invoking, then
        // passes the result through identity for the class in arguments[2].
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity(((Class) arguments[2])).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      // IllegalAccess, NoSuchMethod and NoSuchField exceptions get their matching errors and
      // anything else becomes IncompatibleClassChangeError.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) (thrown.getCause());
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
      error.initCause((thrown.getCause() != null) ? thrown.getCause() : thrown);
      return error;
    }

    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // Rethrows without wrapping, even checked exceptions, since the cast to T is unchecked.
      throw (T) thrown;
    }
  }
}
