/*
 * Models an instruction that carries one constant plus two optional indices, each of which may be
 * assigned only once and is -1 until then. The copy methods build new instances with the same
 * constant and carry over any indices already set. Error messages and the text form of the
 * constant come from five lazily linked call sites. These call sites are cached in
 * CallSiteLinkage.cells by slot number. Each call site is produced by a bootstrap method whose
 * signature matches linkCallSite, which unpacks an owner class, a method name and a descriptor
 * from a scrambled string.
 */
package com.android.dx.catches;

import com.android.dx.b.b.l;
import com.android.dx.b.b.n;
import com.android.dx.b.b.p;
import com.android.dx.d.c.a_2;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class CstIndexedInsn
  extends p
{
  /**
   * Never null; the constructor rejects null before storing it, so getCst and b can use it without
   * a check.
   */
  private final a_2 cst;
  /**
   * A negative value means no index has been assigned yet; setPrimaryIndex accepts only values of
   * 0 or more, and only once.
   */
  private int primaryIndex;
  private int secondaryIndex;
  
  /**
   * Both indices start unset, so a caller must use setPrimaryIndex or setSecondaryIndex before the
   * matching getter succeeds.
   */
  public CstIndexedInsn(n opcode, com.android.dx.access.SourcePosition position, com.android.dx.d.b.x registers, a_2 cst)
  {
    super(opcode, position, registers);
    if (cst == null) {
      throw new NullPointerException(MessageDecoder.decode(""));
    }
    this.cst = cst;
    this.primaryIndex = -1;
    this.secondaryIndex = -1;
  }
  
  /**
   * Returns a copy with a different opcode and this instance's other constructor arguments,
   * leaving this instance unchanged.
   */
  @Override
  public l a(n opcode)
  {
    CstIndexedInsn result = new CstIndexedInsn(opcode, k(), l(), this.cst);
    // Indices are copied only when set; calling the setter with -1 would throw, so the guard is
    // required.
    if (this.primaryIndex >= 0) {
      result.setPrimaryIndex(this.primaryIndex);
    }
    if (this.secondaryIndex >= 0) {
      result.setSecondaryIndex(this.secondaryIndex);
    }
    return result;
  }
  
  /**
   * Same as the opcode variant, but swaps in a new register list and keeps the opcode.
   */
  @Override
  public l a(com.android.dx.d.b.x registers)
  {
    CstIndexedInsn result = new CstIndexedInsn(j(), k(), registers, this.cst);
    if (this.primaryIndex >= 0) {
      result.setPrimaryIndex(this.primaryIndex);
    }
    if (this.secondaryIndex >= 0) {
      result.setSecondaryIndex(this.secondaryIndex);
    }
    return result;
  }
  
  public a_2 getCst()
  {
    return this.cst;
  }
  
  /**
   * Throws instead of returning -1, so callers that may see an unset index should test
   * hasPrimaryIndex first.
   */
  public int getPrimaryIndex()
  {
    if (this.primaryIndex < 0) {
      // The message is built from a decoded text appended to a fresh builder, then the constant
      // appended, then converted to a String through call-site slots 3, 2 and 0 in that order.
      throw new RuntimeException(describeFirst(appendFirst(appendSecond(new StringBuilder(), StringDecoder.decode("")), this.cst)));
    }
    return this.primaryIndex;
  }
  
  public boolean hasPrimaryIndex()
  {
    return this.primaryIndex >= 0;
  }
  
  /**
   * Set-once rule: a negative argument is rejected first, then a second assignment fails even if
   * it repeats the same value.
   */
  public void setPrimaryIndex(int index)
  {
    if (index < 0) {
      throw new IllegalArgumentException(MessageDecoder.decode(""));
    }
    if (this.primaryIndex >= 0) {
      throw new RuntimeException(MessageDecoder.decode(""));
    }
    this.primaryIndex = index;
  }
  
  /**
   * Mirrors getPrimaryIndex for the second index, with a fixed decoded message.
   */
  public int getSecondaryIndex()
  {
    if (this.secondaryIndex < 0) {
      throw new RuntimeException(TextDecoder.decode(""));
    }
    return this.secondaryIndex;
  }
  
  public boolean hasSecondaryIndex()
  {
    return this.secondaryIndex >= 0;
  }
  
  /**
   * The same set-once and non-negative checks as setPrimaryIndex apply to the second index.
   */
  public void setSecondaryIndex(int index)
  {
    if (index < 0) {
      throw new IllegalArgumentException(StringCipher.decrypt(""));
    }
    if (this.secondaryIndex >= 0) {
      throw new RuntimeException(StringCipher.decrypt(""));
    }
    this.secondaryIndex = index;
  }
  
  /**
   * The text form is the constant rendered through call-site slot 4.
   */
  @Override
  protected String b()
  {
    return describeLast(this.cst);
  }

    // Decodes the packed owner class, method name and descriptor, then binds the matching method handle.
    private static Object linkCallSite(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        int unusedCount = 0;
        Object unusedResult = null;
        int status = 0;
        Exception failure = null;

        // The try block sets status to 2 before any work, so the loop body runs at most once. Any
        // exception then ends the loop through the continue and reaches the BootstrapMethodError
        // below.
        while (status == 0) {
            MethodHandle target;
            try {
                status = 2;

                // The first eight characters of key seed four 32-bit words, with each odd-position
                // character in the high half. A key shorter than eight characters throws an index
                // error, which ends in BootstrapMethodError.
                int[] seed = new int[4];
                char[] keyChars = key.toCharArray();
                seed[0] = keyChars[1] << 16 | keyChars[0];
                seed[1] = keyChars[3] << 16 | keyChars[2];
                seed[2] = keyChars[5] << 16 | keyChars[4];
                seed[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = encoded.toCharArray();
                int firstHigh = 0;
                int firstLow = 0;
                int secondHigh = 0;
                int secondLow = 0;
                int length = chars.length;

                // At positions 0, 8, 16 and so on, four running state words are advanced through
                // 48 mixing rounds. Each group of eight characters is therefore masked with fresh
                // values.
                for (int index = 0; index < length; ++index) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            firstLow += firstHigh + ((firstHigh << 6 ^ firstHigh >> 8) + (seed[round % 4] + round));
                            firstHigh += firstLow + ((firstLow << 6 ^ firstLow >> 8) + (seed[round % 4] + round));
                            secondLow += secondHigh + ((secondHigh << 6 ^ secondHigh >> 8) + (seed[round % 4] + round));
                            secondHigh += secondLow + ((secondLow << 6 ^ secondLow >> 8) + (seed[round % 4] + round));
                        }
                    }

                    // Positions 0-3 and 4-7 of each group take the same four masks in the same
                    // order. Even positions use the upper 16 bits of a high word, and odd
                    // positions use the low 16 bits of a low word.
                    switch (index % 8) {
                        case 0:
                            chars[index] ^= firstHigh >> 16;
                            break;
                        case 1:
                            chars[index] ^= firstLow;
                            break;
                        case 2:
                            chars[index] ^= secondHigh >> 16;
                            break;
                        case 3:
                            chars[index] ^= secondLow;
                            break;
                        case 4:
                            chars[index] ^= firstHigh >> 16;
                            break;
                        case 5:
                            chars[index] ^= firstLow;
                            break;
                        case 6:
                            chars[index] ^= secondHigh >> 16;
                            break;
                        case 7:
                            chars[index] ^= secondLow;
                            break;
                        default:
                            break;
                    }
                }

                // Unpacked layout: chars[0] selects the lookup kind, and chars[1] is the
                // class-name length, with the name starting at index 2. For example, if chars[1]
                // is 5, the name is chars 2-6, chars[7] holds the method-name length N, the name
                // starts at 8, and the descriptor fills the rest from 8+N.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle handle;
                // A value of 184 in chars[0] makes a static lookup. Any other value looks up a
                // virtual method on the owner class.
                switch (chars[0]) {
                    case 184:
                        handle = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), CstIndexedInsn.class.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), CstIndexedInsn.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the type requested by the call site. An
                // incompatible type throws here and is turned into BootstrapMethodError.
                target = handle.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            return new ConstantCallSite(target);
        }
        Exception lastFailure = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Holds the outcome of linking one call site, either a value or an error. Every later use of
     * that slot then returns the same object or rethrows the same error.
     */
    private static final class CallSiteLinkage {
        /**
         * Five slots, one per accessor below: 0 describeFirst, 1 bootstrap, 2 appendFirst, 3
         * appendSecond, 4 describeLast.
         */
        static final AtomicReferenceArray<CallSiteLinkage>
                cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot. When two threads race, both return
         * whichever result landed first.
         */
        static CallSiteLinkage keep(int c, Object v, LinkageError e) {
            cells.compareAndSet(c, null, new CallSiteLinkage(v, e));
            return cells.get(c);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap with lookup, name, type and extra argument. It requires the result
         * to be a CallSite whose target type equals arguments[2]. Errors pass through as they are,
         * and other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if(!(made instanceof CallSite)) throw new ClassCastException();
                if(!((CallSite)made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Rejects a bootstrap with fewer than two parameters or without a Lookup first parameter.
         * Otherwise it returns the bootstrap's result passed through an identity handle typed by
         * arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2])
                                    .invoke(bootstrap.invokeWithArguments(arguments));
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the exception kind
         * picks the error type, with IncompatibleClassChangeError as the fallback. For example,
         * NoSuchMethodException becomes NoSuchMethodError, caused by the original.
         */
        static LinkageError failure(ReflectiveOperationException reflectionError) {
            if (reflectionError.getCause() instanceof LinkageError)
                return (LinkageError)reflectionError.getCause();
            LinkageError error =
                    new IncompatibleClassChangeError(reflectionError.getMessage());
            if (reflectionError instanceof IllegalAccessException)
                error = new IllegalAccessError(reflectionError.getMessage());
            if (reflectionError instanceof NoSuchMethodException)
                error = new NoSuchMethodError(reflectionError.getMessage());
            if (reflectionError instanceof NoSuchFieldException)
                error = new NoSuchFieldError(reflectionError.getMessage());
            error.initCause(reflectionError.getCause() == null ?
                            reflectionError : reflectionError.getCause());
            return error;
        }

        /**
         * Rethrows any throwable without a checked-exception declaration. The RuntimeException
         * return type lets callers write throw pass(t), so the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T)t;
        }
    }

    /**
     * Links slot 0 on first use and then invokes its target on one argument to get a String. A
     * failed link is cached, so later calls rethrow the same error.
     */
    private static String describeFirst(Object a0) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(0);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch(LinkageError le) {
                site = CallSiteLinkage.keep(0, null, le);
            }
        }
        try {
            return (String) ((CallSite)site.get()).getTarget().invokeExact(a0);
        } catch(Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of this class with linkerType's signature.
     * Reflection failures are turned into a LinkageError and cached.
     */
    private static MethodHandle bootstrap() {
        CallSiteLinkage site = CallSiteLinkage.cells.get(1);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(1,
                        MethodHandles.lookup().findStatic(CstIndexedInsn.class, "", linkerType()),
                        null);
            } catch(ReflectiveOperationException reflectionError) {
                site = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectionError));
            } catch(LinkageError le) {
                site = CallSiteLinkage.keep(1, null, le);
            }
        }
        return (MethodHandle)site.get();
    }

    /**
     * Same shape as linkCallSite: lookup, name, requested type and encoded string, returning
     * Object.
     */
    private static MethodType linkerType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Call type for the String-producing slots 0 and 4.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 2 returns the builder after appending its second argument, as used in building the
     * getPrimaryIndex message.
     */
    private static StringBuilder appendFirst(Object a0, Object a1) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(2);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch(LinkageError le) {
                site = CallSiteLinkage.keep(2, null, le);
            }
        }
        try {
            return (StringBuilder) ((CallSite)site.get()).getTarget().invokeExact(a0, a1);
        } catch(Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Call type shared by slots 2 and 3, taking two objects and yielding a StringBuilder.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 3 is linked the same way as slot 2 but cached separately, so each call site binds its
     * own target.
     */
    private static StringBuilder appendSecond(Object a0, Object a1) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(3);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch(LinkageError le) {
                site = CallSiteLinkage.keep(3, null, le);
            }
        }
        try {
            return (StringBuilder) ((CallSite)site.get()).getTarget().invokeExact(a0, a1);
        } catch(Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 4 backs b. It follows the same link-once-then-invoke steps as describeFirst.
     */
    private static String describeLast(Object a0) {
        CallSiteLinkage site = CallSiteLinkage.cells.get(4);
        if (site == null) {
            try {
                site = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch(LinkageError le) {
                site = CallSiteLinkage.keep(4, null, le);
            }
        }
        try {
            return (String) ((CallSite)site.get()).getTarget().invokeExact(a0);
        } catch(Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
}
