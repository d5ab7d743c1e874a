/*
 * Collects integer values from instructions: visit turns an instruction into an int through
 * indexOf and appends it to sink through addToSink. Both helpers are dynamic calls that are linked
 * lazily. On first use each gets the class's bootstrap handle from bootstrapHandle, runs it
 * through CallSiteLinker.site and caches the call site in its own slot of CallSiteLinker.sites. A
 * linking failure is cached the same way and rethrown on each later call, so one broken site fails
 * every visit.
 */
package com.android.dx.liveness;

import com.android.dx.d.b.b;
import com.android.dx.access.Callback;
import com.android.dx.util.IntList;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class InsnAdapter implements Callback {
    /**
     * Stored at construction and not read by any method of this class.
     */
    final Label label;

    /**
     * Receives one int for each visited instruction, in visit order.
     */
    final IntList sink;

    InsnAdapter(Label label, IntList sink) {
        this.label = label;
        this.sink = sink;
    }

    @Override
    public void visit(b insn) {
        // indexOf runs before addToSink, so a failure while linking or calling indexOf leaves sink
        // unchanged for that instruction.
        addToSink(sink, indexOf(insn));
    }

    // Bootstrap for the dynamic call sites of this class: decodes the packed owner, name and
    // descriptor from the last argument and binds the matching static or virtual method.
    private static Object Xq(final MethodHandles.Lookup lookup,
    final String invokedName, final MethodType invokedType,
        final String encodedParams) {
        try {
            // Forms four key words from the first eight chars of invokedName, two chars per word,
            // with the odd-index char in the high 16 bits. A shorter name throws
            // ArrayIndexOutOfBoundsException, reported below as BootstrapMethodError.
            final int[] keyWords = new int[4];
            final char[] encodedParamsChars = invokedName.toCharArray();
            keyWords[0] = encodedParamsChars[1] << 16 | encodedParamsChars[0];
            keyWords[1] = encodedParamsChars[3] << 16 | encodedParamsChars[2];
            keyWords[2] = encodedParamsChars[5] << 16 | encodedParamsChars[4];
            keyWords[3] = encodedParamsChars[7] << 16 | encodedParamsChars[6];
            final int shift = 16;
            final char[] stringParams = encodedParams.toCharArray();
            final int stringParamsCount = stringParams.length;
            int i = 0;
            int stateB = 0;
            int stateC = 0;
            int stateA = 0;
            int stateD = 0;
            // At i = 0, 8, 16 and so on, the four state words get 48 rounds of key mixing. The
            // states carry over between blocks, so each block's keystream depends on all earlier
            // blocks.
            while (i < stringParamsCount) {
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; ++j) {
                        stateB += stateA + (stateA << 6 ^ stateA >> 8) + (keyWords[j % 4] + j);
                        stateA += stateB + (stateB << 6 ^ stateB >> 8) + (keyWords[j % 4] + j);
                        stateD += stateC + (stateC << 6 ^ stateC >> 8) + (keyWords[j % 4] + j);
                        stateC += stateD + (stateD << 6 ^ stateD >> 8) + (keyWords[j % 4] + j);
                    }
                }
                // Positions 0 and 4 of a block use the high 16 bits of stateA, 1 and 5 the low 16
                // of stateB, 2 and 6 the high 16 of stateC, and 3 and 7 the low 16 of stateD.
                switch (i % 8) {
                    case 0 :
                    case 4 : {
                        stringParams[i] ^= (char) (stateA >> shift);
                        break;
                    }
                    case 1 :
                    case 5 : {
                        stringParams[i] ^= (char) stateB;
                        break;
                    }
                    case 2 :
                    case 6 : {
                        stringParams[i] ^= (char) (stateC >> shift);
                        break;
                    }
                    case 3 :
                    case 7 : {
                        stringParams[i] ^= (char) stateD;
                        break;
                    }
                    default : {
                        break;
                    }
                }
                ++i;
            }
            // Decoded layout: char 0 selects the lookup kind, char 1 is the owner name length, and
            // the owner name starts at 2. The next char is the method name length, then comes the
            // name, then the descriptor runs to the end. Example: an owner length of 5 puts the
            // name length at 7 and the name at 8; a name length of 2 starts the descriptor at 10.
            final Class<?> cls = Class.forName(new String(stringParams, 2, stringParams[1]));
            MethodHandle result = null;
            // The value 184 selects findStatic; any other value selects findVirtual.
            switch (stringParams[0]) {
                default : {
                    result = lookup.findVirtual(cls, new String(stringParams, 3 + stringParams[1],
                            stringParams[2 + stringParams[1]]),
                        MethodType.fromMethodDescriptorString(
                            new String(stringParams, 3 + stringParams[1] + stringParams[2 + stringParams[1]],
                                stringParams.length - (3 + stringParams[1] + stringParams[2 + stringParams[1]])),
                            InsnAdapter.class.getClassLoader()));
                    break;
                }
                case 184 : {
                    result = lookup.findStatic(cls, new String(stringParams, 3 + stringParams[1],
                            stringParams[2 + stringParams[1]]),
                        MethodType.fromMethodDescriptorString(
                            new String(stringParams, 3 + stringParams[1] + stringParams[2 + stringParams[1]],
                                stringParams.length - (3 + stringParams[1] + stringParams[2 + stringParams[1]])),
                            InsnAdapter.class.getClassLoader()));
                    break;
                }
            }
            // A target that asType cannot adapt to invokedType throws, and the catch turns that
            // into BootstrapMethodError.
            return new ConstantCallSite(result.asType(invokedType));
        } catch (Exception ex) {
            // any failure to resolve the target ends in the error below
        }
        throw new BootstrapMethodError();
    }

    // Links the call site once, caches the outcome, then invokes its target.
    private static void addToSink(final Object sink, final int index) {
        // Slot 0 caches the append call site or its linking error.
        CallSiteLinker linked = CallSiteLinker.sites.get(0);
        if (linked == null) {
            try {
                // CallSiteLinker.site checks the site's target type against addToSinkType, so
                // invokeExact can call it as (Object, int)void.
                linked = CallSiteLinker.keep(0,
                        CallSiteLinker.site(InsnAdapter.bootstrapHandle(), MethodHandles.lookup(), "",
                            InsnAdapter.addToSinkType(), ""),
                        null);
            } catch (LinkageError error) {
                // Caching the error means every later visit rethrows it without retrying the link.
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sink, index);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle, a static of InsnAdapter found by bootstrapType.
        // Reflective failures are mapped by raiseCause and cached like other linking errors.
        CallSiteLinker linked = CallSiteLinker.sites.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(InsnAdapter.class, "", InsnAdapter.bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.raiseCause(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // (Lookup, String, MethodType, String) returning Object, the shape a bootstrap method must
        // have to be called by site.
        final Class<?>[] all = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
            return MethodType.methodType(Object.class, all);
    }

    private static MethodType addToSinkType() {
        // (Object, int)void, the exact target type the append site must have.
        final Class<?>[] all = new Class[] { Object.class, int.class };
            return MethodType.methodType(void.class, all);
    }

    // Links the call site once, caches the outcome, then invokes its target.
    private static int indexOf(final Object insn) {
        // Slot 2 caches the conversion call site or its linking error, independent of slot 0.
        CallSiteLinker linked = CallSiteLinker.sites.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(2,
                        CallSiteLinker.site(InsnAdapter.bootstrapHandle(), MethodHandles.lookup(), "",
                            InsnAdapter.indexOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            // The target must be exactly (Object)int. Any throwable it raises passes through pass
            // unchanged.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType indexOfType() {
        final Class<?>[] all = new Class[] { Object.class };
            return MethodType.methodType(int.class, all);
    }

    /**
     * Caches a single linking outcome per slot: a result, or the LinkageError that prevented it.
     */
    private static final class CallSiteLinker {

        /**
         * Three slots: 0 for the append site, 1 for the bootstrap handle, 2 for the conversion
         * site.
         */
        static final AtomicReferenceArray<CallSiteLinker> sites = new AtomicReferenceArray<CallSiteLinker>(3);

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Accepts only a bootstrap whose first of at least two parameters is a Lookup. Its
                // result goes through an identity handle of the class in args[2]. Non-Error
                // throwables are wrapped in BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Class<?> returns = (Class<?>) args[2];
                return MethodHandles.identity(returns).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // A non-CallSite result, or a target type unequal to args[2], raises an exception
                // that the catch wraps in BootstrapMethodError. Errors pass through unwrapped.
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                MethodType targetType = ((CallSite) site).getTarget().type();
                if (!targetType.equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        // Maps a reflective lookup failure to the matching linkage error.
        static LinkageError raiseCause(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
                IncompatibleClassChangeError error = new IncompatibleClassChangeError(e.getMessage());
                // Later checks override earlier ones. For example, a NoSuchFieldException yields
                // NoSuchFieldError, and an unmatched exception stays an
                // IncompatibleClassChangeError.
                if (e instanceof IllegalAccessException) {
                    error = new IllegalAccessError(e.getMessage());
                }
                if (e instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(e.getMessage());
                }
                if (e instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(e.getMessage());
                }
                // The cause is the exception's own cause if present, else the exception itself.
                error.initCause(e.getCause() == null ? e : e.getCause());
                return error;
            }
        }

        final Object result;

        final LinkageError unlinkable;

        CallSiteLinker(Object result, LinkageError unlinkable) {
            this.result = result;
            this.unlinkable = unlinkable;
        }

        // Stores the first outcome for a site; later callers get whichever outcome won.
        static CallSiteLinker keep(int site, Object result, LinkageError unlinkable) {
            // compareAndSet keeps only the first outcome stored; a racing caller's result is
            // discarded and it reads the winner.
            sites.compareAndSet(site, null, new CallSiteLinker(result, unlinkable));
            return sites.get(site);
        }

        Object get() {
            // A failed slot throws the same error object on every call.
            if (unlinkable != null) {
                throw unlinkable;
            }
            return result;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets a checked throwable escape undeclared. The return type only
            // lets callers write throw pass(t); the method never returns.
            throw (T) thrown;
        }
    }
}
