/*
 * Swaps one operand for another. a(u) returns the result of a linked call on the stored
 * replacement and the operand's pair when two linked int lookups agree, and returns any other
 * operand unchanged. Every outside call goes through a private static helper. On first use, that
 * helper runs the bootstrap method, keeps the resulting call site in one of seven shared cells,
 * and then invokes its target exactly. The bootstrap unmixes a packed string with a key taken from
 * the call site name and resolves a static or virtual method. Link failures are kept as well, so
 * each later call rethrows the same error.
 */
package com.android.dx.e;

import com.android.dx.access.TypePair;
import com.android.dx.d.b.u;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class d extends H {
  /**
   * Operand whose linked int is compared against each incoming operand's.
   */
  final u a;
  /**
   * Value passed first to the replacing call when the comparison matches.
   */
  final u b;
  /**
   * Object handed to graphOf, whose result feeds sizeOf in a().
   */
  final b c;

  d(b source, u target, u replacement) {
    this.c = source;
    this.a = target;
    this.b = replacement;
  }

  /**
   * Chains two linked calls: graphOf turns the source into a Q, and sizeOf turns that Q into the
   * returned int.
   */
  @Override public int a() {
    return sizeOf(graphOf(c));
  }

  /**
   * Operands that do not match come back as the same reference, so callers can detect "no change"
   * by identity.
   */
  @Override public u a(u operand) {
    return indexOfOperand(operand) == indexOfTarget(a)
        ? replaceWith(b, pairOf(operand))
        : operand;
  }

  // Resolves an invokedynamic call site: the call site name keys the decoding of the packed
  // owner, member name and descriptor held in data.
  private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType expected, String data) {
    // Setting attempts to 2 before any step that can throw means the loop body runs once. Any
    // exception makes continue leave the loop and reach the BootstrapMethodError.
    int attempts = 0;
    while (attempts == 0) {
      MethodHandle targetMethod;
      try {
        attempts = 2;
        int mix0 = 0;
        int mix1 = 0;
        int mix2 = 0;
        int mix3 = 0;
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        // Each key word packs two name chars, with the higher index in the top 16 bits. For
        // example, chars 0x0041 at index 0 and 0x0042 at index 1 give 0x00420041. Names shorter
        // than 8 chars throw here and end in BootstrapMethodError.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        char[] text = data.toCharArray();
        int length = text.length;
        for (int i = 0; i < length; i++) {
          // The four accumulators carry over between 8-char blocks, so the text must be processed
          // from its start, in order, with 48 fresh rounds before each block.
          if (i % 8 == 0) {
            for (int round = 0; round <= 47; round++) {
              mix1 += mix0 + (mix0 << 6 ^ mix0 >> 8) + (key[round % 4] + round);
              mix0 += mix1 + (mix1 << 6 ^ mix1 >> 8) + (key[round % 4] + round);
              mix3 += mix2 + (mix2 << 6 ^ mix2 >> 8) + (key[round % 4] + round);
              mix2 += mix3 + (mix3 << 6 ^ mix3 >> 8) + (key[round % 4] + round);
            }
          }
          // Positions 0, 2, 4 and 6 XOR with the high 16 bits of an accumulator, and odd positions
          // with the low bits. The char cast drops the rest. Running the same XOR twice restores a
          // char.
          switch (i % 8) {
            case 0:
              text[i] = (char) (mix0 >> 16 ^ text[i]);
              break;
            case 1:
              text[i] = (char) (mix1 ^ text[i]);
              break;
            case 2:
              text[i] = (char) (mix2 >> 16 ^ text[i]);
              break;
            case 3:
              text[i] = (char) (mix3 ^ text[i]);
              break;
            case 4:
              text[i] = (char) (mix0 >> 16 ^ text[i]);
              break;
            case 5:
              text[i] = (char) (mix1 ^ text[i]);
              break;
            case 6:
              text[i] = (char) (mix2 >> 16 ^ text[i]);
              break;
            case 7:
              text[i] = (char) (mix3 ^ text[i]);
              break;
            default:
              break;
          }
        }
        // Layout read here: text[1] is the class name length, and the name starts at index 2. If
        // text[1] is 5, the name is text[2..6], text[7] holds the member name length, and the
        // member name starts at index 8.
        Class<?> receiver = Class.forName(new String(text, 2, text[1]));
        // One specific first char selects findStatic, and any other selects findVirtual. Whatever
        // follows the member name is the method descriptor, resolved with this class's loader.
        MethodHandle found = text[0] == '\u00b8'
            ? caller.findStatic(receiver,
                  new String(text, text[1] + 3, text[text[1] + 2]),
                  MethodType.fromMethodDescriptorString(
                      new String(text, text[1] + text[text[1] + 2] + 3,
                              text.length - (text[1] +
                                      text[text[1] + 2] + 3)),
                      d.class.getClassLoader()))
            : caller.findVirtual(receiver,
                  new String(text, text[1] + 3, text[text[1] + 2]),
                  MethodType.fromMethodDescriptorString(
                      new String(text, text[1] + text[text[1] + 2] + 3,
                              text.length - (text[1] +
                                      text[text[1] + 2] + 3)),
                      d.class.getClassLoader()));
        // asType adapts the found handle to the call site's type. If the conversion is impossible
        // it throws WrongMethodTypeException, which the catch below turns into a link failure.
        targetMethod = found.asType(expected);
      } catch (Exception e) {
        continue;
      }
      return new ConstantCallSite(targetMethod);
    }
    throw new BootstrapMethodError();
  }

  private static int sizeOf(Object arg1) {
    // Cell 0 is filled at most once. After the first call, every call reuses the stored site or
    // error without running the bootstrap again.
    CallSiteLinker linked = CallSiteLinker.cells.get(0);
    if (linked == null) {
      try {
        linked = CallSiteLinker.keep(0,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
            null);
      } catch (LinkageError e) {
        // Keeping the error means later calls rethrow it rather than retrying the link.
        linked = CallSiteLinker.keep(0, null, e);
      }
    }
    try {
      // invokeExact needs the call's static type, int taking Object, to match the site type
      // exactly, hence the cast and the Object parameter.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
    } catch (Throwable thrown) {
      // pass rethrows checked throwables from the target without wrapping them.
      throw CallSiteLinker.pass(thrown);
    }
  }

  private static MethodHandle bootstrapHandle() {
    CallSiteLinker linked = CallSiteLinker.cells.get(1);
    if (linked == null) {
      try {
        // A reflective failure is converted to the matching LinkageError before it is kept, so
        // get() always throws an Error.
        linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(d.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
      } catch (LinkageError e) {
        linked = CallSiteLinker.keep(1, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class,
        MethodType.class, String.class);
  }

  private static MethodType intOfObjectType() {
    return MethodType.methodType(int.class, Object.class);
  }

  private static Q graphOf(Object arg1) {
    // Same lazy pattern as sizeOf, using cell 2 and a Q-returning type.
    CallSiteLinker linked = CallSiteLinker.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinker.keep(2,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", graphOfObjectType(), ""),
            null);
      } catch (LinkageError e) {
        linked = CallSiteLinker.keep(2, null, e);
      }
    }
    try {
      return (Q) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
    } catch (Throwable thrown) {
      throw CallSiteLinker.pass(thrown);
    }
  }

  private static MethodType graphOfObjectType() {
    return MethodType.methodType(Q.class, Object.class);
  }

  private static int indexOfOperand(Object arg1) {
    // Cells 3 and 4 share the int-of-Object type but are separate sites, each linked by its own
    // bootstrap run.
    CallSiteLinker linked = CallSiteLinker.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinker.keep(3,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
            null);
      } catch (LinkageError e) {
        linked = CallSiteLinker.keep(3, null, e);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
    } catch (Throwable thrown) {
      throw CallSiteLinker.pass(thrown);
    }
  }

  private static int indexOfTarget(Object arg1) {
    CallSiteLinker linked = CallSiteLinker.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinker.keep(4,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
            null);
      } catch (LinkageError e) {
        linked = CallSiteLinker.keep(4, null, e);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
    } catch (Throwable thrown) {
      throw CallSiteLinker.pass(thrown);
    }
  }

  private static u replaceWith(Object arg1, Object arg2) {
    CallSiteLinker linked = CallSiteLinker.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinker.keep(5,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", replaceWithType(), ""),
            null);
      } catch (LinkageError e) {
        linked = CallSiteLinker.keep(5, null, e);
      }
    }
    try {
      // The only two-argument site, so its type lists two Object parameters.
      return (u) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable thrown) {
      throw CallSiteLinker.pass(thrown);
    }
  }

  private static MethodType replaceWithType() {
    return MethodType.methodType(u.class, Object.class, Object.class);
  }

  private static TypePair pairOf(Object arg1) {
    // Cell 6 produces the TypePair that a(u) passes with the replacement.
    CallSiteLinker linked = CallSiteLinker.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinker.keep(6,
            CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", pairOfType(), ""),
            null);
      } catch (LinkageError e) {
        linked = CallSiteLinker.keep(6, null, e);
      }
    }
    try {
      return (TypePair) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
    } catch (Throwable thrown) {
      throw CallSiteLinker.pass(thrown);
    }
  }

  private static MethodType pairOfType() {
    return MethodType.methodType(TypePair.class, Object.class);
  }

  private static final class CallSiteLinker {
    /**
     * One slot per linked value: indexes 0 and 2 to 6 hold call sites, and 1 holds the bootstrap
     * handle.
     */
    static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    CallSiteLinker(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallSiteLinker keep(int cell, Object value, LinkageError error) {
      // compareAndSet lets the first finished link win a race. Losing threads discard their result
      // and return the stored one, so all callers share a single site or error.
      cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
      return cells.get(cell);
    }

    Object get() {
      // An entry holds either a value or an error, and the error takes precedence.
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // args[2] is the MethodType the caller passed. A site whose target differs from it is
        // rejected, because invokeExact would fail later anyway.
        if (!((CallSite) site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error rethrown) {
        throw rethrown;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error rethrown) {
        throw rethrown;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      // A LinkageError cause is returned as is. Otherwise the exception type picks the error
      // subclass, IncompatibleClassChangeError is the default, and the cause chain is kept.
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError newThrown = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        newThrown = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        newThrown = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        newThrown = new NoSuchFieldError(thrown.getMessage());
      }
      newThrown.initCause(thrown.getCause() != null ? thrown.getCause() : thrown);
      return newThrown;
    }

    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // The unchecked generic cast lets checked throwables escape without being declared. The
      // RuntimeException return type exists only so callers can write throw pass(...).
      throw (T) thrown;
    }
  }
}
