/*
 * Serves as a reader subclass of n that reports the constant 1 from c(), answers a(int) with a
 * label and, for each entry the base asks for, builds an e.m and stores it into an e.n list sized
 * from f(). getFields runs e() before handing the list out. Both the label lookup and the store go
 * through call sites that are linked on first use and cached in a three-slot atomic array shared
 * by every instance. The sites come from a static handle in this class whose type matches
 * resolveBootstrap's (Lookup, String, MethodType, String) signature.
 */
package com.android.dx.a.d;

import com.android.dx.concat.InstructionDecoder;
import com.android.dx.d.c.w;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Switch-table reader producing FieldList.
 */
final class FieldSectionReader extends n {
    /**
     * Created once in the constructor and returned by getFields; the same list is the target of
     * every recordEntry call made from a(count, index, si, li).
     */
    private final com.android.dx.a.e.n fields;

    public FieldSectionReader(k cf, z owner, int count, InstructionDecoder dec) {
        super(cf, owner, count, dec);
        // Assigned after super(...) returns, so f() is read from a base object whose constructor
        // has already run.
        fields = new com.android.dx.a.e.n(f());
    }

    public com.android.dx.a.e.n getFields() {
        // e() runs on every call before the list is returned, so callers never get the list
        // without that step having been run.
        e();
        return fields;
    }

    @Override
    protected String b() {
        return SwitchPayloadBuilder.StringDecryptor.decryptString("");
    }

    @Override
    protected String a(int i) {
        // The label comes from the lazily linked call site in slot 0 rather than from a table in
        // this class.
        return lookupLabel(i);
    }

    @Override
    protected int c() {
        // A fixed per-subclass value the base reads; MethodSectionReader returns 2 here.
        return 1;
    }

    @Override
    protected com.android.dx.a.e.g a(int count, int index,
            w si, com.android.dx.a.e.b li) {
        // The new entry is written at slot count of the list, not at index; index only goes into
        // the entry itself. The entry is also returned, so the caller holds the same object the
        // list does.
        com.android.dx.a.e.m f = new com.android.dx.a.e.m(g(), index, si, li);
        recordEntry(fields, count, f);
        return f;
    }

