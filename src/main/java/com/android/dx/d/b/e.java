/*
 * Visits several instruction types, treats each as a k, and keeps in field a the largest int
 * reported by any u that the instruction yields: one optional u plus every u in an x list. Call
 * a() after visiting to read that maximum. Each call to another class's member goes through a
 * site$N helper. The helper links a method handle on first use and caches the result, or the
 * LinkageError from linking, in a shared static AtomicReferenceArray. Later calls reuse that cell,
 * so every call through a site sees the same outcome.
 */
package com.android.dx.d.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Starts at 0 and only grows, so the value read back is never negative.
 */
class e implements m {

    /**
     * Cells 0 and 2 to 5 hold call sites for site$0 to site$4 in order, and cell 1 holds the
     * bootstrap handle from handle$0.
     */
    private static final class Linkage$ {

        // One cell per call site or handle: holds the linked value,
        // or the error from linking it, which is thrown on every use.

        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(6);

        /**
         * Null when linking failed.
         */
        final Object value;

        /**
         * Null when linking succeeded.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // Stores the first result for a cell and returns whichever one is kept.

        static Linkage$ keep(final int key, final Object value, final LinkageError error) {
            // Only a thread that finds the cell still null installs its result. Every racing
            // thread then reads the same winning cell, so a late success cannot replace an error
            // that was already cached.
            Linkage$.cells.compareAndSet(key, null, new Linkage$(value, error));
            return Linkage$.cells.get(key);
        }

        // Throws the cached LinkageError, else returns the call site or handle.

        Object get() {
            // Checking the error first means a failed link throws the same error object on each
            // later call instead of linking again.
            if(this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        // Runs the bootstrap method and checks the call site it returns.
        // Return a CallSite, else throw an Error.

        static Object site(final MethodHandle target, final Object ... uses) {
            try {
                final Object object = target.invokeWithArguments(uses);
                // uses[2] is the MethodType the caller passed, for example (Object)int from
                // site$2. The target must match it exactly, because the callers use invokeExact.
                if(object instanceof CallSite && ((CallSite)object).getTarget().type().equals(uses[2])) {
                    return object;
                }
                // Neither exception is an Error, so both fall to the Throwable catch and leave
                // wrapped in BootstrapMethodError.
                throw (object instanceof CallSite) ? new WrongMethodTypeException() : new ClassCastException();
            } catch(final Error error) {
                // Errors pass through unwrapped, so a LinkageError reaches the callers' catch
                // blocks and is cached.
                throw error;
            } catch(final Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        // Runs a constant bootstrap method.
        // Return the constant it produces, else throw an Error.

        static Object constant(final MethodHandle target, final Object ... uses) {
            try {
                if(target.type().parameterCount() >= 2 && target.type().parameterType(0) == MethodHandles.Lookup.class) {
                    // uses[2] must be a Class. The identity handle casts the bootstrap result to
                    // it, throwing if the types disagree.
                    return MethodHandles.identity((Class<?>)uses[2]).invoke(target.invokeWithArguments(uses));
                }
                throw new BootstrapMethodError();
            } catch(final Error error) {
                throw error;
            } catch(final Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        // Turns a reflective lookup failure into the matching LinkageError,
        // so that it can be cached and thrown from the call site.

        static LinkageError failure(final ReflectiveOperationException oops) {
            // A LinkageError cause is returned as is, keeping its original type.
            if(oops.getCause() instanceof LinkageError) {
                return ((LinkageError)oops.getCause());
            } else {
                // IncompatibleClassChangeError is the default; each check below replaces it for a
                // more specific exception. For example, NoSuchMethodException becomes
                // NoSuchMethodError with the same message.
                LinkageError error = new IncompatibleClassChangeError(oops.getMessage());
                if(oops instanceof IllegalAccessException) {
                    error = new IllegalAccessError(oops.getMessage());
                }
                if(oops instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(oops.getMessage());
                }
                if(oops instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(oops.getMessage());
                }
                // Chains the underlying cause if there is one, else the reflective exception
                // itself.
                error.initCause((oops.getCause() == null) ? oops : oops.getCause());
                return error;
            }
        }

        // Rethrows any throwable without declaring it.

        static <T extends Throwable> RuntimeException pass(final Throwable unchecked) throws T {
            // The cast to T is erased, so checked throwables escape undeclared. The
            // RuntimeException return type lets callers write "throw pass(...)" so the compiler
            // treats the branch as ending.
            throw (T)unchecked;
        }
    }


    private int a;

    public e() 
    {
        this.a = 0;
    }

    /**
     * Returns 0 if nothing was visited or every value seen was 0 or less.
     */
    public int a() 
    {
        return this.a;
    }

    /**
     * Each visit overload casts to k, which throws ClassCastException if the instruction is not
     * one, and shares the private handler.
     */
    @Override
    public void a(s insn)
    {
        a((k) insn);
    }

    @Override
    public void a(r insn)
    {
        a((k) insn);
    }

    @Override
    public void a(F insn)
    {
        a((k) insn);
    }

    @Override
    public void a(com.android.dx.access.GroupNode insn)
    {
        a((k) insn);
    }

