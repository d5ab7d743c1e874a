/*
 * A filtering output stream that passes each written byte to a Signature before forwarding it to
 * the wrapped stream, and keeps a running count of forwarded bytes. The Signature updates, and the
 * StringBuilder steps that build an IOException message when an update fails, go through private
 * helpers. On first use each helper links a method-handle call site and caches it in its own slot
 * of a shared nine-slot atomic array. The bootstrap method decodes a packed target description
 * into a class name, method name and descriptor, then looks the method up as static or virtual. A
 * linking failure is cached as well, so later calls to that helper rethrow the same error instead
 * of relinking.
 */
package com.lannotec.callsite3;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Signature;
import java.security.SignatureException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Output stream that feeds every byte written through it into a {@link Signature}
 * and counts the bytes written.
 */
class SignedOutputStream extends FilterOutputStream
{
  /**
   * Set once at construction; each byte is fed to it before the byte reaches the wrapped stream.
   */
  private Signature signature;
  /**
   * Bytes successfully forwarded so far; it only grows after both the signature update and the
   * underlying write succeed.
   */
  private int count;
  final SigningContext owner;

  public SignedOutputStream(SigningContext owner, OutputStream out, Signature signature) {
    super(out);
    this.owner = owner;
    this.signature = signature;
    count = 0;
  }

  @Override
  public void write(int b) throws IOException {
    try {
      // lets the compiler accept the catch below; the linked call may throw it
      if (false) {
        throw (SignatureException) null;
      }
      // Updating first means a failed update throws before the byte reaches the wrapped stream and
      // before count changes.
      updateByte(signature, (byte) b);
    } catch (SignatureException e) {
      // IOException(String) carries no cause, so the SignatureException survives only through what
      // is appended to the message.
      throw new IOException(toText(appendError(appendText(new StringBuilder(), KeyPool.decode("")), e)));
    }
    super.write(b);
    this.count++;
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    try {
      if (false) {
        throw (SignatureException) null;
      }
      updateBytes(signature, b, off, len);
    } catch (SignatureException e) {
      throw new IOException(toMessage(appendFailure(appendMessage(new StringBuilder(), KeyPool.decode("")), e)));
    }
    // Writes straight to out rather than calling super, because FilterOutputStream's array write
    // loops through write(int), which would feed every byte to the signature a second time.
    out.write(b, off, len);
    this.count += len;
  }

  /**
   * Reports bytes forwarded through either write method.
   */
  public int getCount() {
    return count;
  }

