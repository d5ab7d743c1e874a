/*
 * Records a tree node for each (from, to) pair passed to a, and stores it in a table that a
 * DominatorTree owns. Every outside member is reached through call sites that are linked on first
 * use. Each call numbers a new DomNode from a per-instance counter, passes from and a list taken
 * from the owner to one linked target, then files the node at an index computed for from. The
 * local bootstrap decodes a method reference from a string and binds it as a constant target.
 * CallLinkage keeps one result or linking error per slot, so each slot links at most once for the
 * class.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

class l implements M {
    /**
     * Owner whose list and node table every call to a reads; set once by the constructor.
     */
    final DominatorTree a;
    
    /**
     * Running count of nodes made by this instance. It starts at 0 and is bumped before use, so
     * the first node gets 1.
     */
    private int b;
    
    l(DominatorTree owner) {
        this.a = owner;
        this.b = 0;
    }
    
    /**
     * Builds a node whose semidom is the next counter value, whose label is from and whose parent
     * is to. It then runs the slot-0 target on the owner's list and from, ignoring the boolean
     * result, and stores the node in the owner's table. Three calls give nodes numbered 1, 2 and 3
     * in call order.
     */
    @Override
    public void a(K from, K to) {
        DomNode node = new DomNode();
        node.semidom = (++this.b);
        node.label = from;
        node.parent = to;
        invokeOnList(invokeList(this.a), from);
        // The index comes from the slot-4 target applied to from. An index outside the table
        // throws ArrayIndexOutOfBoundsException after the slot-0 call has already run.
        invokeTable(this.a)[invokeIndex(from)] = node;
    }
    
    // Decodes the method reference held in encoded, keyed by name, and binds it as a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // attempt becomes 2 at the top of the try, so the loop body runs once. Success returns a
        // call site, and any exception leads to the BootstrapMethodError below.
        int attempt = 0;
        Exception failure = null;
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int highA = 0;
                int lowA = 0;
                int highB = 0;
                int lowB = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Packs the first eight chars of name into four ints, two chars per int, with the
                // lower-indexed char in the low 16 bits; chars 'a','b' give ('b' << 16) | 'a'. A
                // name shorter than eight chars throws here and ends in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // Decodes in place: each char is XORed with 16 bits of keystream drawn from four
                // running state words.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        // At the start of each block of eight chars, 48 rounds stir the state
                        // words, each round adding the key int chosen by round % 4 plus the round
                        // number. State carries over, so each block's keystream depends on all
                        // earlier rounds. With 20 chars the rounds run three times, before indexes
                        // 0, 8 and 16.
                        for (int round = 0; round <= 47; round++) {
                            lowA += highA + (highA << 6 ^ highA >> 8) + (key[round % 4] + round);
                            highA += lowA + (lowA << 6 ^ lowA >> 8) + (key[round % 4] + round);
                            lowB += highB + (highB << 6 ^ highB >> 8) + (key[round % 4] + round);
                            highB += lowB + (lowB << 6 ^ lowB >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 of a block take the high 16 bits of highA, 1 and 5 the low
                    // 16 bits of lowA, 2 and 6 the high half of highB, and 3 and 7 the low half of
                    // lowB. The char cast keeps only the low 16 bits, and the default branch
                    // cannot be reached since index % 8 is 0 to 7.
                    switch (index % 8) {
                        case 0: {
                            chars[index] = (char) (highA >> 16 ^ chars[index]);
                            break;
                        }
                        case 1: {
                            chars[index] = (char) (lowA ^ chars[index]);
                            break;
                        }
                        case 2: {
                            chars[index] = (char) (highB >> 16 ^ chars[index]);
                            break;
                        }
                        case 3: {
                            chars[index] = (char) (lowB ^ chars[index]);
                            break;
                        }
                        case 4: {
                            chars[index] = (char) (highA >> 16 ^ chars[index]);
                            break;
                        }
                        case 5: {
                            chars[index] = (char) (lowA ^ chars[index]);
                            break;
                        }
                        case 6: {
                            chars[index] = (char) (highB >> 16 ^ chars[index]);
                            break;
                        }
                        case 7: {
                            chars[index] = (char) (lowB ^ chars[index]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // In the decoded text, chars[0] selects the lookup kind, chars[1] is the
                // class-name length L, and the class name fills indexes 2 to L+1. Class.forName
                // resolves it with the loader that defined this class.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // chars[L+2] holds the method-name length M, the name fills L+3 to L+M+2, and the
                // rest is a method descriptor; for L = 5 and M = 3 the name sits at 8 to 10 and
                // the descriptor starts at 11. Kind 184 uses findStatic, and any other kind uses
                // findVirtual through the caller's lookup.
                switch (chars[0]) {
                    case 184: {
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), l.class.getClassLoader()));
                        break;
                    }
                    default: {
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), l.class.getClassLoader()));
                        break;
                    }
                }
                // Adapts the found handle to the requested call-site type. A mismatch that the
                // adaptation cannot bridge throws, and the call ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception exception) {
                failure = exception;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        // Reached only after an exception in the try, because continue re-tests a loop condition
        // that is already false.
        throw new BootstrapMethodError();
    }
    
    /**
     * Calls the slot-0 target with two arguments and returns its boolean, linking the site on
     * first use. A LinkageError raised while linking is cached and rethrown by every later call.
     */
    private static boolean invokeOnList(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                // site runs the bootstrap handle from slot 1 and checks that the returned target
                // has exactly onListType before the site is cached.
                linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", onListType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call shape (Object, Object) boolean to match the target type
            // exactly, which site already verified.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked or not, so callers see the target's
            // own exception rather than a wrapper.
            throw CallLinkage.<RuntimeException>pass(thrown);
        }
    }
    
    /**
     * Resolves this class's static bootstrap method once and caches it in slot 1. Reflective
     * failures become matching LinkageErrors, which are cached and rethrown on each later request.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(l.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    
    /**
     * Matches the signature of bootstrap: lookup, name, call-site type and encoded string,
     * returning Object.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static MethodType onListType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    /**
     * Slot-2 helper: returns the ArrayList that the linked target yields for one argument, linking
     * on the first call.
     */
    private static ArrayList invokeList(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw CallLinkage.<RuntimeException>pass(thrown);
        }
    }
    
    private static MethodType listType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ArrayList.class, parameters);
    }
    
    /**
     * Slot-3 helper returning a DomNode array for one argument. A target whose type differs from
     * tableType is rejected when the site is linked.
     */
    private static DomNode[] invokeTable(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tableType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (DomNode[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw CallLinkage.<RuntimeException>pass(thrown);
        }
    }
    
    private static MethodType tableType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(DomNode[].class, parameters);
    }
    
    /**
     * Slot-4 helper returning an int, which a uses as the table index for from.
     */
    private static int invokeIndex(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw CallLinkage.<RuntimeException>pass(thrown);
        }
    }
    
    private static MethodType indexType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }
    
    // Caches a linked call site or handle, or the error raised while linking it, per slot.
    private static final class CallLinkage {
        final Object value;
    
        final LinkageError error;
    
        /**
         * One slot per linked item: slots 0, 2, 3 and 4 hold call sites and slot 1 holds the
         * bootstrap handle. The slots are static, so all instances share them.
         */
        final static AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(5);
    
        /**
         * Stores only if the slot is still empty, then returns whatever the slot holds. When
         * threads race, all of them use the first stored result and later values are dropped.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            CallLinkage.cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return CallLinkage.cells.get(cell);
        }
    
        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
    
        /**
         * Rethrows a cached linking error on every use instead of retrying.
         */
        Object get() {
            if (error!=null) throw error;
            return value;
        }
    
        /**
         * Runs the bootstrap with (lookup, name, type, encoded) and accepts only a CallSite whose
         * target type equals arguments[2]. Errors pass through as they are. Any other throwable,
         * including the ClassCastException and WrongMethodTypeException raised here, is wrapped in
         * BootstrapMethodError.
         */
        static java.lang.Object site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof java.lang.invoke.CallSite)) throw new java.lang.ClassCastException();
                if (!((java.lang.invoke.CallSite)site).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return site;
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable thrown) {
                throw new java.lang.BootstrapMethodError(thrown);
            }
        }
    
        /**
         * Requires a bootstrap with at least two parameters, the first a Lookup. It runs the
         * bootstrap and passes the result through an identity handle for the class in
         * arguments[2], which casts it to that type. Failures are mapped as in site.
         */
        static java.lang.Object constant(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || (bootstrap.type().parameterType(0)!=java.lang.invoke.MethodHandles.Lookup.class)) throw new java.lang.BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (java.lang.Error error) {
                throw error;
            } catch (java.lang.Throwable thrown) {
                throw new java.lang.BootstrapMethodError(thrown);
            }
        }
    
        /**
         * Converts a reflective lookup failure into a LinkageError. A cause that is already a
         * LinkageError is returned as is. Otherwise access, missing-method and missing-field
         * failures map to IllegalAccessError, NoSuchMethodError and NoSuchFieldError, and anything
         * else to IncompatibleClassChangeError.
         */
        static java.lang.LinkageError failure(ReflectiveOperationException reflect) {
            if (reflect.getCause() instanceof java.lang.LinkageError) return (java.lang.LinkageError)reflect.getCause();
            java.lang.LinkageError error = new IncompatibleClassChangeError(reflect.getMessage());
            if (reflect instanceof IllegalAccessException) error = new java.lang.IllegalAccessError(reflect.getMessage());
            if (reflect instanceof NoSuchMethodException) error = new java.lang.NoSuchMethodError(reflect.getMessage());
            if (reflect instanceof NoSuchFieldException) error = new java.lang.NoSuchFieldError(reflect.getMessage());
            // Keeps the original cause when there is one, otherwise the reflective exception
            // itself.
            error.initCause(reflect.getCause()!=null ? reflect.getCause() : reflect);
            return error;
        }
    
        /**
         * The cast to T is unchecked and erased, so the throwable leaves unchanged while the
         * compiler treats the call as throwing only unchecked exceptions. The RuntimeException
         * return type lets callers write throw pass(...).
         */
        static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable throwable) throws T {
            throw (T)throwable;
        }
    }

}