    @Override
    public void a(H insn)
    {
        a((k) insn);
    }

    @Override
    public void a(j insn)
    {
        a((k) insn);
    }

    /**
     * Checks the single u from site$0 first and skips it when null. Then it checks every element
     * of the x list, counted by site$2 and fetched by index through site$3, without a null check.
     */
    private void a(k insn)
    {
        u item = site$0(insn);
        if(item != null)
        {
            a(item);
        }
        x list = site$1(insn);
        int i = site$2(list);
        // With a count of 0 or less, only the single u can change the maximum.
        for(int j = 0; j < i; j++)
        {
            item = site$3(list, j);
            a(item);
        }
    }

    private void a(u item)
    {
        int i = site$4(item);
        // Strictly greater, so equal values leave the field unchanged. For example, with a at 4,
        // values 4 then 7 leave 7.
        if(i > this.a)
        {
            this.a = i;
        }
    }


    // Bootstrap for the call sites below: decodes the owner class, method name
    // and descriptor from the encoded string and links the call to that method.
    private static Object EP(final MethodHandles.Lookup caller, final java.lang.String name, final java.lang.invoke.MethodType type, java.lang.String value)
    {
        // Bootstrap with the signature type$0 describes. The encoded string is transformed in
        // place using a key taken from the call-site name, then parsed as owner, method name and
        // descriptor.
        Object result = null;
        int state = 0;
        Exception error = null;
        // state becomes 2 before any work, so the loop body runs once. Any Exception ends in a
        // BootstrapMethodError with no cause; Errors propagate directly.
        while(state == 0)
        {
            try
            {
                state = 2;
                {
                    int x = 0;
                    int a = 0;
                    int b = 0;
                    int c = 0;
                    int i = 0;
                    final int[] key = new int[4];
                    final char[] data = name.toCharArray();
                    // Packs two chars per int, so the name must have at least eight chars, or
                    // indexing throws.
                    key[0] = (data[1] << 16) | data[0];
                    key[1] = (data[3] << 16) | data[2];
                    key[2] = (data[5] << 16) | data[4];
                    key[3] = (data[7] << 16) | data[6];
                    final char[] text = value.toCharArray();
                    final int count = text.length;
                    while(i < count)
                    {
                        // Every eighth char reruns 48 mixing rounds. The four state words carry
                        // over between blocks rather than resetting.
                        if((i % 8) == 0)
                        {
                            int n = 0;
                            while(n <= 47)
                            {
                                b += a + ((a << 6) ^ (a >> 8)) + (key[n % 4] + n);
                                a += b + ((b << 6) ^ (b >> 8)) + (key[n % 4] + n);
                                x += c + ((c << 6) ^ (c >> 8)) + (key[n % 4] + n);
                                c += x + ((x << 6) ^ (x >> 8)) + (key[n % 4] + n);
                                n++;
                            }
                            ;
                        }
                        // The eight positions cycle through the four state words twice, each using
                        // only the low 16 bits after any shift.
                        switch(i % 8)
                        {
                            case 0:
                                text[i] = (char)(text[i] ^ (a >> 16));
                            break;
                            case 1:
                                text[i] = (char)(text[i] ^ b);
                            break;
                            case 2:
                                text[i] = (char)(text[i] ^ (c >> 16));
                            break;
                            case 3:
                                text[i] = (char)(text[i] ^ x);
                            break;
                            case 4:
                                text[i] = (char)(text[i] ^ (a >> 16));
                            break;
                            case 5:
                                text[i] = (char)(text[i] ^ b);
                            break;
                            case 6:
                                text[i] = (char)(text[i] ^ (c >> 16));
                            break;
                            case 7:
                                text[i] = (char)(text[i] ^ x);
                            break;
                            default:
                        }
                        i += 1;
                    }
                    // Layout after transforming: text[0] selects the lookup kind, text[1] is the
                    // owner name's length, and the owner name starts at index 2.
                    final java.lang.Class owner = java.lang.Class.forName(new java.lang.String(text, 2, text[1]));
                    // Only the one marker value selects findStatic; any other value selects
                    // findVirtual.
                    switch(text[0])
                    {
                        case '\u00b8':
                            // If text[1] is 5, the name length sits at index 7 and the name starts
                            // at 8. With a name length of 3, the descriptor runs from index 11 to
                            // the end.
                            result = caller.findStatic(owner, new java.lang.String(text, text[1] + 3, text[text[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(text, (text[1] + text[text[1] + 2]) + 3, text.length - (text[1] + text[text[1] + 2] + 3)), e.class.getClassLoader()));
                        break;
                        default:
                            result = caller.findVirtual(owner, new java.lang.String(text, text[1] + 3, text[text[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(text, (text[1] + text[text[1] + 2]) + 3, text.length - (text[1] + text[text[1] + 2] + 3)), e.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the handle to the call site's type so that invokeExact with an
                // Object receiver matches.
                return new ConstantCallSite(((MethodHandle)result).asType(type));
            }
            catch(final java.lang.Exception thrown)
            {
                error = thrown;
            }
        }
        throw new java.lang.BootstrapMethodError();
    }


    /**
     * The first call links cell 0 through the bootstrap handle; a LinkageError from linking is
     * cached rather than retried.
     */
    private static u site$0(final java.lang.Object receiver)
    {
        u result = null;
        Linkage$ resolve = Linkage$.cells.get(0);
        if(resolve == null)
        {
            try
            {
                resolve = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch(final java.lang.LinkageError linkageError)
            {
                resolve = Linkage$.keep(0, null, linkageError);
            }
        }
        try
        {
            // The cast to u and the Object argument make the call's type equal type$1, which
            // invokeExact requires.
            result = (u)((CallSite)resolve.get()).getTarget().invokeExact(receiver);
        }
        catch(final java.lang.Throwable throwable)
        {
            // Exceptions from the target leave unchanged, checked or not.
            throw Linkage$.pass(throwable);
        }
        return result;
    }


    // Looks up the bootstrap method once and caches it, or the lookup error.
    private static MethodHandle handle$0()
    {
        // A reflective failure is converted by failure before caching, so callers only ever see a
        // LinkageError.
        MethodHandle result = null;
        Linkage$ resolve = Linkage$.cells.get(1);
        if(resolve == null)
        {
            try
            {
                resolve = Linkage$.keep(1, MethodHandles.lookup().findStatic(e.class, "", type$0()), null);
            }
            catch(final java.lang.ReflectiveOperationException reflectiveOperationException)
            {
                resolve = Linkage$.keep(1, null, Linkage$.failure(reflectiveOperationException));
            }
            catch(final java.lang.LinkageError linkageError)
            {
                resolve = Linkage$.keep(1, null, linkageError);
            }
        }
        result = (MethodHandle)resolve.get();
        return result;
    }

    private static MethodType type$0()
    {
        // Must match the parameter and return types of EP, or findStatic fails and that failure is
        // cached in cell 1.
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType type$1()
    {
        return MethodType.methodType(u.class, new Class<?>[]{java.lang.Object.class});
    }

    /**
     * Same linking scheme on cell 2, returning x for the (Object) signature.
     */
    private static x site$1(final java.lang.Object receiver)
    {
        x result = null;
        Linkage$ resolve = Linkage$.cells.get(2);
        if(resolve == null)
        {
            try
            {
                resolve = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            }
            catch(final java.lang.LinkageError linkageError)
            {
                resolve = Linkage$.keep(2, null, linkageError);
            }
        }
        try
        {
            result = (x)((CallSite)resolve.get()).getTarget().invokeExact(receiver);
        }
        catch(final java.lang.Throwable throwable)
        {
            throw Linkage$.pass(throwable);
        }
        return result;
    }

    private static MethodType type$2()
    {
        return MethodType.methodType(x.class, new Class<?>[]{java.lang.Object.class});
    }

    /**
     * Cell 3, with an (Object)int signature.
     */
    private static int site$2(final java.lang.Object receiver)
    {
        int result = 0;
        Linkage$ resolve = Linkage$.cells.get(3);
        if(resolve == null)
        {
            try
            {
                resolve = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch(final java.lang.LinkageError linkageError)
            {
                resolve = Linkage$.keep(3, null, linkageError);
            }
        }
        try
        {
            result = (int)((CallSite)resolve.get()).getTarget().invokeExact(receiver);
        }
        catch(final java.lang.Throwable throwable)
        {
            throw Linkage$.pass(throwable);
        }
        return result;
    }

    private static MethodType type$3()
    {
        return MethodType.methodType(int.class, new Class<?>[]{java.lang.Object.class});
    }

    /**
     * Cell 4. The index goes through as a primitive int to match Integer.TYPE in type$4.
     */
    private static u site$3(final java.lang.Object receiver, final int index)
    {
        u result = null;
        Linkage$ resolve = Linkage$.cells.get(4);
        if(resolve == null)
        {
            try
            {
                resolve = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            }
            catch(final java.lang.LinkageError linkageError)
            {
                resolve = Linkage$.keep(4, null, linkageError);
            }
        }
        try
        {
            result = (u)((CallSite)resolve.get()).getTarget().invokeExact(receiver, index);
        }
        catch(final java.lang.Throwable throwable)
        {
            throw Linkage$.pass(throwable);
        }
        return result;
    }


    private static MethodType type$4()
    {
        return MethodType.methodType(u.class, new Class<?>[]{java.lang.Object.class, Integer.TYPE});
    }

    /**
     * Shares type$3 with site$2 but links its own cell 5, so the two sites can resolve to
     * different methods.
     */
    private static int site$4(final java.lang.Object receiver)
    {
        int result = 0;
        Linkage$ resolve = Linkage$.cells.get(5);
        if(resolve == null)
        {
            try
            {
                resolve = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch(final java.lang.LinkageError linkageError)
            {
                resolve = Linkage$.keep(5, null, linkageError);
            }
        }
        try
        {
            result = (int)((CallSite)resolve.get()).getTarget().invokeExact(receiver);
        }
        catch(final java.lang.Throwable throwable)
        {
            throw Linkage$.pass(throwable);
        }
        return result;
    }
}
