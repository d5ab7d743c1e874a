/*
 * Collects instructions for a Source buffer, either writing them straight into it or queueing them
 * in a list that is appended to the buffer only when finish runs. Calls emit, emitAt and queue as
 * often as needed, then finish exactly once, because finish drops the pending list after flushing
 * it. Every call on the buffer or the list goes through a private static helper that links a call
 * site on first use. The helper caches the linked site, or the linkage failure, in one slot of the
 * nested CallSiteLinker table and then invokes its target exactly.
 */
package com.android.dx.catches;


import com.android.dx.b.b.l;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The pending list is non-null until finish, and this marks whether the result has been handed
 * out.
 */
public final class DeferredInsnBuffer {
    /**
     * The buffer being filled in.
     */
    private final Source buffer;
    /**
     * Pending instructions to be bursted into the main buffer when it
     * is finished up. Once the flush is done, this member is set to {@code null}.
     */
    private ArrayList<l> pending;

    /**
     * Constructs an instance.
     *
     * @param instance the options passed on to the buffer
     * @param fullCountHint passed on to the buffer
     * @param bigCatchListCount initial capacity of the pending list
     * @param maxSyntheticLabels passed on to the buffer
     * @param maxSyntheticRegisters passed on to the buffer
     */
    public DeferredInsnBuffer(com.android.dx.b.a_2 instance, int fullCountHint, int bigCatchListCount, int maxSyntheticLabels, int maxSyntheticRegisters) {
        // The buffer gets the options and three sizing values; bigCatchListCount is kept back for
        // the pending list alone.
        this.buffer = new Source(instance, fullCountHint, maxSyntheticLabels, maxSyntheticRegisters);
        // bigCatchListCount only sizes the list's initial capacity, and the list still grows past
        // it.
        this.pending = new ArrayList<l>(bigCatchListCount);
    }

    /**
     * Unbuffered emit.
     *
     * @param in the instruction to add to the result
     */
    public void emit(l in) {
        // Goes straight to the buffer through call site slot 0, so it lands ahead of every queued
        // instruction regardless of call order.
        emitSite(buffer,in);
    }

    /**
     * Unbuffered call on the buffer with an index and a range.
     *
     * @param index the index handed to the buffer
     * @param instructions the range handed to the buffer
     */
    public void emitAt(int index, com.android.dx.b.b.h instructions) {
        emitAtSite(buffer,index,instructions);
    }

    /**
     * Emit into the pending buffer.
     *
     * @param insn the instruction to add to the result
     */
    public void queue(l insn) {
        // Adds to the pending list through call site slot 3; queued instructions reach the buffer
        // only when finish flushes them.
        queueSite(pending,insn);
    }

    /**
     * Get the result.
     *
     * @return the filled-in buffer
     */
    public Source finish() {
        // A null list means finish has already run, so a second call throws instead of appending
        // the queued instructions twice.
        if (pending == null) {
            throw new UnsupportedOperationException(Messages.format(""));
        }

        // Flushing before returning places every queued instruction after all directly emitted
        // ones; for example, emit a, queue b, emit c yields a, c, b.
        flush();
        return buffer;
    }

