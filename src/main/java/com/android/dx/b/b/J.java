package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Builds a table of ranges from selected entries of a list, merging
 * runs of consecutive entries that match and lie close together.
 */
public final class J
        implements c {
    /** largest allowed difference between the end and start values of a merged range */
    private static final int MAX_SPAN = 65535;

    /** {@code non-null;} source of the entry list */
    private final com.android.dx.d.b.C liveness;

    /** {@code non-null;} indices of the list entries to read, in order */
    private final int[] blocks;

    /** {@code non-null;} lookup for the start and end values of entries */
    private final b refs;

    /**
     * Constructs an instance.
     *
     * @param liveness {@code non-null;} source of the entry list
     * @param blocks {@code non-null;} indices of the list entries to read, in order
     * @param refs {@code non-null;} lookup for the start and end values of entries
     */
    public J(com.android.dx.d.b.C liveness, int[] blocks, b refs) {
        if (liveness == null) {
            throw new NullPointerException(d$w.K(""));
        }

        if (blocks == null) {
            throw new NullPointerException(d$w.K(""));
        }

        if (refs == null) {
            throw new NullPointerException(d$w.K(""));
        }

        this.liveness = liveness;
        this.blocks = blocks;
        this.refs = refs;
    }

    /**
     * {@inheritDoc}
     *
     * This implementation builds the table from this instance's source,
     * indices and lookup.
     */
    @Override
    public f a() {
        return a(liveness, blocks, refs);
    }

    /**
     * {@inheritDoc}
     *
     * This implementation returns whether any entry of the source's list
     * has a non-empty type list.
     */
    @Override
    public boolean b() {
        com.android.dx.d.b.d cfg = getOwner(liveness);
        int count = blockCount(cfg);

        /*
         * Check the type list of every entry.
         */
        for (int b = 0; b < count; b++) {
            com.android.dx.d.b.b insn = instructionAt(cfg, b);
            com.android.dx.d.b.k original = getInsn(insn);
            com.android.dx.d.d.e types = sourceTypesOf(original);

            if (types.b() != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * {@inheritDoc}
     *
     * This implementation returns the set of all types found in the
     * entries' type lists.
     */
    @Override
    public HashSet<com.android.dx.d.d.c> c() {
        HashSet<com.android.dx.d.d.c> types = new HashSet<com.android.dx.d.d.c>(20);
        com.android.dx.d.b.d cfg = getOwnerGraph(liveness);
        int count = countBlocks(cfg);

        /*
         * Collect the types of every entry.
         */
        for (int b = 0; b < count; b++) {
            com.android.dx.d.b.b insn = instructionOf(cfg, b);
            com.android.dx.d.b.k original = getInsnOf(insn);
            com.android.dx.d.d.e sourceTypes = sourceTypes(original);
            int numTypes = sourceTypes.b();

            for (int e = 0; e < numTypes; e++) {
                addToSet(types, sourceTypes.a(e));
            }
        }

        return types;
    }

    /**
     * Builds the table of ranges for the given entries.
     *
     * @param liveness {@code non-null;} source of the entry list
     * @param blocks {@code non-null;} indices of the list entries to read, in order
     * @param refs {@code non-null;} lookup for the start and end values of entries
     * @return {@code non-null;} the table
     */
    public static f a(com.android.dx.d.b.C liveness, int[] blocks, b refs) {
        int numEntries = blocks.length;
        com.android.dx.d.b.d cfg = graphOf(liveness);
        ArrayList<g> reservations = new ArrayList<g>(numEntries);
        d commons = d.a;
        com.android.dx.d.b.b current;
        com.android.dx.d.b.b first = null;
        com.android.dx.d.b.b last = null;

        /*
         * Walk the selected entries, growing the pending range while they match.
         */
        for (int b = 0; b < numEntries; b++) {
            current = instructionFor(cfg, blocks[b]);
            if (!accepts(current)) {
                continue;
            }

            d range = typesFor(current, refs);

            /* nothing pending yet: start a new range */
            if (sizeOf(commons) == 0) {
                first = last = current;
                commons = range;
            } else if (sameAs(commons, range) && fitsInRange(first, current, refs)) {
                /* the entry matches and is close enough: extend the pending range */
                last = current;
            } else {
                /* otherwise close the pending range and start a new one */
                if (sizeOfTypes(commons) != 0) {
                    addToList(reservations, makeRange(first, last, commons, refs));
                }

                first = last = current;
                commons = range;
            }
        }

        /* add the last pending range */
        if (typesSize(commons) != 0) {
            appendRange(reservations, makeRange(first, last, commons, refs));
        }

        /*
         * Copy the collected ranges into the table.
         */
        int rangeCount = listSize(reservations);

        if (rangeCount == 0) {
            return f.a;
        }

        f result = new f(rangeCount);

        for (int r = 0; r < rangeCount; r++) {
            setElement(result, r, (g) getElement(reservations, r));
        }

        finish(result);
        return result;
    }

    /**
     * Collects the types of the given entry, each paired with the value
     * looked up for its matching register.
     *
     * @param instruction {@code non-null;} the entry
     * @param refs {@code non-null;} lookup for the start and end values of entries
     * @return {@code non-null;} the collected types
     */
    private static d typesFor(com.android.dx.d.b.b instruction, b refs) {
        com.android.dx.util.IntList registers = getRegisters(instruction);
        int numRegisters = registerCount(registers);
        int ignoredIndex = getIgnoredIndex(instruction);
        com.android.dx.d.d.e sourceTypes = typesOf(insnOf(instruction));
        int numTypes = sourceTypes.b();
        d result;
        int requirable;

        if (numTypes == 0) {
            return d.a;
        }

        if ((ignoredIndex == -1) && (numRegisters != numTypes)) {
            throw new RuntimeException(A$z.F(""));
        } else if ((ignoredIndex != -1)
                && ((numRegisters != (numTypes + 1))
                    || (ignoredIndex != registerAt(registers, numTypes)))) {
            /* when set, the ignored index must be the register after the last type */
            throw new RuntimeException(A$z.F(""));
        }

        requirable = numTypes;

        for (int i = 0; i < numTypes; i++) {
            /* keep nothing after the first type equal to com.android.dx.d.d.c.A */
            if (equalsType(sourceTypes.a(i), com.android.dx.d.d.c.A)) {
                requirable = i + 1;
                break;
            }
        }

        result = new d(requirable);

        for (int i = 0; i < requirable; i++) {
            putEntry(result, i, new com.android.dx.d.c.z(sourceTypes.a(i)), strictValue(rangeFor(refs, indexAt(registers, i))));
        }

        seal(result);
        return result;
    }

    /**
     * Creates a range reaching from the start of the first entry to the
     * end of the second one, with the given types.
     *
     * @param instruction1 {@code non-null;} first entry of the range
     * @param instruction2 {@code non-null;} last entry of the range
     * @param types {@code non-null;} types of the range
     * @param refs {@code non-null;} lookup for the start and end values of entries
     * @return {@code non-null;} newly created range
     */
    private static g makeRange(com.android.dx.d.b.b instruction1, com.android.dx.d.b.b instruction2,
                               d types, b refs) {
        h strict1 = rangeOf(refs, instruction1);
        h strict2 = rangeOfEnd(refs, instruction2);

        return new g(startOf(strict1), endOf(strict2), types);
    }

    /**
     * Tells whether the span from the start of the first entry to the end
     * of the second one is at most {@link #MAX_SPAN}.
     *
     * @param instruction1 {@code non-null;} lower end
     * @param instruction2 {@code non-null;} upper end
     * @param refs {@code non-null;} lookup for the start and end values of entries
     * @return whether or not the span is small enough
     */
    private static boolean fitsInRange(com.android.dx.d.b.b instruction1, com.android.dx.d.b.b instruction2, b refs) {
        if (instruction1 == null) {
            throw new NullPointerException(m$C.n(""));
        }

        if (instruction2 == null) {
            throw new NullPointerException(m$C.n(""));
        }

        /* Check if the gathering span is larger than one permitted. */
        int startIndex = startIndex(rangeOfStart(refs, instruction1));
        int endIndex = endIndex(endRangeOf(refs, instruction2));
        return (endIndex - startIndex) <= MAX_SPAN;
    }

    /*
     * Links a call site: the first eight chars of the name form a key that
     * decodes the owner class, method name and descriptor of the target.
     */
    private static Object Ua(final MethodHandles.Lookup lookup, final String name, final MethodType expectedType, final String encoded) {
        boolean retry = true;
        Exception failure = null;
        while (retry) {
            MethodHandle handle;
            try {
                retry = false;
                int a = 0, b = 0, c = 0, d = 0;

                int[] key = new int[4];
                char[] seed = name.toCharArray();

                key[0] = seed[1] << 16 | seed[0];
                key[1] = seed[3] << 16 | seed[2];
                key[2] = seed[5] << 16 | seed[4];
                key[3] = seed[7] << 16 | seed[6];

                char[] encoded_chars = encoded.toCharArray();
                for (int i = 0, size = encoded_chars.length; i < size; i++) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            b += a + (a << 6 ^ a >> 8) + (key[j % 4] + j);
                            a += b + (b << 6 ^ b >> 8) + (key[j % 4] + j);
                            d += c + (c << 6 ^ c >> 8) + (key[j % 4] + j);
                            c += d + (d << 6 ^ d >> 8) + (key[j % 4] + j);
                        }
                    }
                    switch (i % 8) {
                        case 0:
                            encoded_chars[i] = (char) ((a >> 16) ^ encoded_chars[i]);
                            break;
                        case 1:
                            encoded_chars[i] = (char) (b ^ encoded_chars[i]);
                            break;
                        case 2:
                            encoded_chars[i] = (char) ((c >> 16) ^ encoded_chars[i]);
                            break;
                        case 3:
                            encoded_chars[i] = (char) (d ^ encoded_chars[i]);
                            break;
                        case 4:
                            encoded_chars[i] = (char) ((a >> 16) ^ encoded_chars[i]);
                            break;
                        case 5:
                            encoded_chars[i] = (char) (b ^ encoded_chars[i]);
                            break;
                        case 6:
                            encoded_chars[i] = (char) ((c >> 16) ^ encoded_chars[i]);
                            break;
                        case 7:
                            encoded_chars[i] = (char) (d ^ encoded_chars[i]);
                            break;
                    }
                }
                Class<?> owner = Class.forName(new String(encoded_chars, 2, encoded_chars[1]));
                switch (encoded_chars[0]) {
                    case 184: {
                        handle = lookup.findStatic(owner, new String(encoded_chars, encoded_chars[1] + 2 + 1, encoded_chars[encoded_chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(encoded_chars, encoded_chars[1] + encoded_chars[encoded_chars[1] + 2] + 2 + 1, encoded_chars.length - (encoded_chars[1] + encoded_chars[encoded_chars[1] + 2] + 2 + 1)), J.class.getClassLoader()));
                        break;
                    }
                    default: {
                        handle = lookup.findVirtual(owner, new String(encoded_chars, encoded_chars[1] + 2 + 1, encoded_chars[encoded_chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(encoded_chars, encoded_chars[1] + encoded_chars[encoded_chars[1] + 2] + 2 + 1, encoded_chars.length - (encoded_chars[1] + encoded_chars[encoded_chars[1] + 2] + 2 + 1)), J.class.getClassLoader()));
                        break;
                    }
                }
                handle = handle.asType(expectedType);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /** Holds a linked call site or handle, or the error raised while linking it. */
    private static final class CallLinkage {
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(45);

        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error rethrow) {
                throw rethrow;
            } catch (Throwable rethrow) {
                throw new BootstrapMethodError(rethrow);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error rethrow) {
                throw rethrow;
            } catch (Throwable rethrow) {
                throw new BootstrapMethodError(rethrow);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
    }

    private static com.android.dx.d.b.d getOwner(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(0, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.d) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(J.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException errorFinal) {
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(errorFinal));
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(1, null, errorFinal);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType graphType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.d.class, parameters);
    }

    private static int blockCount(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(2, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static com.android.dx.d.d.e sourceTypesOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", categoryType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(3, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.d.e) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType categoryType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.e.class, parameters);
    }

    private static com.android.dx.d.b.k getInsn(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(4, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.k) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType insnType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
    }

    private static com.android.dx.d.b.b instructionAt(Object instance, int argument1) {
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(5, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.b) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType instructionType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.b.class, parameters);
    }

    private static com.android.dx.d.b.d getOwnerGraph(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(6, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.d) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int countBlocks(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(7, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static com.android.dx.d.d.e sourceTypes(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", categoryType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(8, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.d.e) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static com.android.dx.d.b.k getInsnOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(9, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.k) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static com.android.dx.d.b.b instructionOf(Object instance, int argument1) {
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(10, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.b) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static boolean addToSet(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(11, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (boolean) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType pairBooleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static com.android.dx.d.b.d graphOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(12, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.d) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static com.android.dx.d.b.b instructionFor(Object instance, int argument1) {
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(13, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.b) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static boolean accepts(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(14, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (boolean) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int sizeOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(15, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static boolean sameAs(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(16, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (boolean) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int sizeOfTypes(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(17, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static boolean addToList(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(18, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (boolean) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int typesSize(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(19, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static boolean appendRange(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(20, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (boolean) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int listSize(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(21, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static void setElement(Object instance, int argument1, Object argument2) {
        CallLinkage linkage = CallLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setElementType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(22, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            site.getTarget().invokeExact(instance, argument1, argument2);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType setElementType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Object getElement(Object instance, int argument1) {
        CallLinkage linkage = CallLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getElementType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(23, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (Object) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType getElementType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static void finish(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(24, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static com.android.dx.util.IntList getRegisters(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registersType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(25, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.util.IntList) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType registersType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.util.IntList.class, parameters);
    }

    private static int registerCount(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(26, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int getIgnoredIndex(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(27, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static com.android.dx.d.d.e typesOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", categoryType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(28, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.d.e) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static com.android.dx.d.b.k insnOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(29, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (com.android.dx.d.b.k) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int registerAt(Object instance, int argument1) {
        CallLinkage linkage = CallLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registerIndexType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(30, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType registerIndexType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static boolean equalsType(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(31, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (boolean) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static void putEntry(Object instance, int argument1, Object argument2, int argument3) {
        CallLinkage linkage = CallLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putEntryType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(32, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            site.getTarget().invokeExact(instance, argument1, argument2, argument3);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType putEntryType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int strictValue(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(33, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static h rangeFor(Object instance, int argument1) {
        CallLinkage linkage = CallLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", strictRangeIndexType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(34, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (h) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType strictRangeIndexType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(h.class, parameters);
    }

    private static int indexAt(Object instance, int argument1) {
        CallLinkage linkage = CallLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registerIndexType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(35, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static void seal(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(36, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static h rangeOf(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", strictRangePairType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(37, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (h) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType strictRangePairType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(h.class, parameters);
    }

    private static h rangeOfEnd(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", strictRangePairType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(38, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (h) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int startOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(39, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int endOf(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(40, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int startIndex(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(41, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static h rangeOfStart(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", strictRangePairType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(42, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (h) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static int endIndex(Object instance) {
        CallLinkage linkage = CallLinkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(43, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (int) site.getTarget().invokeExact(instance);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static h endRangeOf(Object instance, Object argument1) {
        CallLinkage linkage = CallLinkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(44, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", strictRangePairType(), ""), null);
            } catch (LinkageError errorFinal) {
                linkage = CallLinkage.keep(44, null, errorFinal);
            }
        }
        CallSite site = (CallSite) linkage.get();
        try {
            return (h) site.getTarget().invokeExact(instance, argument1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }
}
