/*
 * An instruction whose size is the low bit of i(), and which writes one 16-bit value only when
 * that size is 1. The value comes from a call site linked on first use. That site is cached with
 * the bootstrap handle in a two-cell CallSiteLinker table, which works like the one in
 * DeferredInsnBuffer.
 */
package com.android.dx.catches;

import com.android.dx.b.b.M;
import com.android.dx.b.b.l;
import com.android.dx.util.AnnotatedOutput;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction that takes up one code unit when its index is odd and
 * none otherwise.
 */
public final class ShortConstantInsn extends M {
    /**
     * Constructs an instance.
     *
     * @param position the source position
     */
    public ShortConstantInsn(com.android.dx.access.SourcePosition position) {
        super(position, com.android.dx.d.b.x.a);
    }

    /**
     * {@inheritDoc}
     *
     * This is either 0 or 1, depending on whether the index is odd.
     */
    @Override
    public int a() {
        // Masking keeps the low bit, so i() of 5 gives 1 and 6 gives 0; a negative value such as
        // -3 also gives 1.
        return (i() & 1); // 1 and 3 are odd, 0 and 2 are even.
    }

    /** {@inheritDoc} */
    @Override
    public void a(AnnotatedOutput out) {
        // Writes only when the size is 1, so the output length always equals a() code units.
        if (a() != 0) {
            // The value comes from call site slot 0, invoked with the arguments 0 and 0.
            out.writeShort(shortSite(0, 0));
        }
    }

    /** {@inheritDoc} */
    @Override
    public l a(com.android.dx.d.b.x registers) {
        // Builds a fresh instance from k() instead of copying this one; the registers argument has
        // no effect on the result.
        return new ShortConstantInsn(k());
    }

