/*
 * Keeps a type and a base size for a named entry built on s, and checks the type at construction
 * through a lazily linked dynamic call. The constructor calls isInvalidLocal, which on first use
 * gets the bootstrap handle from bootstrapHandle, runs it through CallSiteLinker.site and caches
 * the resulting call site. Later checks invoke that cached site directly. CallSiteLinker.sites
 * keeps one outcome per slot, success or failure, so an error recorded on first use is rethrown on
 * every later call.
 */
package com.android.dx.a.a;

import com.android.dx.d.a.d;
import com.android.dx.f.w;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class Register extends s {
    
    /**
     * Set only after the constructor's check has returned false; returned as is by getType.
     */
    private final d type;
    
    private final int baseSize;
    
    public Register(String name, d type, int baseSize) {
        super(name);

        // A true result from the check throws w. A NullPointerException raised during the check is
        // replaced by a new one whose message comes from Strings.decode. Either way the fields
        // stay unset.
        try {
            if (isInvalidLocal(type)) {
                throw new w(Strings.decode(""));
            }
        } catch (NullPointerException e) {
            throw new NullPointerException(Strings.decode(""));
        }
        this.type = type;
        this.baseSize = baseSize;
    }

    @Override
    public final int a() {
        // Adds six to baseSize, so a baseSize of 4 gives 10. Values within six of
        // Integer.MAX_VALUE wrap to negative.
        return baseSize + 1 + 5;
    }
    
    public final d getType() {
        return type;
    }
    
    // Bootstrap for the dynamic call sites of this class: decodes the packed owner, name and
    // descriptor from the last argument and binds the matching static or virtual method.
    private static Object Vv(final MethodHandles.Lookup lookup,
    final String invokedName, final MethodType invokedType,
        final String encodedParams) {
        try {
            // Forms four key words from the first eight chars of invokedName, two chars per word,
            // with the odd-index char in the high 16 bits. A name shorter than eight chars throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into
            // BootstrapMethodError.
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
            // At i = 0, 8, 16 and so on, the four state words are stirred for 48 rounds with the
            // key. The states are never reset, so each block's keystream also depends on every
            // earlier block.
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
                // of stateB, 2 and 6 the high 16 of stateC, and 3 and 7 the low 16 of stateD. Each
                // word serves two positions because no mixing happens inside a block.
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
            // the owner name starts at index 2. The next char holds the method name length, then
            // comes the name, then the descriptor runs to the end. Example: an owner length of 3
            // puts the name length at index 5 and the name at 6; a name length of 4 starts the
            // descriptor at 10.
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
                            Register.class.getClassLoader()));
                    break;
                }
                case 184 : {
                    result = lookup.findStatic(cls, new String(stringParams, 3 + stringParams[1],
                            stringParams[2 + stringParams[1]]),
                        MethodType.fromMethodDescriptorString(
                            new String(stringParams, 3 + stringParams[1] + stringParams[2 + stringParams[1]],
                                stringParams.length - (3 + stringParams[1] + stringParams[2 + stringParams[1]])),
                            Register.class.getClassLoader()));
                    break;
                }
            }
            // asType adapts the target to invokedType. A target that cannot be adapted throws here
            // and ends in BootstrapMethodError.
            return new ConstantCallSite(result.asType(invokedType));
        } catch (Exception ex) {
            // any failure to resolve the target ends in the error below
        }
        throw new BootstrapMethodError();
    }

    // Links the call site once, caches the outcome, then invokes its target.
    private static boolean isInvalidLocal(final Object value) {
        // Slot 0 caches this check's call site, or the error that linking it raised.
        CallSiteLinker linked = CallSiteLinker.sites.get(0);
        if (linked == null) {
            try {
                // CallSiteLinker.site rejects a site whose target type differs from
                // isInvalidLocalType, so invokeExact below can rely on an exact (Object)boolean
                // target.
                linked = CallSiteLinker.keep(0,
                        CallSiteLinker.site(Register.bootstrapHandle(), MethodHandles.lookup(), "",
                            Register.isInvalidLocalType(), ""),
                        null);
            } catch (LinkageError error) {
                // The stored error is rethrown by get on this call and on every later one; linking
                // is not retried.
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            // Any throwable from the target, checked or not, leaves unchanged through pass.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    /**
     * Looks up once, in slot 1, a static method of Register with the bootstrapType signature.
     * Reflective failures become LinkageErrors through raiseCause, and are cached and rethrown
     * like other linking errors.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.sites.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(Register.class, "", Register.bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.raiseCause(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // (Lookup, String, MethodType, String) returning Object, which is the shape a bootstrap
        // method must have to be called by site.
        final Class<?>[] all = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
            return MethodType.methodType(Object.class, all);
    }

    private static MethodType isInvalidLocalType() {
        // (Object)boolean, the exact type the check's call site target must have.
        final Class<?>[] all = new Class[] { Object.class };
            return MethodType.methodType(boolean.class, all);
    }

    /**
     * Caches a single linking outcome per slot: either a result, or the LinkageError that
     * prevented it.
     */
    private static final class CallSiteLinker {

        /**
         * Two slots: 0 for the type check's call site, 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<CallSiteLinker> sites = new AtomicReferenceArray<CallSiteLinker>(2);

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap with at least two parameters, the first a Lookup. It
                // invokes the bootstrap with args and passes the value through an identity handle
                // of the class in args[2]. Errors are rethrown as is; other throwables are wrapped
                // in BootstrapMethodError.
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
                // The bootstrap's result must be a CallSite whose target type equals args[2], the
                // expected MethodType. Otherwise the ClassCastException or
                // WrongMethodTypeException is wrapped in BootstrapMethodError by the catch below.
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
                // The checks run in order and each can replace the default. For example, a
                // NoSuchMethodException yields NoSuchMethodError, while any other reflective
                // exception stays an IncompatibleClassChangeError.
                if (e instanceof IllegalAccessException) {
                    error = new IllegalAccessError(e.getMessage());
                }
                if (e instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(e.getMessage());
                }
                if (e instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(e.getMessage());
                }
                // The cause is set to the exception's own cause when there is one, otherwise to
                // the exception itself.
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
            sites.compareAndSet(site, null, new CallSiteLinker(result, unlinkable));
            return sites.get(site);
        }

        Object get() {
            // Throws the same stored error object on every call to a failed slot.
            if (unlinkable != null) {
                throw unlinkable;
            }
            return result;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets a checked throwable leave without a throws clause. The
            // RuntimeException return type only lets callers write throw pass(t); the method never
            // returns.
            throw (T) thrown;
        }
    }
}
