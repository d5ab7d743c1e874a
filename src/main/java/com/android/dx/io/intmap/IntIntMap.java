/*
 * A map from int keys to int values, stored in a HashMap of boxed integers, where absent keys read
 * as -1. Every map, boxing and unboxing step goes through a private helper that builds a CallSite
 * on first use from a shared bootstrap handle. The helper caches that CallSite, or the
 * LinkageError raised while building it, in its own slot of a seven-entry array shared by all
 * instances. The bootstrap method decodes its encoded argument with a key built from the call-site
 * name, giving the target's kind, owner class, name and descriptor. It then returns a constant
 * call site whose target is adapted to the requested type.
 */
package com.android.dx.io.intmap;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class IntIntMap {
    /**
     * Only reached through the mapGet and mapPut call sites, which receive it as a plain Object
     * argument.
     */
    private final HashMap<Integer, Integer> map;

    public IntIntMap() {
        map = new HashMap();
    }

    public int lookup(int key) {
        // The key is boxed through the slot-2 site, then passed with the map to the slot-0 site,
        // whose Object result is cast back to Integer.
        Integer result = (Integer) mapGet(map, boxKey(key));
        // A stored value of -1 reads the same as a missing key, because both end up returning -1.
        if (result == null)
            return -1;
        return unboxValue(result);
    }

    public void put(int key, int value) {
        // Key and value are boxed through separate sites (slots 5 and 6) that share one type; each
        // site links and caches on its own, independently of boxKey's slot 2.
        mapPut(map, boxKeyForPut(key), boxValue(value));
    }

    /**
     * Receives the lookup, name, type and encoded string in the order createCallSite passes them,
     * and returns either a ConstantCallSite or throws BootstrapMethodError.
     */
    private static Object bootstrap(MethodHandles.Lookup callerLookup,
            String name,
            MethodType type, 
            String encoded) {
        MethodHandle mh = null;
        boolean t = false;
        Exception ee = null;
        while (!t) {
            try {
                // Set before any step that can throw, so the continue in the catch re-tests a true
                // flag and leaves the loop after one pass, reaching the final throw instead of
                // retrying.
                t = true;
                int h = 0;
                int y = 0;
                int u = 0;
                int v = 0;
                int[] i = new int[4];

                char[] c = name.toCharArray();
                // The first eight chars of the name form a four-int key, with the odd-index char
                // in the high 16 bits; for example chars 0x61 then 0x62 give i[0] = 0x00620061. A
                // name shorter than eight chars throws here, and the catch turns that into the
                // final BootstrapMethodError.
                i[0] = c[1] << 16 | c[0];
                i[1] = c[3] << 16 | c[2];
                i[2] = c[5] << 16 | c[4];
                i[3] = c[7] << 16 | c[6];

                /*
                 * Decodes the target's kind, owner class, name and descriptor
                 * from the encoded argument, keyed by the call site name.
                 */
                char[] a = encoded.toCharArray();
                // The four state words h, y, u and v advance 48 mixing rounds only when x is a
                // multiple of 8, so each block of eight chars is masked with one state; for the
                // other positions the inner loop does nothing.
                for (int x = 0, b = a.length; x < b; x++) {
                    for (int w = 0; w <= 47; w++){
                        if (x % 8 == 0) {
                            y += h + ((h << 6) ^ (h >> 8)) + (i[w % 4] + w);
                            h += y + ((y << 6) ^ (y >> 8)) + (i[w % 4] + w);
                            v += u + ((u << 6) ^ (u >> 8)) + (i[w % 4] + w);
                            u += v + ((v << 6) ^ (v >> 8)) + (i[w % 4] + w);
                        }
                    }
                    // The position within the block picks the mask: positions 0 and 4 use h's high
                    // half, 2 and 6 use u's high half, and odd positions use the low bits of y or
                    // v. A compound xor on a char keeps only its low 16 bits.
                    switch (x % 8) {
                        case 0:
                            a[x] ^= h >> 16;
                            break;
                        case 1:
                            a[x] ^= y;
                            break;
                        case 2:
                            a[x] ^= u >> 16;
                            break;
                        case 3:
                            a[x] ^= v;
                            break;
                        case 4:
                            a[x] ^= h >> 16;
                            break;
                        case 5:
                            a[x] ^= y;
                            break;
                        case 6:
                            a[x] ^= u >> 16;
                            break;
                        case 7:
                            a[x] ^= v;
                    }

                }
                // Decoded layout: a[0] is the kind, a[1] is the length of the class name starting
                // at index 2, a[a[1]+2] is the member-name length, and the descriptor fills the
                // rest. For example, with a[1] = 5 the class is chars 2 to 6, the name length is
                // at 7 and the name starts at 8.
                Class<?> entryClass = Class.forName(new String(a, 2, a[1]));
                // A kind of 184 resolves a static method; any other value resolves a virtual
                // method on the decoded class.
                switch (a[0]) {
                    // 184 is the invokestatic opcode
                    case 184:
                        // The descriptor is resolved with this class's loader, so any class it
                        // names must be visible to that loader.
                        mh = callerLookup.findStatic(entryClass,
                                new String(a, a[1] + 3, a[a[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(a, a[1] + a[a[1] + 2] + 3, a.length - (a[1] + a[a[1] + 2] + 3)), IntIntMap.class.getClassLoader()));
                        break;
                    default:
                        mh = callerLookup.findVirtual(entryClass,
                                new String(a, a[1] + 3, a[a[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(a, a[1] + a[a[1] + 2] + 3, a.length - (a[1] + a[a[1] + 2] + 3)), IntIntMap.class.getClassLoader()));
                }

                // Adapts the handle to the call site's exact type so the helpers' invokeExact
                // calls match; an adaptation that cannot be made throws and lands in the catch.
                mh = mh.asType(type);
            } catch (Exception e) {
                ee = e;
                continue;
            }

            // A ConstantCallSite's target can never be replaced, so the linked handle is fixed for
            // the life of the cell.
            return new ConstantCallSite(mh);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 holds the lookup call site of type (Object,Object)Object. Threads racing on first use
     * may each build a site, but keep stores only the first, and every caller uses what the slot
     * finally holds.
     */
    private static Object mapGet(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                Object callsite =
                        CallSiteCell.createCallSite(bootstrapHandle(), MethodHandles.lookup(),
                                "", mapGetType(), "");

                // A LinkageError is cached too, so later calls rethrow it from cell.get instead of
                // linking again.
                cell = CallSiteCell.keep(0, callsite, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(0, null, e);
            }
        }

        try {
            // invokeExact needs the exact static type, which is why the result is cast to Object
            // to match mapGetType.
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable root) {
            // pass rethrows the original throwable unchanged, checked exceptions included; the
            // throw keyword only satisfies the compiler.
            throw CallSiteCell.<RuntimeException>pass(root);
        }
    }

    /**
     * Slot 1 caches the handle to this class's static bootstrap, shared by every call site; it is
     * resolved once and reused.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null)
            try {
                cell =
                        CallSiteCell.keep(1,
                                MethodHandles.lookup().findStatic(IntIntMap.class,
                                        "",
                                        bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // The reflective exception is first turned into a LinkageError so the cell's error
                // field can hold it.
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(1, null, e);
            }
        // Either returns the cached handle or rethrows the cached error, on every call.
        return (MethodHandle) cell.get();
    }

    /**
     * Must equal the bootstrap method's signature (Lookup, String, MethodType, String)Object, or
     * findStatic fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType mapGetType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Dynamically linked call site taking an int and returning an Integer.
     */
    private static Integer boxKey(int p0) {
        // Slot 2 holds the key-boxing site used by lookup.
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell =
                        CallSiteCell.keep(2,
                                CallSiteCell.createCallSite(bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "", intBoxType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable th) {
            throw CallSiteCell.<RuntimeException>pass(th);
        }
    }

    private static MethodType intBoxType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Dynamically linked call site taking an Object and returning an int.
     */
    private static int unboxValue(Object p0) {
        // Slot 3 holds the site of type (Object)int used to turn the map's result back into an
        // int.
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell =
                        CallSiteCell.keep(3,
                                CallSiteCell.createCallSite(bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "", unboxType(), ""),
                                null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            // The (int) cast makes invokeExact's symbolic return type int, matching unboxType.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable th) {
            throw CallSiteCell.<RuntimeException>pass(th);
        }
    }

    private static MethodType unboxType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static Object mapPut(Object p0, Object p1, Object p2) {
        // Slot 4 holds the store site; put ignores the Object it returns.
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                Object callsite =
                        CallSiteCell.createCallSite(bootstrapHandle(), MethodHandles.lookup(),
                                "", mapPutType(), "");
                cell = CallSiteCell.keep(4, callsite, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable root) {
            throw CallSiteCell.<RuntimeException>pass(root);
        }
    }

    private static MethodType mapPutType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Dynamically linked call site taking an int and returning an Integer.
     */
    private static Integer boxKeyForPut(int p0) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell =
                        CallSiteCell.keep(5,
                                CallSiteCell.createCallSite(bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "", intBoxType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable th) {
            throw CallSiteCell.<RuntimeException>pass(th);
        }
    }

    /**
     * Dynamically linked call site taking an int and returning an Integer.
     */
    private static Integer boxValue(int p0) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell =
                        CallSiteCell.keep(6,
                                CallSiteCell.createCallSite(bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "", intBoxType(), ""),
                                null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable th) {
            throw CallSiteCell.<RuntimeException>pass(th);
        }
    }

    /**
     * An immutable holder for either a linked value or the LinkageError raised while linking it;
     * get decides which one a caller sees.
     */
    private static final class CallSiteCell {
        /**
         * At runtime initialized values and linkage problems are stored here.<br>
         * Each indexed position is responsible for a particular object to be stored.<br>
         * Cells transition only once, from `null` to `cell`.
         */
        static final AtomicReferenceArray<CallSiteCell> cells =
                new AtomicReferenceArray<CallSiteCell>(7);

        final Object value;

        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell keep(int key, Object value, LinkageError error) {
            // compareAndSet succeeds only on an empty slot, so a losing thread's new cell is
            // discarded. Error cells are permanent as well, so a failed link is never retried.
            cells.compareAndSet(key, null, new CallSiteCell(value, error));
            return cells.get(key);
        }

        /**
         * Returns the stored value.<br>
         * Throws the {@code LinkageError} instance if it was an error during store.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * Invoke a bootstrap method and create a {@code CallSite} object.
         *
         * @param bootstrap    MethodHandle instance to use for bootstrapping.
         * @param otherMembers lookup, name, type, and other classfile bootstrap parameters.
         * @return the created CallSite object.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... otherMembers) {
            Object site = null;

            CallSite cs;
            try {
                // The varargs array is spread into the bootstrap's parameters: lookup, name, type,
                // encoded string.
                site = bootstrap.invokeWithArguments(otherMembers);

                if (!(site instanceof CallSite))
                    throw new ClassCastException();

                cs = (CallSite) site;

                // otherMembers[2] is the requested MethodType; the target must match it exactly,
                // not just convertibly.
                if (!cs.getTarget().type().equals(otherMembers[2]))
                    throw new WrongMethodTypeException();
            } catch (Error e) {
                // Errors such as LinkageError pass through unchanged, while any other throwable is
                // wrapped in BootstrapMethodError.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
            return site;
        }

        /**
         * Invoke a bootstrap method and store the resulting value.
         *
         * @param bootstrap MethodHandle instance to use for bootstrapping.
         * @param args      lookup, name, type, and other classfile bootstrap parameters.
         * @return the value of the bootstrap.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            Object cs = null;
            Object id = null;
            try {
                // Needs at least two parameters with a Lookup first, the shape of a bootstrap
                // method; anything else is rejected up front.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // args[2] is taken as a Class, and invoking its identity handle casts the
                // bootstrap result to it; a mismatch throws ClassCastException, which is wrapped
                // below.
                id = MethodHandles.identity((Class<?>) args[2]);
                cs = bootstrap.invokeWithArguments(args);
                return ((MethodHandle) id).invoke(cs);
            } catch (Error se) {
                throw se;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Returns the linkage error for the corresponding reflective operation.
         *
         * @param cause reflective operation exception.
         * @return error the corresponding linkage error of a reflective operation.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            // A LinkageError already carried as the cause is returned as is, with no new wrapper.
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();

            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // method and field failures.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());

            if (cause instanceof IllegalAccessException)
                error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                error = new NoSuchFieldError(cause.getMessage());

            // The cause chain points at the underlying cause when present, otherwise at the
            // reflective exception itself.
            error.initCause(cause.getCause() != null ? cause.getCause() : cause);

            return error;
        }

        /**
         * Forces the throwable to be passed up the chain without mandating catching or
         * listing throws clauses.
         *
         * @param t a {@link Throwable} instance.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is erased, so no check happens and t is thrown as is; the method never
            // returns normally.
            throw (T) t;
        }
    }
}
