/*
 * Checks an entry against its owner and, only if two checks both fail, records the entry together
 * with a register and a block. Method a takes an index from the entry and tests it against the
 * owner's field a. It then takes a register from the owner's register array and tests that
 * register's number. Each private helper links one call site on first use through the bootstrap
 * method and caches it in a shared atomic cell array. A linkage failure is cached too and rethrown
 * on every later call.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class W implements F {
    /**
     * Owner whose field a is the first argument to both boolean checks, and the source of the
     * register array and the block.
     */
    final V a;

    W(V owner) {
        this.a = owner;
    }

    @Override // com.android.dx.e.F
    public void a(D entry) {
        // The index serves twice: for the first check and as the slot in the owner's register
        // array, so an index outside that array throws ArrayIndexOutOfBoundsException at the
        // lookup below.
        int i = registerIndex(entry);
        if (isLive(this.a.a, i)) {
            return;
        }
        com.android.dx.d.b.u register = registersOf(this.a)[i];
        // This second check is keyed by the register's own number, not by the entry's index.
        if (isAssigned(this.a.a, registerNumber(register))) {
            return;
        }
        // Reached only when both checks returned false; either true result returns early with
        // nothing recorded.
        record(entry, register, blockOf(this.a));
    }

    /*
     * Resolves a call site: the call-site name keys a cipher that decodes the owner class,
     * member name and method descriptor from the last argument.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        MethodHandle handle;
        try {
            // All four state words start at zero, so the keystream depends only on the key taken
            // from the name.
            int stateA = 0;
            int stateB = 0;
            int stateC = 0;
            int stateD = 0;
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            // Two chars per key word, the higher-index char in the upper 16 bits: key[0] is chars
            // 1 and 0. A name shorter than eight chars throws here, and the catch below turns that
            // into BootstrapMethodError.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] data = encoded.toCharArray();
            int length = data.length;
            for (int pos = 0; pos < length; pos++) {
                // the cipher state is advanced once per block of eight chars
                if (pos % 8 == 0) {
                    // Forty-eight rounds mix the two state pairs, each round adding key[round % 4]
                    // plus the round number; round 5, for example, adds key[1] + 5.
                    for (int round = 0; round <= 47; round++) {
                        stateB += stateA + (stateA << 6 ^ stateA >> 8) + (key[round % 4] + round);
                        stateA += stateB + (stateB << 6 ^ stateB >> 8) + (key[round % 4] + round);
                        stateD += stateC + (stateC << 6 ^ stateC >> 8) + (key[round % 4] + round);
                        stateC += stateD + (stateD << 6 ^ stateD >> 8) + (key[round % 4] + round);
                    }
                }
                // The char cast keeps 16 bits: positions 0 and 4 take the upper half of stateA, 1
                // and 5 the lower half of stateB, 2 and 6 the upper half of stateC, and 3 and 7
                // the lower half of stateD.
                switch (pos % 8) {
                    case 0:
                    case 4:
                        data[pos] = (char) (stateA >> 16 ^ data[pos]);
                        break;
                    case 1:
                    case 5:
                        data[pos] = (char) (stateB ^ data[pos]);
                        break;
                    case 2:
                    case 6:
                        data[pos] = (char) (stateC >> 16 ^ data[pos]);
                        break;
                    case 3:
                    case 7:
                        data[pos] = (char) (stateD ^ data[pos]);
                        break;
                    default:
                        break;
                }
            }
            // Decoded layout: data[0] is the kind, data[1] the owner-name length L, then the owner
            // name, then at L + 2 the member-name length, then the name, then the descriptor to
            // the end. With L = 10 the name length sits at 12 and the name starts at 13.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            int nameStart = data[1] + 3;
            int nameLength = data[data[1] + 2];
            int descriptorStart = nameStart + nameLength;
            MethodHandle resolved;
            // Only that one kind char selects findStatic; any other value falls to findVirtual.
            switch (data[0]) {
                // 0xb8 is the invokestatic opcode
                case '\u00b8':
                    resolved = lookup.findStatic(owner, new String(data, nameStart, nameLength),
                            MethodType.fromMethodDescriptorString(new String(data, descriptorStart,
                            data.length - descriptorStart), W.class.getClassLoader()));
                    break;
                default:
                    resolved = lookup.findVirtual(owner, new String(data, nameStart, nameLength),
                            MethodType.fromMethodDescriptorString(new String(data, descriptorStart,
                            data.length - descriptorStart), W.class.getClassLoader()));
                    break;
            }
            // Adapts the found handle to the call site's type, so a method whose signature cannot
            // be converted fails here.
            handle = resolved.asType(type);
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(handle);
    }

    /* Holds each linked call site or the linkage error it raised, one cell per site. */
    private static final class CallLinkage {
        /**
         * Eight cells, one per helper below; cell 1 holds the bootstrap handle and each other cell
         * one call site.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(8);
        final LinkageError error;
        final Object value;

        CallLinkage(Object value, LinkageError linkageError) {
            this.value = value;
            this.error = linkageError;
        }

        static CallLinkage keep(int i, Object value, LinkageError linkageError) {
            CallLinkage callLinkage = new CallLinkage(value, linkageError);
            AtomicReferenceArray<CallLinkage> linkages = cells;
            // Only the first record stored in a cell is kept; a losing thread gets the winner's
            // record back, so all callers see one outcome even if they raced with different
            // results.
            linkages.compareAndSet(i, null, callLinkage);
            return linkages.get(i);
        }

        /**
         * The cached error is thrown on every call, so a failed linkage is never retried.
         */
        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                throw linkageError;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type, encoded) and checks that the result is a
         * CallSite whose target type equals arguments[2], the requested MethodType.
         */
        static Object site(MethodHandle methodHandle, Object... arguments) {
            try {
                Object made = methodHandle.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                    return made;
                }
                throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle methodHandle, Object... arguments) {
            try {
                // Accepts only a handle with at least two parameters whose first is Lookup; its
                // result passes through an identity handle of the class in arguments[2], which
                // casts it to that class.
                if (methodHandle.type().parameterCount() >= 2 && methodHandle.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            } catch (Error e) {
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is returned as it is. Otherwise later instanceof checks replace
            // the default, so a NoSuchMethodException yields a NoSuchMethodError whose cause is
            // the exception itself when it has none.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            LinkageError linkageError = incompatibleClassChangeError;
            linkageError.initCause(reflectiveOperationException.getCause() != null ? reflectiveOperationException.getCause() : reflectiveOperationException);
            return linkageError;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private static int registerIndex(Object handler) {
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                // The lookup passed is this class's own, so the bootstrap resolves members with
                // this class's access.
                linkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the symbolic type (Object)int exactly, which the Object parameter
            // and the int cast supply to match indexType.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(handler);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // Looks up a static method of this class with the four-argument bootstrap type; a
                // reflective failure is first mapped to a LinkageError by failure.
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(W.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e2) {
                linkage = CallLinkage.keep(1, null, e2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, paramTypes);
    }

    private static MethodType indexType() {
        Class<?>[] paramTypes = {Object.class};
        return MethodType.methodType(int.class, paramTypes);
    }

    private static boolean isLive(Object frame, int index) {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                // Shares assignedType with isAssigned but uses its own cell, so the two are
                // separate call sites.
                linkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", assignedType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(2, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(frame, index);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType assignedType() {
        Class<?>[] paramTypes = {Object.class, int.class};
        return MethodType.methodType(boolean.class, paramTypes);
    }

    private static com.android.dx.d.b.u[] registersOf(Object scope) {
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(3, null, e);
            }
        }
        try {
            // The cast to the array type makes the invokeExact return type match registersType.
            return (com.android.dx.d.b.u[]) ((CallSite) linkage.get()).getTarget().invokeExact(scope);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType registersType() {
        Class<?>[] paramTypes = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.u[].class, paramTypes);
    }

    private static boolean isAssigned(Object frame, int index) {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", assignedType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(frame, index);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static int registerNumber(Object reg) {
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                // Same type as registerIndex, but a separate cell and so a separate call site.
                linkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(reg);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static void record(Object frame, Object register, Object block) {
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", recordType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(frame, register, block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType recordType() {
        Class<?>[] paramTypes = {Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, paramTypes);
    }

    private static K blockOf(Object scope) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", blockType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(7, null, e);
            }
        }
        try {
            // The cast to K matches blockType's return type, as invokeExact requires.
            return (K) ((CallSite) linkage.get()).getTarget().invokeExact(scope);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType blockType() {
        Class<?>[] paramTypes = {Object.class};
        return MethodType.methodType(K.class, paramTypes);
    }
}
