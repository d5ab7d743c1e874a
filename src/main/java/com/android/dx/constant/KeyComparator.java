/*
 * Orders two method references by an int key derived from each one, returning -1, 0 or 1. The
 * steps that derive each key are calls through call sites linked on first use. Each call site has
 * its own slot in a shared five-slot cache. The bootstrap method decodes a string argument into
 * the method to call. Slot 1 holds the bootstrap handle that every other slot needs in order to
 * link. A failure to link is kept in its slot and rethrown on each later call.
 */
package com.android.dx.constant;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Raw Comparator: compare casts both arguments, so any argument that is not a CstMethodRef throws
 * ClassCastException.
 */
class KeyComparator implements Comparator
{
    /**
     * The first argument goes through slots 2 and 0, and the second through slots 4 and 3. Both
     * pairs link separately even though their types are the same.
     */
    public int compareKeys(final CstMethodRef cstMethodRef, final CstMethodRef cstMethodRef2) {
        final int a = keyOf(elementOf(cstMethodRef));
        final int b = keyOfSecond(elementOfSecond(cstMethodRef2));
        // Comparing instead of subtracting avoids int overflow. For example, a=3 and b=7 give -1,
        // a=b=5 gives 0, and a=9 and b=2 give 1.
        if (a < b) {
            return -1;
        }
        if (a <= b) {
            return 0;
        }
        return 1;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareKeys((CstMethodRef)o, (CstMethodRef)o2);
    }
    
