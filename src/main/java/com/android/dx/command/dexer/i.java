/*
 * Admits one parsed class into a bounded pipeline of conversion work, and routes every outside
 * access through lazily linked call sites. call() waits for the parse future. When the arguments'
 * multiDex flag is set, processClass then reserves an estimated byte and count budget under a
 * shared lock, waiting on that lock or calling drainCompleted until the completed sizes, pending
 * totals and new estimates fit the limits. It then submits a ClassFileConvertTask and a
 * DexWaitTask to the executor and records the second future in the pending list. Each static
 * helper resolves its target once through bootstrapCallSite into its own CallLinkage cell, so
 * later calls reuse the same CallSite or rethrow the same LinkageError.
 */
package com.android.dx.command.dexer;

import com.android.dx.b.c.C;
import com.android.dx.constant.MemberCache;
import com.android.dx.b.c.v;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Callable whose call() returns whatever boxBoolean(true) yields once submission succeeds;
 * failures surface as exceptions from the parse future, the linkage helpers or the executor.
 */
class i implements Callable {
    /**
     * The three fields are set only by the constructor; className and classBytes go unchanged into
     * the ClassFileConvertTask, and className also labels the DexWaitTask.
     */
    String className;
    byte[] classBytes;
    Future<com.android.dx.a.d.k> parsedFuture;

    /**
     * Takes the future of the parse rather than its result, so building the task never blocks; the
     * wait happens later, in call().
     */
    i(String className, byte[] classBytes, Future<com.android.dx.a.d.k> parsedFuture) {
        this.className = className;
        this.classBytes = classBytes;
        this.parsedFuture = parsedFuture;
    }

    /**
     * Blocks on parsedFuture.get(); a parse failure reaches the caller as ExecutionException and
     * an interrupt as InterruptedException, and in both cases nothing is reserved or submitted.
     */
    public Boolean processClass() throws InterruptedException, ExecutionException {
        return processClass(parsedFuture.get());
    }

