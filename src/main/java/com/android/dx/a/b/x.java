/*
 * Represents a type bearer wrapping a non-negative int, whose equality and hash depend only on
 * that int, and whose type accessors all report the single type constant c.w. The toString text
 * and the two int type queries are not computed inline: each goes through a private static helper
 * that, on first use, obtains a call site from the bootstrap method and caches it, or the linkage
 * error it failed with, in a shared cell array indexed 0 to 7. bootstrap recovers a class, method
 * name and descriptor from its descriptor string using a key from its name argument, then binds a
 * static or virtual handle adapted to the requested call-site type. Later calls reuse whichever
 * link was stored first in each cell.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Type bearer holding a non-negative int value.
 */
public final class x
        implements com.android.dx.d.d.d {

    /** value */
    private final int value;

    /**
     * Obtains an instance.
     *
     * @param value the value, must not be negative
     */
    public x(int value) {
        // Zero is accepted and only negative values are rejected, so getValue and hashCode never
        // return a negative number.
        if (value < 0) {
            throw new IllegalArgumentException(o$u.u(""));
        }
        this.value = value;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Builds the text in four linked steps: a fresh StringBuilder gets the string from h$B.w,
        // then the value's text from intToString, then a second h$B.w string, and stringOf turns
        // the builder into the result. Each step runs through its own cached call site, so the
        // first toString call performs the linking.
        return stringOf(append3((append2((append((new StringBuilder()), h$B.w(""))), intToString(value))), h$B.w("")));
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        return toString();
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a() {
        // Always the same type constant; c and d pass this same constant to their helpers, so all
        // three describe one type.
        return com.android.dx.d.d.c.w;
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.d b() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public int c() {
        // The int comes from the call site cached in cell 6, invoked with the type constant; its
        // meaning depends on the linked target.
        return kindOf(com.android.dx.d.d.c.w);
    }

    /** {@inheritDoc} */
    @Override
    public int d() {
        // Same pattern as c but through cell 7, which links its own site even though it shares the
        // (Object)int call-site type.
        return basicKindOf(com.android.dx.d.d.c.w);
    }

    /** {@inheritDoc} */
    @Override
    public boolean f() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // The class is final, so instanceof also rules out subclasses; a null argument fails the
        // test and yields false.
        if (!(other instanceof x)) {
            return false;
        }
        return value == ((x) other).value;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The value itself is the hash, which keeps it consistent with equals: new x(7) and
        // another new x(7) are equal and both hash to 7.
        return value;
    }

    public int getValue() {
        return value;
    }

    /**
     * bsmRef supplies the key and needs at least eight chars; any Exception along the way, such as
     * a short key or an unknown class or method, ends in a BootstrapMethodError with no cause.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String bsmRef, MethodType type, String desc) {
        try {
            // Key taken from the first eight chars of the call site name
            int[] bsmInfo = new int[4];
            for (int i = 0; i < 4; i++) {
                // Packs two chars per key word with the odd-index char in the high 16 bits; for
                // example chars 0x0001 at position 0 and 0x0002 at position 1 give 0x00020001.
                bsmInfo[i] = (int)bsmRef.charAt(2 * i + 1) << 16 | (int)bsmRef.charAt(2 * i);
            }
            // Decode the descriptor string
            char[] ca = desc.toCharArray();
            int prev0 = 0, prev1 = 0, prev2 = 0, prev3 = 0;
            for (int i = 0, len = ca.length; i < len; i++) {
                // The four accumulators are re-mixed with 48 rounds before every block of eight
                // chars, so positions 0, 8, 16 and so on each start a new keystream block.
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        prev1 += prev0 + (prev0 << 6 ^ prev0 >> 8) + (bsmInfo[j % 4] + j);
                        prev0 += prev1 + (prev1 << 6 ^ prev1 >> 8) + (bsmInfo[j % 4] + j);
                        prev3 += prev2 + (prev2 << 6 ^ prev2 >> 8) + (bsmInfo[j % 4] + j);
                        prev2 += prev3 + (prev3 << 6 ^ prev3 >> 8) + (bsmInfo[j % 4] + j);
                    }
                }
                // Each char is XORed with bits of one accumulator, the high half of prev0 or prev2
                // at even positions in the block and the low bits of prev1 or prev3 at odd ones;
                // the cast to char keeps only the low 16 bits.
                switch(i % 8) {
                    case 0: ca[i] = (char)(prev0 >> 16 ^ ca[i]); break;
                    case 1: ca[i] = (char)(prev1 ^ ca[i]); break;
                    case 2: ca[i] = (char)(prev2 >> 16 ^ ca[i]); break;
                    case 3: ca[i] = (char)(prev3 ^ ca[i]); break;
                    case 4: ca[i] = (char)(prev0 >> 16 ^ ca[i]); break;
                    case 5: ca[i] = (char)(prev1 ^ ca[i]); break;
                    case 6: ca[i] = (char)(prev2 >> 16 ^ ca[i]); break;
                    case 7: ca[i] = (char)(prev3 ^ ca[i]); break;
                }
            }
            // Decoded layout: ca[0] selects the lookup kind, ca[1] is the class-name length n, the
            // name fills chars 2 to n+1, ca[n+2] is the method-name length m, the method name
            // follows, and the rest is the method descriptor. For n = 5 and m = 3 the class name
            // is at 2..6, ca[7] is 3, the method name is at 8..10 and the descriptor runs from 11
            // to the end.
            Class<?> bsmClass = Class.forName(new String(ca, 2, (int)ca[1]));
            MethodHandle mh;
            // Only the tag 184 takes the static lookup; every other tag is treated as a virtual
            // method on the decoded class.
            switch (ca[0]) {
                case 184: // invokestatic opcode
                    mh = caller.findStatic(bsmClass,
                                           new String(ca, ca[1] + 3, ca[ca[1] + 2]),
                                           MethodType.fromMethodDescriptorString(new String(ca, ca[1] + ca[ca[1] + 2] + 3,
                                                                                            ca.length - (ca[1] + ca[ca[1] + 2] + 3)),
                                                                                 x.class.getClassLoader()));
                    break;
                default:
                    mh = caller.findVirtual(bsmClass,
                                            new String(ca, ca[1] + 3, ca[ca[1] + 2]),
                                            MethodType.fromMethodDescriptorString(new String(ca, ca[1] + ca[ca[1] + 2] + 3,
                                                                                             ca.length - (ca[1] + ca[ca[1] + 2] + 3)),
                                                                                  x.class.getClassLoader()));
            }
            // asType adapts the handle to the call site's type so that the invokeExact callers,
            // which cast to that exact type, match it; a handle that cannot be adapted throws and
            // becomes a BootstrapMethodError.
            return new ConstantCallSite(mh.asType(type));
        } catch (Exception e) {
            // any failure is reported as a bootstrap error below
        }
        // Reached only after an Exception in the try; Errors raised by the lookups propagate
        // unchanged instead.
        throw new BootstrapMethodError();
    }

    // Each helper links its call site once, caches it, then invokes its target.
    private static String stringOf(Object obj1) {
        // Cell 0 holds this site and a null cell means not linked yet. A failed link is cached as
        // its LinkageError, so every later call rethrows that same error without relinking.
        CallSiteLink localLink = CallSiteLink.cells.get(0);
        if (localLink == null) {
            try {
                localLink = CallSiteLink.storeCell(0,
                        CallSiteLink.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""),
                        null);
            } catch (LinkageError linkageError) {
                localLink = CallSiteLink.storeCell(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call type to match the site's type exactly, (Object)String
            // here, which bootstrapSite checked when linking.
            return (String) ((CallSite) localLink.get()).getTarget().invokeExact(obj1);
        } catch (Throwable throwable) {
            // Any throwable from the target, checked or not, leaves unchanged through rethrow.
            throw CallSiteLink.rethrow(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the bootstrap handle shared by all other helpers, so it is looked up once;
        // a lookup failure is cached as a LinkageError and rethrown by get on every use.
        CallSiteLink temporaryLink = CallSiteLink.cells.get(1);
        if (temporaryLink == null) {
            try {
                temporaryLink = CallSiteLink.storeCell(1, MethodHandles.lookup().findStatic(x.class, "", bootstrapType()), null);
            } catch (final ReflectiveOperationException e) {
                temporaryLink = CallSiteLink.storeCell(1, null, CallSiteLink.toLinkageError(e));
            } catch (final LinkageError linkageError) {
                temporaryLink = CallSiteLink.storeCell(1, null, linkageError);
            }
        }
        return (MethodHandle) temporaryLink.get();
    }

    private static MethodType bootstrapType() {
        // Matches bootstrap's parameters in order: lookup, key string, call-site type and encoded
        // descriptor, returning Object.
        final Class<?>[] args = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, args);
    }

    private static MethodType stringOfType() {
        final Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, args);
    }

    private static StringBuilder append3(Object obj1, Object obj2) {
        // Cell 2; the three append helpers share one call-site type, but each has its own cell, so
        // each links and caches its own site.
        CallSiteLink localLink = CallSiteLink.cells.get(2);
        if (localLink == null) {
            try {
                localLink = CallSiteLink.storeCell(2,
                        CallSiteLink.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError linkageError) {
                localLink = CallSiteLink.storeCell(2, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) localLink.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable throwable) {
            throw CallSiteLink.rethrow(throwable);
        }
    }

    private static MethodType appendType() {
        final Class<?>[] args = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, args);
    }

    private static StringBuilder append2(Object obj1, Object obj2) {
        // Linked in cell 3, independently of append and append3.
        CallSiteLink localLink = CallSiteLink.cells.get(3);
        if (localLink == null) {
            try {
                localLink = CallSiteLink.storeCell(3,
                        CallSiteLink.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError linkageError) {
                localLink = CallSiteLink.storeCell(3, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) localLink.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable throwable) {
            throw CallSiteLink.rethrow(throwable);
        }
    }

    private static StringBuilder append(Object obj1, Object obj2) {
        // Cell 4; toString runs this step first, so it is the first append site linked on that
        // path.
        CallSiteLink localLink = CallSiteLink.cells.get(4);
        if (localLink == null) {
            try {
                localLink = CallSiteLink.storeCell(4,
                        CallSiteLink.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError linkageError) {
                localLink = CallSiteLink.storeCell(4, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) localLink.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable throwable) {
            throw CallSiteLink.rethrow(throwable);
        }
    }

    private static String intToString(int int1) {
        // Cell 5; the site type takes a primitive int, so the argument is passed without boxing.
        CallSiteLink localLink = CallSiteLink.cells.get(5);
        if (localLink == null) {
            try {
                localLink = CallSiteLink.storeCell(5,
                        CallSiteLink.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError linkageError) {
                localLink = CallSiteLink.storeCell(5, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) localLink.get()).getTarget().invokeExact(int1);
        } catch (Throwable throwable) {
            throw CallSiteLink.rethrow(throwable);
        }
    }

    private static MethodType intToStringType() {
        final Class<?>[] args = new Class<?>[] { int.class };
        return MethodType.methodType(String.class, args);
    }

    private static int kindOf(Object obj1) {
        // Cell 6, linked with the (Object)int type; the (int) cast keeps invokeExact's call type
        // exact.
        CallSiteLink localLink = CallSiteLink.cells.get(6);
        if (localLink == null) {
            try {
                localLink = CallSiteLink.storeCell(6,
                        CallSiteLink.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError linkageError) {
                localLink = CallSiteLink.storeCell(6, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) localLink.get()).getTarget().invokeExact(obj1);
        } catch (Throwable throwable) {
            throw CallSiteLink.rethrow(throwable);
        }
    }

    private static MethodType intOfObjectType() {
        final Class<?>[] args = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, args);
    }

    private static int basicKindOf(Object obj1) {
        // Cell 7 shares the type of cell 6 but is bound separately.
        CallSiteLink localLink = CallSiteLink.cells.get(7);
        if (localLink == null) {
            try {
                localLink = CallSiteLink.storeCell(7,
                        CallSiteLink.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError linkageError) {
                localLink = CallSiteLink.storeCell(7, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) localLink.get()).getTarget().invokeExact(obj1);
        } catch (Throwable throwable) {
            throw CallSiteLink.rethrow(throwable);
        }
    }

    /**
     * Caches a linked value, or the linkage error it failed with, per cell.
     */
    private static final class CallSiteLink {
        /**
         * One slot per linked item, indices 0 to 7 as used by the helpers; a slot goes from null
         * to a stored link once and is not replaced afterwards.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        /**
         * Callers store either a value with a null error or a null value with an error; get checks
         * the error first.
         */
        CallSiteLink(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLink storeCell(final int idx, final Object value, final LinkageError error) {
            // compareAndSet succeeds only on an empty slot, so when threads race the first stored
            // link wins; reading the slot back returns that winner, and the loser's value or error
            // is dropped.
            cells.compareAndSet(idx, null, new CallSiteLink(value, error));
            return cells.get(idx);
        }

        Object get() {
            if (error != null) {
                // A cached failure is thrown again on every call and never retried.
                throw error;
            }
            return value;
        }

        /**
         * Invokes a bootstrap method and checks the call site it returns.
         *
         * @param bootstrap the bootstrap method to use when binding the call site.
         * @param args the arguments to supply to the bootstrap method; the third is the
         *             {@link java.lang.invoke.MethodType} the call site must have.
         *
         * @return the {@link java.lang.invoke.CallSite} produced by invoking the bootstrap with the given arguments.
         *
         * @throws BootstrapMethodError if the bootstrap method fails.
         * @throws ClassCastException if the bootstrap method does not return a call site.
         * @throws WrongMethodTypeException if the call site has the wrong target type.
         */
        static Object bootstrapSite(final MethodHandle bootstrap, final Object... args) {
            try {
                // args are the lookup, name, call-site type and descriptor in that order, so
                // args[2] is the type the result is checked against.
                final Object result = bootstrap.invokeWithArguments(args);
                // Both checks throw inside the try, so callers receive them wrapped in a
                // BootstrapMethodError, while Errors, including LinkageErrors, pass through
                // unchanged.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Invokes a constant bootstrap method and converts its result to the requested type.
         *
         * @param bootstrap the bootstrap method, taking a {@link java.lang.invoke.MethodHandles.Lookup} first.
         * @param args the arguments to supply to the bootstrap method; the third is the constant's class.
         *
         * @return the result of executing the bootstrap method.
         *
         * @throws BootstrapMethodError if the bootstrap method is unsuitable or fails.
         */
        static Object bootstrapConstant(final MethodHandle bootstrap, final Object... args) {
            try {
                // The bootstrap must take at least two parameters with a lookup first; otherwise
                // it is rejected before being invoked.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle typed with the class in args[2] converts the bootstrap's
                // result to that class, casting a reference or unboxing for a primitive class, so
                // a mismatch fails here and is wrapped.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Maps a reflective failure to the matching linkage error.
         */
        static LinkageError toLinkageError(final ReflectiveOperationException failure) {
            // A reflective failure whose cause is already a LinkageError yields that error itself.
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            // Defaults to IncompatibleClassChangeError; the checks below replace it for the three
            // subtypes with a matching Error, so a NoSuchMethodException becomes a
            // NoSuchMethodError with the same message.
            LinkageError returning = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                returning = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                returning = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                returning = new NoSuchFieldError(failure.getMessage());
            }
            // The new error's cause is the original cause, or the failure itself when it has none.
            returning.initCause(failure.getCause() == null ? failure : failure.getCause());
            return returning;
        }

        /**
         * Rethrows any throwable without declaring it.
         */
        static <T extends Throwable> RuntimeException rethrow(final Throwable obj) throws T {
            // Erasure makes this cast unchecked, so the throwable is thrown as is, checked
            // exceptions included; the RuntimeException return type only lets callers write throw
            // rethrow(t), and it never returns normally.
            throw (T) obj;
        }
    }
}
