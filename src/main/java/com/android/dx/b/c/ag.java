/*
 * Computes the total size of a section whose items all share one size, prepares each item, and
 * writes each one followed by alignment padding. e_ multiplies the item count by the size of the
 * first item. d runs the subclass hook b() before handing each item and the file to a per-item
 * call, and b(out) writes every item and pads after each one. All per-item calls, and the
 * bootstrap handle itself, are linked lazily and cached in six CallLinkage cells, so each is
 * resolved at most once. A link failure is cached too and rethrown on every later use.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Segment whose items all have the same size.
 */
public abstract class ag extends X {
    /**
     * Constructs an instance.
     */
    public ag(String name, v file, int alignment) {
        // The name, file and alignment go to the superclass unchanged; this class reads them back
        // only through f() and g().
        super(name, file, alignment);
    }

    /** {@inheritDoc} */
    @Override
    public final int e_() {
        // Every item is taken to have the same size, so only the first item is ever measured.
        Collection<?> items = a();
        int count = items.size();

        // An empty collection returns here, before iterator().next() would throw
        // NoSuchElementException.
        if (count == 0) {
            return 0;
        }

        // The cast to H throws ClassCastException for a wrong element type, even though itemSize
        // accepts Object. For example, 5 items whose first measures 12 give 60.
        return count * itemSize((H) items.iterator().next());
    }

