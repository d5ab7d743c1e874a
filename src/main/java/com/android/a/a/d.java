/*
 * A RuntimeException subclass that collects extra context lines in a StringBuffer and writes them
 * after the normal stack trace, or after the message alone. The static factory a(Throwable,
 * String) reuses an existing d or wraps any other throwable, then appends one line. A constructor
 * that wraps a d copies that d's buffered text, so context carries down a chain. Each string and
 * stream step goes through a private static helper. On first use the helper links a CallSite
 * through resolveCallSite and caches it, or the LinkageError it raised, in a fixed slot of
 * CallSiteCell.cells; later calls reuse that slot.
 */
package com.android.a.a;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Runtime exception that carries extra context lines, copied from a wrapped instance of the same
// type and printed after the stack trace.
public class d extends RuntimeException {
  /**
   * When cause is already a d, that same instance is returned with the line added, so repeated
   * wrapping adds lines to one exception instead of nesting new ones; any other cause is wrapped
   * in a new d first.
   */
  public static d a(final Throwable cause, final String message) {
    final d exception =
        (cause instanceof d)
            ? ((d) cause)
            : new d(cause);
    exception.a(message);
    return exception;
  }

  public d(final String message) {
    this(message, null);
  }

  public d(final Throwable cause) {
    this(null, cause);
  }

  public d(final String message, final Throwable cause) {
    // A null message falls back to describe(cause), an Object-to-String call site; when both
    // message and cause are null the message stays null.
    super((message != null) ? message : ((cause != null) ? describe(cause) : null), cause);
    // Copying the wrapped d's details keeps its context lines; the capacity is their length plus
    // 200 spare, so 50 copied characters give a capacity of 250.
    if (cause instanceof d) {
      final String causeMessage =
          detailsText(((d) cause).a);

      a = new StringBuffer(lengthOf(causeMessage) + 200);
      append(a, causeMessage);
    } else {
      // No d to inherit from, so the buffer starts empty with a capacity of 200.
      a = new StringBuffer(200);
    }
  }

  @Override
  public void printStackTrace(final PrintStream out) {
    // The standard trace is written first so the buffered details always follow it on the same
    // stream.
    super.printStackTrace(out);
    emitDetails(out, a);
  }

  @Override
  public void printStackTrace(final PrintWriter out) {
    super.printStackTrace(out);
    emitDetailsTo(out, a);
  }

  /**
   * Null is rejected with a NullPointerException before anything is appended, so the buffer only
   * ever receives real text.
   */
  public void a(final String message) {
    if (message == null) {
      throw new NullPointerException(c$d.M(""));
    } else {
      appendPair(a, message);
      // A newline is added only when endsWith returns false, so lines that already end with that
      // suffix are not doubled.
      if (!endsWith(message, c$d.M(""))) {
        appendChar(a, '\n');
      }
    }
  }

  /**
   * Returns the accumulated details as one String by way of the slot-10 call site.
   */
  public String a() {
    return bufferText(a);
  }

  /**
   * Writes the message and then the details, with no stack trace in between.
   */
  public void a(final PrintStream out) {
    emitMessage(out, getMessage());
    emitDetailsStream(out, a);
  }

  public void a(final PrintWriter out) {
    emitMessageTo(out, getMessage());
    emitDetailsWriter(out, a);
  }

  /**
   * Set exactly once in the constructor and never reassigned. It is shared by the a(String)
   * appends and all four print paths.
   */
  private StringBuffer a;

