/*
 * Defines an instruction type that carries an IntList alongside the method reference, position,
 * result and operand handed to its superclass k, and makes copies of itself with new results or
 * operands. Several values come from call sites linked lazily on first use through a private
 * bootstrap method: the check on the reference, the string form, and the per-index result and
 * operand transforms. Each call site, and the bootstrap handle itself, is cached in its own slot
 * of a shared atomic array. The first link result or link failure in a slot is reused by every
 * later call.
 */
package com.android.dx.d.b;

import com.android.dx.access.SourcePosition;
import com.android.dx.access.MethodHandleRef;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class F extends k {
    
    /**
     * Stored as the same reference passed in and shared by every copy made through a(int) and a(u,
     * x); c() hands it out directly too.
     */
    private final com.android.dx.util.IntList a;
    
    public F(MethodHandleRef ref, SourcePosition position, u result, x lhs, com.android.dx.util.IntList source) {
        super(ref, position, result, lhs);
        // Rejects any reference for which the integer produced by the call site in slot 0 is not
        // 5. The null check on source comes after, so a bad reference is reported first.
        if (site$0(ref) != 5) throw new IllegalArgumentException(H$m.l(""));
        if (source == null) throw new NullPointerException(H$m.l(""));
        this.a = source;
    }
    
    @Override public String a() {
        // The text is produced from the list by the call site in slot 2, not formatted here.
        return site$1(a);
    }
    
    @Override public com.android.dx.d.d.e b() {
        return com.android.dx.d.d.b.a;
    }
    
    @Override public void a(m visitor) {
        visitor.a(this);
    }
    
    @Override public k a(com.android.dx.d.d.c result) {
        throw new UnsupportedOperationException(H$m.l(""));
    }
    
    @Override public k a(int index) {
        // Transforms the result and operand with the same index through the call sites in slots 3
        // and 4, keeping reference, position and list; the new instance reruns the constructor
        // checks.
        return new F(f(), g(), site$2(h(), index), site$3(j(), index), a);
    }
    
    @Override public boolean a(k insn) {
        // Always false, so no instruction is reported as matching this one, not even another F
        // over the same list.
        return false;
    }
    
    @Override public k a(u result, x lhs) {
        // Shares the list with this instance instead of rebuilding it.
        return new F(f(), g(), result, lhs, a);
    }
    
    public com.android.dx.util.IntList c() {
        return a;
    }
    
    // Decodes the encoded member reference with a key taken from the name and binds it as a constant call site.
    private static Object pW(MethodHandles.Lookup lookup, String name, MethodType type, String descriptor) {
        Exception exception = null;
        resolveLink: for (;;) {
            MethodHandle resolved;
            try {
                // Packs chars 0 to 7 of the name into four ints, two per int with the odd-index
                // char in the high half. A name shorter than 8 chars throws inside the try and
                // ends as BootstrapMethodError.
                int[] table = new int[4];
                char[] alpha = name.toCharArray();
                table[0] = alpha[1] << 16 | alpha[0];
                table[1] = alpha[3] << 16 | alpha[2];
                table[2] = alpha[5] << 16 | alpha[4];
                table[3] = alpha[7] << 16 | alpha[6];
                int first = 0, second = 0, third = 0, fourth = 0;
                char[] asset = descriptor.toCharArray();
                for (int i = 0, I = asset.length; i < I; i += 1) {
                    // At the start of each 8-char block, the four running sums go through 48 more
                    // rounds, each mixing in key word j & 3 plus j. The sums carry over between
                    // blocks.
                    if (i % 8 == 0) for (int j = 0; j <= 47; j += 1) {
                        second += first + (first << 6 ^ first >> 8) + (table[j & 0b11] + j);
                        first += second + (second << 6 ^ second >> 8) + (table[j & 0b11] + j);
                        fourth += third + (third << 6 ^ third >> 8) + (table[j & 0b11] + j);
                        third += fourth + (fourth << 6 ^ fourth >> 8) + (table[j & 0b11] + j);
                    }
                    // Compound assignment narrows to char, so positions 0, 2, 4 and 6 use the
                    // upper 16 bits of first or third, and the rest use the lower 16 bits of
                    // second or fourth.
                    switch (i % 8) {
                        case 0: asset[i] ^= first >> 16; break;
                        case 1: asset[i] ^= second;      break;
                        case 2: asset[i] ^= third >> 16; break;
                        case 3: asset[i] ^= fourth;      break;
                        case 4: asset[i] ^= first >> 16; break;
                        case 5: asset[i] ^= second;      break;
                        case 6: asset[i] ^= third >> 16; break;
                        case 7: asset[i] ^= fourth;      break;
                    }
                }
                // Decoded layout: char 0 picks the lookup kind and char 1 is the owner name length
                // L, with the name at 2..L+1. Char L+2 is the method name length M, with the name
                // after it, and the remainder from L+M+3 is a descriptor. For L=3, M=2: owner at
                // 2..4, length at 5, name at 6..7, descriptor from 8.
                Class<?> owner = Class.forName(new String(asset, 2, asset[1]));
                String method = new String(asset, asset[1] + 3, asset[asset[1] + 2]);
                MethodType handleType = MethodType.fromMethodDescriptorString(new String(asset, asset[1] + asset[asset[1] + 2] + 3, asset.length - (asset[1] + asset[asset[1] + 2] + 3)), F.class.getClassLoader());
                MethodHandle handle;
                // Kind 184 resolves a static method; any other value resolves a virtual one, whose
                // handle takes the receiver as first parameter.
                switch (asset[0]) {
                    case 184: handle = lookup.findStatic(owner, method, handleType); break;
                    default: handle = lookup.findVirtual(owner, method, handleType); break;
                }
                // Adapts the handle to the type the call site asked for; an impossible conversion
                // throws and also ends as BootstrapMethodError.
                resolved = handle.asType(type);
            } catch (Exception exposed) {
                exception = exposed;
                break resolveLink;
            }
            return new ConstantCallSite(resolved);
        }
        throw new BootstrapMethodError();
    }
    
    private static int site$0(Object ref) {
        Linkage$ cell = Linkage$.cells.get(0);
        // Two threads may both run the bootstrap, but keep stores only the first cell, so both go
        // on with the same call site.
        if (cell == null) try {
            cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError thrown) {
            // The failure is cached, so every later call rethrows the same error from get without
            // relinking.
            cell = Linkage$.keep(0, null, thrown);
        }
        try {
            // invokeExact needs the cast and argument types to match type$1 exactly, which site
            // checked against the target's type when linking.
            return (int) ((CallSite)cell.get()).getTarget().invokeExact(ref);
        } catch (Throwable thrown) {
            // Rethrows the target's throwable unchanged, checked or not.
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }
    
    private static MethodHandle handle$0() {
        // Slot 1 holds the bootstrap handle used by all four call sites, found as a static method
        // of F with the type from type$0.
        Linkage$ cell = Linkage$.cells.get(1);
        if (cell == null) try {
            cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(F.class, "", type$0()), null);
        } catch (ReflectiveOperationException thrown) {
            // A reflective lookup failure is turned into the matching LinkageError before caching.
            cell = Linkage$.keep(1, null, Linkage$.failure(thrown));
        } catch (LinkageError thrown) {
            cell = Linkage$.keep(1, null, thrown);
        }
        return (MethodHandle) cell.get();
    }
    
    private static MethodType type$0() {
        // Matches the parameter list of pW: lookup, name, requested type and encoded descriptor.
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }
    
    private static MethodType type$1() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }
    
    private static String site$1(Object ref) {
        Linkage$ cell = Linkage$.cells.get(2);
        if (cell == null) try {
            cell = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
        } catch (LinkageError thrown) {
            cell = Linkage$.keep(2, null, thrown);
        }
        try {
            return (String) ((CallSite)cell.get()).getTarget().invokeExact(ref);
        } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }
    
    private static MethodType type$2() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }
    
    private static u site$2(Object ref, int index) {
        Linkage$ cell = Linkage$.cells.get(3);
        if (cell == null) try {
            cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
        } catch (LinkageError thrown) {
            cell = Linkage$.keep(3, null, thrown);
        }
        try {
            return (u) ((CallSite)cell.get()).getTarget().invokeExact(ref, index);
        } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }
    
    private static MethodType type$3() {
        return MethodType.methodType(u.class, new Class<?>[] {Object.class, int.class});
    }
    
    private static x site$3(Object ref, int index) {
        Linkage$ cell = Linkage$.cells.get(4);
        if (cell == null) try {
            cell = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError thrown) {
            cell = Linkage$.keep(4, null, thrown);
        }
        try {
            return (x) ((CallSite)cell.get()).getTarget().invokeExact(ref, index);
        } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }
    
    private static MethodType type$4() {
        return MethodType.methodType(x.class, new Class<?>[] {Object.class, int.class});
    }
    
    private static final class Linkage$ {
        /**
         * Slots 0, 2, 3 and 4 hold call sites, and slot 1 holds the bootstrap handle; each slot is
         * written at most once.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(5);
        final Object value;
        final LinkageError error;
        
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage$ keep(int i, Object value, LinkageError error) {
            // compareAndSet succeeds only on an empty slot, so a losing thread drops its own cell
            // and returns the winner's.
            cells.compareAndSet(i, null, new Linkage$(value, error));
            return cells.get(i);
        }
        
        Object get() {
            // A cached failure is rethrown on every access.
            if (error != null) throw error;
            return value;
        }
        
        static Object site(MethodHandle bootstrap, Object... arguments) {
            Object result;
            try {
                // Arguments arrive as lookup, name, type and descriptor, so index 2 is the
                // MethodType the caller will invoke with.
                result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
            } catch (Error errorException) {
                throw errorException;
            } catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
            return result;
        }
        
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            Object result;
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                result = MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error errorException) {
                throw errorException;
            } catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
            return result;
        }
        
        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError already carried as the cause is returned as is.
            if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
            LinkageError replace = new IncompatibleClassChangeError(exception.getMessage());
            // At most one of these disjoint checks matches; otherwise IncompatibleClassChangeError
            // is kept.
            if (exception instanceof IllegalAccessException) replace = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) replace = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) replace = new NoSuchFieldError(exception.getMessage());
            // Prefers the underlying cause, falling back to the reflective exception itself.
            replace.initCause(exception.getCause() != null ? exception.getCause() : exception);
            return replace;
        }
        
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            // The cast is erased, so any throwable is thrown as is; the RuntimeException return
            // type lets callers write throw pass(...) for flow analysis.
            throw (T) exception;
        }
    }
}
