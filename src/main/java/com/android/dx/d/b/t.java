/*
 * Maps small integer codes to strings and translates a few codes into partner codes. String
 * building for fallback text and error messages goes through call sites that are linked on first
 * use. Each site method reads a slot in Linkage$.cells; when the slot is empty it runs the
 * bootstrap rA through handle$0, stores the resulting call site or linkage error, and then invokes
 * the target exactly. rA decodes its descriptor argument with a keystream derived from its key
 * string, then resolves a static or virtual method handle adapted to the requested type. Each slot
 * is filled at most once through compareAndSet, so threads that race on first use all see the same
 * stored result, and a stored error is rethrown on every later use.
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
 * Holds only static members; the integer constants are the codes accepted by a(int) and b(int).
 */
public final class t {
    /**
     * The constants run consecutively from 1 to 57, and the switch cases in a(int) and b(int) are
     * written against these names.
     */
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d_2 = 4;
    public static final int e = 5;
    public static final int f_2 = 6;
    public static final int g = 7;
    public static final int h = 8;
    public static final int i = 9;
    public static final int j = 10;
    public static final int k = 11;
    public static final int l = 12;
    public static final int m = 13;
    public static final int n = 14;
    public static final int o = 15;
    public static final int p = 16;
    public static final int q = 17;
    public static final int r = 18;
    public static final int s = 19;
    public static final int t = 20;
    public static final int u = 21;
    public static final int v = 22;
    public static final int w = 23;
    public static final int x = 24;
    public static final int y_2 = 25;
    public static final int z = 26;
    public static final int A = 27;
    public static final int B = 28;
    public static final int C = 29;
    public static final int D = 30;
    public static final int E = 31;
    public static final int F = 32;
    public static final int G_2 = 33;
    public static final int H = 34;
    public static final int I = 35;
    public static final int J = 36;
    public static final int K = 37;
    public static final int L = 38;
    public static final int M = 39;
    public static final int N = 40;
    public static final int O = 41;
    public static final int P = 42;
    public static final int Q = 43;
    public static final int R = 44;
    public static final int S = 45;
    public static final int T = 46;
    public static final int U = 47;
    public static final int V = 48;
    public static final int W = 49;
    public static final int X = 50;
    public static final int Y = 51;
    public static final int Z = 52;
    public static final int aa = 53;
    public static final int ab = 54;
    public static final int ac = 55;
    public static final int ad = 56;
    public static final int ae = 57;

    /**
     * The constructor is private so the class cannot be instantiated.
     */
    private t() {
    }

    /**
     * Returns the label chosen by the matching switch case. A value with no case, including zero
     * and negatives, falls out of the switch and gets a string built from a prefix plus the value
     * itself.
     */
    public static String a(int value) {
        switch (value) {
            case a: return d$y.E("");
            case b: return d$y.E("");
            case c: return d$y.E("");
            case d_2: return d$y.E("");
            case e: return d$y.E("");
            case f_2: return d$y.E("");
            case g: return d$y.E("");
            case h: return d$y.E("");
            case i: return d$y.E("");
            case j: return d$y.E("");
            case k: return d$y.E("");
            case l: return d$y.E("");
            case m: return d$y.E("");
            case n: return d$y.E("");
            case o: return d$y.E("");
            case p: return d$y.E("");
            case q: return d$y.E("");
            case r: return d$y.E("");
            case s: return d$y.E("");
            case t: return d$y.E("");
            case u: return d$y.E("");
            case v: return d$y.E("");
            case w: return d$y.E("");
            case x: return d$y.E("");
            case y_2: return d$y.E("");
            case z: return d$y.E("");
            case A: return d$y.E("");
            case B: return d$y.E("");
            case C: return d$y.E("");
            case D: return d$y.E("");
            case E: return d$y.E("");
            case F: return d$y.E("");
            case G_2: return d$y.E("");
            case H: return d$y.E("");
            case I: return d$y.E("");
            case J: return d$y.E("");
            case K: return d$y.E("");
            case L: return d$y.E("");
            case M: return d$y.E("");
            case N: return d$y.E("");
            case O: return d$y.E("");
            case P: return d$y.E("");
            case Q: return d$y.E("");
            case R: return d$y.E("");
            case S: return d$y.E("");
            case T: return d$y.E("");
            case U: return d$y.E("");
            case V: return d$y.E("");
            case W: return d$y.E("");
            case X: return d$y.E("");
            case Y: return d$y.E("");
            case Z: return d$y.E("");
            case aa: return d$y.E("");
            case ac: return d$y.E("");
            case ad: return d$y.E("");
            case ae: return d$y.E("");
        }

        // The nested calls run innermost first: site$2 takes the new builder and the prefix,
        // site$3 turns the int into a String, site$1 combines those two results, and site$0
        // produces the final String.
        return site$0(site$1(site$2(new StringBuilder(), d$y.E("")), site$3(value)));
    }