    /**
     * Copy all deferred instructions in order into the buffer.
     */
    private void flush() {
        // The size is read once, so the loop runs over exactly the instructions queued before
        // finish.
        int count = sizeSite(pending);

        for (int i = 0; i < count; i++) {
            // Ascending index keeps queue order: queued x, y, z are appended as x, y, z.
            appendSite(buffer,getAtSite(pending,i));
        }

        // Clearing the list is what makes a later finish call throw.
        pending = null;
    }
    /**
     * Each call site helper follows this pattern. It reads its cell, links on first use, stores
     * the result with keep, and invokes the cached target; this one uses slot 0 with type (Object,
     * Object) void.
     */
    private static void emitSite(Object target, Object insn){
        CallSiteLinker cs = CallSiteLinker.cells.get(0);
        // Two threads may both link here, but keep stores only the first result, so both go on to
        // use the same call site.
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
            } catch (LinkageError e) {
                // The linkage error is cached, so every later call rethrows the same error without
                // linking again.
                cs = CallSiteLinker.keep(0, null, e);
            }
        }
        // invokeExact needs the call's static type to be exactly (Object, Object) void; site
        // already checked that the target has this type.
        try {  ((CallSite) cs.get()).getTarget().invokeExact(target, insn);
        } catch (Throwable bsme) {
            // Rethrows whatever the target threw unchanged, including checked exceptions, instead
            // of wrapping them.
            throw CallSiteLinker.pass(bsme);
        }
    }
    /**
     * Resolves the bootstrap method handle once into slot 1; a reflective failure is turned into a
     * LinkageError by failure and cached like a link error.
     */
    private static MethodHandle bootstrapHandle(){
        CallSiteLinker cs = CallSiteLinker.cells.get(1);
        if (cs == null) try {cs = CallSiteLinker.keep(1,MethodHandles.lookup().findStatic(DeferredInsnBuffer.class,"",bootstrapType()),null);} catch (ReflectiveOperationException e) { cs = CallSiteLinker.keep(1, null,CallSiteLinker.failure(e)); } catch (LinkageError e) { cs = CallSiteLinker.keep(1, null, e); }
        return (MethodHandle) cs.get();
    }
    private static MethodType bootstrapType(){
        // The bootstrap takes a lookup, a key string, the requested call site type and an encoded
        // string, and returns the call site as Object.
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});

    }
    private static MethodType voidPairType(){
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class});
    }
    /**
     * Rebuilds a method reference from encoded by running it through a keystream seeded from key.
     * It resolves that reference with lookup, adapts it to type and wraps it in a constant call
     * site.
     */
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String key, final MethodType type, final String encoded){
        MethodHandle target;
        int state;
        state = 1;
        Exception failure = null;
        // state is set to 2 at the start of the pass, so the continue after a caught exception
        // leaves the loop. That path throws a BootstrapMethodError without the caught exception
        // attached.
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
                // Each seed word packs two key characters, the odd-indexed one in the high half
                // and the even-indexed one in the low half, so key needs at least eight
                // characters.
                seed[0]=keyChars[1]<<16|keyChars[0];
                seed[1]=keyChars[3]<<16|keyChars[2];
                seed[2]=keyChars[5]<<16|keyChars[4];
                seed[3]=keyChars[7]<<16|keyChars[6];
                char[] chars = encoded.toCharArray();
                for (int index=0, length=chars.length; index<length;index++)
                    {
                    // At the start of every eight-character block, 48 rounds further mix the four
                    // accumulators. They carry over between blocks, so each block gets fresh
                    // keystream values.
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

                    // Even slots XOR with the high 16 bits of first or third, and odd slots with
                    // second or fourth, which the char cast cuts to their low 16 bits.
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
                    // Decoded layout: chars[0] is the kind, chars[1] is the owner name length n,
                    // and the owner name starts at index 2. chars[n+2] holds the member name
                    // length m, the name starts at n+3 and the descriptor fills the rest. For
                    // example, n=5 and m=3 put the owner at 2..6, the name at 8..10 and the
                    // descriptor from 11.
                    Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                    MethodHandle found;
                    // Kind 0xB8 resolves a static method, and any other kind resolves a virtual
                    // one.
                    switch (chars[0]) {
                        case '\u00b8': // invokestatic opcode
                            found = lookup.findStatic(owner, new String(chars, chars[1]+3, chars[chars[1]+2]),
                                    MethodType.fromMethodDescriptorString(new String(chars, chars[1]+chars[chars[1]+2]+3,
                                    chars.length-(chars[1]+chars[chars[1]+2]+3)), DeferredInsnBuffer.class.getClassLoader()));
                            break;
                        default:
                            found = lookup.findVirtual(owner, new String(chars, chars[1]+3, chars[chars[1]+2]),
                                    MethodType.fromMethodDescriptorString(new String(chars, chars[1]+chars[chars[1]+2]+3,
                                    chars.length-(chars[1]+chars[chars[1]+2]+3)), DeferredInsnBuffer.class.getClassLoader()));
                            break;
                    }
                    // asType adapts the found handle to the requested type, for example by
                    // widening parameters to Object, and throws WrongMethodTypeException if no
                    // conversion applies.
                    target = found.asType(type);
            } catch (Exception ex){
                failure = ex;
                continue;
            }
            // A constant call site keeps this target for good, so each slot links only once.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }
    /**
     * Holds one cached result per slot: either a value (a call site or the bootstrap handle) or
     * the LinkageError raised while producing it.
     */
    private static final class CallSiteLinker {
        /**
         * Seven cells: slots 0 and 2 to 6 hold call sites, and slot 1 holds the bootstrap handle.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;
        CallSiteLinker(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static CallSiteLinker keep(final int index, final Object value, final LinkageError error) {
            // compareAndSet fills only an empty cell, so the first stored result wins and later
            // ones are discarded.
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }
        Object get() {
            // A cached error is thrown again on every get.
            if (error != null) throw error;
            return value;
        }
        static Object site(MethodHandle bootstrapper, Object... args) {
            try {
                Object value = bootstrapper.invokeWithArguments(args);
                if (value instanceof CallSite cs) {
                    final MethodHandle target = cs.getTarget();
                    // Rejects a call site whose target type differs from the requested type in
                    // args[2], so the helpers' invokeExact calls match.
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
                // Requires a bootstrap whose first of at least two parameters is a Lookup, then
                // checks and casts its result through an identity handle of the class in args[2].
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
        /**
         * Maps a reflective exception to the matching linkage error, and returns the cause
         * directly when it is already a LinkageError.
         */
        static LinkageError failure(ReflectiveOperationException reflectException) {
            if (reflectException.getCause() instanceof LinkageError err) {
                return err;
            }
            // Defaults to IncompatibleClassChangeError, and the three checks below replace it for
            // access, missing-method and missing-field cases.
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
            // The cause is the original cause if there is one, otherwise the reflective exception
            // itself.
            err.initCause(reflectException.getCause() != null ? reflectException.getCause() : reflectException);
            return err;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            // The cast to T is erased, so this throws t unchanged while the compiler treats the
            // call as unchecked.
            throw (T) t;
        }
    }
    /**
     * Slot 2, with type (Object, int, Object) void.
     */
    private static void emitAtSite( Object buffer, int index, Object insns){
        CallSiteLinker cs = CallSiteLinker.cells.get(2);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", emitAtType(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(2, null, e);
            }
        }
        try { ((CallSite) cs.get()).getTarget().invokeExact(buffer, index, insns);
        } catch (Throwable bsme) {
            throw CallSiteLinker.pass(bsme);
        }
    }
    private static MethodType emitAtType(){
                return MethodType.methodType(void.class, new Class<?>[]{Object.class, int.class, Object.class});
    }
    /**
     * Slot 3; the target's boolean result is returned, but queue ignores it.
     */
    private static boolean queueSite(Object list, Object insn){
        boolean c;
        CallSiteLinker cs = CallSiteLinker.cells.get(3);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", queueType(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(3, null, e);
            }
        }
        try { c = (boolean) ((CallSite) cs.get()).getTarget().invokeExact(list, insn);
        } catch (Throwable bsme) {
            throw CallSiteLinker.pass(bsme);
        }
        return c;
    }
    private static MethodType queueType(){
                return MethodType.methodType(boolean.class, new Class<?>[]{Object.class, Object.class});
    }
    /**
     * Slot 4, with type (Object) int.
     */
    private static int sizeSite(Object target){
        CallSiteLinker cs = CallSiteLinker.cells.get(4);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(4, null, e);
            }
        }
        try { return (int) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable bsme) {
            throw CallSiteLinker.pass(bsme);
        }
    }
    private static MethodType sizeType(){
                return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }
    /**
     * Has the same type as emitSite but its own slot 5, so it is linked and cached separately.
     */
    private static void appendSite(Object target, Object in){
        CallSiteLinker cs = CallSiteLinker.cells.get(5);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(5, null, e);
            }
        }
        try {  ((CallSite) cs.get()).getTarget().invokeExact(target, in);
        } catch (Throwable bsme) {
            throw CallSiteLinker.pass(bsme);
        }
    }
    /**
     * Slot 6, with type (Object, int) Object.
     */
    private static Object getAtSite(Object target, int index){
        Object out;
        CallSiteLinker cs = CallSiteLinker.cells.get(6);
        if (cs == null) {
            try {
                cs = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", getAtType(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinker.keep(6, null, e);
            }
        }
        try { out = (Object) ((CallSite) cs.get()).getTarget().invokeExact(target, index);
        } catch (Throwable bsme) {
            throw CallSiteLinker.pass(bsme);
        }
        return out;
    }
    private static MethodType getAtType(){
                return MethodType.methodType(Object.class, new Class<?>[]{Object.class, int.class});
    }
} // class DeferredInsnBuffer
