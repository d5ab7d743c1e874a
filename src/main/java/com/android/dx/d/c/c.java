/*
 * Holds one non-null value of type com.android.dx.d.a.a_2 and answers equality, hashing, ordering
 * and string forms by passing that value to calls linked at run time through method handles. Each
 * call helper reads its own slot in a shared seven-entry cache. On first use it asks the bootstrap
 * method to decode a target owner, name and descriptor and build a constant call site, and later
 * calls reuse the stored site or rethrow the stored link error. The constructor runs one such call
 * on its argument before storing it.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Wraps a single non-null value.
 */
public final class c extends a_2 {

    /**
     * Set once in the constructor, after the null check and the slot 0 call succeed; the other
     * methods pass it to the linked helpers.
     */
    private final com.android.dx.d.a.a_2 a;

    /**
     * Constructs an instance.
     * 
     * @param type {@code non-null;} the value to be wrapped
     */
    public c(com.android.dx.d.a.a_2 type) {
    	// 如果提供的 type 是 null，抛出一个 NullPointerException
        if (type == null) {
            // Rejects null up front, so neither the slot 0 call nor the stored field ever sees a
            // null value.
            throw new NullPointerException(
                    d$m.Y(""));
        }

        // Passes the value to the call linked in slot 0 before storing it; if that call throws,
        // the exception reaches the caller unwrapped and no instance is produced.
        callVoid(type);
        a = type;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
    	// 判断 other 是否属于 c 类
        if (!(other instanceof c)) {
        	// 否则返回false
            return false;
        }
        // A null argument also fails the instanceof check above; two c instances are compared by
        // the call in slot 2 on their wrapped values.
        return callEquals(a, ((c) other).a);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Depends only on the wrapped value, passed to the call linked in slot 3.
        return callHashCode(a);
    }

    /** {@inheritDoc} */
    @Override
    protected int b(a_2 other) {
        // The cast requires other to be a c, otherwise it throws ClassCastException; the order
        // comes from the call in slot 4 on both wrapped values.
        return callCompare(a, ((c) other).a);
    }
    
    /** {@inheritDoc} */
    @Override
    public String toString() {
        // 调用 callToString 方法转换为字符串
        return callToString(a);
    }

    /** {@inheritDoc} */
    @Override
    public String h() {
        return f$A.Z("");
    }

    /** {@inheritDoc} */
    @Override
    public boolean g() {
        // Returns false for every instance, whatever value is wrapped.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // 调用 callHumanString 方法转换为字符串
        return callHumanString(a);
    }

    /**
     * Gets the wrapped value.
     * @return {@code non-null;} the wrapped value
     */
    public com.android.dx.d.a.a_2 a() {
        return a;
    }