  /**
   * Bootstrap for the linked call sites: decodes the packed target description in
   * {@code info} with a key taken from {@code name} and looks the target up.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String info) {
    // Each attempt sets state to 2 before doing any work, so the loop body runs once: success
    // returns, and a caught exception reaches continue, fails the loop test and ends in
    // BootstrapMethodError.
    int state = 0;
    Exception failure = null;
    while (state == 0) {
      MethodHandle target;
      try {
        state = 2;
        int h0 = 0;
        int h1 = 0;
        int h2 = 0;
        int h3 = 0;
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        // The key packs the first eight chars of name, two per int with the higher index in the
        // upper 16 bits, so name needs at least eight chars.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        char[] chars = info.toCharArray();
        int length = chars.length;
        // Every eighth char, 48 rounds remix h0..h3, which carry over from block to block; each
        // char is then XORed with the upper half of h0 or h2 or the low 16 bits of h1 or h3, e.g.
        // positions 0 and 4 use h0 >> 16 and positions 1 and 5 use h1.
        for (int i = 0; i < length; i++) {
          if (i % 8 == 0) {
            for (int round = 0; round <= 47; round++) {
              h1 += h0 + ((h0 << 6) ^ (h0 >> 8)) + (key[round % 4] + round);
              h0 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (key[round % 4] + round);
              h3 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (key[round % 4] + round);
              h2 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (key[round % 4] + round);
            }
          }
          switch (i % 8) {
            case 0: chars[i] = (char) ((h0 >> 16) ^ chars[i]); break;
            case 1: chars[i] = (char) (h1 ^ chars[i]); break;
            case 2: chars[i] = (char) ((h2 >> 16) ^ chars[i]); break;
            case 3: chars[i] = (char) (h3 ^ chars[i]); break;
            case 4: chars[i] = (char) ((h0 >> 16) ^ chars[i]); break;
            case 5: chars[i] = (char) (h1 ^ chars[i]); break;
            case 6: chars[i] = (char) ((h2 >> 16) ^ chars[i]); break;
            case 7: chars[i] = (char) (h3 ^ chars[i]); break;
            default: break;
          }
        }
        // Decoded layout: chars[0] is the kind, chars[1] is the class-name length n, and the class
        // name fills chars[2..n+1]; e.g. with n = 5 the name is chars 2 to 6.
        Class<?> cls = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle method;
        // 184 selects a static lookup; any other kind value is looked up as a virtual method.
        switch (chars[0]) {
            // invokestatic opcode
            case 184:
                // Continuing the layout: chars[n+2] is the method-name length m, the name follows,
                // and the rest is the descriptor, resolved with this class's loader; with n = 5
                // and m = 3, the name is chars 8 to 10 and the descriptor starts at 11.
                method = lookup.findStatic(cls, new String(chars, ((int) (chars[1])) + 3, (int) chars[((int) (chars[1])) + 2]), MethodType.fromMethodDescriptorString(new String(chars, ((int) (chars[1])) + ((int) chars[((int) (chars[1])) + 2]) + 3, chars.length - (((int) (chars[1])) + ((int) chars[((int) (chars[1])) + 2]) + 3)),  SignedOutputStream.class.getClassLoader()));
                break;
            default:
                method = lookup.findVirtual(cls, new String(chars, ((int) (chars[1])) + 3, (int) chars[((int) (chars[1])) + 2]), MethodType.fromMethodDescriptorString(new String(chars, ((int) (chars[1])) + ((int) chars[((int) (chars[1])) + 2]) + 3, chars.length - (((int) (chars[1])) + ((int) chars[((int) (chars[1])) + 2]) + 3)),  SignedOutputStream.class.getClassLoader()));
                break;
        }
        // Adapts the found handle to the call site's type, such as an Object receiver to the real
        // class; a mismatch throws and is caught below.
        target = method.asType(type);
      } catch (Exception e) {
        failure = e;
        continue;
      }
      // A constant site fixes the target for good, so each helper's behaviour is decided at first
      // link.
      return new ConstantCallSite(target);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Uses slot 0; two threads may both link on a first call, but store keeps only the first result
   * and both use that one.
   */
  private static void updateByte(Object signature, byte value) {
    CallSiteCache tmp = CallSiteCache.cells.get(0);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(0, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.updateByteType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(0, null, e);
      }
    }
    // invokeExact needs the (Object, byte)void type exactly, which linkCallSite has already
    // checked against updateByteType.
    try {
      ((CallSite) tmp.get()).getTarget().invokeExact(signature, value);
    } catch (Throwable t) {
      // Lets checked throwables such as SignatureException escape undeclared, which is what
      // write's catch relies on.
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Slot 1 holds the handle to the bootstrap method itself, shared by every helper; reflective
   * lookup failures are turned into LinkageErrors and cached.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteCache tmp = CallSiteCache.cells.get(1);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(1, MethodHandles.lookup().findStatic(SignedOutputStream.class, "", SignedOutputStream.bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        tmp = CallSiteCache.store(1, null, CallSiteCache.toLinkageError(e));
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(1, null, e);
      }
    }
    return (MethodHandle) tmp.get();
  }

  private static MethodType bootstrapType() {
    // Must match bootstrap's parameter list exactly, or findStatic fails.
    return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }

  private static MethodType updateByteType() {
    // The type the updateByte target is adapted to and checked against.
    return MethodType.methodType(void.class, new Class<?>[]{Object.class, byte.class});
  }

