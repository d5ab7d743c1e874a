/*
 * Waits for one background dex result and then gives back the share of the shared pending totals
 * that this result had reserved. call delegates to awaitResult, which blocks on the future, passes
 * a non-null result to storeResult and setDone, and returns what complete yields. Each static
 * helper links its target lazily: the first call runs a bootstrap through bootstrapHandle and
 * stores the call site, or the linkage error, in a fixed slot of a shared twelve-slot array, and
 * later calls reuse that slot. In multi-dex mode the pending count and byte totals are reduced
 * under a lock whether the wait succeeds or fails, and notifyAll is called on the object from
 * getLock2.
 */
package com.android.dx.command.dexer;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Callable whose fields are set once at construction; pendingCount and pendingBytes are the
 * amounts this task subtracts from the shared totals once its future settles.
 */
class DexWaitTask implements Callable {
    String name;
    Future<com.android.dx.b.c.j> future;
    int pendingCount;
    int pendingBytes;

    DexWaitTask(String name, Future<com.android.dx.b.c.j> future, int pendingCount, int pendingBytes){
        this.name = name;
        this.future = future;
        this.pendingCount = pendingCount;
        this.pendingBytes = pendingBytes;
    }

    /**
     * Blocks in future.get until the work finishes. A null result skips storing and marking done
     * but still returns complete(true). Any throwable, checked ones included, leaves through
     * rethrow without being wrapped, so callers of call see the original exception type.
     */
    public Boolean awaitResult(){
        try {
            try {
                com.android.dx.b.c.j result = future.get();
                if (result != null) {
                    storeResult(result);
                    setDone(true);
                }
                return complete(true);
            } catch (ExecutionException executionError) {
                // The cause is obtained through the linked unwrap target rather than by calling
                // getCause here.
                Throwable cause = unwrap(executionError);
                // throw the cause if it is an Exception, otherwise the wrapper
                if (cause instanceof Exception) {
                    throw (Exception) cause;
                }
                throw executionError;
            } finally {
                // This runs on success and on failure alike, so a settled task always gives back
                // its reservation when multiDex is set.
                if (getOptions().multiDex) {
                    synchronized (getLock()) {
                        // Each read-then-write of a total happens while holding getLock's monitor,
                        // so it does not interleave with other code that holds the same lock. For
                        // example, totals of 5 and 9000, with this task holding 2 and 3000, become
                        // 3 and 6000.
                        setPendingCount(getPendingCount() - pendingCount);
                        setPendingBytes(getPendingBytes() - pendingBytes);
                        getLock2().notifyAll();
                    }
                }
            }
        }catch (Throwable t){
            // rethrow lets a checked Throwable escape a method that declares no checked
            // exceptions.
            throw rethrow(t);
        }
    }

    @Override
    public Object call() {
        return awaitResult();
    }