  // Bootstrap for the call sites below: decodes the target class, method name and descriptor
  // from the blob, keyed by the call-site name, and binds the found method to the site's type.
  private static Object resolveCallSite(
      final MethodHandles.Lookup lookup,
      final String name,
      final MethodType type,
      final String blob) {
    Exception failure = null;
    do {
      try {
        // Four 32-bit state words, all starting at zero, that are advanced together as the blob is
        // processed.
        int k0 = 0;
        int k1 = 0;
        int k2 = 0;
        int k3 = 0;
        // The first eight characters of the name form the key
        int[] keyWords = new int[4];
        // The name needs at least eight characters; a shorter name throws inside the try, which
        // ends in BootstrapMethodError.
        final char[] cs = name.toCharArray();
        // Each pair of characters is packed into one int with the higher-index character in the
        // upper 16 bits; for example cs[0]=0x41 and cs[1]=0x42 give 0x00420041.
        keyWords[0] = (cs[1] << 16) | cs[0];
        keyWords[1] = (cs[3] << 16) | cs[2];
        keyWords[2] = (cs[5] << 16) | cs[4];
        keyWords[3] = (cs[7] << 16) | cs[6];
        final char[] source = blob.toCharArray();
        final int length = source.length;
        for (int i = 0;
            i < length;
            ++i) {
          // At every eighth character the state words are advanced through 48 rounds mixed with
          // the key words. The state carries over between blocks, so characters must be processed
          // in order from index 0.
          if ((i % 8) == 0) {
            for (int m = 0; m <= 47; ++m) {
              k1 += (k0 + ((k0 << 6) ^ (k0 >> 8)) + (keyWords[m % 4] + m));
              k0 += (k1 + ((k1 << 6) ^ (k1 >> 8)) + (keyWords[m % 4] + m));
              k3 += (k2 + ((k2 << 6) ^ (k2 >> 8)) + (keyWords[m % 4] + m));
              k2 += (k3 + ((k3 << 6) ^ (k3 >> 8)) + (keyWords[m % 4] + m));
            }
          }
          // The compound xor onto a char keeps only the low 16 bits. Positions use the upper half
          // of k0 or k2, or the lower half of k1 or k3, and positions 4 to 7 repeat the pattern of
          // 0 to 3.
          switch (i % 8) {
            case 0:
              source[i] ^= k0 >> 16;
              break;
            case 1:
              source[i] ^= k1;
              break;
            case 2:
              source[i] ^= k2 >> 16;
              break;
            case 3:
              source[i] ^= k3;
              break;
            case 4:
              source[i] ^= k0 >> 16;
              break;
            case 5:
              source[i] ^= k1;
              break;
            case 6:
              source[i] ^= k2 >> 16;
              break;
            case 7:
              source[i] ^= k3;
              break;
            default:
              break;
          }
        }
        // Layout: kind, class name length, class name, method name length, method name, descriptor
        final String route = new String(source, 2, source[1]);
        final Class<?> host = Class.forName(route);
        final MethodHandle handle;
        switch (source[0]) {
          case '\u00b8':
            {
              // The method name starts at 3 + classLen and its length sits at 2 + classLen. With
              // classLen 10 and a name length of 4, the length is read at index 12, the name spans
              // 13 to 16, and the descriptor runs from 17 to the end.
              final String selector =
                  new String(source, (0x3 + source[1]), source[2+source[1]]);
              final String routine =
                  new String(
                      source,
                      0x3 + source[1] + source[2+source[1]],
                      source.length
                          - (0x3 + source[1] + source[2+source[1]]));
              // The descriptor's types are resolved with d's own class loader.
              handle =
                  lookup.findStatic(
                      host,
                      selector,
                      MethodType.fromMethodDescriptorString(
                          routine,
                          d.class.getClassLoader()));
            }
            break;
          default:
            {
              final String selector =
                  new String(source, (0x3 + source[1]), source[2+source[1]]);
              final String routine =
                  new String(
                      source,
                      0x3 + source[1] + source[2+source[1]],
                      source.length
                          - (0x3 + source[1] + source[2+source[1]]));
            handle =
                lookup.findVirtual(
                    host,
                    selector,
                    MethodType.fromMethodDescriptorString(
                        routine,
                        d.class.getClassLoader()));
            }
            break;
        }
        // asType adapts the found handle to the requested call-site type, so Object-typed helpers
        // can reach a more specific target. ConstantCallSite fixes the target permanently.
        return new ConstantCallSite(handle.asType(type));
      } catch (final Exception e) {
        failure = e;
      }
    } while(false);

    // Any exception during decoding, class loading or lookup reaches this point and surfaces as a
    // BootstrapMethodError without a cause.
    throw new BootstrapMethodError();
  }

