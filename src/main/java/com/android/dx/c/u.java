/*
 * Implements the com.android.dx.io.c callback: given a field, it stores a field chosen through a
 * mapped index into an array held by the target object, at the target's slot. Each step goes
 * through a private helper that links a call site on first use and invokes its target with an
 * exact method type. Linked call sites, the bootstrap handle and any linkage errors share one
 * nine-slot atomic table. A bootstrap method turns a character-transformed argument into a class
 * name, method name and descriptor, and returns a constant call site over a static or virtual
 * handle.
 */
package com.android.dx.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class u implements com.android.dx.io.c {
    /**
     * Target set once by the constructor; its remapper, field array and slot are read on every
     * callback.
     */
    final o a;

    u(o target) {
        this.a = target;
    }

    /**
     * Resolves the field's index and maps it through the target's remapper. It checks the field's
     * opcode value against 27, passing the mapped index along with the check. Then it replaces one
     * element of the target's array with the field found at the mapped index.
     */
    @Override
    public void a(com.android.dx.io.intmap.f[] fields, com.android.dx.io.intmap.f field) {
        int index = indexOf(field);
        int mappedIndex = mapIndex(remapperOf(a), index);
        // The check runs before the target's array or slot is fetched, so nothing is written until
        // the check call has returned.
        require(opcodeOf(field) == 27, mappedIndex);
        com.android.dx.io.intmap.f[] targetFields = fieldsOf(a);
        int slot = slotOf(a);
        // The element replaced is chosen by the target's slot, not by the mapped index; the mapped
        // index only selects which field is stored.
        targetFields[slot] = fieldAt(field, mappedIndex);
    }

    // Decodes the target class, method name and descriptor from the encoded call site argument.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type,
                                    String descriptorPart) {
        Exception failure = null;
        MethodHandle handle = null;
        // The loop ends after one pass, because each pass either produces a handle or records an
        // exception; lookups and asType return a handle or throw.
        while (handle == null && failure == null) {
            try {
                // Packs the first eight chars of the name into four ints, two per int, with the
                // odd-index char in the high 16 bits. A name shorter than eight chars throws here,
                // and the catch turns that into a BootstrapMethodError.
                int[] key = new int[4];
                char[] chars = name.toCharArray();
                key[0] = ((chars[1]) << 16) | chars[0];
                key[1] = ((chars[3]) << 16) | chars[2];
                key[2] = ((chars[5]) << 16) | chars[4];
                key[3] = ((chars[7]) << 16) | chars[6];
                char[] technicalPart = descriptorPart.toCharArray();
                int k0 = 0;
                int k1 = 0;
                int k2 = 0;
                int k3 = 0;
                int technicalPartLength = (technicalPart).length;
                for (int i = 0; i < technicalPartLength; i++) {
                    // At the start of every block of eight chars, 48 mixing rounds advance the
                    // four state words. The state carries over between blocks and is never reset,
                    // so each block gets different masks. All int arithmetic wraps silently.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            k0 += ((k1) + ((k1 << 6) ^ (k1 >> 8)) + ((key[j % 4]) + j));
                            k1 += ((k0) + ((k0 << 6) ^ (k0 >> 8)) + ((key[j % 4]) + j));
                            k3 += ((k2) + ((k2 << 6) ^ (k2 >> 8)) + ((key[j % 4]) + j));
                            k2 += ((k3) + ((k3 << 6) ^ (k3 >> 8)) + ((key[j % 4]) + j));
                        }
                    }
                    // Each position XORs with one state word, and the char cast keeps only the low
                    // 16 bits. Positions 0 and 4 both use k1's high half, 1 and 5 k0, 2 and 6 k2's
                    // high half, 3 and 7 k3.
                    switch ((i % 8)) {
                        case 0:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k1 >> 16));
                            break;
                        case 1:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k0));
                            break;
                        case 2:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k2 >> 16));
                            break;
                        case 3:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k3));
                            break;
                        case 4:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k1 >> 16));
                            break;
                        case 5:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k0));
                            break;
                        case 6:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k2 >> 16));
                            break;
                        case 7:
                            technicalPart[i] = (char) ((technicalPart[i]) ^ (k3));
                            break;
                    }
                }
                // Layout: char 0 picks the lookup kind, char 1 is the class-name length, and the
                // class name starts at index 2. For example, with char 1 equal to 5, the class
                // name covers indices 2–6 and index 7 holds the method-name length. If that length
                // is 3, the name covers 8–10 and the descriptor runs from 11 to the end.
                String className = new String(technicalPart, 2, technicalPart[1]);
                // Value 184 selects findStatic; every other value selects findVirtual, with the
                // same parsing of the remaining chars.
                switch (technicalPart[0]) {
                    case 184: {
                        String methodName = new String(technicalPart, technicalPart[1] + 3,
                                technicalPart[technicalPart[1] + 2]);
                        String methodType = new String(technicalPart,
                                technicalPart[1] + technicalPart[technicalPart[1] + 2] + 3,
                                technicalPart.length
                                        - (technicalPart[1] + technicalPart[technicalPart[1] + 2] + 3));
                        // The descriptor is resolved with u's class loader, and lookup failures
                        // here are caught as the recorded exception.
                        MethodHandle implementation = lookup.findStatic(Class.forName(className),
                                methodName, MethodType.fromMethodDescriptorString(methodType,
                                        u.class.getClassLoader()));
                        // asType adapts the handle to the call site's requested type and throws
                        // WrongMethodTypeException if the types cannot be converted.
                        handle = implementation.asType(type);
                        break;

                    }
                    default: {
                        String methodName = new String(technicalPart, technicalPart[1] + 3,
                                technicalPart[technicalPart[1] + 2]);
                        String methodType = new String(technicalPart,
                                technicalPart[1] + technicalPart[technicalPart[1] + 2] + 3,
                                technicalPart.length
                                        - (technicalPart[1] + technicalPart[technicalPart[1] + 2] + 3));
                        MethodHandle implementation = lookup.findVirtual(Class.forName(className),
                                methodName, MethodType.fromMethodDescriptorString(methodType,
                                        u.class.getClassLoader()));
                        handle = implementation.asType(type);
                        break;
                    }
                }
            } catch (Exception e) {
                failure = e;
            }
        }
        // On failure, the recorded exception is dropped and the thrown BootstrapMethodError
        // carries no cause.
        if (failure == null) return new ConstantCallSite(handle);
        throw new BootstrapMethodError();
    }

    /**
     * Uses table slot 0. On first use it links a site of type (Object)int through the bootstrap
     * handle. A LinkageError from linking is stored in place of the site, so every later call
     * rethrows it from get().
     */
    private static int indexOf(Object fields) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToIntType(), "");
                // If another thread filled slot 0 first, keep returns that thread's cell and this
                // site is discarded.
                cell = CallSiteCell.keep(0, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the exact static types (Object) returning int, and site() has
            // already checked that the target has that type.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(fields);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked exceptions included; the throw keyword is there
            // only for the compiler.
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle shared by all sites. Reflective lookup failures become the
     * matching LinkageError via failure() and are cached like other linkage errors.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                Object handle = MethodHandles.lookup().findStatic(
                        u.class, "", bootstrapType());
                cell = CallSiteCell.keep(1, handle, null);
            } catch (ReflectiveOperationException e) {
                cell = CallSiteCell.keep(1, null,
                        CallSiteCell.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Matches the argument list each helper passes to site(): lookup, name, call-site type, extra
     * string.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class);
    }

    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Slot 2, typed (Object, int)int; caching and error handling follow indexOf.
     */
    private static int mapIndex(Object reference, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectIntToIntType(), "");
                cell = CallSiteCell.keep(2, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(reference, index);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static MethodType objectIntToIntType() {
        return MethodType.methodType(int.class, Object.class, int.class);
    }

    /**
     * Slot 3, returning the remapper type m from one Object argument.
     */
    private static m remapperOf(Object bridge) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToRemapperType(), "");
                cell = CallSiteCell.keep(3, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (m) ((CallSite) cell.get()).getTarget().invokeExact(bridge);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static MethodType objectToRemapperType() {
        return MethodType.methodType(m.class, Object.class);
    }

    /**
     * Slot 4, typed (boolean, int)void; the target's return value is nothing to cast.
     */
    private static void require(boolean condition, int value) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", booleanIntToVoidType(), "");
                cell = CallSiteCell.keep(4, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(condition, value);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static MethodType booleanIntToVoidType() {
        return MethodType.methodType(void.class, boolean.class, int.class);
    }

    /**
     * Slot 5 shares the (Object)int type with slots 0 and 7 but is linked and cached separately.
     */
    private static int opcodeOf(Object field) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToIntType(), "");
                cell = CallSiteCell.keep(5, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(field);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 6, returning a field array from one Object argument.
     */
    private static com.android.dx.io.intmap.f[] fieldsOf(Object bridge) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToFieldArrayType(), "");
                cell = CallSiteCell.keep(6, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (com.android.dx.io.intmap.f[]) ((CallSite) cell.get()).getTarget().invokeExact(bridge);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static MethodType objectToFieldArrayType() {
        return MethodType.methodType(com.android.dx.io.intmap.f[].class, Object.class);
    }

    /**
     * Slot 7, returning the target's int slot.
     */
    private static int slotOf(Object bridge) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectToIntType(), "");
                cell = CallSiteCell.keep(7, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(bridge);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 8, typed (Object, int) returning one field.
     */
    private static com.android.dx.io.intmap.f fieldAt(Object field, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                Object site = CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                        "", objectIntToFieldType(), "");
                cell = CallSiteCell.keep(8, site, null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            return (com.android.dx.io.intmap.f) ((CallSite) cell.get()).getTarget().invokeExact(field, index);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static MethodType objectIntToFieldType() {
        return MethodType.methodType(com.android.dx.io.intmap.f.class, Object.class, int.class);
    }

    /**
     * Immutable result of one linking attempt: either the linked value or the LinkageError it
     * raised, never replaced once stored in the table.
     */
    private static final class CallSiteCell {
        /**
         * Slot 1 is the bootstrap handle and slots 0 and 2–8 are the call sites, so the size is
         * fixed at nine.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            CallSiteCell cellReference = new CallSiteCell(value, error);
            // compareAndSet installs only into an empty slot. Concurrent first calls may each
            // link, but all of them then use the first stored cell.
            cells.compareAndSet(cell, null, cellReference);
            return cells.get(cell);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Invokes the bootstrap with the given arguments, where arguments[2] is the caller's
         * MethodType. The result must be a CallSite whose target type equals that MethodType, or
         * it throws ClassCastException or WrongMethodTypeException.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!((site instanceof CallSite)))
                    throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, invokes it, and
         * passes the result through an identity handle for the class in arguments[2], converting
         * the result to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount()) < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError, with
         * IncompatibleClassChangeError as the default. For example, a NoSuchMethodException
         * without a cause becomes a NoSuchMethodError with the same message and the exception
         * itself as its cause.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so any Throwable leaves unchecked. The RuntimeException return
         * type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