        // Decodes the encoded member reference and binds it as a constant call site.
        private static Object resolveBootstrap(java.lang.invoke.MethodHandles.Lookup lookup, java.lang.String name, java.lang.invoke.MethodType methodType, java.lang.String encoded) {
            int ih = 0;
            MethodHandle mh; int sh = 0; 
            Exception error = null;
            // sh is set to 2 at the start of the body, so the loop runs once: it returns a call
            // site on success, and any exception is caught and the loop exits to the
            // BootstrapMethodError below.
            while (sh == 0) {
                try { 
                sh = 2; 
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0; 
                int[] keys = new int[4];
                char[] chars = name.toCharArray();
                // Each key packs two name chars, the odd-index char in the high 16 bits and the
                // even-index char in the low 16. For example, chars 65 and 66 give 66 << 16 | 65 =
                // 4325441. A name shorter than 8 chars throws here and ends in
                // BootstrapMethodError.
                keys[0] = (int)chars[1] << 16 | (int)chars[0];
                keys[1] = (int)chars[3] << 16 | (int)chars[2];
                keys[2] = (int)chars[5] << 16 | (int)chars[4];
                keys[3] = (int)chars[7] << 16 | (int)chars[6];

                chars = encoded.toCharArray();
                // The four state words are not reset between blocks, so every 8-char block depends
                // on all earlier ones. Each char is XORed with 16 bits of one word, and the
                // compound assignment keeps only the low 16 bits.
                for (int i = 0, len = chars.length; i < len; i++) {
                    if ((i % 8) == 0) { 
                        // 48 rounds run before positions 0, 8, 16 and so on. At round r, keys[r %
                        // 4] + r is mixed in, so every key is used 12 times per block.
                        for (int round = 0; round <= 47; round++) {
                        k1 += (k0 + ((k0 << 6) ^ (k0 >> 8)) + (keys[round % 4] + round));
                        k0 += (k1 + ((k1 << 6) ^ (k1 >> 8)) + (keys[round % 4] + round));

                        k3 += (k2 + ((k2 << 6) ^ (k2 >> 8)) + (keys[round % 4] + round));
                        k2 += (k3 + ((k3 << 6) ^ (k3 >> 8)) + (keys[round % 4] + round));
                    } } 
                    // Positions 0 and 4 take the high half of k0, 1 and 5 the low half of k1, 2
                    // and 6 the high half of k2, and 3 and 7 the low half of k3.
                    switch (i % 8) { 
                        case 0: chars[i] ^= k0 >> 16; break;
                        case 1: chars[i] ^= k1; break;
                        case 2: chars[i] ^= k2 >> 16; break;
                        case 3: chars[i] ^= k3; break;
                        case 4: chars[i] ^= k0 >> 16; break;
                        case 5: chars[i] ^= k1; break;
                        case 6: chars[i] ^= k2 >> 16; break;
                        case 7: chars[i] ^= k3; break;
                    } 
                } 

                // The decoded layout is: chars[0] is the kind, chars[1] is the class-name length
                // L, and the name fills chars 2..L+1. chars[L+2] is the member-name length M, the
                // member name starts at L+3, and the rest is the method descriptor. With L=5 and
                // M=3, the member name is chars 8..10 and the descriptor starts at 11.
                Class<?> owner = Class.forName (new String(chars, 2, (int)chars[1]));
                // 184 is the JVM invokestatic opcode and selects a static lookup; every other kind
                // is looked up as a virtual method.
                switch (chars[0]) { 
                    case 184: 
                        // The descriptor's types are resolved with this class's own loader.
                        mh = lookup.findStatic(owner,
                                new String(chars, ((int)chars[1] + 3), ((int)chars[((int)chars[1] + 2)])),
                                MethodType.fromMethodDescriptorString(new String(chars, ((int)chars[1] + ((int)chars[((int)chars[1] + 2)]) + 3),
                                chars.length - (((int)chars[1] + ((int)chars[((int)chars[1] + 2)]) + 3))),
                                FieldSectionReader.class.getClassLoader())); 
                        break; 
                    default: 
                        mh = lookup.findVirtual(owner,
                                new String(chars, ((int)chars[1] + 3), ((int)chars[((int)chars[1] + 2)])),
                                MethodType.fromMethodDescriptorString(new String(chars, ((int)chars[1] + ((int)chars[((int)chars[1] + 2)]) + 3),
                                chars.length - (((int)chars[1] + ((int)chars[((int)chars[1] + 2)]) + 3))),
                                FieldSectionReader.class.getClassLoader())); 
                        break; 
                } 
                    // asType adapts the handle to the requested call-site type; the constant site
                    // then keeps that target for good.
                    mh = mh.asType(methodType); 
                    return new ConstantCallSite(mh); 
                } catch (Exception ex) { 
                    error = ex; }
            } 
            throw new BootstrapMethodError(); 
        }
        /* <generated> */
        
        private static String lookupLabel(int position) {
            // Slot 0 holds the label site. The first caller links it, and a LinkageError is cached
            // in place of a site, so later calls rethrow that same error without linking again.
            CallLinkage linked = CallLinkage.cells.get(0);
            if (linked == null) {
                try {
                    linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", labelType(), ""), null);
                } catch (LinkageError error) {
                    linked = CallLinkage.keep(0, null, error);
                }
            }
            try {
                // invokeExact needs the exact (int)String type given by labelType, which is why
                // the result is cast to String at the call.
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(position);
            } catch (Throwable f) {
                // pass rethrows whatever the target threw, unchanged and unwrapped.
                throw CallLinkage.pass(f);
            }
        }
        