  /**
   * Slot 2; the result is cast to String after the one-argument call.
   */
  private static String toText(Object builder) {
    CallSiteCache tmp = CallSiteCache.cells.get(2);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(2, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.toStringType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(2, null, e);
      }
    }
    try {
      return (String) ((CallSite) tmp.get()).getTarget().invokeExact(builder);
    } catch (Throwable t) {
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  private static MethodType toStringType() {
    return MethodType.methodType(String.class, new Class<?>[]{Object.class});
  }

  /**
   * Slot 3; appendType is shared by all four append helpers, each with its own slot.
   */
  private static StringBuilder appendError(Object builder, Object value) {
    CallSiteCache tmp = CallSiteCache.cells.get(3);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(3, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.appendType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(3, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) tmp.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable t) {
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  private static MethodType appendType() {
    return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
  }

  /**
   * Slot 4, linked separately from slot 3 even though the type is the same.
   */
  private static StringBuilder appendText(Object builder, Object value) {
    CallSiteCache tmp = CallSiteCache.cells.get(4);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(4, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.appendType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(4, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) tmp.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable t) {
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Slot 5; the target must accept exactly (Object, byte[], int, int) and return void.
   */
  private static void updateBytes(Object signature, byte[] bytes, int offset, int length) {
    CallSiteCache tmp = CallSiteCache.cells.get(5);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(5, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.updateBytesType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(5, null, e);
      }
    }
    try {
      ((CallSite) tmp.get()).getTarget().invokeExact(signature, bytes, offset, length);
    } catch (Throwable t) {
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  private static MethodType updateBytesType() {
    return MethodType.methodType(void.class, new Class<?>[]{Object.class, byte[].class, int.class, int.class});
  }

  /**
   * Slot 6, the same shape as toText but linked on its own.
   */
  private static String toMessage(Object builder) {
    CallSiteCache tmp = CallSiteCache.cells.get(6);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(6, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.toStringType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(6, null, e);
      }
    }
    try {
      return (String) ((CallSite) tmp.get()).getTarget().invokeExact(builder);
    } catch (Throwable t) {
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Slot 7, used on the array-write failure path.
   */
  private static StringBuilder appendFailure(Object builder, Object value) {
    CallSiteCache tmp = CallSiteCache.cells.get(7);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(7, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.appendType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(7, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) tmp.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable t) {
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  /**
   * Slot 8, also on the array-write failure path.
   */
  private static StringBuilder appendMessage(Object builder, Object value) {
    CallSiteCache tmp = CallSiteCache.cells.get(8);
    if (tmp == null) {
      try {
        tmp = CallSiteCache.store(8, CallSiteCache.linkCallSite(SignedOutputStream.bootstrapHandle(), MethodHandles.lookup(), "", SignedOutputStream.appendType(), ""), null);
      } catch (LinkageError e) {
        tmp = CallSiteCache.store(8, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) tmp.get()).getTarget().invokeExact(builder, value);
    } catch (Throwable t) {
      throw CallSiteCache.<RuntimeException>rethrow(t);
    }
  }

  /** Lazily linked call sites, or the linkage error met while linking them. */
  private static final class CallSiteCache {
    /**
     * One slot per helper, indices 0 to 8; null means not yet linked.
     */
    static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(9);
    final Object v;
    final LinkageError e;

    CallSiteCache(Object value, LinkageError error) { this.v = value; this.e = error; }

    /**
     * compareAndSet from null lets only the first writer win; every caller then reads that winner,
     * so all threads share one call site or one error.
     */
    static CallSiteCache store(int i, Object value, LinkageError error) {
      cells.compareAndSet(i, null, new CallSiteCache(value, error));
      return cells.get(i);
    }

    Object get() {
      // A cached linkage error is rethrown as the same instance on every call.
      if (e != null) throw e;
      return v;
    }

    /**
     * Arguments are lookup, name, type and info, so arguments[2] is the expected type the linked
     * target must match.
     */
    static Object linkCallSite(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
      try {
        // Requires the bootstrap to take at least two parameters with a Lookup first.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        // identity over the class in arguments[2] casts the bootstrap result to that type.
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError toLinkageError(ReflectiveOperationException e) {
      // An existing LinkageError cause is returned as is; otherwise the exception type picks the
      // error, with later checks overriding the default IncompatibleClassChangeError.
      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
      LinkageError le = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) le = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException) le = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException) le = new NoSuchFieldError(e.getMessage());
      le.initCause(e.getCause() == null ? e : e.getCause());
      return le;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
    }
  }
}