	// Decodes the target owner, name and descriptor from blocation, keyed by invoker, and links to it.
	private static Object bootstrap(MethodHandles.Lookup caller, String invoker, MethodType bentryType, String blocation) {
		// Every path through the loop body returns or breaks, so it runs once; any exception from
		// decoding, class loading or lookup ends it and leads to the error below.
		Exception bmessage = null;
		while (true) {
			try {
				final char[] klass = blocation.toCharArray();
				final char[] keyChars = invoker.toCharArray();
				int stateB, stateA, stateD, stateC;
				int[] key;
				stateB = stateA = stateD = stateC = 0;
				key = new int[4];
				// Packs the first eight characters of invoker into four ints, two per int with the
				// higher index in the upper 16 bits; a shorter invoker throws here and ends in
				// BootstrapMethodError.
				key[0] = keyChars[1] << 16 | keyChars[0];
				key[1] = keyChars[3] << 16 | keyChars[2];
				key[2] = keyChars[5] << 16 | keyChars[4];
				key[3] = keyChars[7] << 16 | keyChars[6];
				for (int i = 0, l = klass.length; i < l; ++i) {
					// Every eight characters the four state words advance by 48 rounds that add
					// key[j % 4] plus the round number; state carries over between blocks, so
					// later blocks depend on all earlier rounds.
					if (i % 8 == 0) {
						for (int j = 0; j <= 47; j++) {
							stateB += stateA + (stateA << 6 ^ stateA >> 8)
									+ (key[j % 4] + j);
							stateA += stateB + (stateB << 6 ^ stateB >> 8)
									+ (key[j % 4] + j);
							stateD += stateC + (stateC << 6 ^ stateC >> 8) + (key[j % 4] + j);
							stateC += stateD + (stateD << 6 ^ stateD >> 8) + (key[j % 4] + j);
						}
					}
					// Each character is XORed with one state word: positions 0 and 4 use the upper
					// half of stateA, 1 and 5 stateB, 2 and 6 the upper half of stateC, 3 and 7
					// stateD; the char cast keeps only the low 16 bits.
					switch (i % 8) {
					case 0:
						klass[i] = (char) (stateA >> 16 ^ (int) klass[i]);
						break;
					case 1:
						klass[i] = (char) (stateB ^ (int) klass[i]);
						break;
					case 2:
						klass[i] = (char) (stateC >> 16 ^ (int) klass[i]);
						break;
					case 3:
						klass[i] = (char) (stateD ^ (int) klass[i]);
						break;
					case 4:
						klass[i] = (char) (stateA >> 16 ^ (int) klass[i]);
						break;
					case 5:
						klass[i] = (char) (stateB ^ (int) klass[i]);
						break;
					case 6:
						klass[i] = (char) (stateC >> 16 ^ (int) klass[i]);
						break;
					case 7:
						klass[i] = (char) (stateD ^ (int) klass[i]);
						break;

					}
				}
				// Decoded layout: char 0 picks the lookup kind and char 1 is the owner name
				// length, with the name starting at index 2. The next char is the method name
				// length, followed by the name, and the rest is the descriptor. For example, with
				// char 1 = 5 the owner spans indices 2 to 6 and index 7 holds the name length; if
				// that is 3, the name spans 8 to 10 and the descriptor starts at 11.
				Class<?> owner = Class.forName(new String(klass, 2, klass[1]));
				// The value 0xb8 selects a static method lookup; any other value selects a virtual
				// one, whose handle takes the receiver as its first argument.
				switch (klass[0]) {
				case 0xb8:
					// asType adapts the found handle to the requested call type; a handle that
					// cannot be converted throws and, like any failure here, becomes
					// BootstrapMethodError.
					return new ConstantCallSite(
							caller.findStatic(owner, new String(klass, klass[1] + 3, klass[klass[1] + 2]),
									MethodType.fromMethodDescriptorString(
											new String(klass, klass[1] + klass[klass[1] + 2] + 3,
													klass.length - (klass[1] + klass[klass[1] + 2] + 3)),
											c.class.getClassLoader()))
									.asType(bentryType));

				default:
					return new ConstantCallSite(
							caller.findVirtual(owner, new String(klass, klass[1] + 3, klass[klass[1] + 2]),
									MethodType.fromMethodDescriptorString(
											new String(klass, klass[1] + klass[klass[1] + 2] + 3,
													klass.length - (klass[1] + klass[klass[1] + 2] + 3)),
											c.class.getClassLoader()))
									.asType(bentryType));
				}
			} catch (Exception e) {
				bmessage = e;
				break;
			}
		}
		// Thrown without a cause, so the exception that ended the loop is not attached.
		throw new BootstrapMethodError();
	}

    /**
     * Links slot 0 on first use, then calls it with exactly one Object argument and no result.
     */
    private static void callVoid(Object a) {
        CallLinkage linked = CallLinkage.cache.get(0);
        if (linked == null) {
            try {
                // A LinkageError from binding is stored in the slot as well, so every later call
                // rethrows it instead of linking again.
                linked = CallLinkage.store(0, CallLinkage.bindCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.store(0, null, error);
            }
        }
        try {
            ((CallSite)linked.resolve()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            // rethrow throws t unwrapped, checked throwables included; the throw keyword only
            // satisfies the compiler.
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Slot 1 caches the handle of this class's static method with the bootstrap signature, shared
     * by every call helper.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cache.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.store(1, 
                        MethodHandles.lookup().findStatic(c.class, "", bootstrapType()), // 返回方法句柄
                        null);
            } catch (ReflectiveOperationException roe) {
                // Reflective failures are turned into the matching LinkageError so the slot can
                // store them like other link errors.
                linked = CallLinkage.store(1, null, CallLinkage.toLinkageError(roe));
            } catch (LinkageError e) {
                linked = CallLinkage.store(1, null, e);
            }
        }
        return (MethodHandle) linked.resolve();
    }

    private static MethodType bootstrapType() {
        Class<?>[] p = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, p);
    }