    /**
     * Codes 7 and 8 map to themselves, 9 and 12 swap, and 10 and 11 swap; for example, b(9) is 12
     * and b(12) is 9, so applying b twice returns the input. Every other code throws.
     */
    public static int b(int value) {
        switch (value) {
            case g:
                return g;
            case h:
                return h;
            case i:
                return l;
            case j:
                return k;
            case k:
                return j;
            case l:
                return i;
        }

        // The message is built innermost first: site$6 adds the prefix to a new builder, site$5
        // adds the value as a primitive int (type$4 declares an int parameter, so no boxing
        // occurs), and site$4 converts the builder to a String.
        throw new RuntimeException(site$4(site$5(site$6(new StringBuilder(), f$G.E("")), value)));
    }

    /**
     * Bootstrap for the call sites below: decodes {@code desc} with a keystream derived
     * from {@code wat} and resolves the owner class, method name and descriptor it holds.
     */
    @SuppressWarnings("unused")
    private static Object rA(MethodHandles.Lookup caller, String wat, MethodType type, String desc) {
        // These locals are declared but not read below.
        int unusedIndex = 0;
        Object unusedResult = null;
        int tried = 0;
        Exception err = null;

        // The body sets tried to 2 right away, so the condition fails after the first pass and the
        // body runs at most once, whether it returns or takes the continue.
        while (tried == 0) {
            MethodHandle x;
            try {
                tried = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int[] keyWords = new int[4];
                char[] keyChars = wat.toCharArray();
                // Each key word packs two key characters, with the odd-indexed character in the
                // high 16 bits. A key shorter than eight characters throws
                // ArrayIndexOutOfBoundsException, which the catch below records.
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = desc.toCharArray();
                int length = chars.length;
                // The four state words start at zero on every call, so the same key and input
                // always give the same output. Because XOR is its own inverse, this routine both
                // encodes and decodes.
                for (int ch = 0; ch < length; ch++) {
                    // Refresh the keystream every eight characters.
                    if ((ch % 8) == 0) {
                        // Each refresh runs 48 mixing rounds that continue from the current state,
                        // so each block of eight characters gets a different keystream.
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (keyWords[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (keyWords[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (keyWords[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high half of state0, positions 1 and 5 use the low
                    // half of state1, positions 2 and 6 use the high half of state2, and positions
                    // 3 and 7 use the low half of state3. The char cast keeps only 16 bits.
                    switch (ch % 8) {
                        case 0:
                            chars[ch] = (char) (state0 >> 16 ^ chars[ch]);
                            break;
                        case 1:
                            chars[ch] = (char) (state1 ^ chars[ch]);
                            break;
                        case 2:
                            chars[ch] = (char) (state2 >> 16 ^ chars[ch]);
                            break;
                        case 3:
                            chars[ch] = (char) (state3 ^ chars[ch]);
                            break;
                        case 4:
                            chars[ch] = (char) (state0 >> 16 ^ chars[ch]);
                            break;
                        case 5:
                            chars[ch] = (char) (state1 ^ chars[ch]);
                            break;
                        case 6:
                            chars[ch] = (char) (state2 >> 16 ^ chars[ch]);
                            break;
                        case 7:
                            chars[ch] = (char) (state3 ^ chars[ch]);
                            break;
                        default:
                            break;
                    }
                }

                // Layout: [kind, ownerLength, owner..., nameLength, name..., descriptor...]
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // Only the kind character 0xB8 selects findStatic. Any other value falls to
                // findVirtual, whose handle takes the receiver as its first parameter.
                switch (chars[0]) {
                    case '\u00b8':  // invokestatic
                        found = caller.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), t.class.getClassLoader()));
                        break;

                    default:
                        found = caller.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), t.class.getClassLoader()));
                        break;
                }
                // asType adapts the resolved handle to the type the call site requests. An
                // incompatible type throws WrongMethodTypeException, which the catch below records
                // like any other failure.
                x = found.asType(type);
            } catch (Exception ex) {
                // The continue re-tests the loop condition, which is now false, so control goes to
                // the throw below.
                err = ex;
                continue;
            }
            // A ConstantCallSite keeps its target fixed after linking.
            return new ConstantCallSite(x);
        }

        Exception lastError = err;
        // Reached only after a failure; the error is thrown without the recorded exception as its
        // cause.
        throw new BootstrapMethodError();
    }

    /**
     * Uses slot 0 with type$1. invokeExact needs the static argument type (Object) and the String
     * cast to match type$1 exactly; changing either throws WrongMethodTypeException at run time.
     */
    private static String site$0(Object a) {
        Linkage$ ref = Linkage$.cells.get(0);
        if (ref == null) {
            try {
                Object cs = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), "");
                // keep returns whatever is in the slot afterward, so if another thread stored
                // first, its result is used instead of this one.
                ref = Linkage$.keep(0, cs, null);
            } catch (LinkageError e) {
                // Caching the LinkageError means later calls rethrow the same error instead of
                // trying to link again.
                ref = Linkage$.keep(0, null, e);
            }
        }
        try {
            // ref.get() rethrows a stored linkage error before any invocation is attempted.
            return (String) ((CallSite) ref.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            // pass rethrows the throwable unchanged, so checked exceptions from the target escape
            // without being wrapped.
            throw Linkage$.pass(t);
        }
    }