  private static String describe(Object value) {
    // Slot 0. The first caller links the site; a LinkageError is cached too, so every later call
    // rethrows the same error instead of retrying.
    CallSiteCell cell = CallSiteCell.cells.get(0);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(0,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectToStringType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(0, null, e);
      }
    }
    try {
      // invokeExact needs the exact static type, so the String cast and the Object argument must
      // match objectToStringType.
      return (String)((CallSite)cell.get()).getTarget().invokeExact(value);
    } catch (final Throwable t) {
      // pass rethrows any Throwable, checked ones included, without wrapping it.
      throw CallSiteCell.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Slot 1 caches the bootstrap handle, a static method on d with lookupType's shape, which
    // every other helper uses to link its site.
    CallSiteCell cell = CallSiteCell.cells.get(1);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(1,
            MethodHandles.lookup()
                .findStatic(
                    d.class,
                    "",
                    lookupType()),
            null);
      } catch (ReflectiveOperationException e) {
        // A reflective failure is converted into the matching LinkageError so it can be cached and
        // rethrown like the others.
        cell = CallSiteCell.keep(1,
            null,
            CallSiteCell.failure(e));
      } catch (LinkageError e) {
        cell = CallSiteCell.keep(1, null, e);
      }
    }
    return (MethodHandle)cell.get();
  }

  private static MethodType lookupType() {
    // Matches resolveCallSite's parameters: Lookup, name, MethodType, blob, returning Object.
    return MethodType.methodType(
        Object.class,
        MethodHandles.Lookup.class,
        String.class,
        MethodType.class,
        String.class);
  }

  private static MethodType objectToStringType() {
    return MethodType.methodType(
        String.class,
        Object.class);
  }

  private static String detailsText(Object buffer) {
    // Slot 2 follows the same link-once pattern, with an Object-to-String shape.
    CallSiteCell cell = CallSiteCell.cells.get(2);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(2,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectToStringType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(2, null, e);
      }
    }
    try {
      return (String)((CallSite)cell.get()).getTarget().invokeExact(buffer);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static int lengthOf(Object text) {
    // Slot 3 has an Object-to-int shape.
    CallSiteCell cell = CallSiteCell.cells.get(3);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(3,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectToIntType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(3, null, e);
      }
    }
    try {
      // The int cast makes the invocation's static return type match the site's int type, as
      // invokeExact requires.
      return (int)((CallSite)cell.get()).getTarget().invokeExact(text);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static MethodType objectToIntType() {
    return MethodType.methodType(
        int.class,
        Object.class);
  }

  private static StringBuffer append(Object buffer, Object text) {
    // Slot 4 has a shape of (Object, Object) returning StringBuffer.
    CallSiteCell cell = CallSiteCell.cells.get(4);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(4,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToBufferType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(4, null, e);
      }
    }
    try {
      return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(buffer, text);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static MethodType objectPairToBufferType() {
    return MethodType.methodType(
        StringBuffer.class,
        Object.class,
        Object.class);
  }

  private static void emitDetails(Object out, Object buffer) {
    // Slot 5 has a shape of (Object, Object) returning void.
    CallSiteCell cell = CallSiteCell.cells.get(5);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(5,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToVoidType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(5, null, e);
      }
    }
    try {
      ((CallSite)cell.get()).getTarget().invokeExact(out, buffer);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static MethodType objectPairToVoidType() {
    return MethodType.methodType(
        void.class,
        Object.class,
        Object.class);
  }

  private static void emitDetailsTo(Object out, Object buffer) {
    // Slot 6 has the same void pair shape as slot 5 but its own cached site.
    CallSiteCell cell = CallSiteCell.cells.get(6);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(6,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToVoidType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(6, null, e);
      }
    }
    try {
      ((CallSite)cell.get()).getTarget().invokeExact(out, buffer);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static StringBuffer appendPair(Object buffer, Object text) {
    // Slot 7 has a shape of (Object, Object) returning StringBuffer.
    CallSiteCell cell = CallSiteCell.cells.get(7);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(7,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToBufferType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(7, null, e);
      }
    }
    try {
      return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(buffer, text);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static boolean endsWith(Object text, Object suffix) {
    // Slot 8 returns a boolean, and the cast keeps invokeExact's types exact.
    CallSiteCell cell = CallSiteCell.cells.get(8);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(8,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToBooleanType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(8, null, e);
      }
    }
    try {
      return (boolean)((CallSite)cell.get()).getTarget().invokeExact(text, suffix);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static MethodType objectPairToBooleanType() {
    return MethodType.methodType(
        boolean.class,
        Object.class,
        Object.class);
  }

  private static StringBuffer appendChar(Object buffer, char c) {
    // Slot 9 keeps the char parameter primitive because the linked type is (Object, char)
    // returning StringBuffer.
    CallSiteCell cell = CallSiteCell.cells.get(9);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(9,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectCharToBufferType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(9, null, e);
      }
    }
    try {
      return (StringBuffer)((CallSite)cell.get()).getTarget().invokeExact(buffer, c);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static MethodType objectCharToBufferType() {
    return MethodType.methodType(
        StringBuffer.class,
        Object.class,
        char.class);
  }

  private static String bufferText(Object buffer) {
    // Slot 10 has an Object-to-String shape.
    CallSiteCell cell = CallSiteCell.cells.get(10);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(10,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectToStringType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(10, null, e);
      }
    }
    try {
      return (String)((CallSite)cell.get()).getTarget().invokeExact(buffer);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static void emitMessage(Object out, Object message) {
    // Slot 11 has a void pair shape.
    CallSiteCell cell = CallSiteCell.cells.get(11);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(11,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToVoidType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(11, null, e);
      }
    }
    try {
      ((CallSite)cell.get()).getTarget().invokeExact(out, message);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static void emitDetailsStream(Object out, Object buffer) {
    // Slot 12 has a void pair shape.
    CallSiteCell cell = CallSiteCell.cells.get(12);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(12,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToVoidType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(12, null, e);
      }
    }
    try {
      ((CallSite)cell.get()).getTarget().invokeExact(out, buffer);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static void emitMessageTo(Object out, Object message) {
    // Slot 13 has a void pair shape.
    CallSiteCell cell = CallSiteCell.cells.get(13);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(13,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToVoidType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(13, null, e);
      }
    }
    try {
      ((CallSite)cell.get()).getTarget().invokeExact(out, message);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  private static void emitDetailsWriter(Object out, Object buffer) {
    // Slot 14, the last index the cells array holds.
    CallSiteCell cell = CallSiteCell.cells.get(14);
    if (cell == null) {
      try {
        cell = CallSiteCell.keep(14,
            CallSiteCell.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                objectPairToVoidType(),
                ""),
            null);
      } catch(LinkageError e) {
        cell = CallSiteCell.keep(14, null, e);
      }
    }
    try {
      ((CallSite)cell.get()).getTarget().invokeExact(out, buffer);
    } catch (final Throwable t) {
      throw CallSiteCell.pass(t);
    }
  }

  /**
   * An immutable holder for either a linked value or the LinkageError raised while linking it.
   */
  private static final class CallSiteCell {
    final Object value;

    final LinkageError error;

    CallSiteCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * There are 15 slots, indices 0 to 14, and each is owned by exactly one helper above.
     */
    static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(15);

    /**
     * compareAndSet installs a cell only into an empty slot. When two threads race, both get back
     * whichever cell landed first.
     */
    static CallSiteCell keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteCell(value, error));
      return cells.get(cell);
    }

    /**
     * Rethrows the cached error on every call, so a failed link fails the same way each time.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * The bootstrap is called with (lookup, name, type, blob). The result must be a CallSite whose
     * target type equals arguments[2], the requested type.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        final Object callSite = bootstrap.invokeWithArguments(arguments);
        if (!(callSite instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!(((CallSite)callSite).getTarget().type().equals(arguments[2]))) {
          throw new WrongMethodTypeException();
        }
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * The bootstrap must take at least two parameters, the first a Lookup. Its result is passed
     * through identity of the class in arguments[2], which converts it to that type.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
          || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps reflective exceptions to the nearest LinkageError. A cause that is already a
     * LinkageError is returned as is; otherwise access, method and field failures get matching
     * errors, and anything else becomes IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError)e.getCause();
      }
      LinkageError le = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        le = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        le = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        le = new NoSuchFieldError(e.getMessage());
      }
      // The new error's cause is the original cause when there is one, or else the reflective
      // exception itself.
      le.initCause(e.getCause() == null ? e : e.getCause());
      return le;
    }

    /**
     * T is inferred as an unchecked type at each call, so any throwable can be rethrown without
     * being declared; the RuntimeException return type lets callers write throw pass(t).
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