    /**
     * Sends the item to the call site kept in cell 0 and returns its int result. The parameter is
     * declared Object so that invokeExact matches intType() exactly.
     */
    private static int itemSize(Object item) {
        CallLinkage value = CallLinkage.cached(0);

        // On first use the site is built through the bootstrap handle. If two threads race, both
        // get the instance that won the compareAndSet in cache.
        if (value == null) {
            try {
                value = CallLinkage.cache(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError thrown) {
                // A failed link is stored as well, so every later call rethrows the same error
                // instead of linking again.
                value = CallLinkage.cache(0, null, thrown);
            }
        }

        try {
            // invokeExact needs the static call shape (Object)int, which the Object parameter and
            // the int cast supply.
            return (int) ((CallSite) value.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable, checked ones included, without wrapping. Writing
            // "throw" in front only satisfies the compiler, since pass never returns.
            throw CallLinkage.pass(thrown);
        }
    }

    public abstract G a(com.android.dx.d.c.a_2 constant);

    /** {@inheritDoc} */
    @Override
    protected final void d() {
        v file = f();

        // The subclass hook runs once, before any item is placed, so the items can rely on
        // whatever it sets up.
        b();

        Collection<?> items = a();

        for (Object operation : items) {
            // Each item and the file go to the two-argument void call site in cell 2, one call per
            // item in collection order.
            placeItem((H) operation, file);
        }
    }

    /**
     * Same lazy link-and-cache pattern as itemSize, using cell 2 and the shape (Object,
     * Object)void.
     */
    private static void placeItem(Object operation, Object file) {
        CallLinkage value = CallLinkage.cached(2);

        if (value == null) {
            try {
                value = CallLinkage.cache(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoArgVoidType(), ""), null);
            } catch (LinkageError thrown) {
                value = CallLinkage.cache(2, null, thrown);
            }
        }

        try {
            ((CallSite) value.get()).getTarget().invokeExact(operation, file);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    protected abstract void b();

    /** {@inheritDoc} */
    @Override
    protected final void b(com.android.dx.util.AnnotatedOutput out) {
        v file = f();
        int alignment = g();

        Collection<?> items = a();

        for (Object operation : items) {
            writeItem((H) operation, file, out);
            // Padding follows every item, the last one included, so the written length includes
            // the padding after the final item.
            out.alignTo(alignment);
        }
    }

    /**
     * Uses cell 3 and the shape (Object, Object, Object)void. It receives the item, the file and
     * the output in that order.
     */
    private static void writeItem(Object operation, Object file, Object out) {
        CallLinkage value = CallLinkage.cached(3);

        if (value == null) {
            try {
                value = CallLinkage.cache(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", threeArgVoidType(), ""), null);
            } catch (LinkageError thrown) {
                value = CallLinkage.cache(3, null, thrown);
            }
        }

        try {
            ((CallSite) value.get()).getTarget().invokeExact(operation, file, out);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final int a(H operation) {
        // Throws ClassCastException if the item is an H but not a G.
        G indexed = (G) operation;

        int cellSize = operandWidth(indexed);
        int cellCount = operandCount(indexed);
        // The two int results from cells 4 and 5 are multiplied before c is applied. For example,
        // 4 and 3 give c(12). Very large values overflow int silently.
        return c(cellSize * cellCount);
    }

    private static int operandWidth(Object operation) {
        CallLinkage value = CallLinkage.cached(4);

        if (value == null) {
            try {
                value = CallLinkage.cache(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError thrown) {
                value = CallLinkage.cache(4, null, thrown);
            }
        }

        try {
            return (int) ((CallSite) value.get()).getTarget().invokeExact(operation);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int operandCount(Object operation) {
        CallLinkage value = CallLinkage.cached(5);

        if (value == null) {
            try {
                value = CallLinkage.cache(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError thrown) {
                value = CallLinkage.cache(5, null, thrown);
            }
        }

        try {
            return (int) ((CallSite) value.get()).getTarget().invokeExact(operation);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Gives the handle for bootstrap, looked up once and kept in cell 1. Every call site in this
     * class is built through it.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage value = CallLinkage.cached(1);

        if (value == null) {
            try {
                value = CallLinkage.cache(1, MethodHandles.lookup().findStatic(ag.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException thrown) {
                // The reflective failure is turned into the matching LinkageError before it is
                // cached, so callers only ever see errors.
                value = CallLinkage.cache(1, null, CallLinkage.failure(thrown));
            } catch (LinkageError thrown) {
                value = CallLinkage.cache(1, null, thrown);
            }
        }

        return (MethodHandle) value.get();
    }

    /**
     * Decodes a class name, member name and descriptor from key, using intent as the cipher key.
     * It resolves that member through lookup and wraps it in a constant call site adapted to type.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String intent, MethodType type, String key) {
        // done is set to true at the start of each pass. A caught exception's continue therefore
        // ends the loop, and the method throws BootstrapMethodError with no cause, so there is
        // only ever one attempt.
        boolean done = false;

        while (!done) {
            MethodHandle result;
            try {
                done = true;
                int limit = 48;
                int left = 0;
                int word = 0;
                int right = 0;
                int base = 0;
                int[] pattern = new int[]{0, 0, 0, 0};
                char[] simple = intent.toCharArray();
                // The first eight chars of intent are packed two per int, the lower-indexed char
                // in the low half. A shorter intent throws inside the try and ends as
                // BootstrapMethodError.
                pattern[0] = (simple[1] << 16) | simple[0];
                pattern[1] = (simple[3] << 16) | simple[2];
                pattern[2] = (simple[5] << 16) | simple[4];
                pattern[3] = (simple[7] << 16) | simple[6];
                char[] onwire = key.toCharArray();
                int index = 0;

                // Decode the target description from the second string, keyed by the first one
                for (int unit : onwire) {
                    // At the start of every block of eight chars, 48 mixing rounds advance four
                    // accumulators. They are never reset, so each block's keystream depends on all
                    // the blocks before it.
                    if (index % 8 == 0) {
                        for (int i = 0; i < limit; i++) {
                            left += (word + ((word << 6) ^ (word >> 8)) + (pattern[i % 4] + i));
                            word += (left + ((left << 6) ^ (left >> 8)) + (pattern[i % 4] + i));
                            base += (right + ((right << 6) ^ (right >> 8)) + (pattern[i % 4] + i));
                            right += (base + ((base << 6) ^ (base >> 8)) + (pattern[i % 4] + i));
                        }
                    }

                    // Within a block, each position is XORed with either the low 16 bits or the
                    // high half of one accumulator, cycling word, left, right, base twice.
                    switch (index % 8) {
                        case 7:
                            onwire[index] = (char) ((base) ^ onwire[index]);
                            break;
                        case 6:
                            onwire[index] = (char) ((right >> 16) ^ onwire[index]);
                            break;
                        case 5:
                            onwire[index] = (char) ((left) ^ onwire[index]);
                            break;
                        case 4:
                            onwire[index] = (char) ((word >> 16) ^ onwire[index]);
                            break;
                        case 3:
                            onwire[index] = (char) ((base) ^ onwire[index]);
                            break;
                        case 2:
                            onwire[index] = (char) ((right >> 16) ^ onwire[index]);
                            break;
                        case 1:
                            onwire[index] = (char) ((left) ^ onwire[index]);
                            break;
                        case 0:
                            onwire[index] = (char) ((word >> 16) ^ onwire[index]);
                            break;
                        default:
                            break;
                    }

                    index++;
                }

                // Decoded layout: [0] opcode, [1] class-name length n, then the class name, then
                // the member-name length m at [n+2], then the member name, then the descriptor to
                // the end.
                int opcode = onwire[0];
                String className = new String(onwire, 2, onwire[1]);
                String memberName = new String(onwire, onwire[1] + 3, onwire[onwire[1] + 2]);
                // For example, with n=5 and m=3 the class name is chars 2 to 6, m sits at 7, the
                // member name is chars 8 to 10, and the descriptor starts at index 11.
                String descriptor = new String(onwire, onwire[1] + onwire[onwire[1] + 2] + 3, onwire.length - (onwire[1] + onwire[onwire[1] + 2] + 3));
                Class<?> placement = Class.forName(className);
                MethodHandle local;

                switch (opcode) {
                    // 184 is the JVM invokestatic opcode. Any other value is resolved as a virtual
                    // method, so the first argument becomes the receiver.
                    case /* invoke-static */ 184:
                        local = lookup.findStatic(placement
                                , memberName
                                , MethodType.fromMethodDescriptorString(descriptor
                                , ag.class.getClassLoader()));
                        break;
                    default:
                        local = lookup.findVirtual(placement
                                , memberName
                                , MethodType.fromMethodDescriptorString(descriptor
                                , ag.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the call-site type, which is all Object
                // parameters here. site() then requires the adapted type to equal the requested
                // one.
                result = local.asType(type);
            } catch (Exception thrown) {
                continue;
            }

            return new ConstantCallSite(result);
        }

        throw new BootstrapMethodError();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{
                MethodHandles.Lookup.class
                , String.class
                , MethodType.class
                , String.class
        };

        // This must match bootstrap's signature exactly, or findStatic fails with
        // NoSuchMethodException.
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType intType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodType twoArgVoidType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType threeArgVoidType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static final class CallLinkage {
        /**
         * Holds six slots, indexed 0 to 5 as used above. Each slot is written at most once,
         * through compareAndSet.
         */
        private static final AtomicReferenceArray<CallLinkage> cells;

        static {
            cells = new AtomicReferenceArray<CallLinkage>(6);
        }

        private final LinkageError error;
        private final Object value;

        private CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first stored value wins. A losing caller throws away its own result and returns the
         * stored one.
         */
        private static CallLinkage cache(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        private static CallLinkage cached(int cell) {
            return cells.get(cell);
        }

        /**
         * Returns the cached value, or throws the cached error on every call.
         */
        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw error;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap receives the lookup, the name, the expected MethodType and the key
                // string in that order. arguments[2] is the type checked below.
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                MethodType type = ((CallSite) result).getTarget().type();
                if (!type.equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError already present as the cause is returned as is.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // Maps the exception type to the matching error, falling back to
            // IncompatibleClassChangeError for any other reflective failure.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());

            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }

            // The original cause, or the exception itself when it has none, is kept as the cause
            // for diagnosis.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
