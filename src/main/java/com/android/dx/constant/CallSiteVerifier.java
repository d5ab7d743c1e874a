/*
 * Exposes a K subclass whose overridden work runs through method-handle call sites, each linked on
 * its first use and cached in a seven-slot array. a(v) and b(v) call private helpers. Each helper
 * takes its slot's cell, or links one through the static bootstrap method and stores either the
 * call site or the LinkageError raised while linking. The helper then invokes the site's target.
 * The bootstrap decodes its name argument with a key built from its second argument, resolves a
 * static or virtual method, and adapts it to the site's type.
 */
package com.android.dx.constant;

import com.android.dx.b.c.ad;
import com.android.dx.b.c.ae;
import com.android.dx.b.c.I;
import com.android.dx.b.c.K;
import com.android.dx.b.c.v;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReferenceArray;

/*
 * Verifier whose work is dispatched through lazily linked dynamic call sites.
 */
public final class CallSiteVerifier extends K {
    
    public CallSiteVerifier(com.android.dx.d.c.l linker) {
        super(linker);
    }
    
    @Override
    public I a() {
        return I.e;
    }
    
    @Override
    public void a(v writer) {
        // The superclass work runs first. The method-id table from the writer and the type
        // descriptor from the module then go to makeElementRef, and its ad result is discarded.
        super.a(writer);
        makeElementRef(
                toMethodIdTable(writer),
                toTypeDescriptor(getModule())
        );
    }
    
    public com.android.dx.d.c.l getModule() {
        // A ClassCastException results if the inherited f() returns anything other than the linker
        // type.
        return (com.android.dx.d.c.l) f();
    }
    
    @Override
    protected int b(v writer) {
        // Uses slots 4, 5 and 6. These are separate from slots 2 and 3, which a(v) uses even
        // though the method types are the same.
        return computeIndex(
                asMethodIdTable(writer),
                asTypeDescriptor(getModule()));
    }
    
    @Override
    protected String d() {
        return StringCipher.decode("");
    }
    
