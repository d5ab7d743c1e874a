/*
 * Loads a plugin from a jar file: the constructor reads a properties entry from the jar, requires
 * three non-empty values from it, then opens a class loader over the jar and creates an instance
 * of the named class as a Plugin. Most library calls go through small static wrappers, each of
 * which links a call site on first use and caches it in a shared slot of CallSiteLink.cells.
 * Linking a slot first fetches the bootstrap handle kept in slot 1, then has it resolve a target
 * method from an encoded descriptor. The resolved target, or the LinkageError from a failed link,
 * stays cached for the life of the class.
 */
package com.lannotec.cache3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.WrongMethodTypeException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Holds the loaded plugin and its name and version; each instance does one load, in its
 * constructor, and has no setters.
 */
public class PluginLoader {

    /**
     * Stays null unless the constructor gets past its name check; version is set the same way one
     * step later.
     */
    private String name = null;
    private String version = null;
    private Plugin plugin;

    /**
     * Reads metadata before touching any class, so a jar with bad metadata fails without loading
     * code. Each failure raised inside the try, including the LoadExceptions thrown there, reaches
     * the catch and is wrapped again in a new LoadException.
     */
    public PluginLoader(File file) throws LoadException {
        try {
            Properties prop = loadProperties(file);
            // A null result means no jar entry passed the name test in loadProperties.
            if (prop == null) {
                throw new LoadException(Strings.decode(""));
            }
            String className = readClassName(prop, Strings.decode(""));
            // Each required value must be non-null and have a length above zero; name and version
            // below are checked the same way, in this order.
            if (className == null || lengthOf(className) == 0) {
                throw new LoadException(Strings.decode(""));
            }
            name = readName(prop, Strings.decode(""));
            if (name == null || lengthOfName(name) == 0) {
                throw new LoadException(Strings.decode(""));
            }
            version = readVersion(prop, Strings.decode(""));
            if (version == null || lengthOfVersion(version) == 0) {
                throw new LoadException(Strings.decode(""));
            }
            // Converts the File to a URI and then to a URL so the jar can be given to the class
            // loader.
            URL url = toUrl(toUri(file));
            // The loader searches only this one jar URL, with the default parent loader behind it.
            URLClassLoader loader = new URLClassLoader(new URL[]{url});
            Class classP = loadClass(loader, className);
            // The cast fails with ClassCastException if the class does not implement Plugin; the
            // catch below wraps that too.
            plugin = (Plugin) newInstance(classP);
        } catch(Exception e) {
            throw new LoadException(e);
        }
    }

