/*
 * Represents an entry that points at a UTF-8 constant. Instances compare, hash and order by that
 * constant. The first call to a(v) builds an aa from the constant and registers it, and a(v,
 * AnnotatedOutput) later writes that entry's index as an int. Most operations go through private
 * site$ helpers: each links a CallSite once through the bootstrap handle, caches the result in its
 * own static Linkage$ cell, and invokes the target on every later call. a(v) must run before a(v,
 * AnnotatedOutput), because the latter reads the entry that a(v) stores.
 */
package com.android.dx.b.c;

import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Item that refers to a constant and creates its entry the first time
 * it is visited.
 */
public final class ab
        extends G
        implements Comparable {
    /** {@code non-null;} underlying constant */
    private final Utf8Constant a;

    /**
     * {@code null-ok;} entry created by {@link #a(v)}, if it has been
     * created yet
     */
    private aa b;

    /**
     * Constructs an instance.
     *
     * @param constant non-null; constant value to refer to
     */
    public ab(Utf8Constant constant) {
        // A null constant is rejected here, so every later use of a can assume it is non-null.
        if (constant == null) {
            throw new NullPointerException(F$i.L(""));
        }

        this.a = constant;
        // The entry starts unset and is filled in only by a(v); d() returns null until then.
        this.b = null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        // A null argument fails this instanceof test, so equals(null) returns false rather than
        // throwing.
        if (!(o instanceof ab)) {
            return false;
        }

        ab other = (ab) o;
        // Equality depends only on the wrapped constant, so two instances built from equal
        // constants are equal whether or not either has created its entry yet.
        return site$0(a, other.a);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Hashes the wrapped constant alone, which keeps hashCode consistent with equals.
        return site$1(a);
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException when the argument is not an ab, so this ordering only
        // compares instances of this class.
        ab other = (ab) o;
        return site$2(a, other.a);
    }

    /** {@inheritDoc} */
    @Override
    public I a() {
        return I.b;
    }

    /** {@inheritDoc} */
    @Override
    public int d_() {
        // The fixed size 4 equals the width given to the second annotation in a(v,
        // AnnotatedOutput), which covers the int written there.
        return 4;
    }

    /** {@inheritDoc} */
    @Override
    public void a(v writer) {
        // The null check makes this idempotent: once b is set, later calls with any writer do
        // nothing, so the entry is created and registered at most once per instance.
        if (b == null) {
            // Looks up a P from the writer; the new entry is registered with it two steps later.
            P container = site$3(writer);
            // The entry is assigned to b before it is registered, so b is already non-null when
            // site$4 runs.
            b = new aa(a);
            site$4(container, b);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void a(v writer, AnnotatedOutput out) {
        // The index comes from the entry stored by a(v), so a(v) must have run on this instance
        // first.
        int idx = site$5(b);

        // The annotation text is built only when the output records marks; the int written below
        // is the same either way.
        if (out.hasMarks()) {
            // The first annotation spans zero bytes and combines k(), a space, and the text
            // site$10 returns for the constant with the limit 100.
            out.annotate(0, site$6(site$7(site$8(site$9(new StringBuilder(), k()), ' '), site$10(a, 100))));
            // The second annotation spans the four bytes of the index that follows, as a label
            // followed by the index in decimal.
            out.annotate(4, site$11(site$12(site$13(new StringBuilder(), i$h.Z("")), site$14(idx))));
        }

        // Writes the index obtained at the start of this method.
        out.writeInt(idx);
    }

    /**
     * Gets the underlying (raw) constant value.
     *
     * @return non-null; the constant value
     */
    public Utf8Constant c() {
        return a;
    }

    /**
     * Gets the entry for this instance. It stays {@code null} until
     * {@link #a(v)} has been called on this instance.
     *
     * @return {@code null-ok;} the corresponding entry
     */
    public aa d() {
        return b;
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method
     * name and descriptor from {@code data}, keyed by {@code name}, and
     * makes one attempt to link them.
     */
    private static Object xn(MethodHandles.Lookup lookup, String name, MethodType callType, String data) {
        // Runs a single linking attempt. state is set to 2 before any work, so an exception makes
        // the continue end the loop, and the method falls through to the BootstrapMethodError.
        Object result = null;
        int state = 0;
        Exception raised = null;
        while (state == 0) {
            try {
                state = 2;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int state4 = 0;
                int[] keys = new int[4];
                char[] keyChars = name.toCharArray();
                // Packs the first eight chars of name into four ints, two chars each with the
                // odd-indexed char in the high half. A name shorter than eight chars throws here,
                // and the catch below turns that into BootstrapMethodError.
                keys[0] = (keyChars[1] << 16) | keyChars[0];
                keys[1] = (keyChars[3] << 16) | keyChars[2];
                keys[2] = (keyChars[5] << 16) | keyChars[4];
                keys[3] = (keyChars[7] << 16) | keyChars[6];
                char[] chars = data.toCharArray();
                for (int i = 0, length = chars.length; i < length; ++i) {
                    if (i % 8 == 0) {
                        // At the start of every 8-char block, four running states are mixed for 48
                        // rounds using the packed keys. The states are never reset, so each
                        // block's values depend on every earlier block.
                        for (int round = 0; round <= 47; ++round) {
                            state2 += state1 + (((state1 << 6) ^ (state1 >> 8)) + (keys[round % 4] + round));
                            state1 += state2 + (((state2 << 6) ^ (state2 >> 8)) + (keys[round % 4] + round));
                            state4 += state3 + (((state3 << 6) ^ (state3 >> 8)) + (keys[round % 4] + round));
                            state3 += state4 + (((state4 << 6) ^ (state4 >> 8)) + (keys[round % 4] + round));
                        }
                    }
                    // Each char is XORed with one of the running states, alternating between the
                    // upper half of a state shifted down 16 bits and a state's low bits. The
                    // compound assignment keeps only the low 16 bits of the result.
                    switch (i % 8) {
                        case 0:
                            chars[i] ^= (state1 >> 16);
                            break;
                        case 1:
                            chars[i] ^= (state2);
                            break;
                        case 2:
                            chars[i] ^= (state3 >> 16);
                            break;
                        case 3:
                            chars[i] ^= (state4);
                            break;
                        case 4:
                            chars[i] ^= (state1 >> 16);
                            break;
                        case 5:
                            chars[i] ^= (state2);
                            break;
                        case 6:
                            chars[i] ^= (state3 >> 16);
                            break;
                        case 7:
                            chars[i] ^= (state4);
                            break;
                    }
                }
                // After decoding, chars[0] selects the lookup kind and chars[1] gives the length
                // of the class name that starts at index 2. For example, if chars[1] is 5, the
                // class name occupies indexes 2 through 6.
                String desc = new String(chars, 2, chars[1]);
                // The method name's length is stored right after the class name, at chars[1] + 2,
                // and the name begins one position later. Continuing the example, the length sits
                // at index 7 and the name starts at 8.
                String method = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
                // Everything after the method name is the descriptor. If the example's name length
                // is 3, the name covers indexes 8 through 10 and the descriptor runs from 11 to
                // the end.
                String methodDesc = new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3));
                Class clazz = Class.forName(desc);
                // The descriptor is resolved against this class's loader, so the types it names
                // must be visible to that loader.
                MethodType type = MethodType.fromMethodDescriptorString(methodDesc, ab.class.getClassLoader());
                MethodHandle handle;
                // A first char of 184 selects findStatic. Any other value selects findVirtual,
                // whose handle takes the receiver as its first parameter.
                switch (chars[0]) {
                    case 184:
                        handle = lookup.findStatic(clazz, method, type);
                        break;
                    default:
                        handle = lookup.findVirtual(clazz, method, type);
                        break;
                }
                // asType adapts the handle to the exact type the call site requests and throws if
                // the two types cannot be converted.
                result = handle.asType(callType);
            } catch (Exception ex) {
                raised = ex;
                continue;
            }
            // Reached only when every step succeeded. Wrapping the result in a ConstantCallSite
            // means the link is permanent.
            return new ConstantCallSite((MethodHandle) result);
        }
        throw new BootstrapMethodError();
    }

    private static boolean site$0(Object obj1, Object obj2) {
        // Cell 0 belongs to this helper alone, like each of the 16 cells below, which are used by
        // one method each. A non-null cell means linking already happened, whether it succeeded or
        // failed.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Linking happens at most once per cell. If two threads race, keep stores only the
                // first result and both threads use it.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError ex) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // without linking again.
                linked = Linkage$.keep(0, null, ex);
            }
        }
        try {
            // invokeExact needs the casts and argument types to match type$1 exactly. site() has
            // already checked that the call site's target has that type.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable ex) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it.
            throw Linkage$.pass(ex);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Finds the bootstrap as a static method of this class whose type is type$0, the
                // same parameter list as xn: a Lookup, a String, a MethodType and a String,
                // returning Object.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(ab.class, "", type$0()), null);
            } catch (ReflectiveOperationException ex) {
                // A reflective failure is turned into the matching LinkageError, so the cell only
                // ever holds an Error.
                linked = Linkage$.keep(1, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                linked = Linkage$.keep(1, null, ex);
            }
        }
        // get() throws the cached error each time the lookup has failed.
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // The bootstrap's parameter list: a Lookup, a name, the requested MethodType, and a data
        // string.
        Class[] params = new Class[4];
        params[0] = MethodHandles.Lookup.class;
        params[1] = String.class;
        params[2] = MethodType.class;
        params[3] = String.class;
        return MethodType.methodType(Object.class, params);
    }

    private static MethodType type$1() {
        // The call type shared by site$0: two Objects in, a boolean out.
        Class[] params = new Class[2];
        params[0] = Object.class;
        params[1] = Object.class;
        return MethodType.methodType(boolean.class, params);
    }

    private static int site$1(Object obj1) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(2, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$2() {
        // A single Object in and an int out; site$1 and site$5 both link with this type.
        Class[] params = new Class[1];
        params[0] = Object.class;
        return MethodType.methodType(int.class, params);
    }

    private static int site$2(Object obj1, Object obj2) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(3, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$3() {
        Class[] params = new Class[2];
        params[0] = Object.class;
        params[1] = Object.class;
        return MethodType.methodType(int.class, params);
    }

    private static P site$3(Object obj1) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(4, null, ex);
            }
        }
        try {
            return (P) ((CallSite) linked.get()).getTarget().invokeExact(obj1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Declares P as the return type, so the linked target must return exactly P.
     */
    private static MethodType type$4() {
        Class[] params = new Class[1];
        params[0] = Object.class;
        return MethodType.methodType(P.class, params);
    }

    private static void site$4(Object obj1, Object obj2) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(5, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * The void return means site$4 invokes the target only for its side effect.
     */
    private static MethodType type$5() {
        Class[] params = new Class[2];
        params[0] = Object.class;
        params[1] = Object.class;
        return MethodType.methodType(void.class, params);
    }

    private static int site$5(Object obj1) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(6, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static String site$6(Object obj1) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(7, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$6() {
        Class[] params = new Class[1];
        params[0] = Object.class;
        return MethodType.methodType(String.class, params);
    }

    private static StringBuilder site$7(Object obj1, Object obj2) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(8, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$7() {
        Class[] params = new Class[2];
        params[0] = Object.class;
        params[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, params);
    }

    private static StringBuilder site$8(Object obj1, char ch1) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(9, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj1, ch1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * The second parameter is a primitive char, matching the ' ' that a(v, AnnotatedOutput)
     * passes.
     */
    private static MethodType type$8() {
        Class[] params = new Class[2];
        params[0] = Object.class;
        params[1] = char.class;
        return MethodType.methodType(StringBuilder.class, params);
    }

    private static StringBuilder site$9(Object obj1, Object obj2) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(10, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static String site$10(Object obj1, int num) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(11, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj1, num);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Takes an Object and an int, matching the constant and the limit 100 passed from a(v,
     * AnnotatedOutput).
     */
    private static MethodType type$9() {
        Class[] params = new Class[2];
        params[0] = Object.class;
        params[1] = int.class;
        return MethodType.methodType(String.class, params);
    }

    private static String site$11(Object obj1) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(12, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj1);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static StringBuilder site$12(Object obj1, Object obj2) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(13, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static StringBuilder site$13(Object obj1, Object obj2) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(14, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj1, obj2);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static String site$14(int num) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(15, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(num);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * A single primitive int in and a String out; site$14 uses it to render the index.
     */
    private static MethodType type$10() {
        Class[] params = new Class[1];
        params[0] = int.class;
        return MethodType.methodType(String.class, params);
    }

    /** Caches each linked call site or bootstrap handle, or its linkage error, per cell. */
    private static final class Linkage$ {
        /**
         * One cell per linked value, 16 in all, matching indexes 0 through 15 used by the helpers
         * above.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(16);

        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so the first stored result wins and later
            // results are dropped.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            // Returns the cell's current contents rather than the new object, so a thread that
            // lost the race uses the winner's result.
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every call, which keeps a failed link failing the
            // same way each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args holds the Lookup, name, MethodType and data string, in the order of the
                // bootstrap's parameters.
                Object ret = bootstrap.invokeWithArguments(args);
                if (!(ret instanceof CallSite))
                    throw new ClassCastException();
                // args[2] is the requested MethodType. A target with any other type would make the
                // caller's invokeExact fail, so the mismatch is reported here during linking
                // instead.
                if (!(((CallSite) ret).getTarget().type().equals(args[2])))
                    throw new WrongMethodTypeException();
                return ret;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                // Any other throwable is wrapped in BootstrapMethodError, which is a LinkageError
                // and is therefore cached by the caller.
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // If the reflective exception already wraps a LinkageError, that cause is returned as
            // is.
            if (ex.getCause() instanceof LinkageError)
                return (LinkageError) ex.getCause();
            LinkageError out = new IncompatibleClassChangeError(ex.getMessage());
            // Checks run in order and each match replaces the default
            // IncompatibleClassChangeError, so the most specific of the three kinds wins.
            if (ex instanceof IllegalAccessException)
                out = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                out = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                out = new NoSuchFieldError(ex.getMessage());
            // The cause is the original exception's own cause when it has one, otherwise the
            // exception itself.
            out.initCause(ex.getCause() == null ? ex : ex.getCause());
            return out;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The unchecked cast lets any throwable, checked or not, be thrown without being
            // declared. The RuntimeException return type lets callers write throw pass(ex) so the
            // compiler sees every path end.
            throw (T) ex;
        }
    }
}
