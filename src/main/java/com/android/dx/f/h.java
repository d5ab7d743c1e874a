/*
 * Exposes a ByteSlice as a re-readable InputStream, keeping a read cursor b and a saved mark c
 * over the slice. Every access to the slice (its lengths, one byte, its array, its offset, a bulk
 * copy) goes through a private static helper. On first use, each helper links a CallSite through
 * the bootstrap method, caches it in a shared LinkCell slot, and then invokes the site's target.
 * The bootstrap recovers a class name, a method name and a descriptor from its string argument,
 * and binds a static or virtual handle. Link failures are cached as well, so later calls on the
 * same slot throw the same LinkageError.
 */
package com.android.dx.f;

import com.android.dx.util.ByteSlice;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class h extends InputStream {

  final ByteSlice a;
  /**
   * Read cursor, counted from the start of the slice; both read methods advance it and reset moves
   * it back.
   */
  private int b = 0;
  /**
   * Position saved by mark; it starts at 0, so reset without a prior mark rewinds to the start.
   */
  private int c = 0;

  public h(ByteSlice source) {
    this.a = source;
  }

  @Override
  public int read() {
    // The cursor is not advanced at the end, so repeated calls keep returning -1.
    if (b >= length(a)) {
      return -1;
    }
    int value = readByte(a, b);
    b++;
    return value;
  }

  @Override
  public int read(byte[] buffer, int off, int len) {
    // Clamps the request to the caller's buffer; e.g. buffer length 10, off 8, len 5 gives len 2.
    if (off + len > buffer.length) {
      len = buffer.length - off;
    }
    // E.g. a total of 6 with the cursor at 4 leaves 2, so a request for 5 is cut to 2 below.
    int lengthLeft = totalLength(a) - b;
    // A zero-length request at the end returns 0 rather than -1, as InputStream requires.
    if (lengthLeft <= 0 && len > 0) {
      return -1;
    }
    if (len > lengthLeft) {
      len = lengthLeft;
    }
    // The source index is shifted by offset(a) because copying starts from the array that data(a)
    // returns, not from the slice's first byte.
    copyBytes(data(a), b + offset(a), buffer, off, len);
    b += len;
    return len;
  }

  @Override
  public int available() {
    return sourceLength(a) - b;
  }

  @Override
  public void mark(int readlimit) {
    // readlimit is ignored; the bytes stay in the slice, so the mark never expires.
    c = b;
  }

  @Override
  public void reset() {
    // Can be called repeatedly; each call returns to the same mark.
    b = c;
  }

  @Override
  public boolean markSupported() {
    return true;
  }

  /**
   * Call site bootstrap: decodes the target class, method name and descriptor
   * from the encoded string using the key, then binds a static or virtual handle.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
    Exception failure = null;
    // The loop body runs once: state becomes 2 before any step that can throw, and any exception
    // then ends the loop and reaches the final throw.
    int state = 0;
    while (state == 0) {
      try {
        state = 2;
        int stateA = 0;
        int stateB = 0;
        int stateC = 0;
        int stateD = 0;
        // Packs the first eight key chars into four ints, two per int with the odd char in the
        // high half: seed[0] = keyChars[1] << 16 | keyChars[0]. A shorter key throws, which ends
        // in BootstrapMethodError.
        int[] seed = new int[4];
        char[] keyChars = key.toCharArray();
        seed[0] = keyChars[1] << 16 | keyChars[0];
        seed[1] = keyChars[3] << 16 | keyChars[2];
        seed[2] = keyChars[5] << 16 | keyChars[4];
        seed[3] = keyChars[7] << 16 | keyChars[6];
        char[] chars = encoded.toCharArray();
        for (int index = 0, count = chars.length; index < count; index++) {
          // At the start of every eight-char block, 48 mixing rounds advance the four states; the
          // states carry over between blocks, so each block's stream depends on all earlier
          // rounds.
          if (index % 8 == 0) {
            for (int round = 0; round <= 47; round++) {
              stateB += stateA + (stateA << 6 ^ stateA >> 8) + (seed[round % 4] + round);
              stateA += stateB + (stateB << 6 ^ stateB >> 8) + (seed[round % 4] + round);
              stateD += stateC + (stateC << 6 ^ stateC >> 8) + (seed[round % 4] + round);
              stateC += stateD + (stateD << 6 ^ stateD >> 8) + (seed[round % 4] + round);
            }
          }
          // Positions 0 and 4 XOR with bits 16 to 31 of stateA, 1 and 5 with the low 16 bits of
          // stateB, 2 and 6 with the high bits of stateC, and 3 and 7 with the low bits of stateD;
          // the char cast keeps 16 bits.
          switch (index % 8) {
            case 0:
              chars[index] = (char) (chars[index] ^ stateA >> 16);
              continue;
            case 1:
              chars[index] = (char) (chars[index] ^ stateB);
              continue;
            case 2:
              chars[index] = (char) (chars[index] ^ stateC >> 16);
              continue;
            case 3:
              chars[index] = (char) (chars[index] ^ stateD);
              continue;
            case 4:
              chars[index] = (char) (chars[index] ^ stateA >> 16);
              continue;
            case 5:
              chars[index] = (char) (chars[index] ^ stateB);
              continue;
            case 6:
              chars[index] = (char) (chars[index] ^ stateC >> 16);
              continue;
            case 7:
              chars[index] = (char) (chars[index] ^ stateD);
              continue;
          }
        }
        // Decoded layout: chars[0] is the kind, chars[1] is the class-name length n, the name
        // fills 2 to n+1, chars[n+2] is the method-name length m, the name follows, and the rest
        // is the descriptor; e.g. n=3 puts m at index 5 and the name at 6.
        Class<?> targetClass = Class.forName(new String(chars, 2, chars[1]));
        // The value 184 selects findStatic; any other value falls through to findVirtual.
        switch (chars[0]) {
          case 184:
            // The descriptor resolves with h's class loader, and asType adapts the handle to the
            // call site's type, throwing if it cannot convert.
            return new ConstantCallSite(lookup.findStatic(targetClass, new String(chars, (chars[1] + 2 + 1), (int) chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString((new String(chars, ((int) chars[(chars[1] + 2)]) + (chars[1] + 2 + 1), chars.length - (((int) chars[(chars[1] + 2)]) + (chars[1] + 2 + 1)))), h.class.getClassLoader())).asType(type));
        }
        return new ConstantCallSite(lookup.findVirtual(targetClass, new String(chars, (chars[1] + 2 + 1), (int) chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString((new String(chars, ((int) chars[(chars[1] + 2)]) + (chars[1] + 2 + 1), chars.length - (((int) chars[(chars[1] + 2)]) + (chars[1] + 2 + 1)))), h.class.getClassLoader())).asType(type));
      } catch (Exception thrown) {
        failure = thrown;
      }
    }
    // Reached only when some step above threw; no cause is attached.
    throw new BootstrapMethodError();
  }

  private static int length(Object source) {
    // Concurrent first callers may both link, but store keeps only the first cell, and every
    // caller then uses it.
    LinkCell cell = LinkCell.cells.get(0);
    if (cell == null)
      try {
        cell = LinkCell.store(0, LinkCell.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (LinkageError error) {
        cell = LinkCell.store(0, null, error);
      }
    try {
      // invokeExact needs the exact static type (Object)int, hence the int cast; cell.get throws
      // any cached LinkageError instead.
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(source);
    } catch (Throwable thrown) {
      // rethrow throws the Throwable unchecked; the throw keyword here only satisfies the
      // compiler.
      throw LinkCell.rethrow(thrown);
    }
  }

  /**
   * Slot 1 holds the bootstrap handle that the link steps of the other slots use.
   */
  private static MethodHandle bootstrapHandle() {
    LinkCell cell = LinkCell.cells.get(1);
    if (cell == null)
      try {
        cell = LinkCell.store(1, MethodHandles.lookup().findStatic(h.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException thrown) {
        // Reflective failures become LinkageErrors before caching, so get() can throw them
        // unchecked.
        cell = LinkCell.store(1, null, LinkCell.toLinkageError(thrown));
      } catch (LinkageError error) {
        cell = LinkCell.store(1, null, error);
      }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType objectToIntType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Slot 2, typed (Object, int)int to match the call in read().
   */
  private static int readByte(Object source, int index) {
    LinkCell cell = LinkCell.cells.get(2);
    if (cell == null)
      try {
        cell = LinkCell.store(2, LinkCell.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", readByteType(), ""), null);
      } catch (LinkageError error) {
        cell = LinkCell.store(2, null, error);
      }
    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(source, index);
    } catch (Throwable thrown) {
      throw LinkCell.rethrow(thrown);
    }
  }

  private static MethodType readByteType() {
    Class<?>[] parameters = {Object.class, int.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static int totalLength(Object source) {
    LinkCell cell = LinkCell.cells.get(3);
    if (cell == null)
      try {
        cell = LinkCell.store(3, LinkCell.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (LinkageError error) {
        cell = LinkCell.store(3, null, error);
      }
    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(source);
    } catch (Throwable thrown) {
      throw LinkCell.rethrow(thrown);
    }
  }

  /**
   * Slot 4, typed (Object, int, Object, int, int)void; nothing is returned.
   */
  private static void copyBytes(Object from, int fromOffset, Object to, int toOffset, int count) {
    LinkCell cell = LinkCell.cells.get(4);
    if (cell == null)
      try {
        cell = LinkCell.store(4, LinkCell.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", copyBytesType(), ""), null);
      } catch (LinkageError error) {
        cell = LinkCell.store(4, null, error);
      }
    try {
      ((CallSite) cell.get()).getTarget().invokeExact(from, fromOffset, to, toOffset, count);
    } catch (Throwable thrown) {
      throw LinkCell.rethrow(thrown);
    }
  }

  private static MethodType copyBytesType() {
    Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Slot 5 returns the byte array that read(byte[], int, int) copies from.
   */
  private static byte[] data(Object source) {
    LinkCell cell = LinkCell.cells.get(5);
    if (cell == null)
      try {
        cell = LinkCell.store(5, LinkCell.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", dataType(), ""), null);
      } catch (LinkageError error) {
        cell = LinkCell.store(5, null, error);
      }
    try {
      return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(source);
    } catch (Throwable thrown) {
      throw LinkCell.rethrow(thrown);
    }
  }

  private static MethodType dataType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(byte[].class, parameters);
  }

  private static int offset(Object source) {
    LinkCell cell = LinkCell.cells.get(6);
    if (cell == null)
      try {
        cell = LinkCell.store(6, LinkCell.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (LinkageError error) {
        cell = LinkCell.store(6, null, error);
      }
    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(source);
    } catch (Throwable thrown) {
      throw LinkCell.rethrow(thrown);
    }
  }

  /**
   * Slot 7 supplies the length that available() subtracts the cursor from.
   */
  private static int sourceLength(Object source) {
    LinkCell cell = LinkCell.cells.get(7);
    if (cell == null)
      try {
        cell = LinkCell.store(7, LinkCell.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
      } catch (LinkageError error) {
        cell = LinkCell.store(7, null, error);
      }
    try {
      return (int) ((CallSite) cell.get()).getTarget().invokeExact(source);
    } catch (Throwable thrown) {
      throw LinkCell.rethrow(thrown);
    }
  }

  private static final class LinkCell {

    /**
     * Eight slots, 0 to 7; compareAndSet in store fills each one at most once.
     */
    static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(8);
    final LinkageError error;
    /**
     * Only one of value and error carries the result; get() prefers error.
     */
    final Object value;

    LinkCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Only the first store into a null slot wins, and re-reading makes a losing caller return the
     * winner's cell.
     */
    static LinkCell store(int slot, Object value, LinkageError error) {
      cells.compareAndSet(slot, null, new LinkCell(value, error));
      return cells.get(slot);
    }

    Object get() {
      if (error != null) {
        // The same cached error object is thrown on every call.
        throw error;
      }
      return value;
    }

    /**
     * Invokes the bootstrap with args and accepts only a CallSite whose target type equals
     * args[2]. Any other result throws ClassCastException, Errors pass through unchanged, and
     * other throwables are wrapped in BootstrapMethodError.
     */
    static Object linkSite(MethodHandle handle, Object... args) {
      Object value;
      try {
        value = handle.invokeWithArguments(args);
        if (value instanceof CallSite) {
          if (((CallSite) value).getTarget().type().equals(args[2])) {
            return value;
          }
          throw new WrongMethodTypeException();
        }
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
      throw new ClassCastException();
    }

    static Object linkConstant(MethodHandle handle, Object... args) {
      try {
        // Requires at least two parameters with Lookup first; identity on the class in args[2]
        // casts the bootstrap's result to it.
        if (!(handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class)) {
          return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
        }
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
      throw new BootstrapMethodError();
    }

    /**
     * A LinkageError cause is returned as is. Otherwise the exception is mapped to
     * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by its type, defaulting to
     * IncompatibleClassChangeError, with the cause set to the exception's own cause or to the
     * exception itself.
     */
    static LinkageError toLinkageError(ReflectiveOperationException err) {
      if (err.getCause() instanceof LinkageError) {
        return (LinkageError) err.getCause();
      } else {
        LinkageError converted = new IncompatibleClassChangeError(err.getMessage());
        if (err instanceof IllegalAccessException) {
          converted = new IllegalAccessError(err.getMessage());
        }
        if (err instanceof NoSuchMethodException) {
          converted = new NoSuchMethodError(err.getMessage());
        }
        if (err instanceof NoSuchFieldException) {
          converted = new NoSuchFieldError(err.getMessage());
        }
        converted.initCause(err.getCause() == null ? err : err.getCause());
        return converted;
      }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
    }
  }
}
