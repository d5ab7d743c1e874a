/*
 * A keeps a fixed-length array of a_2 entries addressed by slot number and exposes three lookups
 * that treat empty or out-of-range slots differently: one returns null, one forgives only slot 0,
 * and one fails for either. The setter keeps wide entries consistent: a wide entry at slot n
 * always leaves slot n+1 null, and writing into that shadowed slot clears the wide entry before
 * it. Failures are raised by d, which builds its message through four lazily linked call sites.
 * Each site is resolved once by the bootstrap method bV from an encoded string and cached in a
 * shared Linkage$ cell array.
 */
package com.android.dx.d.c;

import com.android.a.a.d;
import com.android.dx.f.v;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * <p>A fixed-size, mutable array of entries, one per slot.</p>
 */
public final class A extends v implements b {
    
    /**
     * Length is fixed at construction and never changes. Slot 0 is never written through a(int,
     * a_2), which rejects slots below 1.
     */
    private final a_2[] a;
    
    /**
     * Constructs an instance with the given number of slots.
     */
    public A(int slots) {
        // The boolean is computed before the range check, so super runs even for a zero or
        // negative count that is then rejected.
        super(slots > 1);
        if (slots < 1) {
            throw new IllegalArgumentException(d$m.Y(""));
        }
        a = new a_2[slots];
    }
    
    /**
     * Returns the number of slots.
     */
    @Override
    public int a() {
        return a.length;
    }
    
    /**
     * Returns the entry at the given slot, which may be null.
     */
    @Override
    public a_2 c(int slot) {
        // A slot inside the array that holds nothing yields null here; only an index below 0 or at
        // or past the length reaches d, which throws.
        try {
            return a[slot];
        } catch (IndexOutOfBoundsException ex) {
            return d(slot);
        }
    }

    @Override
    public a_2 b(int slot) {
        // Slot 0 short-circuits to null without touching the array; every other slot must hold an
        // entry, as a(int) requires.
        if (slot == 0) {
            return null;
        } else {
            return a(slot);
        }
    }

    @Override
    public a_2 a(int slot) {
        // Both an empty slot and an out-of-range slot end in d, which always throws, so this
        // method only ever returns a non-null entry.
        try {
            var s = a[slot];
            if (s == null) {
                d(slot);
            }
            return s;
        } catch (IndexOutOfBoundsException ex) {
            return d(slot);
        }
    }
    
    /**
     * The backing array itself is returned, so writes through it change this object's slots
     * without the checks in a(int, a_2).
     */
    @Override
    public a_2[] b() {
        return a;
    }
    
    /**
     * Sets the entry at the given slot. A wide entry also clears the
     * following slot.
     */
    public void a(int slot, a_2 spec) {
        // m() runs before any argument is checked, so it happens even when this call then throws.
        this.m();
        // A null spec is never wide, so clearing null skips the following-slot handling.
        boolean wide = spec != null && spec.g();
        // Slot 0 is refused because the code below reads slot - 1, which would be index -1.
        if (slot < 1) {
            throw new IllegalArgumentException(d$m.Y(""));
        }
        if (wide) {
            // A wide entry needs the next slot too; with 4 slots, a wide entry at slot 3 has no
            // slot 4 and is rejected.
            if (slot == a.length - 1) {
                throw new IllegalArgumentException(d$m.Y(""));
            }
            // The wide entry now owns slot + 1, so whatever was there is dropped.
            a[slot + 1] = null;
        }
        // An empty target slot can be the second half of a wide entry at slot - 1. Example: wide
        // at 2 leaves 3 null, and setting 3 clears 2, so no two entries overlap. A non-null spec
        // at slot >= length throws ArrayIndexOutOfBoundsException on this read.
        if (spec != null && a[slot] == null) {
            var prev = a[slot - 1];
            if (prev != null && prev.g()) {
                a[slot - 1] = null;
            }
        }
        a[slot] = spec;
    }
    
    /**
     * Always throws; the return type lets callers write {@code return d(slot)}.
     */
    private static a_2 d(int slot) {
        // The message passes through the cached sites in the order site$2, site$3, site$1 and
        // site$0, and the result becomes the text of the thrown d.
        throw new d(site$0(site$1(site$2(new StringBuilder(),
                d$m.Y("")), site$3(slot))));
    }