    private static MethodType voidType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(void.class, p);
    }
    
    /**
     * Same pattern as callVoid in slot 2 with type (Object,Object)boolean; invokeExact needs
     * exactly this type, which bindCallSite has already checked.
     */
    private static boolean callEquals(Object a, Object b) {
        CallLinkage linked = CallLinkage.cache.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.store(2, CallLinkage.bindCallSite(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.store(2, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType equalsType() {
        Class<?>[] p = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, p);
    }
    
    /**
     * Slot 3, type (Object)int.
     */
    private static int callHashCode(Object a) {
        CallLinkage linked = CallLinkage.cache.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.store(3, CallLinkage.bindCallSite(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.store(3, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.resolve()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType hashType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(int.class, p);
    }
    
    /**
     * Slot 4, type (Object,Object)int.
     */
    private static int callCompare(Object a, Object b) {
        CallLinkage linked = CallLinkage.cache.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.store(4, CallLinkage.bindCallSite(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.store(4, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType compareType() {
        Class<?>[] p = { Object.class, Object.class };
        return MethodType.methodType(int.class, p);
    }
    
    /**
     * Slot 5, type (Object)String.
     */
    private static String callToString(Object a) {
        CallLinkage linked = CallLinkage.cache.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.store(5, CallLinkage.bindCallSite(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.store(5, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.resolve()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    private static MethodType stringType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(String.class, p);
    }
    
    /**
     * Slot 6 has the same type as slot 5 but its own call site, so it can resolve to a different
     * target.
     */
    private static String callHumanString(Object a) {
        CallLinkage linked = CallLinkage.cache.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.store(6, CallLinkage.bindCallSite(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.store(6, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.resolve()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallLinkage.rethrow(t);
        }
    }

    /**
     * Result of one link attempt, holding either the linked value or the error, which resolve
     * returns or throws.
     */
    private final static class CallLinkage {
        /**
         * Indices 0 to 6, one per helper; a null entry means the slot has not been linked yet.
         */
        final static AtomicReferenceArray<CallLinkage> cache = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;
        CallLinkage(Object v, LinkageError e) {
            this.value = v;
            this.error = e;
        }
        static CallLinkage store(int i, Object v, LinkageError e) {
            // compareAndSet keeps the first entry when threads race, and reading the slot back
            // makes every thread use that same entry.
            cache.compareAndSet(i, null, new CallLinkage(v, e));
            return cache.get(i);
        }
        Object resolve() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        static Object bindCallSite(final MethodHandle bootstrap, final Object... args) {
            try {
                final Object callsite = bootstrap.invokeWithArguments(args);
                if (callsite instanceof CallSite) {
                    // args[2] is the MethodType the helper passed; a site with any other target
                    // type is rejected, so the later invokeExact cannot mismatch.
                    if (((CallSite)callsite).getTarget().type().equals(args[2])) {
                        return callsite;
                    } else {
                        throw new WrongMethodTypeException(); 
                    }
                } else {
                    throw new ClassCastException();
                }
            } catch (Error e) {
                // Errors such as BootstrapMethodError pass through unchanged; any other throwable
                // is wrapped.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        static Object bindConstant(final MethodHandle bootstrap, final Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final Object constant = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>)args[2]).invoke(constant);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        static LinkageError toLinkageError(ReflectiveOperationException roe) {
            // An existing LinkageError cause is returned as is. Otherwise the
            // IncompatibleClassChangeError default gives way to a more specific error; for
            // example, NoSuchMethodException becomes NoSuchMethodError with the same message.
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError)roe.getCause();
            }
            LinkageError cle = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                cle = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                cle = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                cle = new NoSuchFieldError(roe.getMessage());
            }
            // The cause is roe's own cause when present, otherwise roe itself.
            cle.initCause(roe.getCause() == null ? roe : roe.getCause());
            return cle; 
        }
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // The unchecked cast to T lets a checked throwable leave undeclared; the method never
            // returns normally.
            throw (T)t;
        }
    }

}