    /**
     * Looks up a static method of t whose type is type$0, the same shape as rA, and caches it in
     * slot 1. A reflective failure is converted to the matching LinkageError before it is stored.
     */
    private static MethodHandle handle$0() {
        Linkage$ ref = Linkage$.cells.get(1);
        if (ref == null) {
            try {
                Object mh = MethodHandles.lookup().findStatic(t.class, "", type$0());
                ref = Linkage$.keep(1, mh, null);
            } catch (ReflectiveOperationException e) {
                ref = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError failure) {
                ref = Linkage$.keep(1, null, failure);
            }
        }
        return (MethodHandle) ref.get();
    }

    /**
     * The parameter order (lookup, name, requested type, extra string) matches the argument order
     * that every site method passes to Linkage$.site.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType type$1() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Uses slot 2 with type$2, which takes two Object arguments and returns a StringBuilder.
     */
    private static StringBuilder site$1(Object a, Object b) {
        Linkage$ ref = Linkage$.cells.get(2);
        if (ref == null) {
            try {
                Object cs = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                ref = Linkage$.keep(2, cs, null);
            } catch (LinkageError e) {
                ref = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Has the same type as site$1 but a separate slot (3), so it is linked independently and can
     * resolve to a different target.
     */
    private static StringBuilder site$2(Object a, Object b) {
        Linkage$ ref = Linkage$.cells.get(3);
        if (ref == null) {
            try {
                Object cs = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                ref = Linkage$.keep(3, cs, null);
            } catch (LinkageError e) {
                ref = Linkage$.keep(3, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses slot 4. The primitive int parameter matches type$3, which invokeExact requires.
     */
    private static String site$3(int a) {
        Linkage$ ref = Linkage$.cells.get(4);

        if (ref == null) {
            try {
                Object cs = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), "");
                ref = Linkage$.keep(4, cs, null);
            } catch (LinkageError e) {
                ref = Linkage$.keep(4, null, e);
            }
        }

        try {
            return (String) ((CallSite) ref.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Uses slot 5 with the same type as site$0.
     */
    private static String site$4(Object a) {
        Linkage$ ref = Linkage$.cells.get(5);
        if (ref == null) {
            try {
                Object cs = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), "");
                ref = Linkage$.keep(5, cs, null);
            } catch (LinkageError e) {
                ref = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) ref.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses slot 6 with type$4, which keeps the second argument as a primitive int.
     */
    private static StringBuilder site$5(Object a, int b) {
        Linkage$ ref = Linkage$.cells.get(6);
        if (ref == null) {
            try {
                Object cs = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), "");
                ref = Linkage$.keep(6, cs, null);
            } catch (LinkageError e) {
                ref = Linkage$.keep(6, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(StringBuilder.class, Object.class, int.class);
    }

    /**
     * Uses slot 7 with type$2.
     */
    private static StringBuilder site$6(Object a, Object b) {
        Linkage$ ref = Linkage$.cells.get(7);
        if (ref == null) {
            try {
                Object cs = Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), "");
                ref = Linkage$.keep(7, cs, null);
            } catch (LinkageError e) {
                ref = Linkage$.keep(7, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /** Caches each lazily linked call site or handle, or the error that linking it raised. */
    private static final class Linkage$ {
        /**
         * Slots 0 and 2 to 7 belong to the site methods, and slot 1 belongs to handle$0. A new
         * site needs a free index, which means enlarging this array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(8);
        /**
         * Every keep call in this class passes exactly one non-null value: either the linked
         * object or the error.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet succeeds only while the slot is null, so the first writer wins and later
         * results are discarded.
         */
        static Linkage$ keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage$(value, error));
            return cells.get(i);
        }

        /**
         * Throws the stored error on every call instead of returning a value.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * args[2] must be the requested MethodType. The bootstrap result must be a CallSite whose
         * target type equals it exactly. Errors pass through unchanged, and any other throwable is
         * wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof CallSite)) throw new ClassCastException();
                CallSite cs = (CallSite) value;
                if (!cs.getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return value;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap must take at least two parameters, starting with a Lookup, and args[2]
         * must be a Class. Passing the result through identity(constantType).invoke converts it to
         * that type or throws, and the throw is wrapped below.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                MethodType bootstrapType = bootstrap.type();
                if (bootstrapType.parameterCount() < 2 || bootstrapType.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                Class<?> constantType = (Class<?>) args[2];
                Object value = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity(constantType).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the later checks override the earlier
         * ones; for example, NoSuchMethodException becomes NoSuchMethodError. The new error's
         * cause is the original cause, or the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError linkageError = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) linkageError = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) linkageError = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) linkageError = new NoSuchFieldError(e.getMessage());
            linkageError.initCause(e.getCause() == null ? e : e.getCause());
            return linkageError;
        }

        /**
         * T is inferred as RuntimeException at each call site, so a checked throwable escapes
         * without being declared. The method never returns, and callers write throw only to
         * satisfy the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