    /**
     * cf comes from the completed parse; when multiDex is off, both estimates stay 0, the lock
     * block is skipped and the DexWaitTask is created with zero estimates.
     */
    private Boolean processClass(com.android.dx.a.d.k cf) {
        int estimatedBytes = 0;
        int estimatedCount = 0;

        // Block while the estimates would exceed the limits, waiting on or draining running work.
        if (getArguments().multiDex) {
            // classDefSize feeds both estimates, so it is read once; for example, a() of 3,
            // getClassAttributes(cf).b() of 5 and getFieldList(cf).b() of 4 give estimatedBytes
            // 3+5+2 = 10 and estimatedCount 3+4+9 = 16.
            int classDefSize = getClassDef(cf).a();
            estimatedBytes = classDefSize
                    + getClassAttributes(cf).b()
                    + 2;

            estimatedCount = classDefSize
                    + getFieldList(cf).b()
                    + 9;

            // Everything from reading the completed sizes to raising the pending totals runs under
            // the monitor of getLock()'s result, so two classes holding that same object can't
            // both see the same free budget and both reserve it.
            synchronized (getLock()) {
                int completedBytes;
                int completedCount;

                // The two sizes are read while holding the monitor of getDexWriter()'s result, so
                // the reads don't interleave with other code that locks that same object.
                synchronized (getDexWriter()) {
                    completedBytes = getItems(getMemberCache(getDexWriter9())).size();
                    completedCount = getItems10(getClassWriterHelper(getDexWriter11())).size();
                }

                // Loops while either total is over its limit; for example, completed 60, estimated
                // 10 and pending 35 against a byte limit of 100 give 105, so the thread must wait
                // or drain; with pending down to 25 the sum is 95 and this half of the test
                // passes.
                while (((completedBytes + estimatedBytes + getPendingBytes()) > getMaxPendingBytes(getArguments15())) ||
                        ((completedCount + estimatedCount + getPendingCount()) > getMaxPendingCount(getArguments17()))) {
                    // Work still running will later change the totals, so the thread waits instead
                    // of spinning; it drains only when nothing is running.
                    if ((getRunningCount() > 0) || (getRunningBytes() > 0)) {
                        try {
                            // wait() needs the current thread to hold this object's monitor and
                            // releases it while waiting; an interrupt only ends the wait early,
                            // and the loop then re-reads the sizes and re-tests both limits before
                            // any reservation.
                            getLock25().wait();
                        } catch (InterruptedException e) {
                            // Ignore.
                        }
                    } else if (getItems20(getPoolItem(getDexWriter22())).size() > 0) {
                        // With nothing running but completed items present, drainCompleted is
                        // called on this thread, and the sizes are then re-read below.
                        drainCompleted();
                    } else {
                        // With nothing running and nothing to drain, waiting could never end, so
                        // the loop stops and the class is admitted even over the limit; a single
                        // class larger than the limit therefore still goes through.
                        break;
                    }

                    // The sizes are read again under the writer's monitor because a wake-up or a
                    // drain may have changed them; without this the loop would keep testing stale
                    // numbers.
                    synchronized (getDexWriter26()) {
                        completedBytes = getItems27(getMemberCache28(getDexWriter29())).size();
                        completedCount = getItems30(getClassWriterHelper31(getDexWriter32())).size();
                    }
                }

                // Adds this class's estimates to the pending totals while still holding the lock,
                // so the next class's check sees them; the same two estimates are also passed to
                // DexWaitTask.
                setPendingBytes(getPendingBytes34() + estimatedBytes);
                setPendingCount(getPendingCount36() + estimatedCount);
            }
        }

        // Submission happens after the lock is released, so other threads' budget checks are not
        // held up by it; the conversion task gets cf already parsed, along with the raw bytes.
        Future dexedTask = getExecutor().submit(new ClassFileConvertTask(className, classBytes, cf));
        // The second task receives the conversion future and both estimates; its future, not the
        // conversion future, is what gets appended to the pending list.
        Future pendingTask = getExecutor38().submit(new DexWaitTask(className, dexedTask, estimatedBytes, estimatedCount));
        // The list is reached without this class's lock held, so it is shared by every caller of
        // processClass with no extra locking here.
        getPendingTasks().add(pendingTask);

        // The result does not depend on the estimates or on how the wait loop ended.
        return boxBoolean(true);
    }

    /**
     * Callable entry point; it delegates, so call() and processClass() share the same
     * wait-then-submit path.
     */
    @Override
    public Object call() throws InterruptedException, ExecutionException {
        return processClass();
    }

