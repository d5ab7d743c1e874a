/*
 * Keeps a list of c values addressed by position, plus a lookup by key that throws when the key is
 * absent, and builds that error message through lazily linked call sites. Each helper (toText,
 * appendFirst, appendSecond, intToText) takes or creates a CallSite in its own slot of
 * CallSiteLinkage.cells by invoking, through CallSiteLinkage.site, a static bootstrap handle of d
 * typed like bootstrap3, which is itself cached in slot 1. bootstrap3 decodes its last string
 * argument into a class, a member name and a descriptor, then binds a constant call site to that
 * member. The first outcome per slot, value or error, is kept and reused by later calls.
 */
package com.android.dx.a.b;

import com.android.dx.f.s;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class d extends s {
    public d(int i) {
        super(i);
    }

    /**
     * Casts the element the superclass holds at position i to c, so a stored value of another type
     * fails with ClassCastException.
     */
    public c a(int i) {
        return (c) f(i);
    }

    /**
     * Maps key i to a position through d and returns that element; a negative position counts as
     * absent and ends in an IllegalArgumentException whose message includes i.
     */
    public c b(int i) {
        int iIndexOf = d(i);
        if (iIndexOf >= 0) {
            return a(iIndexOf);
        }
        // The message is built by the linked helpers: a new StringBuilder is combined with the
        // text from o$u.u, then with i as rendered by intToText, and the result is turned into a
        // String by toText.
        throw new IllegalArgumentException(toText(appendSecond(appendFirst(new StringBuilder(), o$u.u("")), intToText(i))));
    }

    /**
     * Stores value at position i through the superclass, narrowing the accepted type to c.
     */
    public void a(int i, c value) {
        super.a(i, value);
    }

    // Decodes str2 with a key taken from str and links the call site to the method it names.
    private static Object bootstrap3(MethodHandles.Lookup lookup, String str, MethodType methodType, String str2) {
        Exception exception = null;
        int i = 0;
        // Setting i to 2 before any work makes the body run once: success returns from inside it,
        // and a failure leaves i nonzero, so control falls through to the BootstrapMethodError.
        while (i == 0) {
            try {
                i = 2;
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                int[] iArr = new int[4];
                char[] charArray = str.toCharArray();
                // The key is the first eight chars of str packed pairwise into four ints, with the
                // later char of each pair in the high 16 bits; a shorter str throws inside the try
                // and ends in BootstrapMethodError.
                iArr[0] = (charArray[1] << 16) | charArray[0];
                iArr[1] = (charArray[3] << 16) | charArray[2];
                iArr[2] = (charArray[5] << 16) | charArray[4];
                iArr[3] = (charArray[7] << 16) | charArray[6];
                char[] charArray2 = str2.toCharArray();
                int iLength = charArray2.length;
                for (int i2 = 0; i2 < iLength; i2++) {
                    // At the start of every block of eight chars the four mix values run 48 more
                    // rounds keyed by iArr. They are never reset, so each block's keystream
                    // depends on every earlier block; sums wrap on int overflow and >> keeps the
                    // sign.
                    if (i2 % 8 == 0) {
                        for (int i3 = 0; i3 <= 47; i3++) {
                            mix1 += mix0 + ((mix0 << 6) ^ (mix0 >> 8)) + (iArr[i3 % 4] + i3);
                            mix0 += mix1 + ((mix1 << 6) ^ (mix1 >> 8)) + (iArr[i3 % 4] + i3);
                            mix3 += mix2 + ((mix2 << 6) ^ (mix2 >> 8)) + (iArr[i3 % 4] + i3);
                            mix2 += mix3 + ((mix3 << 6) ^ (mix3 >> 8)) + (iArr[i3 % 4] + i3);
                        }
                    }
                    // Each char is XORed with 16 bits of one mix value. Positions 0 and 4 use the
                    // high half of mix0, 2 and 6 the high half of mix2, and odd positions the low
                    // halves of mix1 and mix3, because the char cast drops the upper bits.
                    switch (i2 % 8) {
                        case 0:
                            charArray2[i2] = (char) ((mix0 >> 16) ^ ((int) charArray2[i2]));
                            break;
                        case 1:
                            charArray2[i2] = (char) (mix1 ^ ((int) charArray2[i2]));
                            break;
                        case 2:
                            charArray2[i2] = (char) ((mix2 >> 16) ^ ((int) charArray2[i2]));
                            break;
                        case 3:
                            charArray2[i2] = (char) (mix3 ^ ((int) charArray2[i2]));
                            break;
                        case 4:
                            charArray2[i2] = (char) ((mix0 >> 16) ^ ((int) charArray2[i2]));
                            break;
                        case 5:
                            charArray2[i2] = (char) (mix1 ^ ((int) charArray2[i2]));
                            break;
                        case 6:
                            charArray2[i2] = (char) ((mix2 >> 16) ^ ((int) charArray2[i2]));
                            break;
                        case 7:
                            charArray2[i2] = (char) (mix3 ^ ((int) charArray2[i2]));
                            break;
                    }
                }
                // The decoded chars form a record: char 0 selects the lookup kind, char 1 is the
                // class name length n, the class name starts at index 2, char n+2 holds the member
                // name length m, the name starts at n+3 and the descriptor runs from n+m+3 to the
                // end. With n=5 and m=3, the name length sits at index 7, the name at 8 to 10 and
                // the descriptor from 11.
                Class<?> cls = Class.forName(new String(charArray2, 2, (int) charArray2[1]));
                // A kind of 184 resolves a static method and any other value a virtual one; the
                // descriptor is parsed with d's class loader, and asType adapts the handle to the
                // call site's type, throwing if they cannot be converted.
                MethodHandle methodHandleAsType = ((int) charArray2[0]) != 184 ? lookup.findVirtual(cls, new String(charArray2, ((int) charArray2[1]) + 3, (int) charArray2[((int) charArray2[1]) + 2]), MethodType.fromMethodDescriptorString(new String(charArray2, ((int) charArray2[1]) + ((int) charArray2[((int) charArray2[1]) + 2]) + 3, charArray2.length - (((int) charArray2[1]) + ((int) charArray2[((int) charArray2[1]) + 2]) + 3)), d.class.getClassLoader())).asType(methodType) : lookup.findStatic(cls, new String(charArray2, ((int) charArray2[1]) + 3, (int) charArray2[((int) charArray2[1]) + 2]), MethodType.fromMethodDescriptorString(new String(charArray2, ((int) charArray2[1]) + ((int) charArray2[((int) charArray2[1]) + 2]) + 3, charArray2.length - (((int) charArray2[1]) + ((int) charArray2[((int) charArray2[1]) + 2]) + 3)), d.class.getClassLoader())).asType(methodType);
                // A ConstantCallSite fixes its target, so each call site is decoded and resolved
                // only once.
                return new ConstantCallSite(methodHandleAsType);
            } catch (Exception e) {
                exception = e;
            }
        }
        Exception exc2 = exception;
        throw new BootstrapMethodError();
    }

    /**
     * Holds one linkage outcome per slot: 0 for toText, 1 for the bootstrap handle, 2 for
     * appendSecond, 3 for appendFirst and 4 for intToText.
     */
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first outcome stored in a slot sticks; a thread that loses the race drops its
         * own result and returns the stored one, so every caller sees the same value or error.
         */
        static CallSiteLinkage keep(int i, Object obj, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteLinkage(obj, error));
            return cells.get(i);
        }

        /**
         * A stored error is rethrown on every call, so a failed linkage is not retried.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with objArr, whose third entry is the expected MethodType, and
         * accepts only a CallSite whose target type equals it; Errors pass through unchanged and
         * any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle methodHandle, Object... objArr) {
            try {
                Object objInvokeWithArguments = methodHandle.invokeWithArguments(objArr);
                if (!(objInvokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) objInvokeWithArguments).getTarget().type().equals(objArr[2])) {
                    throw new WrongMethodTypeException();
                }
                return objInvokeWithArguments;
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Requires a handle taking at least two parameters with a Lookup first, then returns its
         * result passed through an identity handle for the class given in objArr[2].
         */
        static Object constant(MethodHandle methodHandle, Object... objArr) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) objArr[2]).invoke(methodHandle.invokeWithArguments(objArr));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and any other type becomes
         * IncompatibleClassChangeError. For example, a NoSuchMethodException with no cause yields
         * a NoSuchMethodError with the same message, caused by that exception.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            Throwable cause = reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause();
            incompatibleClassChangeError.initCause(cause);
            return incompatibleClassChangeError;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            throw (T) th;
        }
    }

    /**
     * Matches bootstrap3's parameters: lookup, member name, call-site type and encoded string,
     * returning Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, (Class<?>[]) new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType toTextType() {
        return MethodType.methodType(String.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Links slot 0 on first use, then calls its target with invokeExact, so the target type must
     * be exactly (Object)String; any throwable from the target is rethrown unchanged through pass.
     */
    private static String toText(Object obj) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Resolves the bootstrap handle once; reflective failures are turned into LinkageErrors by
     * failure and cached like a success, so every later call throws the same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkageKeep = CallSiteLinkage.cells.get(1);
        if (callSiteLinkageKeep == null) {
            try {
                callSiteLinkageKeep = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(d.class, "", bootstrapType()), null);
            } catch (IllegalAccessException e) {
                callSiteLinkageKeep = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (NoSuchMethodException e2) {
                callSiteLinkageKeep = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e2));
            } catch (LinkageError e3) {
                callSiteLinkageKeep = CallSiteLinkage.keep(1, null, e3);
            }
        }
        return (MethodHandle) callSiteLinkageKeep.get();
    }

    /**
     * Shared by appendFirst and appendSecond, whose call sites must both have exactly this
     * (Object, Object)StringBuilder type.
     */
    private static MethodType concatPairType() {
        return MethodType.methodType(StringBuilder.class, (Class<?>[]) new Class[]{Object.class, Object.class});
    }

    /**
     * Uses slot 3, so it links its own call site apart from appendSecond even though both share
     * one type.
     */
    private static StringBuilder appendFirst(Object obj, Object obj2) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", concatPairType(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Uses slot 2 and otherwise links and invokes exactly as appendFirst does.
     */
    private static StringBuilder appendSecond(Object obj, Object obj2) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", concatPairType(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType intToTextType() {
        return MethodType.methodType(String.class, (Class<?>[]) new Class[]{Integer.TYPE});
    }

    /**
     * Slot 4 holds a call site typed (int)String; i stays a primitive int so that invokeExact
     * matches that type.
     */
    private static String intToText(int i) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToTextType(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }
}
