package com.android.dx.d.a;

import com.android.dx.d.c.a_2;
import com.android.dx.constant2.Utf8Constant;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class e implements Comparable {
    private final Utf8Constant a;

    private final a_2 b_3;

    @Override
    public String toString() {
        return finishString(appendConstant(appendSeparator(appendText(new StringBuilder(), textOf(a)), c$b.e("")), b_3));
    }

    public e(Utf8Constant text, a_2 constant) {
        if (text == null) {
            throw new NullPointerException(d$d.X(""));
        }
        if (constant == null) {
            throw new NullPointerException(d$d.X(""));
        }
        this.a = text;
        this.b_3 = constant;
    }

    @Override
    public int hashCode() {
        return (hashOf(a) * (31)) + (b_3.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof e)) {
            return false;
        }
        e otherException = ((e) (other));
        return (textEquals(a, otherException.a)) && (b_3.equals(otherException.b_3));
    }

    public int a(e other) {
        int result = compareText(a, other.a);
        if (result != (0)) {
            return result;
        }
        return compareConstant(b_3, other.b_3);
    }

    public Utf8Constant a() {
        return a;
    }

    public a_2 b() {
        return b_3;
    }

    @Override
    public int compareTo(Object arg0) {
        return a(((e) (arg0)));
    }

    /**
     * Bootstrap method for the call sites below: decodes the owner class, member name and
     * descriptor packed into the static argument and binds a constant call site to that member.
     */
    private static Object ZA(MethodHandles.Lookup lookup, String name, MethodType methodType, String encoded) {
        int state = (0);
        Exception error = (null);
        while (state == 0) {
            MethodHandle methodHandle;
            try {
                state = (2);
                int mixA = (0);
                int mixB = (0);
                int mixC = (0);
                int mixD = (0);
                int[] keys = new int[4];
                char[] node = name.toCharArray();
                keys[0] = node[1] << 16 | node[0];
                keys[1] = node[3] << 16 | node[2];
                keys[2] = node[5] << 16 | node[4];
                keys[3] = node[7] << 16 | node[6];
                char[] obj = encoded.toCharArray();
                int length = obj.length;
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keys[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keys[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keys[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keys[round % 4] + round);
                        }
                    }
                    switch (index % 8) {
                        case 0 :
                            obj[index] = ((char) (mixA >> 16 ^ obj[index]));
                            break;
                        case 1 :
                            obj[index] = ((char) (mixB ^ obj[index]));
                            break;
                        case 2 :
                            obj[index] = ((char) (mixC >> 16 ^ obj[index]));
                            break;
                        case 3 :
                            obj[index] = ((char) (mixD ^ obj[index]));
                            break;
                        case 4 :
                            obj[index] = ((char) (mixA >> 16 ^ obj[index]));
                            break;
                        case 5 :
                            obj[index] = ((char) (mixB ^ obj[index]));
                            break;
                        case 6 :
                            obj[index] = ((char) (mixC >> 16 ^ obj[index]));
                            break;
                        case 7 :
                            obj[index] = ((char) (mixD ^ obj[index]));
                            break;
                        default :
                            break;
                    }
                }
                Class<?> cls = Class.forName(new String(obj, (2), obj[((1))]));
                MethodHandle found;
                switch (obj[((0))]) {
                    case '\u00b8' :
                        found = lookup.findStatic(cls, new String(obj, obj[((1))] + (3), obj[obj[((1))] + ((2))]), MethodType.fromMethodDescriptorString(new String(obj, (obj[((1))] + (obj[obj[((1))] + ((2))])) + (3), obj.length - ((obj[((1))] + (obj[obj[((1))] + ((2))])) + (3))), e.class.getClassLoader()));
                        break;
                    default :
                        found = lookup.findVirtual(cls, new String(obj, obj[((1))] + (3), obj[obj[((1))] + ((2))]), MethodType.fromMethodDescriptorString(new String(obj, (obj[((1))] + (obj[obj[((1))] + ((2))])) + (3), obj.length - ((obj[((1))] + (obj[obj[((1))] + ((2))])) + (3))), e.class.getClassLoader()));
                        break;
                }
                methodHandle = found.asType(methodType);
            } catch (Exception exception) {
                error = exception;
                continue;
            }
            return new ConstantCallSite(methodHandle);
        }
        throw new BootstrapMethodError();
    }

    private static java.lang.String finishString(Object o) {
        CallLinkage fetched = CallLinkage.cells.get(0);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(0, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) (fetched.get())).getTarget().invokeExact(o);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallLinkage fetched = CallLinkage.cells.get(1);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(1, MethodHandles.lookup().findStatic(e.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException thrown) {
                fetched = CallLinkage.keep(1, null, CallLinkage.failure(thrown));
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(1, null, thrown);
            }
        }
        return ((java.lang.invoke.MethodHandle) (fetched.get()));
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        Class[] params = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        Class ret = Object.class;
        return MethodType.methodType(ret, params);
    }

    private static java.lang.invoke.MethodType stringFromObjectType() {
        Class[] params = { Object.class };
        Class ret = String.class;
        return MethodType.methodType(ret, params);
    }

    private static java.lang.StringBuilder appendConstant(Object param, Object value) {
        CallLinkage fetched = CallLinkage.cells.get(2);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(2, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) (fetched.get())).getTarget().invokeExact(param, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType builderType() {
        Class[] params = { Object.class, Object.class };
        Class ret = StringBuilder.class;
        return MethodType.methodType(ret, params);
    }

    private static java.lang.StringBuilder appendSeparator(Object param, Object value) {
        CallLinkage fetched = CallLinkage.cells.get(3);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(3, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) (fetched.get())).getTarget().invokeExact(param, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.StringBuilder appendText(Object param, Object value) {
        CallLinkage fetched = CallLinkage.cells.get(4);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(4, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) (fetched.get())).getTarget().invokeExact(param, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.String textOf(Object param) {
        CallLinkage fetched = CallLinkage.cells.get(5);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(5, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) (fetched.get())).getTarget().invokeExact(param);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int hashOf(Object param) {
        CallLinkage fetched = CallLinkage.cells.get(6);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(6, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) (fetched.get())).getTarget().invokeExact(param);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType intFromObjectType() {
        Class[] params = { Object.class };
        Class ret = int.class;
        return MethodType.methodType(ret, params);
    }

    private static boolean textEquals(Object param, Object p) {
        CallLinkage fetched = CallLinkage.cells.get(7);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(7, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) (fetched.get())).getTarget().invokeExact(param, p);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType booleanType() {
        Class[] params = { Object.class, Object.class };
        Class ret = boolean.class;
        return MethodType.methodType(ret, params);
    }

    private static int compareText(Object first, Object second) {
        CallLinkage fetched = CallLinkage.cells.get(8);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(8, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) (fetched.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType intType() {
        Class[] params = { Object.class, Object.class };
        Class ret = int.class;
        return MethodType.methodType(ret, params);
    }

    private static int compareConstant(Object first, Object second) {
        CallLinkage fetched = CallLinkage.cells.get(9);
        if (fetched == null) {
            try {
                fetched = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError thrown) {
                fetched = CallLinkage.keep(9, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) (fetched.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cached per-call-site result of the linkage operation, so that even a linkage failure
     * (see {@link #failure}) is replayed identically on every subsequent execution at the
     * same call site.
     */
    private static final class CallLinkage {
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(10);

        final Object value;

        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                MethodHandle target = ((CallSite) result).getTarget();
                Object expected = arguments[2];
                if (!target.type().equals(expected)) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrapMethod, Object... staticArgs) {
            try {
                if ((bootstrapMethod.type().parameterCount() < 2) || (bootstrapMethod.type().parameterType(0) != (MethodHandles.Lookup.class))) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity(((Class<?>) (staticArgs[2]))).invoke(bootstrapMethod.invokeWithArguments(staticArgs));
            } catch (Error e) {
                throw e;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective lookup failure into the matching linkage error.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return ((LinkageError) (cause.getCause()));
            }
            LinkageError deferred = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                deferred = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                deferred = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                deferred = new NoSuchFieldError(cause.getMessage());
            }
            deferred.initCause((cause.getCause() == null) ? cause : cause.getCause());
            return deferred;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw ((T) (thrown));
        }
    }
}
