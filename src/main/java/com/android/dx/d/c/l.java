/*
 * Builds a u subclass from a c descriptor: the static factory converts the descriptor into a z
 * through a linked call site and passes w.a along with it. b orders instances first by the
 * superclass's rule. On a tie, it compares the UTF-8 forms of both n() values through further call
 * sites. Each of the five call-site helpers has its own slot in LinkageCell.cells, which holds one
 * more slot for the shared bootstrap handle. A call site is linked on first use through a static
 * method of l with wr's parameter list, and is then cached together with any linkage error. wr
 * decodes each site's target member from its encoded argument and adapts it to the site's type.
 */
package com.android.dx.d.c;

import com.android.dx.constant2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class l extends u {
    public static l a(com.android.dx.d.d.c typeDescriptor) {
        // Slot 0 converts the descriptor, and the resulting z is paired with w.a.
        return new l(linkClassPool(typeDescriptor), w.a);
    }

    public l(z classPool, w typePair) {
        super(classPool, typePair);
    }

    @Override
    public String h() {
        return f$A.Z("");
    }

    @Override
    public com.android.dx.d.d.c a() {
        // Uses slot 2, whose call type is (Object)c.
        return resolveTypeDescriptor(n());
    }

    @Override
    protected int b(a_2 constant) {
        // A non-zero result from the superclass decides the order on its own, so the descriptors
        // are compared only on a tie.
        int result = super.b(constant);
        if (result != 0) {
            return result;
        }
        // Reached only on a tie, and the cast throws ClassCastException if constant is not an l.
        l other = (l) constant;
        // This value converts through slot 4 and other's through slot 5. Both slots have the same
        // call type but are linked separately, and slot 3 gives the final int whose sign is
        // returned.
        return compareDescriptors(toUtf8(n()), toUtf8Second(other.n()));
    }

    // Bootstrap for the call sites below: unmasks the encoded target with a stream derived from the key,
    // then looks the target up and binds it to the requested type.
    private static Object wr(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // The try sets state to 2, so the loop runs once: it returns on success, and after any
        // exception it drops out to the BootstrapMethodError at the end.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int word0 = 0;
                int word1 = 0;
                int word2 = 0;
                int word3 = 0;
                // The key needs at least eight chars, and each pair of chars forms one int with
                // the odd-index char in the high half. For example, chars 0x0003 and 0x0004 give
                // 0x00040003.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // Every eight chars, the four words go through 48 more mixing rounds that start
                // from their previous values, so the output for a block depends on every block
                // before it.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            word1 += word0 + (word0 << 6 ^ word0 >> 8) + (keyWords[round % 4] + round);
                            word0 += word1 + (word1 << 6 ^ word1 >> 8) + (keyWords[round % 4] + round);
                            word3 += word2 + (word2 << 6 ^ word2 >> 8) + (keyWords[round % 4] + round);
                            word2 += word3 + (word3 << 6 ^ word3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // Even positions within a block use the top half of their word and odd
                    // positions use the bottom half, and the pattern for positions 0 to 3 repeats
                    // for 4 to 7.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (word0 >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (word1 ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (word2 >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (word3 ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (word0 >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (word1 ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (word2 >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (word3 ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // chars[1] gives the length of the owner name, which starts at index 2. The char
                // right after the owner name gives the member name's length, and the remaining
                // chars are the descriptor. For example, chars[1] = 4 and chars[6] = 2 put the
                // member at 7 to 8 and the descriptor from 9 onward.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                // The single case marker means a static member, and everything else is looked up
                // as a virtual method on the owner.
                switch (chars[0]) {
                    case '\u00b8':
                        target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), l.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), l.class.getClassLoader()));
                        break;
                }
                // The target is adapted to the site's declared type, and if that fails the catch
                // above ends the attempt.
                handle = target.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // The target is fixed, which is what allows the slots to cache the site for good.
            return new ConstantCallSite(handle);
        }
        // Reached only after an exception.
        throw new BootstrapMethodError();
    }

    private static z linkClassPool(Object obj) {
        LinkageCell linkageCell = LinkageCell.cells.get(0);
        if (linkageCell == null) {
            try {
                // Compare-and-set in keep means that a thread which loses the race returns the
                // winner's cell.
                linkageCell = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", classPoolType(), ""), null);
            } catch (LinkageError e) {
                // Caching the error makes later calls fail the same way without linking again.
                linkageCell = LinkageCell.keep(0, null, e);
            }
        }
        try {
            // The Object argument and the cast to z give the exact symbolic type (Object)z that
            // site() checked against.
            return (z) ((CallSite) linkageCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkageCell.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        LinkageCell linkageCell = LinkageCell.cells.get(1);
        if (linkageCell == null) {
            try {
                // Reflective exceptions become the matching LinkageError so that slot 1 can cache
                // them.
                linkageCell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(l.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkageCell = LinkageCell.keep(1, null, LinkageCell.failure(e));
            } catch (LinkageError e2) {
                linkageCell = LinkageCell.keep(1, null, e2);
            }
        }
        // The cached handle is shared by all five call-site slots as their bootstrap.
        return (MethodHandle) linkageCell.get();
    }

    private static MethodType bootstrapType() {
        // Same four parameters as wr: lookup, name, call type and encoded argument.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType classPoolType() {
        // Call type for slot 0: one Object argument, returning z.
        return MethodType.methodType(z.class, Object.class);
    }

    private static com.android.dx.d.d.c resolveTypeDescriptor(Object obj) {
        LinkageCell linkageCell = LinkageCell.cells.get(2);
        if (linkageCell == null) {
            try {
                // Slot 2 is linked on its own, so a failure here does not affect the other slots.
                linkageCell = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeDescriptorType(), ""), null);
            } catch (LinkageError e) {
                linkageCell = LinkageCell.keep(2, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linkageCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkageCell.pass(th);
        }
    }

    private static MethodType typeDescriptorType() {
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
    }

    private static int compareDescriptors(Object obj, Object obj2) {
        LinkageCell linkageCell = LinkageCell.cells.get(3);
        if (linkageCell == null) {
            try {
                // Linked with a two-argument call type, so the exact invocation below must pass
                // two Objects and read an int.
                linkageCell = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intComparisonType(), ""), null);
            } catch (LinkageError e) {
                linkageCell = LinkageCell.keep(3, null, e);
            }
        }
        try {
            // The int cast together with the two Object arguments reproduces (Object,Object)int
            // exactly, and any other static types would throw WrongMethodTypeException.
            return (int) ((CallSite) linkageCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw LinkageCell.pass(th);
        }
    }

    private static MethodType intComparisonType() {
        return MethodType.methodType(Integer.TYPE, Object.class, Object.class);
    }

    private static Utf8Constant toUtf8(Object obj) {
        LinkageCell linkageCell = LinkageCell.cells.get(4);
        if (linkageCell == null) {
            try {
                // Slots 4 and 5 share utf8Type, but each has its own call site and cached result.
                linkageCell = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError e) {
                linkageCell = LinkageCell.keep(4, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) linkageCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkageCell.pass(th);
        }
    }

    private static MethodType utf8Type() {
        // Call type for slots 4 and 5: one Object argument, returning Utf8Constant.
        return MethodType.methodType(Utf8Constant.class, Object.class);
    }

    private static Utf8Constant toUtf8Second(Object obj) {
        LinkageCell linkageCell = LinkageCell.cells.get(5);
        if (linkageCell == null) {
            try {
                // This is linked apart from slot 4, so the two conversions in b can resolve to
                // different targets.
                linkageCell = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError e) {
                linkageCell = LinkageCell.keep(5, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) linkageCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw LinkageCell.pass(th);
        }
    }

    // Holds each linked call site, or the error from linking it, once per slot.
    private static final class LinkageCell {
        /**
         * Six slots: 0 builds the z, 1 holds the bootstrap handle, 2 gives the descriptor, 3
         * compares, and 4 and 5 convert to UTF-8.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(6);
        final Object value;
        final LinkageError error;

        LinkageCell(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        static LinkageCell keep(int i, Object obj, LinkageError linkageError) {
            // The slot is written only while it is still null, so once set it never changes.
            cells.compareAndSet(i, null, new LinkageCell(obj, linkageError));
            return cells.get(i);
        }

        Object get() {
            if (this.error != null) {
                // Once linking has failed, each call throws the same stored error.
                throw this.error;
            }
            return this.value;
        }

        static Object constant(MethodHandle methodHandle, Object... objArr) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) objArr[2]).invoke(methodHandle.invokeWithArguments(objArr));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object site(MethodHandle methodHandle, Object... objArr) {
            try {
                // Runs the bootstrap with the lookup, name, requested type and encoded argument,
                // then requires the result to be a CallSite of exactly the type in objArr[2].
                Object invokeWithArguments = methodHandle.invokeWithArguments(objArr);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) invokeWithArguments).getTarget().type().equals(objArr[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            } catch (Error e) {
                // Errors propagate as they are, and any other throwable is wrapped in a
                // BootstrapMethodError with it as the cause.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A cause that is already a LinkageError is reused. Otherwise each later test
            // overrides the default IncompatibleClassChangeError with the error that matches the
            // exception type.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError noSuchFieldError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                noSuchFieldError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                noSuchFieldError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                noSuchFieldError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause is set to the exception's own cause if there is one, and otherwise to the
            // exception.
            noSuchFieldError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return noSuchFieldError;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            // The unchecked cast lets a checked throwable leave the method without being declared
            // or wrapped.
            throw (T) th;
        }
    }
}
