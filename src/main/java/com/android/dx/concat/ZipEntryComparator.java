/*
 * Orders ZipEntry objects through method handles linked the first time they are used. compare
 * casts both arguments to ZipEntry, turns each one into a String through its own call site, and
 * hands the pair to a third site whose int result is returned. Each site is linked by the static
 * bootstrap method, which decodes a string into a class, a method name and a descriptor. Each
 * link's outcome, a call site or the LinkageError that stopped it, sits in a shared four-slot
 * atomic array, so later calls reuse it.
 */
package com.android.dx.concat;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipEntry;

class ZipEntryComparator implements Comparator {
    final d context;
    
    ZipEntryComparator(d tool) {
        super();
        this.context = tool;
    }
    
    /**
     * Slot 2 turns the first entry into a String and slot 3 the second, and slot 0 compares them;
     * a first call may link all three sites, plus the bootstrap handle in slot 1.
     */
    public int compareEntries(ZipEntry entry1, ZipEntry entry2) {
        return ZipEntryComparator.compareSite(ZipEntryComparator.firstName(entry1), ZipEntryComparator.secondName(entry2));
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries(((ZipEntry) (o1)), ((ZipEntry) (o2)));
    }
    
    // Decodes the call-site data with a key taken from the site name, then binds the named method.
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String encoded) {
        int unusedCount = 0;
        Object unusedValue = null;
        // done becomes 2 at the start of the try, so the body runs once: success returns a call
        // site, and any caught exception reaches continue, fails the loop test and ends in the
        // BootstrapMethodError below.
        int done = 0;
        Exception exception = null;
        while (done == 0) {
            MethodHandle bound;
            try {
                done = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // The name's first eight characters pack pairwise into four key words, with the
                // later character in the high half; characters 0x41 and 0x42 give key[0] =
                // 0x00420041. A shorter name throws ArrayIndexOutOfBoundsException, which becomes
                // the bootstrap failure.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    // Every eight characters the accumulators run 48 more rounds without a reset,
                    // so each block's mask depends on all earlier blocks and decoding must start
                    // at index 0.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Even positions take the high 16 bits of mixA or mixC, and odd positions take
                    // mixB or mixD, whose upper bits the char cast drops.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: data[1] is the class name length, with the name from index 2;
                // the next char is the method name length; the rest is the descriptor. With
                // data[1] = 5 the class is at 2 to 6 and the name length at 7, and a length of 3
                // puts the name at 8 to 10 and the descriptor from 11 on.
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle target = null;
                switch (data[0]) {
                    // 184 is the invokestatic opcode
                    case 184:
                        target = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), ZipEntryComparator.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), ZipEntryComparator.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the requested site type; if it cannot, it throws and
                // the catch handles it like any other failure.
                bound = target.asType(type);
            } catch (Exception caught) {
                exception = caught;
                continue;
            }
            return new ConstantCallSite(bound);
        }
        Exception lastFailure = exception;
        throw new BootstrapMethodError();
    }
    
    /**
     * A LinkageError during linking is cached in slot 0 like a call site, so each later call
     * rethrows that same error from get rather than relinking.
     */
    private static int compareSite(final Object left, final Object right) {
        CallLinkage calllinkage = CallLinkage.cache.get(0);
        if (calllinkage == null) {
            try {
                calllinkage = CallLinkage.store(0, CallLinkage.link(ZipEntryComparator.bootstrapHandle(), MethodHandles.lookup(), "", ZipEntryComparator.compareType(), ""), null);
            } catch (LinkageError linkageerror) {
                calllinkage = CallLinkage.store(0, null, linkageerror);
            }
        }
        try {
            // invokeExact needs the static call type to match (Object, Object) int exactly, hence
            // the Object parameters and the direct int cast.
            return (int) ((CallSite) calllinkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallLinkage.rethrow(throwable);
        }
    }
    
    /**
     * Caches the bootstrap handle in slot 1; toLinkageError converts a reflective failure so that
     * it is cached and rethrown like a link failure.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage calllinkage = CallLinkage.cache.get(1);
        if (calllinkage == null) {
            try {
                calllinkage = CallLinkage.store(1, MethodHandles.lookup().findStatic(ZipEntryComparator.class, "", ZipEntryComparator.bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveoperationexception) {
                calllinkage = CallLinkage.store(1, null, CallLinkage.toLinkageError(reflectiveoperationexception));
            } catch (LinkageError linkageerror) {
                calllinkage = CallLinkage.store(1, null, linkageerror);
            }
        }
        return (MethodHandle) calllinkage.get();
    }
    
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }
    
    private static MethodType compareType() {
        return MethodType.methodType(int.class, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Linked with nameType, so the site must map one Object to a String; its slot is separate from
     * the one secondName uses.
     */
    private static String firstName(final Object object) {
        CallLinkage calllinkage = CallLinkage.cache.get(2);
        if (calllinkage == null) {
            try {
                calllinkage = CallLinkage.store(2, CallLinkage.link(ZipEntryComparator.bootstrapHandle(), MethodHandles.lookup(), "", ZipEntryComparator.nameType(), ""), null);
            } catch (LinkageError linkageerror) {
                calllinkage = CallLinkage.store(2, null, linkageerror);
            }
        }
        try {
            return (String) ((CallSite) calllinkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw CallLinkage.rethrow(throwable);
        }
    }
    
    private static MethodType nameType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    private static String secondName(final Object object) {
        CallLinkage calllinkage = CallLinkage.cache.get(3);
        if (calllinkage == null) {
            try {
                calllinkage = CallLinkage.store(3, CallLinkage.link(ZipEntryComparator.bootstrapHandle(), MethodHandles.lookup(), "", ZipEntryComparator.nameType(), ""), null);
            } catch (LinkageError linkageerror) {
                calllinkage = CallLinkage.store(3, null, linkageerror);
            }
        }
        try {
            return (String) ((CallSite) calllinkage.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw CallLinkage.rethrow(throwable);
        }
    }
    
    private static final class CallLinkage {
        static final AtomicReferenceArray<CallLinkage>     cache;

        static {
            cache = new AtomicReferenceArray<CallLinkage>(4);
        }
        
        final Object     value;
        final LinkageError     error;
        
        CallLinkage(final Object object, final LinkageError linkageerror) {
            super();
            this.value = object;
            this.error = linkageerror;
        }
        
        /**
         * compareAndSet fills only an empty slot, so the first stored outcome wins a race and each
         * caller gets the entry actually held in the array.
         */
        static CallLinkage store(final int i, final Object object, final LinkageError linkageerror) {
            CallLinkage.cache.compareAndSet(i, null, new CallLinkage(object, linkageerror));
            return CallLinkage.cache.get(i);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * objects[2] must be the requested MethodType; only a CallSite whose target has exactly
         * that type is accepted. Errors pass through and any other Throwable becomes a
         * BootstrapMethodError.
         */
        static Object link(final MethodHandle methodhandle, final Object... objects) {
            try {
                Object object = methodhandle.invokeWithArguments(objects);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) object).getTarget().type().equals(objects[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        
        /**
         * Needs a handle taking at least two parameters with a Lookup first; its result passes
         * through an identity handle for the Class in objects[2], converting it to that type.
         */
        static Object linkConstant(final MethodHandle methodhandle, final Object... objects) {
            try {
                if (methodhandle.type().parameterCount() < 2 || methodhandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) objects[2]).invoke(methodhandle.invokeWithArguments(objects));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        
        /**
         * A cause that is already a LinkageError is returned as is; otherwise the exception type
         * picks the matching error, defaulting to IncompatibleClassChangeError, with the original
         * cause or the exception itself as its cause.
         */
        static LinkageError toLinkageError(final ReflectiveOperationException reflectiveoperationexception) {
            if (reflectiveoperationexception.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveoperationexception.getCause();
            }
            LinkageError linkageerror = new IncompatibleClassChangeError(reflectiveoperationexception.getMessage());
            if (reflectiveoperationexception instanceof IllegalAccessException) {
                linkageerror = new IllegalAccessError(reflectiveoperationexception.getMessage());
            }
            if (reflectiveoperationexception instanceof NoSuchMethodException) {
                linkageerror = new NoSuchMethodError(reflectiveoperationexception.getMessage());
            }
            if (reflectiveoperationexception instanceof NoSuchFieldException) {
                linkageerror = new NoSuchFieldError(reflectiveoperationexception.getMessage());
            }
            linkageerror.initCause((reflectiveoperationexception.getCause() == null) ? reflectiveoperationexception : reflectiveoperationexception.getCause());
            return linkageerror;
        }
        
        /**
         * Throws any Throwable unchecked because T is inferred as an unchecked type; the return
         * type lets callers write throw rethrow(t).
         */
        static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
