/*
 * Records each instruction it is given under every member of the constant that instruction
 * carries. All three interface methods lead to one handler. That handler fetches the constant,
 * walks its members by position, maps each member to an index, and appends the instruction to the
 * list at that index in the array obtained from the stored table. Every helper call goes through a
 * call site that is linked on first use and cached in a shared seven-slot atomic array, where slot
 * 1 holds the bootstrap handle. A failed link is cached as a LinkageError and rethrown on later
 * calls.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

class S implements P {
    /**
     * Table passed to the constructor; the handler gives it to tableOf to obtain the array of
     * lists.
     */
    final Q a;

    S(Q table) {
        a = table;
    }

    /**
     * All three entry points cast their instruction to O and share one handler, so the entry point
     * used does not change where the instruction is recorded.
     */
    @Override 
    public void a(A insn) {
        a((O) insn);
    }

    @Override 
    public void a(D insn) {
        a((O) insn);
    }

    @Override 
    public void b(A insn) {
        a((O) insn);
    }

    /**
     * For a constant of size 3 the loop asks for members 0, 1 and 2 and calls add once for each; a
     * size of 0 records nothing.
     */
    private void a(O insn) {
        com.android.dx.d.b.x constant = constantOf(insn);
        int size = sizeOf(constant);
        for (int i = 0; i < size; i++) {
            // The array is fetched again on every pass, and an index outside its bounds throws
            // ArrayIndexOutOfBoundsException before later members are reached.
            add(tableOf(a)[indexFor(memberOf(constant, i))], insn);
        }
    }

    // Decodes the packed descriptor with a key taken from the call site name and links to the method it names.
    private static Object bootstrapDispatch(MethodHandles.Lookup caller, String name, MethodType type, String desc) {
        int unusedCount = 0;
        Object unusedValue = null;
        int state = 0;
        Exception failure = null;
        // state becomes 2 at the top of the try, so the body runs exactly once: success returns
        // from inside it, and any Exception leaves the loop for the throw below.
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
                // Each key word packs two characters of the call site name, with the later one in
                // the high half: 'A' (0x41) followed by 'B' (0x42) gives 0x00420041. Only the
                // first eight characters are used.
                key[0] = (nameChars[1]<<16)|nameChars[0];
                key[1] = (nameChars[3]<<16)|nameChars[2];
                key[2] = (nameChars[5]<<16)|nameChars[4];
                key[3] = (nameChars[7]<<16)|nameChars[6];
                // The text is transformed in place, and all four accumulators start at zero, so
                // the same name and descriptor always give the same result.
                char[] o = desc.toCharArray();
                int length = o.length;
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        // Before every block of eight characters the accumulators are mixed for 48
                        // rounds, cycling through the key words and adding the round number, so
                        // each block's mask depends on all earlier mixing.
                        for (int round = 0; round <= 47; round++) {
                            k1 += k0 + ((k0 << 6) ^ (k0 >> 8)) + (key[round % 4] + round);
                            k0 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (key[round % 4] + round);
                            k3 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (key[round % 4] + round);
                            k2 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 to 3 of a block are XORed with the high half of k0, the low half
                    // of k1, the high half of k2 and the low half of k3, and positions 4 to 7
                    // reuse those four values; the char cast keeps 16 bits, so sign bits brought
                    // in by >> drop out.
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
                // The result is laid out as follows: o[0] is the lookup kind; o[1] is the
                // class-name length, with the name starting at index 2; the next char is the
                // method-name length; everything after the method name is the method descriptor.
                // For o[1] = 5, the class name is o[2..6], the name length is o[7] and the name
                // starts at o[8].
                Class kls = Class.forName(new String(o, 2, o[1]));
                MethodHandle mh;
                switch (o[0]) {
                    // The kind value 0xb8 selects a static lookup and any other value a virtual
                    // one; both resolve the descriptor with this class's loader.
                    case (char) 0xb8: 
                        mh = caller.findStatic(kls, 
                            new String(o, o[1]+3, o[o[1]+ 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(o, o[1]+ o[o[1]+2] + 3, o.length - (o[1]+ o[o[1]+2] + 3)), 
                                    S.class.getClassLoader()));
                        break;
                    default:
                        mh = caller.findVirtual(kls, 
                            new String(o, o[1]+3, o[o[1] + 2]), 
                            MethodType.fromMethodDescriptorString(
                                new String(o, o[1]+ o[o[1] + 2] + 3, 
                                    o.length - (o[1] + o[o[1] + 2] + 3)), 
                                        S.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the type the call site asked for; a conversion that
                // cannot be made throws here and takes the failure path.
                handle = mh.asType(type);
            } catch (Exception ex) {
                // Only Exceptions land here; Errors raised by Class.forName or by the lookups
                // leave the method directly.
                failure = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        // The BootstrapMethodError is created without a message or cause.
        throw new BootstrapMethodError();
    }

    /**
     * Invokes the target in slot 0, whose type is (Object) -> x. On the first call it links a site
     * through the bootstrap handle and stores it; later calls reuse the stored cell. If threads
     * race on the first call, each may link, but keep stores only the first cell and every thread
     * uses that one.
     */
    private static com.android.dx.d.b.x constantOf(Object target) {
        DispatchLinkageCell linked = DispatchLinkageCell.cells.get(0);
        if (linked == null) {
            try {
                linked = DispatchLinkageCell.keep(0,
                    DispatchLinkageCell.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        (String) "",
                        typeConstantOf(),
                        (String) ""),
                     null);
            } catch (LinkageError ex) {
                // A failed link is cached as well, so later calls rethrow this same error without
                // retrying.
                linked = DispatchLinkageCell.keep(0, null, ex);
            }
        }
        try {
            // invokeExact needs the static types of the call to match the target type exactly,
            // which is why the argument is typed Object and the result is cast to x at the call.
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).
                    getTarget().invokeExact(target);
        } catch (Throwable t) {
            // Throwables from the target, including checked ones, are rethrown unwrapped; the
            // throw keyword only tells the compiler that control ends here.
            throw DispatchLinkageCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Looks up this class's bootstrap method once and caches it in slot 1; reflective failures are
     * turned into the matching LinkageError before they are cached.
     */
    private static MethodHandle bootstrapHandle() {
        DispatchLinkageCell linked = DispatchLinkageCell.cells.get(1);
        if (linked == null) {
            try {
                linked = DispatchLinkageCell.keep(1,
                    MethodHandles.lookup().
                        findStatic(
                            S.class,
                            (String) "",
                            typeBootstrap()), 
                    null);
            } catch (ReflectiveOperationException roe) {
                linked = DispatchLinkageCell.keep(1, null,
                    DispatchLinkageCell.failure(roe));
            } catch (LinkageError le) {
                linked = DispatchLinkageCell.keep(1, null, le);
            }
        }

        // get rethrows a cached failure; each helper catches it as a LinkageError and caches it in
        // its own slot.
        return ((MethodHandle) linked.get());
    }

    /**
     * Matches the bootstrap signature: lookup, call site name, requested type and descriptor,
     * returning Object.
     */
    private static MethodType typeBootstrap() {
        Class<?>[] parameters = new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class, 
            MethodType.class,
            String.class 
        };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType typeConstantOf() {
        Class<?>[] parameters = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
    }

    /**
     * Same pattern on slot 2 with type (Object) -> int; the (int) cast keeps the exact return
     * type.
     */
    private static int sizeOf(Object constant) {
        DispatchLinkageCell linked = DispatchLinkageCell.cells.get(2);
        if (linked == null) {
            try {
                linked = DispatchLinkageCell.keep(2,
                    DispatchLinkageCell.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        (String) "",
                        typeSize(),
                        (String) ""),
                    null);
            } catch (LinkageError ex) {
                linked = DispatchLinkageCell.keep(2, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).
                    getTarget().invokeExact(constant);
        } catch (Throwable t) {
            throw DispatchLinkageCell.<RuntimeException>pass(t);
        }
    }

    private static MethodType typeSize() {
        Class<?>[] parameters = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 3, type (Object, Object) -> boolean; both arguments stay typed Object so the exact call
     * matches.
     */
    private static boolean add(Object list, Object element) {
        DispatchLinkageCell linked = DispatchLinkageCell.cells.get(3);
        if (linked == null) {
            try {
                linked = DispatchLinkageCell.keep(3,
                    DispatchLinkageCell.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        (String) "",
                        typeAdd(),
                        (String) ""),
                    null);
            } catch (LinkageError ex) {
                linked = DispatchLinkageCell.keep(3, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).
                    getTarget().invokeExact(list, element);
        } catch (Throwable t) {
            throw DispatchLinkageCell.<RuntimeException>pass(t);
        }
    }

    private static MethodType typeAdd() {
        Class<?>[] parameters = new Class<?>[] {
            Object.class, Object.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 4, type (Object) -> ArrayList[]; it is called with the stored table, and indexFor picks
     * an element of the returned array.
     */
    private static ArrayList[] tableOf(Object owner) {
        DispatchLinkageCell linked = DispatchLinkageCell.cells.get(4);
        if (linked == null) {
            try {
                linked = DispatchLinkageCell.keep(4,
                    DispatchLinkageCell.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        (String) "",
                        typeTable(),
                        (String) ""),
                    null);
            } catch (LinkageError ex) {
                linked = DispatchLinkageCell.keep(4, null, ex);
            }
        }
        try {
            return (ArrayList[]) ((CallSite) linked.get()).
                    getTarget().invokeExact(owner);
        } catch (Throwable t) {
            throw DispatchLinkageCell.<RuntimeException>pass(t);
        }
    }

    private static MethodType typeTable() {
        Class<?>[] parameters = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(ArrayList[].class, parameters);
    }

    /**
     * Slot 5 reuses typeSize because its type is also (Object) -> int; having its own slot keeps
     * it linked separately from sizeOf.
     */
    private static int indexFor(Object member) {
        DispatchLinkageCell linked = DispatchLinkageCell.cells.get(5);
        if (linked == null) {
            try {
                linked = DispatchLinkageCell.keep(5,
                    DispatchLinkageCell.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        (String) "",
                        typeSize(),
                        (String) ""),
                    null);
            } catch (LinkageError ex) {
                linked = DispatchLinkageCell.keep(5, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).
                    getTarget().invokeExact(member);
        } catch (Throwable t) {
            throw DispatchLinkageCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 6, type (Object, int) -> u; the index stays a primitive int to match typeMember without
     * boxing.
     */
    private static com.android.dx.d.b.u memberOf(Object constant, int index) {
        DispatchLinkageCell linked = DispatchLinkageCell.cells.get(6);
        if (linked == null) {
            try {
                linked = DispatchLinkageCell.keep(6,
                    DispatchLinkageCell.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        (String) "",
                        typeMember(),
                        (String) ""),
                    null);
            } catch (LinkageError ex) {
                linked = DispatchLinkageCell.keep(6, null, ex);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).
                    getTarget().invokeExact(constant, index);
        } catch (Throwable t) {
            throw DispatchLinkageCell.<RuntimeException>pass(t);
        }
    }

    private static MethodType typeMember() {
        Class<?>[] parameters = new Class<?>[] {
            Object.class,
            int.class
        };
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Holds one cached link result per slot: a value, or the LinkageError raised while producing
     * it, and neither changes after creation.
     */
    private static final class DispatchLinkageCell {
        /**
         * Slot use: 0 constantOf, 1 bootstrap handle, 2 sizeOf, 3 add, 4 tableOf, 5 indexFor, 6
         * memberOf.
         */
        static final AtomicReferenceArray<DispatchLinkageCell> cells
            = new AtomicReferenceArray<DispatchLinkageCell>(7);

        final Object value;

        final LinkageError error;

        DispatchLinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so the returned cell can belong to another
         * thread; once a slot is filled it never changes.
         */
        static DispatchLinkageCell keep(int site, Object value, LinkageError error) {
            cells.compareAndSet(site, null,
                               new DispatchLinkageCell(value, error));
            return cells.get(site);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args follow the bootstrap parameter order (lookup, name, type, descriptor), so args[2]
         * is the requested type.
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
                // The target must have exactly the requested type, or the later invokeExact could
                // not match it.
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
         * Runs a bootstrap method that must take at least two parameters with a Lookup first, and
         * passes its result through an identity handle for the class in args[2].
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
         * Maps a reflective failure to a LinkageError: a LinkageError cause is returned as it is;
         * otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError.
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
            // The cause is the original's own cause when it has one, and otherwise the exception
            // itself.
            le.initCause(excep.getCause() == null ? excep : excep.getCause());
            return le;
        }

        /**
         * Throws t unchanged even when it is checked: T is inferred as RuntimeException at each
         * call and the cast is erased, so nothing checks it; the method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