    /**
     * Holds the outcome of linking one call site: each helper stores either a value or an error,
     * never both, and cells maps each helper's fixed index to its shared outcome.
     */
    private static final class CallLinkage {
        /**
         * Length 41 covers indexes 0 through 40, the highest being boxBoolean's; a new helper
         * needs an unused index and a larger array.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(41);

        /**
         * compareAndSet stores only into an empty cell, then the stored entry is read back; when
         * two threads link the same index at once, both end up with the first stored entry and the
         * other result is dropped.
         */
        static CallLinkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallLinkage(value, error));
            return cells.get(i);
        }

        final Object value;

        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Rethrows the stored error on every call, so a failed link fails every later use of that
         * cell without retrying.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * parameters are the lookup, name, expected MethodType and input, in that order, as every
         * helper here passes them; parameters[2] is the type the helper later uses with
         * invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... parameters) {
            try {
                Object value = bootstrap.invokeWithArguments(parameters);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Comparing the target's type with the requested one makes a mismatch fail at link
                // time instead of at the first invokeExact.
                if (!((CallSite) value).getTarget().type().equals(parameters[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                // Errors such as LinkageError pass through unchanged; any other throwable,
                // including the ClassCastException and WrongMethodTypeException above, is wrapped
                // in BootstrapMethodError, so callers only need to catch LinkageError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... parameters) {
            try {
                if ((bootstrap.type().parameterCount() < 2) ||
                        (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) parameters[2]).invoke(bootstrap.invokeWithArguments(parameters));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a matching error: IllegalAccessException to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError, and anything else to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as it is, with no new wrapper.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(exception.getMessage());
        
            if (exception instanceof IllegalAccessException) {
                result = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(exception.getMessage());
            }
            // The new error's cause is the original cause when there is one, else the reflective
            // exception itself, so the trace still shows the failed lookup.
            result.initCause((exception.getCause() != null) ? exception.getCause() : exception);
            return result;
        }

        /**
         * T is inferred as RuntimeException at each call, so any Throwable, checked or not, is
         * rethrown unwrapped; the RuntimeException return type only lets callers write throw
         * pass(x), and the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable input) throws T {
            throw (T) input;
        }
    }

    /**
     * Maps input to a method handle: a key built from the first eight chars of name drives an XOR
     * pass over input's chars, and the result gives the class, member and descriptor to look up,
     * so name must have at least eight chars.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup caller, String name, MethodType type, String input) {
        MethodHandle result;
        try {
            int HASH = 0;
            int a = 0;
            int b = 0;
            int c = 0;
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            // Each key word packs two chars, the odd-indexed one in the high 16 bits; for example,
            // chars 0x0041 and 0x0042 at indexes 0 and 1 give key[0] = 0x00420041.
            key[0] = (nameChars[1] << 16) | nameChars[0];
            key[1] = (nameChars[3] << 16) | nameChars[2];
            key[2] = (nameChars[5] << 16) | nameChars[4];
            key[3] = (nameChars[7] << 16) | nameChars[6];
            char[] values = input.toCharArray();
            int len = values.length;
            // Chars are handled once each, in order; the mixing state carries over between blocks,
            // so every char's mask depends on all earlier blocks.
            for (int index = 0; index < len; index++) {
                // At the start of every block of eight chars, 48 rounds stir the four accumulators
                // with the key, cycling through key[0..3] and adding the round number; a final
                // block shorter than eight still gets its own stirring.
                if ((index % 8) == 0) {
                    for (int round = 0; round <= 47; round++) {
                        // All arithmetic is int and wraps on overflow; >> is signed, so negative
                        // values shift in ones.
                        a += HASH + ((HASH << 6) ^ (HASH >> 8)) + (key[round % 4] + round);
                        HASH += a + ((a << 6) ^ (a >> 8)) + (key[round % 4] + round);
                        c += b + ((b << 6) ^ (b >> 8)) + (key[round % 4] + round);
                        b += c + ((c << 6) ^ (c >> 8)) + (key[round % 4] + round);
                    }
                }
                // Positions 0 and 4 of a block use the high half of HASH, 1 and 5 use a, 2 and 6
                // use the high half of b, and 3 and 7 use c; the compound ^= narrows back to char,
                // keeping only the low 16 bits.
                switch (index % 8) {
                    case 7: {
                        values[index] ^= c;
                        break;
                    }
                    case 6: {
                        values[index] ^= (b >> 16);
                        break;
                    }
                    case 5: {
                        values[index] ^= a;
                        break;
                    }
                    case 4: {
                        values[index] ^= (HASH >> 16);
                        break;
                    }
                    case 3: {
                        values[index] ^= c;
                        break;
                    }
                    case 2: {
                        values[index] ^= (b >> 16);
                        break;
                    }
                    case 1: {
                        values[index] ^= a;
                        break;
                    }
                    case 0: {
                        values[index] ^= (HASH >> 16);
                        break;
                    }
                }
            }
            // After the pass, values[0] selects the lookup kind, values[1] holds the class name
            // length L, and the name starts at index 2; the one-argument Class.forName resolves it
            // through the loader of this class.
            Class<?> targetClass = Class.forName(new String(values, 2, values[1]));
            MethodHandle handle;
            // 184 selects findStatic; any other value selects findVirtual, which makes the
            // receiver the handle's first parameter.
            switch (values[0]) {
                case 184: {
                    // A layout example with L = 5 and a member length M = 3: the class name sits
                    // at 2..6, M is stored at index 7, the member name at 8..10, and the
                    // descriptor runs from index 11 to the end, its classes resolved through this
                    // class's loader.
                    handle = caller.findStatic(targetClass, new String(values, values[1] + 3, values[values[1] + 2]), MethodType.fromMethodDescriptorString(new String(values, values[1] + values[values[1] + 2] + 3, values.length - (values[1] + values[values[1] + 2] + 3)), i.class.getClassLoader()));
                    break;
                }
                default: {
                    handle = caller.findVirtual(targetClass, new String(values, values[1] + 3, values[values[1] + 2]), MethodType.fromMethodDescriptorString(new String(values, values[1] + values[values[1] + 2] + 3, values.length - (values[1] + values[values[1] + 2] + 3)), i.class.getClassLoader()));
                    break;
                }
            }
            // asType adapts the found handle to the type the call site asked for and throws if it
            // can't; that and any other Exception becomes a BootstrapMethodError with no cause
            // attached.
            result = handle.asType(type);
        } catch (Exception exception) {
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite's target can't change, so caching the site in CallLinkage is enough
        // for all later calls.
        return new ConstantCallSite(result);
    }

    /**
     * Looks up the bootstrap once and caches it in cell 1; a failed lookup is converted by failure
     * and stored, so every later call throws the same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                // The type passed to findStatic must match bootstrapCallSite's signature: Lookup,
                // String, MethodType and String, returning Object.
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(i.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException exception) {
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(exception));
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Lists the four parameters in the order site passes them after the handle: the lookup, the
     * name, the requested type and the input.
     */
    private static MethodType bootstrapType() {
        Class<?>[] classes = new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        };
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * Each type builder describes exactly one helper's invokeExact call; because site compares
     * types with equals and invokeExact needs an exact match, changing a helper's cast or
     * parameter type without its builder breaks the link.
     */
    private static MethodType argumentsType() {
        Class<?>[] classes = new Class<?>[] { };
        return MethodType.methodType(DexerArguments.class, classes);
    }
  
     /**
      * Cell 0; shows the pattern every helper below follows: on first use it links through site
      * with the bootstrap handle, this class's lookup and the helper's type, then it invokes the
      * cached target.
      */
     private static DexerArguments getArguments() {
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", argumentsType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // The cast to DexerArguments is part of the invokeExact signature, making the call's
            // type ()DexerArguments to match argumentsType.
            return (DexerArguments) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Anything the target throws, checked or not, leaves through pass unwrapped.
            throw CallLinkage.pass(thrown);
        }
     }

    /**
     * Takes one Object argument, because getClassDef declares its parameter as Object even though
     * processClass passes the parsed class.
     */
    private static MethodType classDefType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(com.android.dx.d.c.b.class, classes);
    }

    private static MethodType classAttributesType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(com.android.dx.a.e.i.class, classes);
    }

    private static MethodType fieldListType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(com.android.dx.a.e.e.class, classes);
    }

    /**
     * Shared by both lock helpers, getLock and getLock25, each of which links in its own cell.
     */
    private static MethodType objectType() {
        Class<?>[] classes = new Class<?>[] { };
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * Shared by every getDexWriter variant; each one still links separately, in cells 6, 9, 12,
     * 23, 26, 29 and 32.
     */
    private static MethodType dexWriterType() {
        Class<?>[] classes = new Class<?>[] { };
        return MethodType.methodType(v.class, classes);
    }

    /**
     * Shared by the four getItems variants, each of which takes the result of a member-cache,
     * class-writer-helper or pool-item helper.
     */
    private static MethodType collectionType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(Collection.class, classes);
    }

    private static MethodType memberCacheType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(MemberCache.class, classes);
    }

    private static MethodType classWriterHelperType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(C.class, classes);
    }

    /**
     * The no-argument int type serves the pending and running counters read in the wait loop.
     */
    private static MethodType intType() {
        Class<?>[] classes = new Class<?>[] { };
        return MethodType.methodType(int.class, classes);
    }

    /**
     * Used by drainCompleted, whose target returns nothing.
     */
    private static MethodType voidType() {
        Class<?>[] classes = new Class<?>[] { };
        return MethodType.methodType(void.class, classes);
    }

    /**
     * Used by the two limit helpers, which take the arguments object from getArguments15 or
     * getArguments17.
     */
    private static MethodType intFromObjectType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(int.class, classes);
    }
     /**
      * Cell 2; processClass reads a() from its result to size both estimates.
      */
     private static com.android.dx.d.c.b getClassDef(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classDefType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.b) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 4, even though it is declared between the helpers for cells 2 and 3; indexes only need
      * to be distinct, not in order.
      */
     private static com.android.dx.a.e.e getFieldList(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldListType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (com.android.dx.a.e.e) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

    /**
     * Cell 3; its b() value feeds only the byte estimate.
     */
    private static com.android.dx.a.e.i getClassAttributes(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classAttributesType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (com.android.dx.a.e.i) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }


     /**
      * Cell 5; its result is the object whose monitor guards the whole reservation in
      * processClass.
      */
     private static Object getLock() {
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

    /**
     * Cell 6; its result is locked around the first read of the completed sizes.
     */
    private static v getDexWriter() {
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dexWriterType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (v) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 7; it is applied to getMemberCache's result, and the size of the returned collection
      * counts as completed bytes.
      */
     private static Collection getItems(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 8; its parameter receives getDexWriter9's result.
      */
     private static MemberCache getMemberCache(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberCacheType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (MemberCache) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 9; it has the same type as getDexWriter, but because it links separately it keeps its
      * own cached target.
      */
     private static v getDexWriter9() {
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dexWriterType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (v) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }


     /**
      * Cell 10; it is applied to getClassWriterHelper's result, and the size of the returned
      * collection counts as the completed count.
      */
     private static Collection getItems10(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }


     /**
      * Cell 11; its parameter receives getDexWriter11's result.
      */
     private static C getClassWriterHelper(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classWriterHelperType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (C) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 12, despite the 11 in its name.
      */
     private static v getDexWriter11() {
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dexWriterType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (v) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 13; added into the byte sum tested by the wait loop.
      */
     private static int getPendingBytes() {
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 14; returns the byte limit for the arguments object it is given.
      */
     private static int getMaxPendingBytes(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 15; it supplies the argument for getMaxPendingBytes.
      */
     private static DexerArguments getArguments15() {
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", argumentsType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (DexerArguments) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 16; part of the count sum.
      */
     private static int getPendingCount() {
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 17; returns the count limit.
      */
     private static int getMaxPendingCount(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 18, despite the 17 in its name.
      */
     private static DexerArguments getArguments17() {
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", argumentsType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (DexerArguments) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 19; a positive value makes the loop wait rather than drain.
      */
     private static int getRunningCount() {
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 20; it is tested together with getRunningCount, and either one being positive is
      * enough to wait.
      */
     private static int getRunningBytes() {
        CallLinkage linkage = CallLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 21; a non-empty result lets the loop drain instead of stopping.
      */
     private static Collection getItems20(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 22; its parameter receives getDexWriter22's result.
      */
     private static com.android.dx.b.c.k getPoolItem(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", poolItemType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.b.c.k) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

    /**
     * Declared after its first user; declaration order has no effect on linking.
     */
    private static MethodType poolItemType() {
        Class<?>[] classes = new Class<?>[] {
            Object.class
        };
        return MethodType.methodType(com.android.dx.b.c.k.class, classes);
    }


     /**
      * Cell 23, despite the 22 in its name.
      */
     private static v getDexWriter22() {
        CallLinkage linkage = CallLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dexWriterType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (v) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 24; the call's type is ()void, matching voidType, because it is a statement with no
      * cast.
      */
     private static void drainCompleted() {
        CallLinkage linkage = CallLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact();
            return;
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 25; the wait in processClass is made on this result.
      */
     private static Object getLock25() {
        CallLinkage linkage = CallLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(25, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }




     /**
      * Cell 26; locked around the re-read of the completed sizes after each wait or drain.
      */
     private static v getDexWriter26() {
        CallLinkage linkage = CallLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dexWriterType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(26, null, error);
            }
        }
        try {
            return (v) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 27; the re-read counterpart of getItems.
      */
     private static Collection getItems27(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(27, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 28; the re-read counterpart of getMemberCache.
      */
     private static MemberCache getMemberCache28(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberCacheType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(28, null, error);
            }
        }
        try {
            return (MemberCache) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 29; it feeds getMemberCache28.
      */
     private static v getDexWriter29() {
        CallLinkage linkage = CallLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dexWriterType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(29, null, error);
            }
        }
        try {
            return (v) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }


     /**
      * Cell 30; the re-read counterpart of getItems10.
      */
     private static Collection getItems30(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(30, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }


     /**
      * Cell 31; the re-read counterpart of getClassWriterHelper.
      */
     private static C getClassWriterHelper31(Object parameter) {
        CallLinkage linkage = CallLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classWriterHelperType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(31, null, error);
            }
        }
        try {
            return (C) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }



     /**
      * Cell 32; it feeds getClassWriterHelper31.
      */
     private static v getDexWriter32() {
        CallLinkage linkage = CallLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dexWriterType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(32, null, error);
            }
        }
        try {
            return (v) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

    /**
     * One int in and one int out, used by the two setters.
     */
    private static MethodType intFromIntType() {
        Class<?>[] classes = new Class<?>[] {
            int.class
        };
        return MethodType.methodType(int.class, classes);
    }

     /**
      * Cell 33; processClass ignores the returned int and passes getPendingBytes34 plus the
      * estimate.
      */
     private static int setPendingBytes(int parameter) {    
        CallLinkage linkage = CallLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromIntType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(33, null, error);
            }
        }
        try {
            // The (int) cast and the int parameter give invokeExact the type (int)int that
            // intFromIntType requires.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }


     /**
      * Cell 34; the total is read afresh at this point rather than reusing the loop's
      * getPendingBytes value.
      */
     private static int getPendingBytes34() {
        CallLinkage linkage = CallLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 35; it receives getPendingCount36 plus the count estimate.
      */
     private static int setPendingCount(int parameter) {        
        CallLinkage linkage = CallLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromIntType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

     /**
      * Cell 36; read while the lock is still held, just before the setter.
      */
     private static int getPendingCount36() {
        CallLinkage linkage = CallLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(36, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }


     /**
      * Cell 37; runs the conversion task.
      */
     private static ExecutorService getExecutor() {
        CallLinkage linkage = CallLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", executorType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(37, null, error);
            }
        }
        try {
            return (ExecutorService) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }


     /**
      * Cell 38; runs the DexWaitTask.
      */
     private static ExecutorService getExecutor38() {
        CallLinkage linkage = CallLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", executorType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(38, null, error);
            }
        }
        try {
            return (ExecutorService) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

    private static MethodType executorType() {
        Class<?>[] classes = new Class<?>[] { };
        return MethodType.methodType(ExecutorService.class, classes);
    }

     /**
      * Cell 39; the returned list receives each DexWaitTask future.
      */
     private static List getPendingTasks() {
        CallLinkage linkage = CallLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(39, null, error);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }

    private static MethodType listType() {
        Class<?>[] classes = new Class<?>[] { };
        return MethodType.methodType(List.class, classes);
    }

    /**
     * boolean in, boxed Boolean out.
     */
    private static MethodType booleanBoxType() {
        Class<?>[] classes = new Class<?>[] {
            boolean.class
        };
        return MethodType.methodType(Boolean.class, classes);
    }

    /**
     * Cell 40, the last index the cells array must hold; its result becomes the return value of
     * processClass.
     */
    private static Boolean boxBoolean(boolean parameter) {
        CallLinkage linkage = CallLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanBoxType(), ""), null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(40, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linkage.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
     }
}
