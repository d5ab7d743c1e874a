/*
 * Handles each block event by wrapping the stored owner and the block in a new V and invoking a
 * (Object) -> void target with it. That target is reached through a call site linked on first use
 * and cached in a two-slot atomic array; slot 1 holds this class's bootstrap handle. A failed link
 * is cached as a LinkageError and rethrown on every later call. The bootstrap decodes its
 * descriptor with a key built from the call site name. It then returns a constant call site for
 * the static or virtual method the descriptor names.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class U implements M {
    /**
     * Owner passed to the constructor; each V built in a(K, K) receives it.
     */
    final T a;

    U(T owner) {
        a = owner;
    }

    /**
     * A fresh V is built on every call, so no handler state carries over from one block to the
     * next.
     */
    @Override 
    public void a(K block, K other) {
        V mapper = new V(a, block);
        dispatch(mapper);
    }

    // Decodes the packed descriptor with a key taken from the call site name and links to the method it names.
    private static Object bootstrapVisit(MethodHandles.Lookup caller, String name, MethodType type, String desc) {
        int unusedCount = 0;
        Object unusedValue = null;
        int state = 0;
        Exception failure = null;
        // Setting state to 2 first makes the body run once: success returns from inside it, and an
        // Exception exits to the throw below.
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int k0 = 0;
                int k1 = 0;
                int k2 = 0;
                int k3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Two name characters per key word, the later one high: 'A' (0x41) then 'B' (0x42)
                // give 0x00420041; only eight characters are read.
                key[0] = (nameChars[1]<<16)|nameChars[0];
                key[1] = (nameChars[3]<<16)|nameChars[2];
                key[2] = (nameChars[5]<<16)|nameChars[4];
                key[3] = (nameChars[7]<<16)|nameChars[6];
                char[] o = desc.toCharArray();
                int length = o.length;
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        // Before each eight-character block the four accumulators are mixed for 48
                        // rounds using the cycling key words plus the round number.
                        for (int round = 0; round <= 47; round++) {
                            k1 += k0 + ((k0 << 6) ^ (k0 >> 8)) + (key[round % 4] + round);
                            k0 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (key[round % 4] + round);
                            k3 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (key[round % 4] + round);
                            k2 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Each position in a block XORs one 16-bit slice: high halves of k0 and k2,
                    // low halves of k1 and k3, with the pattern repeating at positions 4 to 7.
                    switch (i % 8) {
                        case 0: o[i] = (char) (o[i] ^ (k0 >> 16)); break;
                        case 1: o[i] = (char) (o[i] ^ (k1)); break;
                        case 2: o[i] = (char) (o[i] ^ (k2 >> 16)); break;
                        case 3: o[i] = (char) (o[i] ^ (k3)); break;
                        case 4: o[i] = (char) (o[i] ^ (k0 >> 16)); break;
                        case 5: o[i] = (char) (o[i] ^ (k1)); break;
                        case 6: o[i] = (char) (o[i] ^ (k2 >> 16)); break;
                        case 7: o[i] = (char) (o[i] ^ (k3)); break;
                        default: break;
                    }
                }
                // Layout: kind at o[0], class-name length at o[1] with the name from index 2, then
                // the method-name length, the method name, and the descriptor in the rest.
                Class kls = Class.forName(new String(o, 2, o[1]));
                MethodHandle mh;
                switch (o[0]) {
                    // 0xb8 selects findStatic and any other kind selects findVirtual; the
                    // descriptor is resolved with this class's loader.
                    case (char) 0xb8: 
                        mh = caller.findStatic(kls, 
                            new String(o, o[1]+3, o[o[1]+ 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(o, o[1]+ o[o[1]+2] + 3, o.length - (o[1]+ o[o[1]+2] + 3)), 
                                    U.class.getClassLoader()));
                        break;
                    default:
                        mh = caller.findVirtual(kls, 
                            new String(o, o[1]+3, o[o[1] + 2]), 
                            MethodType.fromMethodDescriptorString(
                                new String(o, o[1]+ o[o[1] + 2] + 3, 
                                    o.length - (o[1] + o[o[1] + 2] + 3)), 
                                        U.class.getClassLoader()));
                        break;
                }
                // The handle is adapted to the type requested at the call site, and a failed
                // adaptation takes the failure path.
                handle = mh.asType(type);
            } catch (Exception ex) {
                // Only Exceptions are caught; Errors propagate to the caller.
                failure = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Invokes the target in slot 0, typed (Object) -> void. It is linked on first use, and keep
     * makes every thread share the first stored cell.
     */
    private static void dispatch(Object target) {
        VisitLinkageCell linked = VisitLinkageCell.cells.get(0);
        if (linked == null) {
            try {
                linked = VisitLinkageCell.keep(0,
                    VisitLinkageCell.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        (String) "",
                        typeDispatch(),
                        (String) ""),
                    null);
            } catch (LinkageError ex) {
                linked = VisitLinkageCell.keep(0, null, ex);
            }
        }
        // The invocation is a statement, so its static return type is void and matches
        // typeDispatch for invokeExact.
        try {
          ((CallSite) linked.get()).
                    getTarget().invokeExact(target);
            return;
        } catch (Throwable t) {
            throw VisitLinkageCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Caches this class's bootstrap method in slot 1, turning reflective failures into the
     * matching LinkageError first.
     */
    private static MethodHandle bootstrapHandle() {
        VisitLinkageCell linked = VisitLinkageCell.cells.get(1);
        if (linked == null) {
            try {
                linked = VisitLinkageCell.keep(1,
                    MethodHandles.lookup().
                        findStatic(
                            U.class,
                            (String) "",
                            typeBootstrap()), 
                    null);
            } catch (ReflectiveOperationException roe) {
                linked = VisitLinkageCell.keep(1, null,
                    VisitLinkageCell.failure(roe));
            } catch (LinkageError le) {
                linked = VisitLinkageCell.keep(1, null, le);
            }
        }

        return ((MethodHandle) linked.get());
    }

    private static MethodType typeBootstrap() {
        Class<?>[] parameters = new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class, 
            MethodType.class,
            String.class 
        };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType typeDispatch() {
        Class<?>[] parameters = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cached link result for one slot, holding either a value or a LinkageError that get rethrows.
     */
    private static final class VisitLinkageCell {
        static final AtomicReferenceArray<VisitLinkageCell> cells
            = new AtomicReferenceArray<VisitLinkageCell>(2);

        final Object value;

        final LinkageError error;

        VisitLinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only an empty slot is filled; callers get whatever cell the slot holds afterwards.
         */
        static VisitLinkageCell keep(int site, Object value, LinkageError error) {
            cells.compareAndSet(site, null,
                               new VisitLinkageCell(value, error));
            return cells.get(site);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Links a site and requires a CallSite whose target type equals args[2]; Errors pass
         * through, and other Throwables become BootstrapMethodError.
         */
        static Object site(
            MethodHandle bootstrap,
            Object... args) {
            Object callSite = null;
            try {
                callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is Lookup, and converts its result through an
         * identity handle for the class in args[2].
         */
        static Object constant(
            MethodHandle bootstrap,
            Object... args) {
            Object constant = null;
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                constant =
                    MethodHandles.identity((Class<?>) args[2]).
                        invoke(bootstrap.invokeWithArguments(args));
                return constant;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Reuses a LinkageError cause if there is one; otherwise it picks the Error matching the
         * reflective exception, defaulting to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException excep) {
            if (excep.getCause() instanceof LinkageError) {
                return (LinkageError) excep.getCause();
            }
            LinkageError le =
                new IncompatibleClassChangeError(excep.getMessage());
            if (excep instanceof IllegalAccessException) {
                le = new IllegalAccessError(excep.getMessage());
            }
            if (excep instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(excep.getMessage());
            }
            if (excep instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(excep.getMessage());
            }
            le.initCause(excep.getCause() == null ? excep : excep.getCause());
            return le;
        }

        /**
         * Rethrows t as is, checked or not, since T is inferred as RuntimeException and the cast
         * is erased.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