    // Decodes the target of a call site from the encoded argument, using the site name as key.
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String key, final MethodType methodType, final String encoded) {
        int index = 0;
        Object result = null;
        int status = 0;
        Exception failure = null;
        // Runs at most once: status becomes 2 before any work, and the continue after a caught
        // exception exits the loop.
        while (status == 0) {
            MethodHandle handle;
            try {
                status = 2;
                int x0 = 0;
                int x1 = 0;
                int x2 = 0;
                int x3 = 0;
                // Packs the key's first eight chars into four words, with the even-index char low.
                // For example, 0x41 and 0x42 give 0x00420041. A shorter key fails here and ends as
                // a BootstrapMethodError.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // Each char is XORed with 16 bits of state that depend only on the key and the
                // position. Because of this, applying the routine twice with the same key returns
                // the original chars.
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        // The state is advanced by 48 rounds before each block of eight chars.
                        // Round r adds key word r % 4 plus r.
                        for (int round = 0; round <= 47; round++) {
                            x1 += x0 + (x0 << 6 ^ x0 >> 8) + (keyWords[round % 4] + round);
                            x0 += x1 + (x1 << 6 ^ x1 >> 8) + (keyWords[round % 4] + round);
                            x3 += x2 + (x2 << 6 ^ x2 >> 8) + (keyWords[round % 4] + round);
                            x2 += x3 + (x3 << 6 ^ x3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // Even positions use the high halves of x0 and x2, and odd positions use the
                    // low halves of x1 and x3. The char cast keeps 16 bits.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (x0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (x1 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (x2 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (x3 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (x0 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (x1 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (x2 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (x3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: kind, class name length, class name, method name length, method name, descriptor.
                Class targetClass = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    // 0xb8 is the invokestatic opcode
                    case '\u00b8':
                        found = lookup.findStatic(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), KeyComparator.class.getClassLoader()));
                        break;
                    default:
                        // Non-static kinds are resolved as virtual methods, so the receiver is the
                        // handle's first parameter.
                        found = lookup.findVirtual(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), KeyComparator.class.getClassLoader()));
                        break;
                }
                // Converts the handle to the call site's declared type. A mismatch is caught and
                // ends as a BootstrapMethodError.
                handle = found.asType(methodType);
            }
            catch (Exception ex) {
                failure = ex;
                continue;
            }
            // The target of a constant call site cannot change after linking.
            return new ConstantCallSite(handle);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }
    
    /**
     * Slot 0. Its call site must have type (Object)int, which Caching.site checks before the site
     * is stored.
     */
    private static int keyOf(final Object o) {
        Caching site = Caching.cells.get(0);
        if (site == null) {
            try {
                site = Caching.keep(0, Caching.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            }
            catch (LinkageError linkageError) {
                // A stored error makes every later call throw the same LinkageError.
                site = Caching.keep(0, (Object)null, linkageError);
            }
        }
        try {
            // The int cast sets the exact symbolic type for invokeExact.
            return (int)((CallSite)site.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            // Rethrows checked throwables from the target unchanged.
            throw Caching.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        Caching site = Caching.cells.get(1);
        if (site == null) {
            try {
                // Resolved through this class's own lookup, so the bootstrap method can be
                // private.
                site = Caching.keep(1, MethodHandles.lookup().findStatic(KeyComparator.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // The reflective exception is converted into a LinkageError for storage in the
                // slot.
                site = Caching.keep(1, (Object)null, Caching.failure(ex));
            }
            catch (LinkageError linkageError) {
                site = Caching.keep(1, (Object)null, linkageError);
            }
        }
        return (MethodHandle)site.get();
    }
    
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }
    
    private static MethodType intOfObjectType() {
        return MethodType.methodType(Integer.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 2 returns an ElementRef for the first argument of compareKeys.
     */
    private static ElementRef elementOf(final Object o) {
        Caching site = Caching.cells.get(2);
        if (site == null) {
            try {
                site = Caching.keep(2, Caching.site(bootstrapHandle(), MethodHandles.lookup(), "", elementOfType(), ""), null);
            }
            catch (LinkageError linkageError) {
                site = Caching.keep(2, (Object)null, linkageError);
            }
        }
        try {
            return (ElementRef)((CallSite)site.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Caching.pass(t);
        }
    }
    
    private static MethodType elementOfType() {
        return MethodType.methodType(ElementRef.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 3 derives the key for the second argument, separate from slot 0.
     */
    private static int keyOfSecond(final Object o) {
        Caching site = Caching.cells.get(3);
        if (site == null) {
            try {
                site = Caching.keep(3, Caching.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            }
            catch (LinkageError linkageError) {
                site = Caching.keep(3, (Object)null, linkageError);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Caching.pass(t);
        }
    }
    
    /**
     * Slot 4 supplies the element for the second argument.
     */
    private static ElementRef elementOfSecond(final Object o) {
        Caching site = Caching.cells.get(4);
        if (site == null) {
            try {
                site = Caching.keep(4, Caching.site(bootstrapHandle(), MethodHandles.lookup(), "", elementOfType(), ""), null);
            }
            catch (LinkageError linkageError) {
                site = Caching.keep(4, (Object)null, linkageError);
            }
        }
        try {
            return (ElementRef)((CallSite)site.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Caching.pass(t);
        }
    }
    
    /**
     * Holds one linked value or one linking error per slot.
     */
    private static final class Caching
    {
        static final AtomicReferenceArray<Caching> cells;
        final Object value;
        final LinkageError error;
        
        static {
            cells = new AtomicReferenceArray<Caching>(5);
        }
        
        Caching(final Object o, final LinkageError linkageError) {
            this.value = o;
            this.error = linkageError;
        }
        
        /**
         * Stores only into an empty slot and then rereads it, so concurrent linkers all end up
         * using the first stored entry.
         */
        static Caching keep(final int n, final Object o, final LinkageError linkageError) {
            Caching.cells.compareAndSet(n, null, new Caching(o, linkageError));
            return Caching.cells.get(n);
        }
        
        /**
         * Throws the stored error instead of returning a null value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Calls the bootstrap, then requires the result to be a CallSite whose target type equals
         * array[2]. Errors are rethrown, and other throwables are wrapped.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Checks that the handle takes a Lookup first and has two or more parameters, then casts
         * its result through an identity handle for the class in array[2].
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * A cause that is already a LinkageError is returned directly. Otherwise a matching Error
         * subtype is chosen, with IncompatibleClassChangeError as the default, and its cause is
         * set to the original cause or to the exception itself.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        /**
         * Because of erasure, t escapes without a checked-exception declaration. The
         * RuntimeException return type is only there so callers can write throw.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
    }
}