    /**
     * Null if the constructor threw, since no object is then returned to the caller.
     */
    public Plugin getPlugin() {
        return plugin;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Walks every entry of the jar; each entry whose name passes the test gets a fresh Properties
     * object, so with several matches the last one read wins and with none the result is null.
     */
    private Properties loadProperties(File file) throws IOException {
        Properties prop = null;
        JarFile jar = new JarFile(file);
        Enumeration e = entries(jar);
        while(e.hasMoreElements()) {
            JarEntry entry = (JarEntry) e.nextElement();
            String name = getNameOf(entry);
            // The name test is done by the wrapper matches with a pattern from Strings.decode.
            if(matches(name, Strings.decode(""))) {
                InputStream is = null;
                try {
                    is = getInputStream(jar, entry);
                    // A new Properties object is made per matching entry, so values from an
                    // earlier match are not merged into a later one.
                    prop = new Properties();
                    load(prop, is);
                } finally {
                    // The null check covers getInputStream throwing before is was assigned.
                    if(is != null) {
                        close(is);
                    }
                }
            }
        }
        // May be null; the constructor turns that into a LoadException.
        return prop;
    }

    /**
     * Call-site bootstrap: builds a four-int key from the first eight chars of name, decodes info
     * with it and resolves the described method in the caller's lookup. A name shorter than eight
     * chars or an unresolvable descriptor ends in the BootstrapMethodError below, as every failure
     * in the try does.
     */
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup caller, String name, java.lang.invoke.MethodType type, String info) {
        boolean initialized = false;
        java.lang.invoke.MethodHandle mh = null;
        // Decodes the target descriptor from info with a key taken from the first eight chars of name; one attempt only.
        try {
            // Each key word packs two chars, the odd-index char in the high 16 bits and the
            // even-index char in the low 16; for example key[0] is chars 1 and 0.
            int[] key = new int[4];
            char[] keyChars = name.toCharArray();
            key[0] = keyChars[1] << 16 | keyChars[0];
            key[1] = keyChars[3] << 16 | keyChars[2];
            key[2] = keyChars[5] << 16 | keyChars[4];
            key[3] = keyChars[7] << 16 | keyChars[6];
            char[] is = info.toCharArray();
            int a = 0, b = 0, c = 0, d = 0;
            // The state words a, b, c and d are set once and never reset, so each block of eight
            // chars depends on all mixing rounds done before it.
            for (int i = 0, len = is.length; i < len; i++) {
                // At the start of every eight-char block the state runs 48 more mixing rounds,
                // cycling through the four key words by j % 4.
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        b += (a + ((a << 6) ^ (a >> 8)) + (key[j % 4] + j));
                        a += (b + ((b << 6) ^ (b >> 8)) + (key[j % 4] + j));
                        d += (c + ((c << 6) ^ (c >> 8)) + (key[j % 4] + j));
                        c += (d + ((d << 6) ^ (d >> 8)) + (key[j % 4] + j));
                    }
                }
                // Within a block, positions 0 and 4 use the high 16 bits of a, 1 and 5 the low 16
                // bits of b, 2 and 6 the high bits of c, 3 and 7 the low bits of d; the char cast
                // drops the rest.
                switch (i % 8) {
                    case 0:
                    case 4:
                        is[i] = (char)(is[i] ^ (a >> 16));
                        break;

                    case 1:
                    case 5:
                        is[i] = (char)(is[i] ^ b);
                        break;

                    case 2:
                    case 6:
                        is[i] = (char)(is[i] ^ (c >> 16));
                        break;

                    case 3:
                    case 7:
                        is[i] = (char)(is[i] ^ d);
                        break;
                }
            }
            // Decoded layout: is[0] is a kind code, is[1] the length of the owner class name
            // starting at index 2, then one length char and the method name, then the descriptor
            // to the end. With is[1] = 5 the owner is chars 2 to 6, the name length sits at index
            // 7 and the name starts at index 8.
            Class owner = Class.forName(new String(is, 2, is[1]));
            // A kind code of 184 selects findStatic; every other value selects findVirtual, whose
            // receiver becomes the first parameter of the handle.
            switch (is[0]) {
                case 184: {
                    mh = caller.findStatic(owner, new String(is, 3 + is[1], is[2 + is[1]]),
                            java.lang.invoke.MethodType.fromMethodDescriptorString(
                                    new String(is, is[1] + is[2 + is[1]] + 3, is.length - (is[1] + is[2 + is[1]] + 3)),
                                    PluginLoader.class.getClassLoader()
                            )
                    );
                }
                break;

                default: {
                    mh = caller.findVirtual(owner, new String(is, 3 + is[1], is[2 + is[1]]),
                            java.lang.invoke.MethodType.fromMethodDescriptorString(
                                    new String(is, is[1] + is[2 + is[1]] + 3, is.length - (is[1] + is[2 + is[1]] + 3)),
                                    PluginLoader.class.getClassLoader()
                            )
                    );
                }
                break;
            }
            // Adapts the resolved handle to the call-site type, whose parameters are Object in the
            // wrappers below, so casts are added; an impossible adaptation throws and ends as a
            // BootstrapMethodError.
            mh = mh.asType(type);
            initialized = true;
        } catch (Exception e) {
            // reported as a BootstrapMethodError below
        }

        // Only a run that reaches the asType step without throwing sets initialized.
        if (!initialized) {
            throw new java.lang.BootstrapMethodError();
        }

        // A ConstantCallSite keeps this target fixed, which lets the wrappers cache it for good.
        return new java.lang.invoke.ConstantCallSite(mh);
    }

    /**
     * A cached link result: either a value or the LinkageError from linking, never used with both
     * set by the callers shown.
     */
    private static final class CallSiteLink {

        /**
         * Seventeen slots, indexed 0 to 16: slot 1 holds the bootstrap handle and each wrapper
         * below owns one other slot.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<
                CallSiteLink> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(17);

        /**
         * The linked object: a MethodHandle in slot 1, a CallSite in the other slots.
         */
        final Object value;

        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new link only if the slot is still empty, then returns whatever the slot holds.
         * Threads racing to link the same slot therefore all use the first stored result, and a
         * stored error is never replaced.
         */
        static CallSiteLink keep(int cell, Object value,
                                 LinkageError error) {
            final CallSiteLink linked = new CallSiteLink(value, error);
            cells.compareAndSet(cell, null, linked);
            return cells.get(cell);
        }

        /**
         * Throws the cached error on every call, so a failed link keeps failing the same way
         * instead of being retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Runs the bootstrap handle with lookup, name, type and descriptor as arguments;
         * arguments[2] must be the expected MethodType, since the target type is compared with it.
         */
        static Object createCallSite(java.lang.invoke.MethodHandle bootstrap,
                                     Object... arguments) {
            try {
                final Object callSite = bootstrap.invokeWithArguments(arguments);
                // A non-CallSite result becomes ClassCastException and a type mismatch
                // WrongMethodTypeException; the catch below wraps both in BootstrapMethodError.
                if (!(callSite instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                } else if (!((java.lang.invoke.CallSite)callSite).getTarget().type().equals(
                        arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return callSite;
                }
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable any) {
                throw new BootstrapMethodError(any);
            }
        }

        /**
         * Requires a bootstrap handle with at least two parameters, the first a Lookup; the result
         * is passed through an identity handle for the Class in arguments[2], which casts or
         * unboxes it to that type.
         */
        static Object createConstant(java.lang.invoke.MethodHandle bootstrap,
                                     Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return java.lang.invoke.MethodHandles.identity(
                        (Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable any) {
                throw new BootstrapMethodError(any);
            }
        }

        /**
         * Maps a reflective failure onto the LinkageError the JVM would raise for the same
         * failure, reusing the cause when it already is one.
         */
        static LinkageError toLinkageError(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError)error.getCause();
            } else {
                // IncompatibleClassChangeError is the fallback; the checks below replace it for
                // the three specific exception kinds.
                LinkageError linkage = new IncompatibleClassChangeError(error.getMessage());
                if (error instanceof IllegalAccessException) {
                    linkage = new IllegalAccessError(error.getMessage());
                }

                if (error instanceof NoSuchMethodException) {
                    linkage = new NoSuchMethodError(error.getMessage());
                }

                if (error instanceof NoSuchFieldException) {
                    linkage = new NoSuchFieldError(error.getMessage());
                }

                // Keeps the deepest available cause, falling back to the exception itself so no
                // trace is lost.
                linkage.initCause(error.getCause() != null ? error.getCause() : error);
                return linkage;
            }
        }

        /**
         * The unchecked cast to T is erased at run time, so any Throwable, checked or not, is
         * thrown as it is without being declared. The RuntimeException return type only lets
         * callers write throw in front of it; the method never returns.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable any) throws T {
            throw (T) any;
        }
    }

    /**
     * Resolves a static PluginLoader method with the four-argument signature from bootstrapType
     * once, caches it in slot 1 and returns it. A failed lookup is cached as a LinkageError and
     * rethrown on every later call.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(1,
                        java.lang.invoke.MethodHandles.lookup().findStatic(
                                PluginLoader.class, "",
                                bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective exceptions are turned into LinkageErrors so the cached error can be
                // thrown unchecked by CallSiteLink.get.
                link = CallSiteLink.keep(1, null, CallSiteLink.toLinkageError(error));
            }
            catch (LinkageError error) {
                link = CallSiteLink.keep(1, null, error);
            }
        }
        // The cast holds because slot 1 is only ever filled here with a MethodHandle or an error.
        return (java.lang.invoke.MethodHandle)link.get();
    }

    /**
     * The shape of bootstrap: Lookup, String, MethodType and String in, Object out.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        Class<?>[] p = {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class};
        return java.lang.invoke.MethodType.methodType(Object.class, p);
    }

    /**
     * Two Object parameters and a String result; it must match the argument and cast types used in
     * readClassName, readName and readVersion.
     */
    private static java.lang.invoke.MethodType readStringType() {
        Class<?>[] p = {Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(String.class, p);
    }

    /**
     * Links slot 0 on first use, then calls its target with both arguments and returns the String
     * result.
     */
    private static String readClassName(Object p0, Object p1) {
        CallSiteLink link = CallSiteLink.cells.get(0);
        // A plain null check then keep; a thread that loses the race gets the winner's link back
        // from keep.
        if (link == null) {
            try {
                link = CallSiteLink.keep(0,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                readStringType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the call's symbolic type, taken from the Object arguments and the
            // String cast, to equal the target type exactly; changing either cast throws
            // WrongMethodTypeException.
            return (String)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0, p1);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    /**
     * One Object in, int out, shared by the three length wrappers.
     */
    private static java.lang.invoke.MethodType lengthType() {
        Class<?>[] p = {Object.class};
        return java.lang.invoke.MethodType.methodType(int.class, p);
    }

    /**
     * Same pattern as readClassName on slot 2, returning the int from its target.
     */
    private static int lengthOf(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(2,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                lengthType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(2, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    /**
     * Same pattern on slot 3, with the String-returning type.
     */
    private static String readName(Object p0, Object p1) {
        CallSiteLink link = CallSiteLink.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLink.keep(3,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                readStringType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(3, null, error);
            }
        }

        try {
            return (String)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0, p1);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    /**
     * Same pattern on slot 4, used for the name length check.
     */
    private static int lengthOfName(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLink.keep(4,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                lengthType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(4, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    /**
     * Same pattern on slot 5; its result becomes the version field.
     */
    private static String readVersion(Object p0, Object p1) {
        CallSiteLink link = CallSiteLink.cells.get(5);
        if (link == null) {
            try {
                link = CallSiteLink.keep(5,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                readStringType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(5, null, error);
            }
        }

        try {
            return (String)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0, p1);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    /**
     * Same pattern on slot 6, used for the version length check.
     */
    private static int lengthOfVersion(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(6);
        if (link == null) {
            try {
                link = CallSiteLink.keep(6,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                lengthType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(6, null, error);
            }
        }

        try {
            return (int)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    /**
     * Object in, URL out, matching the cast in toUrl.
     */
    private static java.lang.invoke.MethodType toUrlType() {
        Class<?>[] p = {Object.class};
        return java.lang.invoke.MethodType.methodType(URL.class, p);
    }

    /**
     * Links slot 7 and returns the URL produced by its target from the one argument.
     */
    private static URL toUrl(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(7);
        if (link == null) {
            try {
                link = CallSiteLink.keep(7,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                toUrlType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(7, null, error);
            }
        }

        try {
            return (URL)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType toUriType() {
        Class<?>[] p = {Object.class};
        return java.lang.invoke.MethodType.methodType(URI.class, p);
    }

    /**
     * Links slot 8; the constructor feeds its URI result straight into toUrl.
     */
    private static URI toUri(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(8);
        if (link == null) {
            try {
                link = CallSiteLink.keep(8,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                toUriType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(8, null, error);
            }
        }

        try {
            return (URI)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType newInstanceType() {
        Class<?>[] p = {Object.class};
        return java.lang.invoke.MethodType.methodType(Object.class, p);
    }

    /**
     * Links slot 9 and returns the target's result as a plain Object for the constructor to cast
     * to Plugin.
     */
    private static Object newInstance(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(9);
        if (link == null) {
            try {
                link = CallSiteLink.keep(9,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                newInstanceType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(9, null, error);
            }
        }

        try {
            // The (Object) cast looks redundant but fixes the Object return type that invokeExact
            // must match.
            return (Object)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType loadClassType() {
        Class<?>[] p = {Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(Class.class, p);
    }

    /**
     * Links slot 10 and returns the Class its target produces from the loader and class name.
     */
    private static Class loadClass(Object p0, Object p1) {
        CallSiteLink link = CallSiteLink.cells.get(10);
        if (link == null) {
            try {
                link = CallSiteLink.keep(10,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                loadClassType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(10, null, error);
            }
        }

        try {
            return (Class)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0, p1);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType entriesType() {
        Class<?>[] p = {Object.class};
        return java.lang.invoke.MethodType.methodType(Enumeration.class, p);
    }

    /**
     * Links slot 11; loadProperties walks the Enumeration it returns.
     */
    private static Enumeration entries(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(11);
        if (link == null) {
            try {
                link = CallSiteLink.keep(11,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                entriesType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(11, null, error);
            }
        }

        try {
            return (Enumeration)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType matchesType() {
        Class<?>[] p = {Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, p);
    }

    /**
     * Links slot 12 and returns the boolean its target gives for the two arguments.
     */
    private static boolean matches(Object p0, Object p1) {
        CallSiteLink link = CallSiteLink.cells.get(12);
        if (link == null) {
            try {
                link = CallSiteLink.keep(12,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                matchesType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(12, null, error);
            }
        }

        try {
            return (boolean)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0, p1);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType getNameType() {
        Class<?>[] p = {Object.class};
        return java.lang.invoke.MethodType.methodType(String.class, p);
    }

    /**
     * Links slot 13 and returns the String its target gives for the one argument.
     */
    private static String getNameOf(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(13);
        if (link == null) {
            try {
                link = CallSiteLink.keep(13,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                getNameType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(13, null, error);
            }
        }

        try {
            return (String)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType getInputStreamType() {
        Class<?>[] p = {Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(InputStream.class, p);
    }

    /**
     * Links slot 14; checked exceptions from the target, such as IOException, are passed on by
     * rethrow even though none is declared.
     */
    private static InputStream getInputStream(Object p0, Object p1) {
        CallSiteLink link = CallSiteLink.cells.get(14);
        if (link == null) {
            try {
                link = CallSiteLink.keep(14,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                getInputStreamType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(14, null, error);
            }
        }

        try {
            return (InputStream)((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0, p1);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType loadType() {
        Class<?>[] p = {Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(void.class, p);
    }

    /**
     * Links slot 15 and calls its target for effect only, with no result.
     */
    private static void load(Object p0, Object p1) {
        CallSiteLink link = CallSiteLink.cells.get(15);
        if (link == null) {
            try {
                link = CallSiteLink.keep(15,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                loadType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(15, null, error);
            }
        }

        // With no cast and no assignment, the call type is two Objects to void, which matches
        // loadType.
        try {
            ((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0, p1);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }

    private static java.lang.invoke.MethodType closeType() {
        Class<?>[] p = {Object.class};
        return java.lang.invoke.MethodType.methodType(void.class, p);
    }

    /**
     * Links slot 16 and calls its target on the one argument; loadProperties relies on it in its
     * finally block.
     */
    private static void close(Object p0) {
        CallSiteLink link = CallSiteLink.cells.get(16);
        if (link == null) {
            try {
                link = CallSiteLink.keep(16,
                        CallSiteLink.createCallSite(
                                bootstrapHandle(),
                                java.lang.invoke.MethodHandles.lookup(), "",
                                closeType(), ""
                        ), null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(16, null, error);
            }
        }

        // Same void call shape as in load, here with one Object argument to match closeType.
        try {
            ((java.lang.invoke.CallSite)link.get()).getTarget().invokeExact(p0);
        } catch (java.lang.Throwable any) {
            throw CallSiteLink.rethrow(any);
        }
    }
}