    /*
     * Bootstrap method: decodes the target class, method name and descriptor from the
     * encoded argument and binds them to a constant call site of the expected type.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String Encrypted,
            MethodType expected, String name) {
        // Assigned by one of the two lookup branches below before asType narrows it.
        MethodHandle mh;
        // The loop makes at most two passes. Any Exception on the first pass continues the loop,
        // and the second pass throws BootstrapMethodError, which is an Error and so escapes the
        // catch.
        for (boolean start = false;;) {
            try {
                // a second pass means the first attempt failed
                if (start)
                    throw new BootstrapMethodError();
                Class klass;
                
                // Set before any decoding, so a failure anywhere below ends in the error on the
                // next pass.
                start = true;
                // Four ints, each packing two chars of Encrypted with the lower-indexed char in
                // the low half: key[0] = char1 << 16 | char0. Encrypted needs at least eight
                // chars; fewer raises an index exception, which leads to BootstrapMethodError.
                int[] key = new int[4];
                char[] stringValue = Encrypted.toCharArray();
                key[0] = stringValue[1] << 16 | stringValue[0];
                key[1] = stringValue[3] << 16 | stringValue[2];
                key[2] = stringValue[5] << 16 | stringValue[4];
                key[3] = stringValue[7] << 16 | stringValue[6];
                
                // The name's characters are decoded in place.
                char[] data = name.toCharArray();
                // The state is never reset, so each 8-char block starts from the state the
                // previous block left.
                int x = 0, y = 0;
                int z = 0, w = 0;
                for (int i = 0, in = data.length; i < in; i++) {
                    // the key stream is advanced once every 8 characters
                    if (i % 8 == 0) {
                        // 48 rounds cycle the key words 0, 1, 2, 3 and mix x with y and z with w.
                        for (int index = 0; index <= 47; index++) {
                            y += x + (x << 6 ^ x >> 8)
                                    + (key[index % 4] + index);
                            x += y + (y << 6 ^ y >> 8) + (key[index % 4] + index);
                            w += z + (z << 6 ^ z >> 8) + (key[index % 4] + index);
                            z += w + (w << 6 ^ w >> 8) + (key[index % 4] + index);
                        }
                    }
                    // Positions 0 and 4 take the high 16 bits of x, 1 and 5 the low 16 bits of y,
                    // 2 and 6 the high bits of z, and 3 and 7 the low bits of w. The char cast
                    // keeps only the low 16 bits.
                    int k = i % 8;
                    switch (k) {
                        case 0:
                            data[i] = (char) (data[i] ^ (x >> 16));
                            break;
                        case 1:
                            data[i] = (char) (data[i] ^ y);
                            break;
                        case 2:
                            data[i] = (char) (data[i] ^ (z >> 16));
                            break;
                        case 3:
                            data[i] = (char) (data[i] ^ w);
                            break;
                        case 4:
                            data[i] = (char) (data[i] ^ (x >> 16));
                            break;
                        case 5:
                            data[i] = (char) (data[i] ^ y);
                            break;
                        case 6:
                            data[i] = (char) (data[i] ^ (z >> 16));
                            break;
                        case 7:
                            data[i] = (char) (data[i] ^ w);
                            break;
                    
                    }
                }
                // layout: kind, class name length, class name, method name length, method name, descriptor
                klass = Class.forName(new String(data, 2, data[1]));
                // Kind 184 selects a static lookup, and every other kind selects a virtual one.
                switch (data[0]) {
                    case 184:
                        mh = lookup.findStatic(klass, new String(data,
                                        data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(data, data[1] + data[data[1] + 2] + 3,
                                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                        CallSiteVerifier.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(klass,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(data,
                                                data[1] + data[data[1] + 2] + 3,
                                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                        CallSiteVerifier.class.getClassLoader()));
                        break;
                    
                }
                
                // asType throws WrongMethodTypeException if the found method can't be adapted to
                // the site's expected type. That exception leads to BootstrapMethodError on the
                // next pass.
                mh = mh.asType(expected);
            } catch (Exception ex)
            {
                continue;
            }
            // The target of a ConstantCallSite can never be replaced.
            return new ConstantCallSite(mh);
        }
    }
    /**
     * Slot 0. The (ad) cast and the two Object parameters make invokeExact's call type match
     * elementRefType exactly.
     */
    private static ad makeElementRef(Object object, Object o) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        // Linking happens once per slot. A cached LinkageError is rethrown by get() rather than
        // retried.
        if (cell == null) {
            try {
                // The args become (lookup, "", type, ""), so the type sits at args[2], which
                // site() checks against the target.
                cell = CallSiteCell.keep(0,
                        CallSiteCell.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                elementRefType(),
                                ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(0, null, e);
            }
        }
        
        try {
            return (ad) ((CallSite) cell.get()).getTarget().invokeExact(
                    object, o);
        } catch (Throwable e) {
            // The original throwable, checked or not, is rethrown unwrapped. The throw keyword
            // only satisfies the compiler.
            throw CallSiteCell.pass(e);
        }
    }
    /**
     * Slot 1 caches the handle of a static method of this class whose type is bootstrapType().
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup()
                        .findStatic(CallSiteVerifier.class, "",
                                bootstrapType()),
                        null);
            }
            catch (ReflectiveOperationException cnf) {
                // Reflective lookup failures are turned into LinkageErrors so they can be cached
                // and rethrown like the others.
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(cnf));
            } catch (LinkageError h) {
                cell = CallSiteCell.keep(1, null, h);
            }
        }
        return (MethodHandle) cell.get();
    }
    
    private static MethodType bootstrapType() 
    {
    	// Matches bootstrap's parameters: (Lookup, String, MethodType, String) returning Object.
    	return MethodType
    			.methodType(
                Object.class,
                Arrays.asList(MethodHandles.Lookup.class, String.class, MethodType.class, String.class)
        );
    }
    private static MethodType elementRefType() {
        // Must equal the call type of invokeExact in makeElementRef, or the call throws
        // WrongMethodTypeException.
        return MethodType.methodType(
        ad.class,
                Arrays.asList(Object.class, Object.class));
    }
    /**
     * Slot 2.
     */
    private static ae toMethodIdTable(Object writer) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", methodIdTableType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (ae) ((CallSite) cell.get()).getTarget().invokeExact(writer);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    private static MethodType methodIdTableType() {
        // Shared by slots 2 and 5.
        return MethodType
                .methodType(
                
                        ae.class,
                        
                        Arrays.asList(Object.class));
    }
    
    /**
     * Slot 3.
     */
    private static com.android.dx.d.d.c toTypeDescriptor(Object linker) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        typeDescriptorType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cell.get())
                    .getTarget().invokeExact(linker);
        } catch (Throwable e) {throw CallSiteCell.pass(e);}
    }
    private static MethodType typeDescriptorType() {
        // Shared by slots 3 and 6.
        return MethodType.methodType(
                com.android.dx.d.d.c.class,
                Arrays.asList(Object.class));
    }
    /**
     * Slot 4. The (int) cast is needed so invokeExact sees an int return type.
     */
    private static int computeIndex(Object writer, Object linker) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        indexType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get())
                    .getTarget()
                    .invokeExact(
                    
                    writer, linker);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    private static MethodType indexType() {
        return MethodType.methodType(
                int.class,
                Arrays.asList(Object.class, Object.class));
    }
    /**
     * Slot 5. It has the same type as slot 2 but is linked separately.
     */
    private static ae asMethodIdTable(Object writer) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodIdTableType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (ae) ((CallSite) cell.get()).getTarget().invokeExact(writer);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
        
    }
    
    /**
     * Slot 6.
     */
    private static com.android.dx.d.d.c asTypeDescriptor(Object linker) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        typeDescriptorType(), ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cell.get())
                    .getTarget()
                    .invokeExact(
                    
                    linker);
        } catch (Throwable e) {
            throw CallSiteCell.pass(e);
        }
    }
    
    /*
     * Holds the linked value, or the linkage error, of each call site; the first stored result wins.
     */
    private static final class CallSiteCell {
        /**
         * Slot 0 is makeElementRef, slot 1 is the bootstrap handle, and slots 2 to 6 are the
         * helpers. An index outside 0 to 6 throws.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray(7);
        final Object value;
        final LinkageError error;
        
        Object get() {
            // A cell holds either a value or an error; when the error is set, it is thrown on
            // every read.
            if (error != null) {
                throw error;
            }
            
            return value;
        }
        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet stores only into an empty slot. A thread that loses a race, or a failure
         * that comes after a success, gets the cell already stored.
         */
        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }
        
        /**
         * The cause's own LinkageError is used if there is one. Otherwise the exception is mapped
         * by its type, and any other reflective failure, such as ClassNotFoundException, becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            
            LinkageError exp = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                exp = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                exp = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                exp = new NoSuchFieldError(cause.getMessage());
            }
            // initCause is allowed here because each new error was built with only a message. The
            // underlying cause is preferred over the wrapper.
            exp.initCause(cause.getCause() != null ? cause.getCause() : cause);
            return exp;
        }
        
        /**
         * Invokes the bootstrap and requires a CallSite whose target type equals args[2].
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object object = bootstrap.invokeWithArguments(args);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the expected method type of the call site
                if (!((CallSite) object).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        
        /**
         * T is inferred as RuntimeException at each call site, and the cast is erased, so any
         * Throwable is rethrown as it is without being declared.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }
}
