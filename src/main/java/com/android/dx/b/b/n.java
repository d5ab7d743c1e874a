/*
 * Holds one immutable record of three int codes, an InstructionFormat and a boolean flag, and maps
 * some codes to paired constants of o. The constructor checks each int through a call-site
 * predicate and the format for null, so every built instance has passed all four checks. Every
 * call site is linked lazily: the site$ helpers get the bootstrap handle from handle$0, run QX
 * through Linkage$.site, and cache the resulting CallSite, or the LinkageError, in a shared
 * AtomicReferenceArray. After linking, each call runs the cached target directly, and any
 * throwable passes through unchanged.
 */
package com.android.dx.b.b;

import com.android.dx.catches.InstructionFormat;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are final and have no setters, so one object can be shared freely once built.
 */
public final class n {
    /**
     * Primary code, checked by site$0; toString, e() and g() all work from it.
     */
    private final int a;
    private final int b;
    /**
     * Third code, checked by site$2; its accessor is f(), not c().
     */
    private final int c;
    private final InstructionFormat d_2;
    /**
     * Stored without any check.
     */
    private final boolean e;
    
    public n(int code, int secondCode, int thirdCode, InstructionFormat info, boolean flag) {
        // The three int checks run in order, so a value rejected by the first predicate throws
        // before the later ones run.
        if (!site$0(code)) {
            throw new IllegalArgumentException(m$C.n(""));
        }
        if (!site$1(secondCode)) {
            throw new IllegalArgumentException(m$C.n(""));
        }
        if (!site$2(thirdCode)) {
            throw new IllegalArgumentException(m$C.n(""));
        }
        // A null format is refused here, so c() never returns null.
        if (info == null) {
            throw new NullPointerException(m$C.n(""));
        }
        this.a = code;
        this.b = secondCode;
        this.c = thirdCode;
        this.d_2 = info;
        this.e = flag;
    }
    
    @Override
    public String toString() {
        // Same text as e(), so it depends on the site$3 call site linking.
        return e();
    }
    
    public int a() {
        return this.a;
    }
    
    public int b() {
        return this.b;
    }
    
    /**
     * Returns the format rather than the third code, which comes from f().
     */
    public InstructionFormat c() {
        return this.d_2;
    }
    
    public boolean d() {
        return this.e;
    }
    
    /**
     * Gets the text for the primary code from the site$3 target each time it is called; nothing is
     * cached on the instance.
     */
    public String e() {
        return site$3(this.a);
    }
    
    public int f() {
        return this.c;
    }
    
    /**
     * Only codes 50 through 61 have a mapping, and the entries are swapped in pairs: 50 gives o.aa
     * and 51 gives o.Z, 52 gives o.ac and 53 gives o.ab, and so on up to 61 giving o.aj.
     */
    public n g() {
        switch (this.a) {
            case 50:
                return o.aa;
            case 51:
                return o.Z;
            case 52:
                return o.ac;
            case 53:
                return o.ab;
            case 54:
                return o.ae;
            case 55:
                return o.ad;
            case 56:
                return o.ag;
            case 57:
                return o.af;
            case 58:
                return o.ai;
            case 59:
                return o.ah;
            case 60:
                return o.ak;
            case 61:
                return o.aj;
            default:
                // The message is built on a fresh StringBuilder through site$6 and then site$5,
                // which is passed this and so uses toString, and site$4 turns the result into a
                // String.
                throw new IllegalArgumentException(site$4(site$5(site$6(new StringBuilder(), d$w.K("")), this)));
        }
    }
    