        private static java.lang.invoke.MethodHandle bootstrapHandle() {
            // Slot 1 caches the bootstrap handle; a ReflectiveOperationException from the lookup
            // is cached as the LinkageError built by failure.
            CallLinkage linked = CallLinkage.cells.get(1);
            if (linked == null) {
                try {
                    linked = CallLinkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(FieldSectionReader.class, "", bootstrapType()), null);
                } catch (ReflectiveOperationException rfe) {
                    linked = CallLinkage.keep(1, null, CallLinkage.failure(rfe));
                } catch (LinkageError error) {
                    linked = CallLinkage.keep(1, null, error);
                }
            }
            return (java.lang.invoke.MethodHandle) linked.get();
        }
        
        private static java.lang.invoke.MethodType bootstrapType() {
            return java.lang.invoke.MethodType.methodType(Object.class, java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class);
        }
        
        private static java.lang.invoke.MethodType labelType() {
            return java.lang.invoke.MethodType.methodType(String.class, int.class);
        }
        private static final class CallLinkage {
            /**
             * The slots hold the label site (0), the bootstrap handle (1) and the record site (2).
             * Because the field is static, every instance shares one linkage.
             */
            static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(3);
            final Object value;
            final LinkageError error;
            CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }
            static CallLinkage keep(int i, Object value, LinkageError error) {
                // compareAndSet keeps the first result stored. A thread that loses the race
                // returns the winner's entry, so all threads use one site or one error.
                cells.compareAndSet(i, null, new CallLinkage(value, error));
                return cells.get(i);
            }
            /**
             * A cached failure is thrown again on each access, never replaced by a retry.
             */
            Object get() { if (error != null) { throw error; } return value; }
            static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
                try {
                    Object site = bootstrap.invokeWithArguments(args);
                    // The bootstrap's result must be a CallSite whose target type equals args[2],
                    // the type the caller asked for; otherwise ClassCastException or
                    // WrongMethodTypeException is raised.
                    if (!(site instanceof CallSite)) { throw new ClassCastException(); }
                    if (!((CallSite) site).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
                    return site;
                } catch (Error e) { throw e; }
                catch (Throwable t) { throw new BootstrapMethodError(t); }
            }
            static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
                try {
                    if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) { throw new BootstrapMethodError(); }
                    Object constant = bootstrap.invokeWithArguments(args);
                    return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(constant);
                } catch (Error e) { throw e; }
                catch (Throwable t) { throw new BootstrapMethodError(t); }
            }
            static LinkageError failure(ReflectiveOperationException rfe) {
                // A cause that is already a LinkageError is returned as it is. Otherwise the error
                // is chosen by type: NoSuchMethodException gives NoSuchMethodError,
                // IllegalAccessException gives IllegalAccessError, NoSuchFieldException gives
                // NoSuchFieldError, and anything else gives IncompatibleClassChangeError, keeping
                // the original cause.
                if (rfe.getCause() instanceof LinkageError) { return (LinkageError) rfe.getCause(); }
                LinkageError error = new IncompatibleClassChangeError(rfe.getMessage());
                if (rfe instanceof IllegalAccessException) { error = new IllegalAccessError(rfe.getMessage()); }
                if (rfe instanceof NoSuchMethodException) { error = new NoSuchMethodError(rfe.getMessage()); }
                if (rfe instanceof NoSuchFieldException) { error = new NoSuchFieldError(rfe.getMessage()); }
                error.initCause(rfe.getCause() == null ? rfe : rfe.getCause());
                return error;
            }
            /**
             * The unchecked generic cast lets a checked throwable escape undeclared. The
             * RuntimeException return type only lets callers write throw pass(f).
             */
            static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
        }
        private static void recordEntry(Object array, int index, Object value) {
            // Slot 2 caches the store site and follows the same link-once, cache-failure rules as
            // slot 0.
            CallLinkage linked = CallLinkage.cells.get(2);
            if (linked == null) {
                try {
                    linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", recordType(), ""), null);
                } catch (LinkageError error) {
                    linked = CallLinkage.keep(2, null, error);
                }
            }
            // The arguments' static types are Object, int and Object, which match recordType
            // exactly, as invokeExact requires.
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(array, index, value);
            } catch (Throwable f) {
                throw CallLinkage.pass(f);
            }
        }
        
        private static java.lang.invoke.MethodType recordType() {
            return java.lang.invoke.MethodType.methodType(void.class, Object.class, int.class, Object.class);
        }
        
        /* </generated> */
    }
