/*
 * Produces an Insn by calling a method handle on the stored target and stream, and serves it as
 * this task's value. The private bootstrap builds the handle: it decodes a payload with a key
 * taken from the call site name, then looks the member up as static or virtual. callTarget links
 * that call site on first use and caches it, or the LinkageError that linking raised, in slot 0 of
 * LinkCell.cells. bootstrapHandle caches the handle to bootstrap itself in slot 1.
 */
package com.lannotec.callsite3;

import java.io.Closeable;
import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class OutputStreamTarget extends CloseableTask {


  /**
   * Both fields are passed as the two Object arguments of callTarget on every resolve.
   */
  final Insn target;
  final OutputStream stream;

  OutputStreamTarget(Insn target, Closeable cl, boolean closeOnEnd, OutputStream stream) {
    super(cl, closeOnEnd);
    this.target = target;
    this.stream = stream;
  }

  /**
   * The call site is linked once and kept in slot 0, so repeated calls reuse it and only the
   * invocation is repeated.
   */
  protected Insn resolve() {
    return callTarget(target, stream);
  }

  @Override
  protected Object value() {
    return resolve();
  }

  // Decodes the payload with a key taken from the call site name, then looks up
  // the owner class, member name and descriptor it holds.
  private static Object bootstrap(MethodHandles.Lookup lookup_, String name_, MethodType methodType_, String payload) {
    int index = 0;
    Object result = null;
    int state = 0;
    Exception lastError = null;
    while (state == 0) {
      MethodHandle handle;
      try {
        // state is set to 2 before any work, so the loop body runs once. Success returns, and a
        // caught exception makes continue re-test state and leave the loop for the
        // BootstrapMethodError below.
        state = 2;
        int mixA = 0;
        int mixB = 0;
        int mixC = 0;
        int mixD = 0;
        int[] key = new int[4];
        char[] nameChars = name_.toCharArray();
        // Each key word packs two name chars, the higher-index char in the upper 16 bits: chars
        // 0x61 at index 0 and 0x62 at index 1 give key[0] = 0x00620061. A name shorter than eight
        // chars throws here and is caught below.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        char[] data = payload.toCharArray();
        int length = data.length;
        for (int pos = 0; pos < length; pos++) {
          // The four mix words advance 48 rounds at positions 0, 8, 16 and so on. Each step
          // therefore covers an eight-char block, and the words carry over from block to block.
          if (pos % 8 == 0) {
            for (int round = 0; round <= 47; round++) {
              // Each round adds the partner word, a shift-xor of it, and the key word chosen by
              // round % 4 plus the round number. The update order matters because each line reads
              // a value just changed.
              mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
              mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
              mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
              mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
            }
          }
          // Positions 0 and 4 use the upper half of mixA, and 2 and 6 the upper half of mixC.
          // Positions 1, 5, 3 and 7 use mixB or mixD, whose upper bits the char cast drops.
          switch (pos % 8) {
            case 0:
              data[pos] = (char) (mixA >> 16 ^ data[pos]);
              break;
            case 1:
              data[pos] = (char) (mixB ^ data[pos]);
              break;
            case 2:
              data[pos] = (char) (mixC >> 16 ^ data[pos]);
              break;
            case 3:
              data[pos] = (char) (mixD ^ data[pos]);
              break;
            case 4:
              data[pos] = (char) (mixA >> 16 ^ data[pos]);
              break;
            case 5:
              data[pos] = (char) (mixB ^ data[pos]);
              break;
            case 6:
              data[pos] = (char) (mixC >> 16 ^ data[pos]);
              break;
            case 7:
              data[pos] = (char) (mixD ^ data[pos]);
              break;
            default:
              break;
          }
        }
        // data[1] holds the owner name length, and the name starts at index 2. With data[1] = 5,
        // the owner fills indexes 2 to 6, data[7] holds the member name length, and the name
        // starts at 8. If that length is 3, the descriptor runs from index 11 to the end.
        Class<?> owner = Class.forName(new String(data, 2, data[1]));
        MethodHandle found;
        switch (data[0]) {
          case '\u00b8':
            found = lookup_.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                data.length - (data[1] + data[data[1] + 2] + 3)), OutputStreamTarget.class.getClassLoader()));
            break;
          default:
            found = lookup_.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                data.length - (data[1] + data[data[1] + 2] + 3)), OutputStreamTarget.class.getClassLoader()));
            break;
        }
        // asType adapts the found handle to the requested call type. An unconvertible type throws
        // here and ends in BootstrapMethodError.
        handle = found.asType(methodType_);
      } catch (Exception exception_) {
        lastError = exception_;
        continue;
      }
      return new ConstantCallSite(handle);
    }
    Exception failure = lastError;
    throw new BootstrapMethodError();
  }

  private static Insn callTarget(Object target, Object stream) {
    LinkCell linkCell_ = LinkCell.cells.get(0);
    if (linkCell_ == null) {
      try {
        // site checks that bootstrap returned a CallSite whose target type equals callType.
        linkCell_ = LinkCell.keep(0, LinkCell.site(bootstrapHandle(),MethodHandles.lookup(),"",callType(),""), null);
      } catch (LinkageError linkageError_) {
        // The LinkageError is cached, so later calls rethrow it through get without linking again.
        linkCell_ = LinkCell.keep(0, null, linkageError_);
      }
    }
    try {
      // invokeExact needs the exact static signature (Object, Object)Insn, which matches callType.
      return (Insn) ((CallSite) linkCell_.get()).getTarget().invokeExact(target, stream);
    } catch (Throwable throwable_) {
      // pass rethrows whatever the target threw, checked exceptions included, without wrapping it.
      throw LinkCell.pass(throwable_);
    }
  }

  private static MethodHandle bootstrapHandle() {
    LinkCell linkCell_ = LinkCell.cells.get(1);
    if (linkCell_ == null) {
      try {
        linkCell_ = LinkCell.keep(1, MethodHandles.lookup().findStatic(OutputStreamTarget.class,"",bootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveOperationException_) {
        // failure turns the lookup exception into the matching LinkageError before it is cached.
        linkCell_ = LinkCell.keep(1, null, LinkCell.failure(reflectiveOperationException_));
      } catch (LinkageError linkageError_) {
        linkCell_ = LinkCell.keep(1, null, linkageError_);
      }
    }
    return (MethodHandle) linkCell_.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class,new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class,String.class,java.lang.invoke.MethodType.class,String.class});
  }

  private static MethodType callType() {
    return MethodType.methodType(Insn.class,new Class<?>[]{Object.class,Object.class});
  }

  private static final class LinkCell {

    final Object value;
    final LinkageError error;

    LinkCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    Object get() {
      // A stored error is rethrown on every get, so a failed link fails each later call the same
      // way.
      if (error != null) throw error;
      return value;
    }

    static LinkCell keep(int cell, Object value, LinkageError error) {
      // compareAndSet keeps only the first cell stored, and returning cells.get hands every racing
      // caller that same cell.
      cells.compareAndSet(cell, null, new LinkCell(value, error));
      return cells.get(cell);
    }

    static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(2);

    static Object constant(MethodHandle bootstrap_, Object... args) {
      try {
        if (bootstrap_.type().parameterCount() < 2 || bootstrap_.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        // identity of the class in args[2] casts the bootstrap result to that class before it is
        // returned.
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap_.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException reflectiveOperationException_) {
      // A LinkageError cause is returned unchanged. Otherwise the error type follows the exception
      // type, with IncompatibleClassChangeError as the fallback, and the cause or the exception
      // itself is attached.
      if (reflectiveOperationException_.getCause() instanceof LinkageError) return (LinkageError) reflectiveOperationException_.getCause();
      LinkageError linkageError_ = new IncompatibleClassChangeError(reflectiveOperationException_.getMessage());
      if (reflectiveOperationException_ instanceof IllegalAccessException) linkageError_ = new IllegalAccessError(reflectiveOperationException_.getMessage());
      if (reflectiveOperationException_ instanceof NoSuchMethodException) linkageError_ = new NoSuchMethodError(reflectiveOperationException_.getMessage());
      if (reflectiveOperationException_ instanceof NoSuchFieldException) linkageError_ = new NoSuchFieldError(reflectiveOperationException_.getMessage());
      linkageError_.initCause(reflectiveOperationException_.getCause() == null ? reflectiveOperationException_ : reflectiveOperationException_.getCause());
      return linkageError_;
    }

    static Object site(MethodHandle bootstrap_, Object... args) {
      try {
        Object linkerData = bootstrap_.invokeWithArguments(args);
        if (!(linkerData instanceof CallSite)) throw new ClassCastException();
        // args[2] is the expected MethodType, and a call site with any other target type is
        // rejected.
        if (!((CallSite) linkerData).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return linkerData;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static <T extends Throwable> RuntimeException pass(Throwable throwable_) throws T {
      // The cast to T is erased, so checked throwables escape undeclared. The RuntimeException
      // return type lets callers write throw pass(...).
      throw (T) throwable_;
    }
  }

} // END class OutputStreamTarget
