/*
 * J wraps a context and a delegate and drives a position-by-position walk over an interval. The
 * constructor derives two collaborators from the delegate and builds a K around itself. The
 * interval walk hands the state to that K, then repeatedly asks the first derived object for a
 * step length from the current position, advancing until the interval's end. Every call to another
 * class goes through a private site$N helper that links lazily via invokedynamic-style
 * bootstrapping. Each helper caches its CallSite, or the LinkageError it failed with, in one slot
 * of a shared sixteen-slot array.
 */
package com.android.dx.a.b;

import com.android.dx.liveness.HandlerTable;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class J {

    /**
     * Computed once at class initialisation by o$u.u; nothing else in this class reads it.
     */
    private static final String a = o$u.u("");
    /**
     * The context passed to the constructor, exposed to other package classes only through
     * access$000.
     */
    private final u b;
    /**
     * Derived from the delegate by site$0; both walk methods ask it for step lengths.
     */
    private final h c_3;
    /**
     * Derived from the delegate by site$1 and exposed through access$300.
     */
    private final HandlerTable d;
    /**
     * Built in the constructor with this instance; each walk passes it to the step call and
     * updates it with the position or state.
     */
    private final K e;

    /**
     * Both arguments are required. The delegate is used only here, to produce c_3 and d, and is
     * not kept.
     */
    public J(u context, l delegate) {
        // The null checks run before any field is assigned, so a rejected argument leaves no
        // partly built object reachable.
        if (context == null) throw new NullPointerException(j$g.y(""));
        if (delegate == null) throw new NullPointerException(j$g.y(""));

        this.b = context;
        this.c_3 = site$0(delegate);
        this.d = site$1(delegate);
        // K is created last, after b, c_3 and d are set, so anything K reads from this during
        // construction is already assigned.
        this.e = new K(this);
    }

    /**
     * Walks the interval from its start to its end. Each step is measured by c_3 at the current
     * position, with e already holding the state.
     */
    public void a(c interval, n state) {
        // The end is read once before the loop, so the bound stays fixed for the whole walk.
        int end = J.site$2(interval);
        // e must receive the state before the first step call, because site$5 passes e along with
        // every position.
        J.site$3(e, state);

        try {
            int length;
            // pos advances by whatever length the step call returns. For example, a start of 0, an
            // end of 10 and lengths of 4, 4 and 3 visit positions 0, 4 and 8, then stop at 11. If
            // the start is not below the end, no step runs.
            for (int pos = J.site$4(interval); pos < end; pos += length) {
                length = J.site$5(c_3, pos, e);
                // e is told about a position only after the step for that position has returned,
                // so a failing step leaves e at the previous position.
                J.site$6(e, pos);
            }
        } catch (I error) {
            J.site$7(state, error);
            throw error;
        }
    }

    /**
     * Measures a single step at pos, without the loop or the failure notification of the interval
     * walk. e receives the state first, as it does there.
     */
    public int a(int pos, n state) {
        J.site$8(e, state);
        return J.site$9(c_3, pos, e);
    }

    private static I b() {
        return new I(h$B.w(""));
    }

    /**
     * Chooses a result type from a type and a candidate. The cases are tested in order and the
     * first match wins.
     */
    private static com.android.dx.d.d.c b(com.android.dx.d.d.c type, com.android.dx.d.d.c candidate) {
        // A candidate equal to c.v takes the site$10 result for type, whatever type is.
        if (candidate == com.android.dx.d.d.c.v) {
            return J.site$10(type);
        } else if (type == com.android.dx.d.d.c.A && J.site$11(candidate) && J.site$12(J.site$13(candidate))) {
            return candidate;
        } else if (type == com.android.dx.d.d.c.n && candidate == com.android.dx.d.d.c.N) {
            return com.android.dx.d.d.c.N;
        } else {
            return J.site$14(type);
        }
    }

    /**
     * Static accessor that lets other classes in the package read the private context field.
     */
    static u access$000(J dispatcher) {
        return dispatcher.b;
    }

    static I access$100() {
        return b();
    }

    static com.android.dx.d.d.c access$200(com.android.dx.d.d.c type, com.android.dx.d.d.c candidate) {
        return b(type, candidate);
    }

    static HandlerTable access$300(J dispatcher) {
        return dispatcher.d;
    }

    // Bootstrap method: decodes the target class, name and descriptor from the call site data and links to it
    private static Object uf(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // Decodes data with a key taken from the call-site name, then resolves and adapts a method
        // handle. The name must have at least eight characters, or the key read fails.
        Object handle = null;
        int linked = 0;
        Exception failure = null;
        int tried = 0;
        // tried is set to 2 at the start of the body, so the body runs at most once.
        while (tried == 0) {
            try {
                tried = 2;
                int firstHigh = 0;
                int firstLow = 0;
                int secondHigh = 0;
                int secondLow = 0;
                // The first eight chars of name are packed in pairs into four ints. The
                // higher-index char of each pair goes into the upper 16 bits.
                int[] key = new int[4];
                char[] seedChars = name.toCharArray();
                key[0] = (seedChars[1] << 16 | seedChars[0]);
                key[1] = (seedChars[3] << 16 | seedChars[2]);
                key[2] = (seedChars[5] << 16 | seedChars[4]);
                key[3] = (seedChars[7] << 16 | seedChars[6]);
                char[] payload = data.toCharArray();
                int len = payload.length;
                // The payload is decoded in place, one char at a time, by XOR with 16-bit slices
                // of four running accumulators.
                for (int j = 0; j < len; j++) {
                    if ((j % 8) == 0) {
                        // At every eighth char the four accumulators are stirred for 48 more
                        // rounds, each mixing in key[k % 4] + k. The accumulators are never reset,
                        // so every block's mask depends on all earlier blocks.
                        for (int k = 0; k <= 47; k++) {
                            firstLow += firstHigh + (firstHigh << 6 ^ firstHigh >> 8) + (key[k % 4] + k);
                            firstHigh += firstLow + (firstLow << 6 ^ firstLow >> 8) + (key[k % 4] + k);
                            secondLow += secondHigh + (secondHigh << 6 ^ secondHigh >> 8) + (key[k % 4] + k);
                            secondHigh += secondLow + (secondLow << 6 ^ secondLow >> 8) + (key[k % 4] + k);
                        }
                    }
                    // Within a block of eight, chars 0 to 3 use the slices from the four
                    // accumulators in turn, and chars 4 to 7 reuse the same four slices.
                    switch (j % 8) {
                        case 0:
                            payload[j] ^= (char) (firstHigh >> 16);
                            break;
                        case 1:
                            payload[j] ^= (char) firstLow;
                            break;
                        case 2:
                            payload[j] ^= (char) (secondHigh >> 16);
                            break;
                        case 3:
                            payload[j] ^= (char) secondLow;
                            break;
                        case 4:
                            payload[j] ^= (char) (firstHigh >> 16);
                            break;
                        case 5:
                            payload[j] ^= (char) firstLow;
                            break;
                        case 6:
                            payload[j] ^= (char) (secondHigh >> 16);
                            break;
                        case 7:
                            payload[j] ^= (char) secondLow;
                            break;
                    }
                }
                // In the decoded layout, payload[0] is the lookup kind and payload[1] is the
                // class-name length. The class name starts at index 2.
                String methodClass = new String(payload, 2, payload[1]);
                Class bootstrapClass = Class.forName(methodClass);
                // The method-name length is stored right after the class name. For example, if
                // payload[1] is 5, the class name fills indices 2 to 6, the name length is at 7
                // and the name starts at 8.
                String methodName = new String(payload, payload[1] + 3, payload[payload[1] + 2]);
                // Everything after the method name is read as a method descriptor, resolved with
                // J's class loader. Continuing the example with a name length of 3, the descriptor
                // starts at index 11.
                MethodType methodType = MethodType.fromMethodDescriptorString(new String(payload, payload[1] + payload[payload[1] + 2] + 3, payload.length - (payload[1] + payload[payload[1] + 2] + 3)), J.class.getClassLoader());
                // The value 184 selects a static lookup, and any other kind resolves a virtual
                // method on the decoded class.
                switch (payload[0]) {
                    case 184:
                        handle = lookup.findStatic(bootstrapClass, methodName, methodType);
                        break;
                    default:
                        handle = lookup.findVirtual(bootstrapClass, methodName, methodType);
                }
                // The handle is adapted to the call-site type, so a mismatch throws here and falls
                // into the catch.
                handle = ((MethodHandle) handle).asType(type);
                linked = 1;
            } catch (Exception e) {
                failure = e;
            }
        }
        // Any exception while decoding, loading or looking up leaves linked at 0, and the method
        // then throws BootstrapMethodError.
        if (linked != 0)
            return new ConstantCallSite((MethodHandle) handle);
        throw new BootstrapMethodError();
    }

    // Invokedynamic links
    private static h site$0(Object site) {
        // Slot 0 caches this site. A later call reuses the stored CallSite, or rethrows the stored
        // error, without bootstrapping again.
        Linkage$ cell = Linkage$.cells.get(0);
        if (cell == null) {
            try {
                // The site is bootstrapped through handle$0 with this class's lookup, and its type
                // must equal type$1.
                cell = Linkage$.keep(0, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the exact static types: one Object argument and an h result,
            // matching type$1.
            return (h) ((CallSite) cell.get()).getTarget().invokeExact(site);
        } catch (Throwable t) {
            // pass rethrows any Throwable as it is, including checked ones, without wrapping it.
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of J with the shape (Lookup, String, MethodType,
     * String) returning Object. Each site$N helper uses it as its bootstrap.
     */
    private static MethodHandle handle$0() {
        Linkage$ cell = Linkage$.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(J.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective lookup failure is turned into the matching LinkageError and cached,
                // so every later call fails the same way.
                cell = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                cell = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * This is the bootstrap signature that handle$0 searches for.
     */
    private static MethodType type$0() {
        Class[] types = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, types);
    }

    /**
     * The call-site type for site$0: one Object argument, returning h.
     */
    private static MethodType type$1() {
        Class[] types = {Object.class};
        return MethodType.methodType(h.class, types);
    }

    /**
     * Same pattern as site$0 in slot 2, yielding the HandlerTable kept in d.
     */
    private static HandlerTable site$1(Object site) {
        Linkage$ cell = Linkage$.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage$.keep(2, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (HandlerTable) ((CallSite) cell.get()).getTarget().invokeExact(site);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$2() {
        Class[] types = {Object.class};
        return MethodType.methodType(HandlerTable.class, types);
    }

    /**
     * Slot 3, typed by type$3 as Object to int. site$4 in slot 5 shares this type.
     */
    private static int site$2(Object site) {
        Linkage$ cell = Linkage$.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage$.keep(3, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(site);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        Class[] types = {Object.class};
        return MethodType.methodType(Integer.TYPE, types);
    }

    /**
     * Slot 4, typed by type$4 as (Object, Object) returning void. site$7 and site$8 share this
     * type in slots 8 and 9.
     */
    private static void site$3(Object site, Object arg) {
        Linkage$ cell = Linkage$.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage$.keep(4, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(site, arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        Class[] types = {Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, types);
    }

    private static int site$4(Object site) {
        Linkage$ cell = Linkage$.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage$.keep(5, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(site);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 6, typed by type$5 as (Object, int, Object) returning int. site$9 shares this type in
     * slot 10.
     */
    private static int site$5(Object site, int arg1, Object arg2) {
        Linkage$ cell = Linkage$.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage$.keep(6, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(site, arg1, arg2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$5() {
        Class[] types = {Object.class, Integer.TYPE, Object.class};
        return MethodType.methodType(Integer.TYPE, types);
    }

    /**
     * Slot 7 takes an Object and an int and returns nothing, per type$6.
     */
    private static void site$6(Object site, int arg) {
        Linkage$ cell = Linkage$.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage$.keep(7, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(7, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(site, arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$6() {
        Class[] types = {Object.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, types);
    }

    private static void site$7(Object site, Object arg) {
        Linkage$ cell = Linkage$.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage$.keep(8, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(8, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(site, arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static void site$8(Object site, Object arg) {
        Linkage$ cell = Linkage$.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage$.keep(9, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(9, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(site, arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$9(Object site, int arg1, Object arg2) {
        Linkage$ cell = Linkage$.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage$.keep(10, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(site, arg1, arg2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 11, typed by type$7 as Object to c. site$13 and site$14 reuse this type in slots 14 and
     * 15.
     */
    private static com.android.dx.d.d.c site$10(Object arg) {
        Linkage$ cell = Linkage$.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage$.keep(11, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$7() {
        Class[] types = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, types);
    }

    /**
     * Slot 12 returns a boolean per type$8, which site$12 also uses in slot 13.
     */
    private static boolean site$11(Object arg) {
        Linkage$ cell = Linkage$.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage$.keep(12, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$8() {
        Class[] types = {Object.class};
        return MethodType.methodType(Boolean.TYPE, types);
    }

    private static boolean site$12(Object arg) {
        Linkage$ cell = Linkage$.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage$.keep(13, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.d.c site$13(Object arg) {
        Linkage$ cell = Linkage$.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage$.keep(14, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.d.c site$14(Object arg) {
        Linkage$ cell = Linkage$.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage$.keep(15, Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * A write-once cell holding either a linked value or the LinkageError that linking produced.
     */
    private static final class Linkage$ {

        /**
         * Sixteen slots: 0 and 2 to 15 for the site$N helpers, and 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray(16);
        final LinkageError error;
        final Object value;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, so under racing threads the first stored
         * cell wins. Every caller gets that winner back, even if its own value was discarded.
         */
        static Linkage$ keep(int idx, Object value, LinkageError error) {
            Linkage$.cells.compareAndSet(idx, null, new Linkage$(value, error));
            return Linkage$.cells.get(idx);
        }

        /**
         * A cached failure is rethrown on every access instead of retrying the link.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Runs the bootstrap handle and checks that the result is a CallSite whose target type
         * equals args[2], the requested MethodType. Errors pass through unchanged, and other
         * throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object result = handle.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs a handle that must take at least two parameters with a Lookup first. The result is
         * passed through the identity for class args[2], which casts it to that class.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned
         * directly; otherwise the error is chosen by exception type, with
         * IncompatibleClassChangeError as the default.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause when one exists, and the exception
            // itself otherwise.
            error.initCause((e.getCause() != null) ? e.getCause() : e);
            return error;
        }

        /**
         * T is erased at runtime, so the unchecked cast never fails and t is thrown as it is. The
         * RuntimeException return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

}