    // Bootstrap for the call sites below: decodes the target class, method name and descriptor
    // from the encrypted data string, keyed by the call site name.
    private static Object QX(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // The loop runs at most once, because stage is set to 2 on entry to the try. An exception
        // therefore ends it just as a normal return would.
        int index = 0;
        Object result = null;
        int stage = 0;
        Exception error = null;
        while (stage == 0) {
            MethodHandle handle;
            try {
                stage = 2;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int[] key = new int[4];
                // The key packs the first eight chars of the call-site name into four ints, two
                // chars each with the higher-indexed char in the upper 16 bits, so a name shorter
                // than eight chars throws and ends in BootstrapMethodError.
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = data.toCharArray();
                int length = chars.length;
                // Each char is XORed with 16 bits of a keystream, and the four state ints carry
                // over from block to block, so the chars must be decoded in order from the start.
                for (int position = 0; position < length; position++) {
                    // At the start of each block of eight chars, the four state ints run 48 more
                    // mixing rounds, with the key word picked by round % 4.
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            second += first + (first << 6 ^ first >> 8) + (key[round % 4] + round);
                            first += second + (second << 6 ^ second >> 8) + (key[round % 4] + round);
                            fourth += third + (third << 6 ^ third >> 8) + (key[round % 4] + round);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (key[round % 4] + round);
                        }
                    }
                    switch (position % 8) {
                        case 0:
                            // Even positions use the high 16 bits of first or third, and odd
                            // positions use the low 16 bits of second or fourth, because the char
                            // cast keeps only the low 16 bits.
                            chars[position] = (char) (first >> 16 ^ chars[position]);
                            break;
                        case 1:
                            chars[position] = (char) (second ^ chars[position]);
                            break;
                        case 2:
                            chars[position] = (char) (third >> 16 ^ chars[position]);
                            break;
                        case 3:
                            chars[position] = (char) (fourth ^ chars[position]);
                            break;
                        case 4:
                            chars[position] = (char) (first >> 16 ^ chars[position]);
                            break;
                        case 5:
                            chars[position] = (char) (second ^ chars[position]);
                            break;
                        case 6:
                            chars[position] = (char) (third >> 16 ^ chars[position]);
                            break;
                        case 7:
                            chars[position] = (char) (fourth ^ chars[position]);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded layout is: tag at index 0, owner length L at index 1, owner name
                // from index 2, method-name length M at index L+2, name from L+3, descriptor from
                // L+M+3 to the end. For example, L=5 and M=3 put the name at 8 to 10 and the
                // descriptor from 11.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // Tag 184 selects findStatic, and any other tag selects findVirtual, resolved
                // against the caller's lookup and the class loader of n.
                switch (chars[0]) {
                    case 184:
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), n.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), n.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call-site type; a mismatch throws here and is
                // caught below.
                handle = found.asType(type);
            } catch (Exception caught) {
                error = caught;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception cause = error;
        // The BootstrapMethodError is thrown without the caught exception as its cause.
        throw new BootstrapMethodError();
    }
    
    // Each site$ method links its call site once through QX and then invokes the target.
    private static boolean site$0(int value) {
        // Cell 0 belongs to this site only; cell 1 holds the bootstrap handle, and the sites use
        // cells 2 through 7.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // If two threads race here, keep stores only the first result, and both threads
                // use that stored entry.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError failure) {
                // A failed link is cached too, so every later call throws the same LinkageError
                // from get().
                linked = Linkage$.keep(0, null, failure);
            }
        }
        try {
            // invokeExact needs the exact signature of type$1, boolean(int), which Linkage$.site
            // has already checked against the target type.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable, checked ones included, without wrapping it.
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Resolves the static bootstrap method of n whose signature matches QX, and caches it in cell
     * 1 for all seven sites.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(n.class, "", type$0()), null);
            } catch (ReflectiveOperationException failure) {
                // Reflective failures become the matching LinkageError so they can be cached like
                // any other link failure.
                linked = Linkage$.keep(1, null, Linkage$.failure(failure));
            } catch (LinkageError failure) {
                linked = Linkage$.keep(1, null, failure);
            }
        }
        return (MethodHandle) linked.get();
    }
    
    /**
     * Must match the QX parameter list exactly, or findStatic finds no method.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }
    
    /**
     * Signature shared by the three constructor predicates site$0, site$1 and site$2.
     */
    private static MethodType type$1() {
        return MethodType.methodType(Boolean.TYPE, new Class<?>[]{Integer.TYPE});
    }
    
    private static boolean site$1(int value) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError failure) {
                linked = Linkage$.keep(2, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    private static boolean site$2(int value) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError failure) {
                linked = Linkage$.keep(3, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    private static String site$3(int value) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError failure) {
                linked = Linkage$.keep(4, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Signature used by site$3: int in, String out.
     */
    private static MethodType type$2() {
        return MethodType.methodType(String.class, new Class<?>[]{Integer.TYPE});
    }
    
    private static String site$4(Object value) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError failure) {
                linked = Linkage$.keep(5, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Signature used by site$4.
     */
    private static MethodType type$3() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }
    
    private static StringBuilder site$5(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError failure) {
                linked = Linkage$.keep(6, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Two-argument signature shared by site$5 and site$6, each in its own cell.
     */
    private static MethodType type$4() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }
    
    private static StringBuilder site$6(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError failure) {
                linked = Linkage$.keep(7, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
    
    /**
     * Write-once holder for a linked value or its failure, one per slot of cells.
     */
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;
        
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null makes a cell write-once; a losing caller's new entry is
            // dropped, and it reads the winner's entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }
        
        Object get() {
            if (this.error != null) {
                // A stored failure is rethrown on every get, so a cell never retries linking.
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * The arguments are the lookup, name, MethodType and data string, so arguments[2] is the
         * type that the target must match.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Exact type equality is required, because the callers use invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires at least two parameters with a Lookup first, and throws
                // BootstrapMethodError otherwise.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // arguments[2] is taken as a Class here, and the bootstrap result is passed
                // through identity for that class, which casts it to that type.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static LinkageError failure(ReflectiveOperationException thrown) {
            // An existing LinkageError cause is returned as it is, without a new wrapper.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default is IncompatibleClassChangeError, and narrower subtypes override it: for
            // example, a NoSuchMethodException becomes a NoSuchMethodError.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the underlying cause if there is one, and otherwise the reflective
            // exception itself.
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }
        
        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Never returns; the RuntimeException return type lets callers write throw pass(t) so
            // the compiler sees the path end.
            throw (T) thrown;
        }
    }
}