    /**
     * Bootstrap for the dynamic call sites: decodes the owner class, method
     * name and descriptor from {@code data} using {@code key}.
     */
    private static Object bV(MethodHandles.Lookup lookup, String key, MethodType type, String data) {
        // The loop body runs once: attempts becomes 2 before anything can throw, so any exception
        // exits the loop and ends in BootstrapMethodError.
        int index = 0;
        Object value = null;
        int attempts = 0;
        Exception failure = null;
        while (attempts == 0) {
            MethodHandle handle;
            try {
                attempts = 2;
                int state0 = 0, state1 = 0, state2 = 0, state3 = 0;
                // The first eight key chars are packed pairwise into four 32-bit words, with the
                // lower-index char in the low half. A key shorter than eight chars throws here.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = data.toCharArray();
                int length = chars.length;
                // At every eighth position, 48 rounds remix four running state words with the key
                // words. The state carries over between blocks, so each block of eight chars gets
                // fresh values.
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (keyWords[round % 4] + round);
                            state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (keyWords[round % 4] + round);
                            state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (keyWords[round % 4] + round);
                            state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (keyWords[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of state: the high half of state0 or state2,
                    // or the low half of state1 or state3 through the char cast.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (state0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (state1 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (state2 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (state3 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (state0 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (state1 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (state2 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (state3 ^ chars[pos]);
                            break;
                    }
                }
                // Decoded layout: [0] a kind marker, [1] class-name length n, then the name, then
                // at n+2 the method-name length m, the name, and the descriptor to the end.
                // Example n=3, m=2: class at 2..4, m at 5, name at 6..7, descriptor from 8.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                // One marker value selects a static lookup; any other marker resolves a virtual
                // method on the owner class.
                var target = switch (chars[0]) {
                    case '¸' -> (lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader())));
                    default -> (lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader())));
                };
                // asType adapts the target to the exact type the caller asked for; an impossible
                // conversion throws and is handled like any other failure.
                handle = target.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // A ConstantCallSite fixes the target, so each site is resolved only once.
            return new ConstantCallSite(handle);
        }
        Exception cause = failure;
        throw new BootstrapMethodError();
    }
    
    /**
     * Linkage$ holds either a linked value or the LinkageError from linking it. Cells 0, 2, 3 and
     * 4 hold the call sites and cell 1 holds the bootstrap handle.
     */
    private static final class Linkage$ {
        
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;
        
        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            // Only the first record stored in a cell survives; racing threads get the winner's
            // record back, so all callers see one outcome. A failure is cached too and rethrown on
            // every later use.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }
        
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }
        
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap result must be a CallSite whose target type equals the requested
                // type in args[2]. Errors propagate unchanged, and other throwables are wrapped in
                // BootstrapMethodError.
                final Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type()
                        .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
                } 
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        
        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError cause is reused as is; otherwise the reflective exception is mapped
            // to the matching LinkageError subtype, with IncompatibleClassChangeError as the
            // fallback.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
                if (ex instanceof IllegalAccessException) {
                    error = new IllegalAccessError(ex.getMessage());
                }
                if (ex instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(ex.getMessage());
                }
                if (ex instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(ex.getMessage());
                }
                error.initCause(ex.getCause() == null ? ex : ex.getCause());
                return error;
            }
        }
        
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The unchecked cast lets a checked Throwable be rethrown without declaring it, and
            // the RuntimeException return type lets callers write throw pass(ex).
            throw (T) ex;
        }
        
    }
    
    private static String site$0(Object arg) {
        // Links on first use through cell 0. invokeExact needs the static types to match type$1
        // exactly, which is why the argument is declared as Object.
        Linkage$ linkage = Linkage$.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(0, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(0, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }
    
    private static MethodHandle handle$0() {
        // Resolves the static bootstrap in A with signature type$0 and caches it in cell 1;
        // reflective failures are converted to LinkageError first.
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(A.class, "", type$0()), null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage$.keep(1, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(1, null, ex);
            }
        }
        return (MethodHandle) linkage.get();
    }
    
    private static MethodType type$0() {
        // This is the parameter shape of bV: lookup, key, requested type, data.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }
    
    private static MethodType type$1() {
        // Target type of site$0: one Object in, String out.
        return MethodType.methodType(String.class, Object.class);
    }
    
    /**
     * Shares type$2 with site$2 but uses its own cell, 2, so the two sites are linked separately.
     */
    private static StringBuilder site$1(Object arg, Object value) {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(2, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(2, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg, value);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }
    
    private static MethodType type$2() {
        // Target type of site$1 and site$2: two Objects in, StringBuilder out.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }
    
    private static StringBuilder site$2(Object arg, Object value) {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(3, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(3, null, ex);
            } 
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(arg, value);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }
    
    /**
     * The int parameter matches type$3 exactly, so the value reaches the target without boxing.
     */
    private static String site$3(int arg) {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(4, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(4, null, ex);
            } 
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }
    
    private static MethodType type$3() {
        return MethodType.methodType(String.class, int.class);
    }
    
}
