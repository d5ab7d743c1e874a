/*
 * Defines an abstract k node that carries a non-null a_2 descriptor, renders it as a String
 * through a lazily linked call, and compares equal only when the inherited check and the
 * descriptors agree. The call in a() goes through site$0, which on first use asks Linkage$ to
 * build a call site by invoking the bootstrap handle found by handle$0. That bootstrap rebuilds an
 * owner class, method name and descriptor from an encoded string keyed by the site name, and binds
 * a ConstantCallSite to the resolved method. Linked sites, handles and link errors are cached per
 * slot in Linkage$.cells, and only the first stored result of each slot is kept.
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
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class g extends k {
  /**
   * The descriptor this node carries; set once in the constructor and never null afterwards.
   */
  private final com.android.dx.d.c.a_2 a;

  public g(
      MethodHandleRef handleRef,
      SourcePosition position,
      u local,
      x source,
      com.android.dx.d.c.a_2 descriptor) {
    super(handleRef, position, local, source);
    // Rejecting null here lets a() and equality use the descriptor without further checks.
    if (descriptor == null) {
      throw new NullPointerException(f$G.E(""));
    }
    a = descriptor;
  }

  @Override
  public String a() {
    // The descriptor is the receiver of the linked call; a link failure or an exception from the
    // target is rethrown unchanged.
    return site$0(a);
  }

  public com.android.dx.d.c.a_2 f_() {
    return a;
  }

  @Override
  public boolean a(k that) {
    // Because && short-circuits, the cast to g runs only after super.a accepts that; the
    // descriptors are then compared with equals.
    return super.a(that) && a.equals(((g) that).f_());
  }

  // Decodes the packed owner, name and descriptor, then binds the call site to that method.
  static private Object IG(
      MethodHandles.Lookup lookup, String siteName, MethodType siteType, String encoded) {
    Exception lastError = null;
    // The body runs exactly once because attempted is set before any work, so an exception caught
    // below ends the loop and leads to the BootstrapMethodError after it.
    for (boolean attempted = false; !attempted; ) {
      try {
        attempted = true;
        int state0, state1, state2, state3;
        state0 = state1 = state2 = state3 = 0;
        int index = 0;
        int[] keyWords = new int[4];
        char[] keyChars = siteName.toCharArray();
        // The first eight chars of siteName pair into four 32-bit key words, the lower-indexed
        // char in the low half; a site name shorter than eight chars throws here.
        keyWords[0] = keyChars[1] << 16 | keyChars[0];
        keyWords[1] = keyChars[3] << 16 | keyChars[2];
        keyWords[2] = keyChars[5] << 16 | keyChars[4];
        keyWords[3] = keyChars[7] << 16 | keyChars[6];
        char[] data = encoded.toCharArray();
        int length = data.length;
        // At each multiple of eight chars the four state words are stirred through 48 rounds that
        // mix in the key words and the round number, so each group of eight uses fresh state.
        for (; index < length; ++index) {
          if (index % 8 == 0)
            for (int round = 0; round <= 47; ++round) {
              state1 += state0 + (state0 << 6 ^ state0 >> 8) + (keyWords[round % 4] + round);
              state0 += state1 + (state1 << 6 ^ state1 >> 8) + (keyWords[round % 4] + round);
              state3 += state2 + (state2 << 6 ^ state2 >> 8) + (keyWords[round % 4] + round);
              state2 += state3 + (state3 << 6 ^ state3 >> 8) + (keyWords[round % 4] + round);
            }
          // Even positions take the high 16 bits of state0 or state2, odd positions the low 16
          // bits of state1 or state3, and this pattern repeats every four positions.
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
        // Decoded layout: data[0] is a tag, data[1] the owner name length n, the owner name from
        // index 2, data[n+2] the method name length m, the name from n+3, and the descriptor from
        // n+m+3 to the end; for n=3 and m=2 the name length sits at 5, the name at 6 and 7, and
        // the descriptor starts at 8.
        Class owner = Class.forName(new String(data, 2, data[1]));
        MethodHandle resolveRef;
        // Tag 184 resolves a static method; every other tag resolves a virtual method on owner.
        switch (data[0]) {
          case 184:
            {
              resolveRef =
                  lookup.findStatic(
                      owner,
                      new String(data, data[1] + 3, data[data[1] + 2]),
                      MethodType.fromMethodDescriptorString(
                          new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                          g.class.getClassLoader()));
              break;
            }
          default:
            resolveRef =
                lookup.findVirtual(
                    owner,
                    new String(data, data[1] + 3, data[data[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                        new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                        g.class.getClassLoader()));
        }
        // asType adapts the resolved handle to the call site type so the site target matches what
        // Linkage$.site checks; an impossible adaptation throws and ends in BootstrapMethodError.
        resolveRef = resolveRef.asType(siteType);
        return new ConstantCallSite(resolveRef);
      } catch (Exception e) {
        lastError = e;
      }
    }
    throw new BootstrapMethodError();
  }

  static private String site$0(Object receiver) {
    Linkage$ getBootstrapCell;
    // Slot 0 caches the call site; on first use it is linked through Linkage$.site, and a
    // LinkageError is stored so later calls rethrow it instead of linking again.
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
      // invokeExact needs the exact type (Object)String from type$1, which is why receiver is
      // typed Object and the result is cast straight to String.
      return (String) ((CallSite) getBootstrapCell.get()).getTarget().invokeExact(receiver);
    } catch (Throwable throwable) {
      throw Linkage$.pass(throwable);
    }
  }

  static private MethodHandle handle$0() {
    Linkage$ getBootstrapCell;
    // Slot 1 caches the bootstrap handle, a static method of g with the type from type$0;
    // reflective failures are turned into LinkageErrors by failure before being stored.
    if ((getBootstrapCell = Linkage$.cells.get(1)) == null)
      try {
        getBootstrapCell =
            Linkage$.keep(1, MethodHandles.lookup().findStatic(g.class, "", type$0()), null);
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
    return MethodType.methodType(String.class, Object.class);
  }

  // Lazily links and caches each call site and bootstrap handle, remembering link failures.
  private static final class Linkage$ {
    /**
     * Index 0 holds the call site used by a(), index 1 the bootstrap handle.
     */
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(2);
    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      // compareAndSet writes only into an empty slot, so when two threads link at once both return
      // the first stored result.
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    /**
     * A stored link error is rethrown on every call, so a failed link fails the same way each
     * time.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        // Accepts only a CallSite whose target type equals arguments[2], the requested site type;
        // Errors pass through and other Throwables are wrapped in BootstrapMethodError.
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
        // Requires a bootstrap with at least two parameters and a Lookup first, then routes its
        // result through identity of the class in arguments[2], which checks or converts it to
        // that type.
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
      // A cause that is already a LinkageError is returned as is; otherwise the exception maps to
      // the matching error, defaulting to IncompatibleClassChangeError, with the cause or the
      // exception itself attached.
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

    /**
     * Throws thrown unchanged, checked or not, through an unchecked cast to T; the
     * RuntimeException return type only lets callers write throw pass(...).
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
