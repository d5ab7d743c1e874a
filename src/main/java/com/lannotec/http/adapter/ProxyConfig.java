/*
 * Holds a proxy host, port and type name that configure sets together, and turns the stored type
 * name into a java.net.Proxy.Type through method-handle call sites instead of direct calls.
 * getProxyType passes typeName through resolveTypeName and then resolveProxyType. Each of those
 * links its call site once: it gets the private bootstrap method through bootstrapHandle and
 * caches the site, or the linkage error, in a slot of CallLinker.cells. Slot 0 holds the
 * proxy-type site, slot 1 the bootstrap handle and slot 2 the type-name site. bootstrap
 * unscrambles its data string with a keystream built from the call-site name, then binds a static
 * or virtual method that the string describes.
 */
package com.lannotec.http.adapter;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.Proxy;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class ProxyConfig {

    private String host;

    private int port;

    private String typeName;

    /**
     * Becomes true only through configure and is never reset, so it shows that configure has run
     * at least once, not that the stored values are non-null.
     */
    private boolean configured = false;

    public void configure(String host, int port, String typeName) {
        this.host = host;
        this.port = port;
        this.typeName = typeName;
        this.configured = true;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Runs two linked calls in turn: the first maps typeName to a String, and the second maps that
     * String to the enum constant.
     */
    public Proxy.Type getProxyType() {
        return resolveProxyType(resolveTypeName(this.typeName));
    }

    public boolean isConfigured() {
        return this.configured;
    }

    /**
     * Links a call site from the data string; lookup supplies access, name seeds the key, and type
     * is the exact signature the caller will invoke.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        int index = 0;
        Object reg = null;
        boolean done = false;
        Exception error = null;
        MethodHandle method = null;
        while (!done)
            try {

                done = true;
                int h = 0;
                int w = 0;
                int x = 0;
                int y = 0;

                // key derived from the first eight chars of the call-site name
                int[] key = new int[4];
                char[] _name = name.toCharArray();
                // Packs two 16-bit chars into each key word with the higher index in the top half;
                // for 'a' (0x61) then 'b' (0x62) this gives 0x00620061, so name needs at least
                // eight chars.
                key[0] = _name[1] << 16 | _name[0];
                key[1] = _name[3] << 16 | _name[2];
                key[2] = _name[5] << 16 | _name[4];
                key[3] = _name[7] << 16 | _name[6];

                // unscramble the encoded target description
                char[] _data = data.toCharArray();
                int l = _data.length;

                for (int pos = 0; pos < l; pos++) {
                    if ((pos % 8) == 0) {
                        // At the start of each 8-char block, 48 rounds advance the four state
                        // words. The state carries over from block to block, so every block gets
                        // different keystream values.
                        for (int round = 0; round <= 47; round++) {

                            w += h + ((h << 6) ^ (h >> 8)) + (key[round % 4] + round);

                            h += w + ((w << 6) ^ (w >> 8)) + (key[round % 4] + round);

                            y += x + ((x << 6) ^ (x >> 8)) + (key[round % 4] + round);

                            x += y + ((y << 6) ^ (y >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // The position in the block picks a state word; the char compound assignment
                    // keeps the low 16 bits, so h and x give their upper halves through >>16 and w
                    // and y give their lower halves.
                    switch (pos % 8) {
                        case 0:
                            _data[pos] ^= h >> 16;
                            break;
                        case 1:
                            _data[pos] ^= w;
                            break;
                        case 2:
                            _data[pos] ^= x >> 16;
                            break;
                        case 3:
                            _data[pos] ^= y;
                            break;
                        case 4:
                            _data[pos] ^= h >> 16;
                            break;
                        case 5:
                            _data[pos] ^= w;
                            break;
                        case 6:
                            _data[pos] ^= x >> 16;
                            break;
                        case 7:
                            _data[pos] ^= y;
                            break;
                    }
                }

                // layout: kind, class name length, class name, method name length, method name, descriptor
                Class cl = Class.forName(new String(_data, 2, _data[1]));
                // A first char of 184, the JVM invokestatic opcode, selects findStatic and any
                // other value selects findVirtual. With a class name length n=16 and a method name
                // length m=3, the class name is chars 2 to 17, m sits at index 18, the method name
                // is chars 19 to 21, and the descriptor runs from 22 to the end.
                switch (_data[index++]) {
                    case 184:
                        method = lookup.findStatic(cl, new String(_data, _data[1] + 3, _data[_data[1] + 2]), MethodType.fromMethodDescriptorString(new String(_data, _data[1] + _data[_data[1] + 2] + 3, _data.length - (_data[1] + _data[_data[1] + 2] + 3)), ProxyConfig.class.getClassLoader()));
                        break;
                    default:
                        method = lookup.findVirtual(cl, new String(_data, _data[1] + 3, _data[_data[1] + 2]), MethodType.fromMethodDescriptorString(new String(_data, _data[1] + _data[_data[1] + 2] + 3, _data.length - (_data[1] + _data[_data[1] + 2] + 3)), ProxyConfig.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the signature the caller requested, and the
                // constant site fixes that target permanently.
                return new ConstantCallSite(method.asType(type));
            } catch (Exception e) {
                error = e;
                continue;
            }
        throw new BootstrapMethodError();
    }

    /**
     * A null slot means nothing is cached yet. keep stores by compare-and-set, so when threads
     * race the first stored result wins and every caller uses it, and a cached error is rethrown
     * on each later call.
     */
    private static Proxy.Type resolveProxyType(Object argument) {

        CallLinker cl = CallLinker.cells.get(0);
        if (cl == null) {

            try {
                cl = CallLinker.keep(0, CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", proxyTypeSignature(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the exact (Object)Proxy.Type signature, which is why the argument
            // is cast to Object and the result is cast back.
            return (Proxy.Type) ((CallSite) cl.get()).getTarget().invokeExact((Object) argument);
        } catch (Throwable e) {
            // pass rethrows the Throwable without wrapping it, so checked exceptions from the
            // target reach the caller unchanged.
            throw CallLinker.pass(e);
        }
    }

    private static MethodHandle bootstrapHandle() {

        CallLinker cl = CallLinker.cells.get(1);
        if (cl == null) {

            try {
                cl = CallLinker.keep(1, MethodHandles.lookup().findStatic(ProxyConfig.class, "", bootstrapSignature()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup exceptions are converted to the matching LinkageError so that
                // the slot only ever caches errors.
                cl = CallLinker.keep(1, null, CallLinker.failure(e));
            } catch (LinkageError e) {
                cl = CallLinker.keep(1, null, e);
            }
        }
        return (MethodHandle) cl.get();
    }

    /**
     * Must match bootstrap's parameter list exactly, or findStatic fails with
     * NoSuchMethodException.
     */
    private static MethodType bootstrapSignature() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType proxyTypeSignature() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Proxy.Type.class, parameters);
    }

    private static String resolveTypeName(Object argument) {

        CallLinker cl = CallLinker.cells.get(2);
        if (cl == null) {

            try {
                cl = CallLinker.keep(2, CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSignature(), ""), null);
            } catch (LinkageError e) {
                cl = CallLinker.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cl.get()).getTarget().invokeExact((Object) argument);
        } catch (Throwable e) {
            throw CallLinker.pass(e);
        }
    }

    private static MethodType stringSignature() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Each instance holds either a linked value or the LinkageError from linking it, and get
     * returns the value or throws the error.
     */
    private static final class CallLinker {

        /**
         * One slot per lazily linked item in this class, indexed 0 to 2 as used by the methods
         * above.
         */
        static final AtomicReferenceArray<CallLinker> cells = new AtomicReferenceArray<>(3);

        final Object value;

        final LinkageError error;

        CallLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinker keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinker(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * info is passed to the bootstrap as lookup, name, requested type and data; the result is
         * accepted only as a CallSite whose target type equals info[2].
         */
        static Object site(MethodHandle bootstrap, Object... info) {
            try {
                Object result = bootstrap.invokeWithArguments(info);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(info[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... info) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) info[2]).invoke(bootstrap.invokeWithArguments(info));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }

        }

        /**
         * A LinkageError cause is returned as it is; otherwise the exception type picks the error
         * class, with IncompatibleClassChangeError as the default.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Because T is inferred as RuntimeException at call sites, the compiler allows any
         * Throwable through. The return type lets callers write throw pass(e).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }

    }

}
