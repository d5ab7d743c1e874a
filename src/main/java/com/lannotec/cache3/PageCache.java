/*
 * Loads every file that listFiles returns for a plugin folder into a shared static map, keyed by
 * file name, and logs plugins that fail to load. Each helper call it makes (logger, class name,
 * file listing, file name, error logging) is linked lazily. The first call asks a bootstrap method
 * to turn a coded string into a class, a member name and a method descriptor, and wraps the
 * resolved handle in a constant call site. The site, or the LinkageError raised while building it,
 * is stored in a fixed slot of a six-slot array, and later calls reuse that slot.
 */
package com.lannotec.cache3;

import com.galletec.nxt.utils.ErrorUtils;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

public class PageCache
{
    /**
     * Shared mutable map from plugin file name to its loader. It is filled only by loadDirectory,
     * and a later file with the same name replaces the earlier loader.
     */
    public static TMap<String, PluginLoader> pages = new THashMap<String, PluginLoader>();
    
    private static final Logger log = getLogger(getClassName(PageCache.class));

    public static void loadDirectory(File pluginFolder)
    {
        // A LoadException skips just that plugin, and the loop goes on with the remaining files.
        for (File plugin : listFiles(pluginFolder, new FileAcceptor()))
            try {
                pages.put(getFileName(plugin), new PluginLoader(plugin));
            } catch (LoadException loadError) {
                logError(log, ErrorUtils.getStackTrace(loadError));
            }
    }