    /** {@inheritDoc} */
    @Override
    protected String b() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected String a(boolean verbose) {
        // A zero-size instance has no text, in the same way that it writes nothing.
        if (a() == 0) {
            return null;
        }

        String out = "";
        // The text is interned through StringPool before it is returned.
        return StringPool.intern(out);
    }
    /**
     * Links slot 0 on first use with type (int, int) short, caches the site or the link error with
     * keep, then invokes exactly.
     */
    private static short shortSite(int magic, int idx){
        CallSiteLinker cs = CallSiteLinker.cells.get(0);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", shortSiteType(), ""), null);
            } catch (LinkageError e) {
                // The failure is cached, so every later write rethrows the same linkage error.
                cs = CallSiteLinker.keep(0, null, e);
            }
        }
        try { return (short) ((CallSite) cs.get()).getTarget().invokeExact(magic, idx);
        } catch (Throwable bsme) {
            // Rethrows the target's throwable unchanged.
            throw CallSiteLinker.pass(bsme);
        }
    }
    private static MethodHandle bootstrapHandle(){
        CallSiteLinker cs = CallSiteLinker.cells.get(1);
        // Caches the bootstrap handle in slot 1, and a reflective lookup failure becomes a cached
        // LinkageError.
        if (cs == null) try {cs = CallSiteLinker.keep(1,MethodHandles.lookup().findStatic(ShortConstantInsn.class,"",bootstrapType()),null);} catch (ReflectiveOperationException e) { cs = CallSiteLinker.keep(1, null,CallSiteLinker.failure(e)); } catch (LinkageError e) { cs = CallSiteLinker.keep(1, null, e); }
        return (MethodHandle) cs.get();
    }
    private static MethodType bootstrapType(){
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});

    }
    private static MethodType shortSiteType(){
        return MethodType.methodType(short.class, new Class<?>[]{int.class, int.class});
    }
    /**
     * Applies the same keystream and descriptor layout as DeferredInsnBuffer's bootstrap, but
     * resolves descriptors with this class's loader.
     */
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String key, final MethodType type, final String encoded){
        MethodHandle target;
        int state;
        state = 1;
        Exception failure = null;
        // Any exception ends the single pass and leads to a BootstrapMethodError.
        while (state == 1){
            try {
                state = 2;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int round = 0;
                int[] seed = new int[4];
                char[] keyChars = key.toCharArray();
                seed[0]=keyChars[1]<<16|keyChars[0];
                seed[1]=keyChars[3]<<16|keyChars[2];
                seed[2]=keyChars[5]<<16|keyChars[4];
                seed[3]=keyChars[7]<<16|keyChars[6];
                char[] chars = encoded.toCharArray();
                for (int index=0, length=chars.length; index<length;index++)
                    {
                    if (index%8==0)
                        {
                        round=0;
                        while (round<=47)
                            {
                            second+=first+ (first<<6^first>>8)+(seed[round%4]+round);
                            first+=second+ (second<<6^second>>8)+(seed[round%4]+round);
                            fourth+=third+ (third<<6^third>>8)+(seed[round%4]+round);
                            third+=fourth+ (fourth<<6^fourth>>8)+(seed[round%4]+round);
                            round++;
                            }

                    }

                    int slot = index%8;
                    if (slot==0)
                    {
                        chars[index]=(char)(first>>16^chars[index]);
                    }
                    else if(slot==1)
                    {
                        chars[index]=(char)(second^chars[index]);
                    }
                    else if(slot==2)
                    {
                        chars[index]=(char)(third>>16^chars[index]);
                    }
                    else if(slot==3)
                    {
                        chars[index]=(char)(fourth^chars[index]);
                    }
                    else if(slot==4)
                    {
                        chars[index]=(char)(first>>16^chars[index]);
                    }
                    else if(slot==5)
                    {
                        chars[index]=(char)(second^chars[index]);
                    }
                    else if(slot==6)
                    {
                        chars[index]=(char)(third>>16^chars[index]);
                    }
                    else if(slot==7)
                    {
                        chars[index]=(char)(fourth^chars[index]);
                    }
                    }
                    Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                    MethodHandle found;
                    switch (chars[0]) {
                        case '\u00b8': // invokestatic opcode
                            found = lookup.findStatic(owner, new String(chars, chars[1]+3, chars[chars[1]+2]),
                                    MethodType.fromMethodDescriptorString(new String(chars, chars[1]+chars[chars[1]+2]+3,
                                    chars.length-(chars[1]+chars[chars[1]+2]+3)), ShortConstantInsn.class.getClassLoader()));
                            break;
                        default:
                            found = lookup.findVirtual(owner, new String(chars, chars[1]+3, chars[chars[1]+2]),
                                    MethodType.fromMethodDescriptorString(new String(chars, chars[1]+chars[chars[1]+2]+3,
                                    chars.length-(chars[1]+chars[chars[1]+2]+3)), ShortConstantInsn.class.getClassLoader()));
                            break;
                    }
                    // Adapts the found handle to (int, int) short as requested.
                    target = found.asType(type);
            } catch (Exception ex){
                failure = ex;
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }
    private static final class CallSiteLinker {
        /**
         * Only two cells: slot 0 for the constant's call site and slot 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;
        CallSiteLinker(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static CallSiteLinker keep(final int index, final Object value, final LinkageError error) {
            // Only the first result stored in a cell is kept.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }
        Object get() {
            if (error != null) throw error;
            return value;
        }
        static Object site(MethodHandle bootstrapper, Object... args) {
            try {
                Object value = bootstrapper.invokeWithArguments(args);
                if (value instanceof CallSite cs) {
                    final MethodHandle target = cs.getTarget();
                    // The check keeps the later invokeExact with (int, int) short valid.
                    if (!target.type().equals(args[2]))
                        throw new WrongMethodTypeException();
                    return cs;
                }
                throw new ClassCastException();
            } catch (Error e) {
                throw e;
            } catch (Throwable r) {
                throw new BootstrapMethodError(r);
            }
        }
        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(
                        boot.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable r) {
                throw new BootstrapMethodError(r);
            }
        }
        static LinkageError failure(ReflectiveOperationException reflectException) {
            // A LinkageError cause is returned as it is; other failures get a matching linkage
            // error below.
            if (reflectException.getCause() instanceof LinkageError err) {
                return err;
            }
            LinkageError err = new IncompatibleClassChangeError(reflectException.getMessage());
            if (reflectException instanceof IllegalAccessException) {
                err = new IllegalAccessError(reflectException.getMessage());
            }
            if (reflectException instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(reflectException.getMessage());
            }
            if (reflectException instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(reflectException.getMessage());
            }
            err.initCause(reflectException.getCause() != null ? reflectException.getCause() : reflectException);
            return err;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            // The erased cast lets a checked exception pass without being declared.
            throw (T) t;
        }
    }
}