    // Resolves a call site from an encoded owner/name/descriptor string, keyed by the call site name.
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String description) {
        Exception initializerError = null;
        boolean attempted = false;
        // The loop body runs at most once, because attempted is set before any work. A caught
        // exception therefore ends the loop and falls through to BootstrapMethodError, and the
        // saved exception is not attached to that error.
        while (!attempted) {
            MethodHandle target;
            try {
                attempted = true;
                int s0 = 0, s1 = 0, s2 = 0, s3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Packs the first eight chars of name into four 32-bit key words, with the
                // even-indexed char in the low half. A name shorter than eight chars throws here,
                // and the catch below turns that into the final BootstrapMethodError.
                key[0] = (nameChars[1] << 16) | nameChars[0];
                key[1] = (nameChars[3] << 16) | nameChars[2];
                key[2] = (nameChars[5] << 16) | nameChars[4];
                key[3] = (nameChars[7] << 16) | nameChars[6];
                char[] chars = description.toCharArray();
                int CSize = chars.length;
                for (int i = 0; i < CSize; i++) {
                    // Every eight chars, the four state words are stirred through 48 rounds that
                    // mix in the key words. The state carries over from block to block, so each
                    // block of eight chars is XORed with fresh values.
                    if ((i % 8) == 0) {
                        for (int r = 0; r <= 47; r++) {
                            s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (key[r % 4] + r);
                            s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (key[r % 4] + r);
                            s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (key[r % 4] + r);
                            s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (key[r % 4] + r);
                        }
                    }
                    // The compound XOR narrows to char, so each position uses the low 16 bits of
                    // its operand. Positions 0, 2, 4 and 6 use the upper halves of s0 and s2; the
                    // odd positions use the lower halves of s1 and s3.
                    switch (i % 8) {
                        case 0: chars[i] ^= (s0 >> 16); break;
                        case 1: chars[i] ^= s1; break;
                        case 2: chars[i] ^= (s2 >> 16); break;
                        case 3: chars[i] ^= s3; break;
                        case 4: chars[i] ^= (s0 >> 16); break;
                        case 5: chars[i] ^= s1; break;
                        case 6: chars[i] ^= (s2 >> 16); break;
                        case 7: chars[i] ^= s3; break;
                        default: break;
                    }
                }
                // The decoded layout is read as follows. chars[0] picks the lookup kind, and
                // chars[1] is the length of the owner class name, which starts at index 2. A
                // length char and the method name come next, and the descriptor fills the rest.
                // With chars[1]=5 and a method-name length of 3, the owner spans indices 2 to 6,
                // the length sits at 7, the name spans 8 to 10, and the descriptor starts at 11.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                String methodName = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
                int descriptorStart = chars[1] + chars[chars[1] + 2] + 3;
                // Types named in the descriptor are resolved through this class's loader.
                MethodType methodType = MethodType.fromMethodDescriptorString(
                        new String(chars, descriptorStart, chars.length - descriptorStart),
                        DexWaitTask.class.getClassLoader());
                MethodHandle resolved;
                // One specific marker char selects findStatic; any other value leads to a virtual
                // lookup on owner.
                switch (chars[0]) {
                    case '\u00b8':
                        resolved = caller.findStatic(owner, methodName, methodType);
                        break;
                    default:
                        resolved = caller.findVirtual(owner, methodName, methodType);
                        break;
                }
                // asType adapts the found handle to the call site's requested type and throws if
                // the two are not convertible. Because the site is a ConstantCallSite, its target
                // is fixed once linked.
                target = resolved.asType(type);
            } catch (Exception ex) {
                initializerError = ex;
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Never returns normally. The unchecked cast to T lets any Throwable pass as unchecked, and
     * the RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends java.lang.Throwable> RuntimeException rethrow(
            Throwable e
    ) throws T {
        throw (T) e;
    }

    /**
     * All the helpers from here on follow one pattern, each with its own slot index. They read the
     * slot, link on first use, and then call invokeExact, whose static signature must equal the
     * site type exactly. Two racing threads may both link, but keep stores only the first result,
     * and both threads then use it.
     */
    private static boolean storeResult(Object result){
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(0,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", storeResultType(), ""),
                        null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so later calls rethrow the same error from
                // get instead of linking again.
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            // The boolean cast and the Object argument fix the invokeExact signature at
            // (Object)boolean, which matches storeResultType.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(result);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, unchanged.
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Caches in slot 1 the static handle that every site helper passes to site as its bootstrap.
     * The handle is looked up with bootstrapType.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(DexWaitTask.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure converts a reflective exception into a LinkageError so that the slot can
                // hold it and get can throw it.
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // These four parameters match the lookup, name, MethodType and string arguments that each
        // helper passes to site after the handle.
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class});
    }

    private static MethodType storeResultType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{java.lang.Object.class});
    }

    /**
     * Slot 2 holds a void target taking a boolean; awaitResult calls it only after storeResult,
     * and only for a non-null result.
     */
    private static void setDone(boolean val1){
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setDoneType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(val1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType setDoneType() {
        return MethodType.methodType(void.class, new Class<?>[]{boolean.class});
    }

    /**
     * The Boolean returned from slot 3's target is what awaitResult, and therefore call, hands
     * back.
     */
    private static Boolean complete(boolean b){
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(3,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", completeType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(b);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType completeType(){
        return MethodType.methodType(java.lang.Boolean.class, new Class<?>[]{boolean.class});
    }

    /**
     * The parameter is declared as Object so that invokeExact matches unwrapType's
     * (Object)Throwable signature exactly.
     */
    private static Throwable unwrap(Object o){
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(4,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", unwrapType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (Throwable) ((CallSite) linked.get()).getTarget().invokeExact(o);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType unwrapType() {
        return java.lang.invoke.MethodType.methodType(java.lang.Throwable.class, new Class<?>[]{java.lang.Object.class});
    }

    /**
     * Supplies the DexerArguments whose multiDex flag decides whether awaitResult adjusts the
     * pending totals.
     */
    private static DexerArguments getOptions(){
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(5,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", optionsType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (DexerArguments) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType optionsType(){
        return MethodType.methodType(DexerArguments.class, new Class<?>[]{});
    }

    /**
     * The object awaitResult synchronizes on. getLock2 uses slot 11 with the same lockType, but
     * its own linked target.
     */
    private static Object getLock() {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(6,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", lockType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType lockType(){
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class<?>[]{});
    }

    /**
     * Slots 7 and 9 share setIntType. Each setter returns an int from its target, and awaitResult
     * ignores that value.
     */
    private static int setPendingCount(int count){
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(7,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(count);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType setIntType(){
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[]{int.class});
    }

    /**
     * Together with setPendingCount, this reads and rewrites the pending count; awaitResult calls
     * both while holding the lock.
     */
    private static int getPendingCount(){
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(8,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", getIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType getIntType(){
        return java.lang.invoke.MethodType.methodType(int.class, new Class<?>[]{});
    }

    private static int setPendingBytes(int bytes){
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(9,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bytes);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Slot 10 pairs with setPendingBytes in the same locked read-then-write.
     */
    private static int getPendingBytes(){
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(10,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", getIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Object getLock2() {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(11,
                        CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", lockType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static final class CallSiteLinker{
        /**
         * Slots 0 to 11 are each used by exactly one helper above, and slot 1 holds the shared
         * bootstrap handle.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<CallSiteLinker>(12);
        final Object value;
        final LinkageError error;
        CallSiteLinker(Object value, LinkageError error) { this.value = value; this.error = error; }
        /**
         * The compare-and-set from null means the first stored holder wins. The read-back makes a
         * losing caller use the winner's holder.
         */
        static CallSiteLinker keep(int ix, Object v, LinkageError e) { cells.compareAndSet(ix, null, new CallSiteLinker(v, e)); return cells.get(ix); }
        /**
         * A cached linkage error is rethrown on every call, never cleared.
         */
        Object get() { if (error != null) { throw error; } else { return value; } }
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args holds the lookup, name, MethodType and string, in that order.
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof java.lang.invoke.CallSite)) { throw new java.lang.ClassCastException(); }
                // args[2] is the requested MethodType, so a site whose target has a different type
                // is rejected before any invokeExact.
                if (!((CallSite) site).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
                return site;
            } catch (Error err) { throw err; } catch (Throwable t) { throw new java.lang.BootstrapMethodError(t); }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires at least two bootstrap parameters with Lookup first. The bootstrap's
                // result is then cast through an identity handle of the class given in args[2].
                if (bootstrap.type().parameterCount() < 2 || !(bootstrap.type().parameterType(0) == MethodHandles.Lookup.class)) { throw new BootstrapMethodError(); }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) { throw err; } catch (Throwable t) { throw new java.lang.BootstrapMethodError(t); }
        }
        /**
         * Keeps an existing LinkageError cause as it is. Otherwise it maps IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException to their Error counterparts, and any
         * other type to IncompatibleClassChangeError. The cause chain uses the original cause, or
         * the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException r) {
            if (r.getCause() instanceof LinkageError) { return (LinkageError) r.getCause(); }
            LinkageError e = new IncompatibleClassChangeError(r.getMessage());
            if (r instanceof IllegalAccessException) { e = new IllegalAccessError(r.getMessage()); }
            if (r instanceof java.lang.NoSuchMethodException) { e = new java.lang.NoSuchMethodError(r.getMessage()); }
            if (r instanceof java.lang.NoSuchFieldException) { e = new java.lang.NoSuchFieldError(r.getMessage()); }
            e.initCause(r.getCause() == null ? r : r.getCause());
            return e;
        }
        /**
         * Uses the same unchecked-cast rethrow as the outer class, so each helper can write throw
         * pass(thrown).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }
}