    /**
     * Works out a method handle from the two strings and returns it as a ConstantCallSite adapted
     * to sampleType. Any exception is caught, which leads to BootstrapMethodError, so sampleMethod
     * must have at least eight characters or reading chars[7] fails.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String sampleMethod, MethodType sampleType, String sampleCode) {
        // A failed attempt is not retried: the second pass throws
        for(Exception pendingException = null; ; ) {
            try {
                if (pendingException == null) {
                    MethodHandle mh;
                    int num1 = 0;
                    int num2 = 0;
                    int num3 = 0;
                    int num4 = 0;
                    int[] hashCodes = new int[4];
                    {
                        char[] chars = sampleMethod.toCharArray();
                        // Packs the first eight characters of sampleMethod into four ints, two
                        // characters each, with the odd-indexed character in the high 16 bits.
                        // These ints seed the key stream.
                        hashCodes[0] = (chars[1] << 16 | chars[0]);hashCodes[1] = (chars[3] << 16 | chars[2]);hashCodes[2] = (chars[5] << 16 | chars[4]);hashCodes[3] = (chars[7] << 16 | chars[6]);
                    }
                    char[] chars = sampleCode.toCharArray();
                    int length = chars.length;
                    for(int index = 0; index < length; index++) {
                        if( index % 8 == 0) { // Refresh the key stream every eight characters
                            // Runs 48 mixing rounds. The four accumulators are never reset, so the
                            // key for each block of eight characters depends on all earlier
                            // rounds.
                            for(int i = 0; i <= 47; i++) {
                                num2 += (num1 + ((num1 << 6) ^ (num1 >> 8)) + (hashCodes[i % 4] + i));
                                num1 += (num2 + ((num2 << 6) ^ (num2 >> 8)) + (hashCodes[i % 4] + i));
                                num4 += (num3 + ((num3 << 6) ^ (num3 >> 8)) + (hashCodes[i % 4] + i));
                                num3 += (num4 + ((num4 << 6) ^ (num4 >> 8)) + (hashCodes[i % 4] + i));
                            }
                        }
                        switch(index % 8) { // XOR each character with part of the key stream
                            default:
                                break;
                            // Shifting num1 and num3 right by 16 uses their high half. num2 and
                            // num4 contribute their low half through the char cast.
                            case 0: chars[index] = (char)(chars[index] ^ (num1 >> 16)); break;
                            case 1: chars[index] = (char)(chars[index] ^ num2); break;
                            case 2: chars[index] = (char)(chars[index] ^ (num3 >> 16)); break;
                            case 3: chars[index] = (char)(chars[index] ^ num4); break;
                            case 4: chars[index] = (char)(chars[index] ^ (num1 >> 16)); break;
                            case 5: chars[index] = (char)(chars[index] ^ num2); break;
                            case 6: chars[index] = (char)(chars[index] ^ (num3 >> 16)); break;
                            case 7: chars[index] = (char)(chars[index] ^ num4); break;
                        }
                    }
                    // The decoded chars follow a length-prefixed layout: kind, class-name length,
                    // class name, member-name length, member name, then the descriptor up to the
                    // end. For example, with chars[1] = 5 the class name is chars[2..6], chars[7]
                    // holds the name length n, the name runs from index 8, and the descriptor
                    // starts at 8 + n.
                    Class<?> clazz = Class.forName(new String(chars, 2, (int)chars[1]));
                    // A kind value of 184 resolves a static method, and any other value resolves a
                    // virtual method. The descriptor is parsed with this class's loader.
                    switch((int)chars[0]) {
                        default:
                            mh = lookup.findVirtual(clazz, new String(chars, (int)chars[1] + 3, (int)chars[(int)chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, (int)chars[1] + (int)chars[(int)chars[1] + 2] + 3, chars.length - ((int)chars[1] + (int)chars[(int)chars[1] + 2] + 3)), PageCache.class.getClassLoader()));
                            break;
                        case 184:
                            mh = lookup.findStatic(clazz, new String(chars, (int)chars[1] + 3, (int)chars[(int)chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, (int)chars[1] + (int)chars[(int)chars[1] + 2] + 3, chars.length - ((int)chars[1] + (int)chars[(int)chars[1] + 2] + 3)), PageCache.class.getClassLoader()));
                            break;
                    }
                    return new ConstantCallSite(mh.asType(sampleType));
                }
            } catch (Exception exception) {
                // Recording the exception makes the next pass skip the try body.
                pendingException = exception;
                continue;
            }
            throw new BootstrapMethodError();
        }
    }

    /**
     * The cast to Logger and the Object argument give invokeExact the exact type (Object)Logger,
     * which equals loggerType(). Changing either makes the call fail with
     * WrongMethodTypeException.
     */
    private static Logger getLogger(Object arg1) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            return (Logger) ((CallSite) linkage.get()).getTarget().invokeExact(arg1);
        } catch (Throwable cause) {
            // pass rethrows the original throwable unchanged, checked ones included, instead of
            // wrapping it.
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 1 caches a handle to the static method of PageCache whose type is bootstrapType(),
     * which matches the signature of bootstrap. All five call sites share this handle.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(PageCache.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException exception) {
                // Reflective lookup failures become the matching LinkageError and are cached, so
                // every later call rethrows the same error.
                linkage = Linkage.keep(1, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * The bootstrap signature is (Lookup, String, MethodType, String) returning Object.
     */
    private static MethodType bootstrapType() {Class<?>[] parameters = {
        MethodHandles.Lookup.class,
        String.class,
        MethodType.class,
        String.class};return MethodType.methodType(Object.class,parameters);}

    private static MethodType loggerType() {Class<?>[] parameters = {Object.class};return MethodType.methodType(Logger.class,parameters);}

    private static String getClassName(Object arg1) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            // As in getLogger, the String cast keeps the invoked type equal to stringType().
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg1);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static MethodType stringType() {Class<?>[] parameters = {Object.class};return MethodType.methodType(String.class,parameters);}

    private static File[] listFiles(Object arg1, Object arg2) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileArrayType(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            // The File[] cast and two Object arguments must match fileArrayType() exactly.
            return (File[]) ((CallSite) linkage.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static MethodType fileArrayType() {Class<?>[] parameters = {
        Object.class,Object.class};return MethodType.methodType(File[].class,parameters);}

    private static String getFileName(Object arg1) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                // This slot shares stringType() with slot 2, but it has its own cache slot, so it
                // is linked separately.
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg1);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static void logError(Object arg1, Object arg2) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        // With no cast, the invocation type returns void, which matches voidType().
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static MethodType voidType() {Class<?>[] parameters = {
        Object.class,Object.class};return MethodType.methodType(Void.TYPE,parameters);}

    /**
     * An immutable record of either a linked object or the LinkageError raised while linking it.
     */
    private static final class Linkage {
        /**
         * One slot per call site: 0 logger, 1 bootstrap handle, 2 class name, 3 file listing, 4
         * file name, 5 error logging.
         */
        private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(6);
        private final Object object;
        private final LinkageError error;
        private Linkage(Object object, LinkageError error) {
            this.object = object;
            this.error = error;
        }
        /**
         * compareAndSet keeps only the first value stored. If two threads race, both may link, but
         * both get back whichever Linkage landed first.
         */
        static Linkage keep(int i, Object object, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage(object, error));
            return cells.get(i);
        }
        /**
         * A stored error is thrown on every access, so a failed link is never attempted again.
         */
        final Object get() {
            if (error != null) throw error;
            return object;
        }
        /**
         * Invokes the bootstrap with args, whose third element is the expected MethodType. The
         * result must be a CallSite whose target has that exact type.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object temp = bootstrap.invokeWithArguments(args);
                if (!(temp instanceof CallSite) || !((CallSite) temp).getTarget().type().equals(args[2]))
                    throw (!((temp instanceof CallSite)) ? new ClassCastException() : new WrongMethodTypeException());
                return temp;
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        /**
         * Requires a bootstrap taking at least two parameters, the first a Lookup. Its result is
         * passed through an identity handle of the class in args[2], which casts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || !(bootstrap.type().parameterType(0).equals(MethodHandles.Lookup.class)))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        
        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the checks run in
         * order, so a later matching type overrides IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            // The new error's cause is the exception's own cause if present, otherwise the
            // exception itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Throws any throwable without declaring it, because the cast to T is erased. The
         * RuntimeException return type lets callers write throw, so the compiler sees the path
         * end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
            throw (T) cause;
        }
    }
}
