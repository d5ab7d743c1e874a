package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Base for simulating a single instruction against a machine state. It
 * records the popped parameters, the auxiliary operands and the results,
 * for use by subclasses.
 */
public abstract class a_2
        implements u {

    private final com.android.dx.d.d.a_2 descriptor;
    private com.android.dx.d.d.d[] params;
    private int paramCount;
    private com.android.dx.d.d.d[] results;
    private int resultCount;
    private com.android.dx.d.c.a_2 constant;
    private int flags;
    private L labelTable;
    private ArrayList<com.android.dx.d.c.a_2> catches;
    private boolean enabled;
    private int subIndex;
    private com.android.dx.d.d.c resultType;
    private int insnIndex;
    private com.android.dx.d.b.u member;

    public a_2(com.android.dx.d.d.a_2 method) {
        if (method == null) {
            throw new NullPointerException(j$g.y(""));
        }

        descriptor = method;
        params = new com.android.dx.d.d.d[10];
        results = new com.android.dx.d.d.d[6];
        b();
    }

    @Override
    public com.android.dx.d.d.a_2 a() {
        return descriptor;
    }

    @Override
    public final void b() {
        paramCount = 0;
        resultType = null;
        subIndex = 0;
        constant = null;
        flags = 0;
        labelTable = null;
        catches = null;
        insnIndex = -1;
        enabled = false;
        member = null;
        resultCount = -1;
    }

    @Override
    public final void a(n state, int count) {
        m stack = siteCall0(state);
        int i;

        b();

        if (count > params.length) {
            // Grow the params array to fit the requested count.
            params = new com.android.dx.d.d.d[count + 10];
        }

        for (i = count - 1; i >= 0; i--) {
            params[i] = siteCall1(stack);
        }

        paramCount = count;
    }

    @Override
    public void a(n state, com.android.dx.d.d.a_2 prototype) {
        com.android.dx.d.d.b list = siteCall2(prototype);
        int count = siteCall3(list);

        a(state, count);

        for (int i = 0; i < count; i++) {
            if (!siteCall4(siteCall5(list, i), params[i])) {
                throw new I(siteCall6(siteCall7(siteCall8(siteCall9(siteCall10(siteCall11(siteCall12(new StringBuilder(), o$u.u("")), count - 1 - i), o$u.u("")), siteCall13(siteCall14(list, i))), o$u.u("")), siteCall15(params[i].a()))));
            }
        }
    }

    @Override
    public final void a(n state, com.android.dx.d.d.c type) {
        a(state, 1);

        if (!siteCall16(type, params[0])) {
            throw new I(siteCall17(siteCall18(siteCall19(siteCall20(siteCall21(new StringBuilder(), v$F.S("")), siteCall22(type)), v$F.S("")), siteCall23(params[0].a()))));
        }
    }

    @Override
    public final void a(n state, com.android.dx.d.d.c type1,
            com.android.dx.d.d.c type2) {
        a(state, 2);

        if (!siteCall24(type1, params[0])) {
            throw new I(siteCall25(siteCall26(siteCall27(siteCall28(siteCall29(new StringBuilder(), j$g.y("")), siteCall30(type1)), j$g.y("")), siteCall31(params[0].a()))));
        }

        if (!siteCall32(type2, params[1])) {
            throw new I(siteCall33(siteCall34(siteCall35(siteCall36(siteCall37(new StringBuilder(), j$g.y("")), siteCall38(type2)), j$g.y("")), siteCall39(params[1].a()))));
        }
    }

    @Override
    public final void a(n state, com.android.dx.d.d.c type1,
            com.android.dx.d.d.c type2, com.android.dx.d.d.c type3) {
        a(state, 3);

        if (!siteCall40(type1, params[0])) {
            throw new I(siteCall41(siteCall42(siteCall43(siteCall44(siteCall45(new StringBuilder(), j$g.y("")), siteCall46(type1)), j$g.y("")), siteCall47(params[0].a()))));
        }

        if (!siteCall48(type2, params[1])) {
            throw new I(siteCall49(siteCall50(siteCall51(siteCall52(siteCall53(new StringBuilder(), j$g.y("")), siteCall54(type2)), j$g.y("")), siteCall55(params[1].a()))));
        }

        if (!siteCall56(type3, params[2])) {
            throw new I(siteCall57(siteCall58(siteCall59(siteCall60(siteCall61(new StringBuilder(), j$g.y("")), siteCall62(type3)), j$g.y("")), siteCall63(params[2].a()))));
        }
    }

    @Override
    public final void b(n state, int index) {
        b();

        params[0] = siteCall64(siteCall65(state), index);
        paramCount = 1;
        insnIndex = index;
    }

    @Override
    public final void a(boolean value) {
        enabled = value;
    }

    @Override
    public final void a(com.android.dx.d.d.c type) {
        resultType = type;
    }

    @Override
    public final void a(int ssaIndex) {
        subIndex = ssaIndex;
    }

    @Override
    public final void a(com.android.dx.d.c.a_2 constant) {
        if (constant == null) {
            throw new NullPointerException(h$B.w(""));
        }

        this.constant = constant;
    }

    @Override
    public final void b(int value) {
        flags = value;
    }

    @Override
    public final void a(L value) {
        if (value == null) {
            throw new NullPointerException(h$B.w(""));
        }

        labelTable = value;
    }

    @Override
    public final void a(ArrayList<com.android.dx.d.c.a_2> list) {
        catches = list;
    }

    @Override
    public final void a(int index, com.android.dx.d.d.c type,
            com.android.dx.access.TypePair elemType) {
        member = siteCall66(index, type, elemType);
    }

    /**
     * Gets the size of the parameters list.
     * 
     * @return &gt;= 0; the parameters list size
     */
    protected final int paramCount() {
        return paramCount;
    }

    /**
     * Gets the width of the parameters list.
     * 
     * @return the width of the parameters list
     */
    protected final int paramWidth() {
        int result = 0;

        for (int i = 0; i < paramCount; i++) {
            result += siteCall67(params[i].a());
        }

        return result;
    }

    /**
     * Gets the indicated parameter.
     * 
     * @param index &gt;= 0; the index of the parameter
     * @return the parameter
     */
    protected final com.android.dx.d.d.d c(int index) {
        if (index >= paramCount) {
            throw new IllegalArgumentException(v$F.S(""));
        }

        try {
            return params[index];
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Thrown for a negative index.
            throw new IllegalArgumentException(v$F.S(""));
        }
    }

    /**
     * Gets the type set by {@link #a(com.android.dx.d.d.c)}.
     * 
     * @return the type
     */
    protected final com.android.dx.d.d.c e() {
        return resultType;
    }

    /**
     * Gets the value set by {@link #a(int)}.
     * 
     * @return the value
     */
    protected final int h() {
        return subIndex;
    }

    /**
     * Gets the most-recently-set constant, if applicable.
     * 
     * @see #a
     * 
     * @return null-ok; the constant
     */
    protected final com.android.dx.d.c.a_2 g() {
        return constant;
    }

    /**
     * Gets the flags value, if applicable.
     * 
     * @see #b
     * 
     * @return the flags value
     */
    protected final int f() {
        return flags;
    }

    /**
     * Gets the label table, if applicable.
     * 
     * @see #a
     * 
     * @return null-ok; the label table
     */
    protected final L labelTable() {
        return labelTable;
    }

    /**
     * Gets the catch types, if applicable.
     * 
     * @see #a(ArrayList)
     * 
     * @return null-ok; the list of catch types
     */
    protected final ArrayList<com.android.dx.d.c.a_2> catches() {
        return catches;
    }

    /**
     * Gets the instruction index, if applicable.
     * 
     * @see #b(n, int)
     * 
     * @return the instruction index, or -1 if unset
     */
    protected final int insnIndex() {
        return insnIndex;
    }

    /**
     * Gets the enabled state, if applicable.
     * 
     * @see #a
     * 
     * @return the "enabled" state
     */
    protected final boolean isEnabled() {
        return enabled;
    }

    /**
     * Resolves the set member against the single result value.
     * 
     * @param isStatic selects the resolution used when the result type
     * exactly matches the member type
     * @return null-ok; the resolved member, or null if no member was set
     */
    protected final com.android.dx.d.b.u resolveMember(boolean isStatic) {
        if (member == null) {
            // No member was set.
            return null;
        }

        if (resultCount != 1) {
            throw new I(siteCall68(siteCall69(siteCall70(siteCall71(new StringBuilder(), j$g.y("")), (resultCount == 0) ? j$g.y("") : j$g.y("")), j$g.y(""))));
        }

        com.android.dx.d.d.d result = results[0];
        com.android.dx.d.d.c localType = result.a();
        com.android.dx.d.d.c memberType = siteCall72(member);

        if (localType == memberType) {
            // The result type exactly matches the member type.
            if (isStatic) {
                return siteCall73(member, result);
            }
        } else if (siteCall74(memberType, localType)) {
            if (memberType == com.android.dx.d.d.c.A) {
                member = siteCall75(member, result);
            }
        } else {
            mismatch(localType, memberType);
            return null;
        }

        return member;
    }

    /**
     * Clears the results list, leaving it set but empty.
     */
    protected final void m() {
        resultCount = 0;
    }

    /**
     * Sets the single result, replacing any others.
     * 
     * @param local non-null; the result
     */
    protected final void a(com.android.dx.d.d.d local) {
        if (local == null) {
            throw new NullPointerException(h$B.w(""));
        }

        results[0] = local;
        resultCount = 1;
    }

    /**
     * Adds a result.
     * 
     * @param result non-null; the result
     */
    protected final void b(com.android.dx.d.d.d result) {
        if (result == null) {
            throw new NullPointerException(o$u.u(""));
        }

        results[resultCount] = result;
        resultCount++;
    }

    /**
     * Gets the size of the results list. This throws an exception if
     * the size hasn't been set, that is, if {@link #resetResults} hasn't
     * been called.
     * 
     * @return &gt;= 0; the results list size
     */
    protected final int resultCount() {
        if (resultCount < 0) {
            throw new I(v$F.S(""));
        }

        return resultCount;
    }

    /**
     * Gets the width of the result list, that is, the sum of the
     * widths of all the entries in the results list.
     * 
     * @return &gt;= 0; the results list width
     */
    protected final int resultWidth() {
        int result = 0;

        for (int i = 0; i < resultCount; i++) {
            result += siteCall76(results[i].a());
        }

        return result;
    }

    /**
     * Gets the indicated result.
     * 
     * @see #resultCount
     * 
     * @param index &gt;= 0, &lt; result-count; the result index
     * @return non-null; the indicated result
     */
    protected final com.android.dx.d.d.d result(int index) {
        if (index >= resultCount) {
            throw new IllegalArgumentException(o$u.u(""));
        }

        try {
            return results[index];
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Thrown for a negative index.
            throw new IllegalArgumentException(o$u.u(""));
        }
    }

    /**
     * Stores the results into the given machine state.
     * 
     * @param state non-null; the machine state
     */
    protected final void a(n state) {
        if (resultCount < 0) {
            throw new I(o$u.u(""));
        }

        if (resultCount == 0) {
            return;
        }

        if (member != null) {
            // A member was set: store the resolved member.
            siteCall77(siteCall78(state), resolveMember(false));
            return;
        }

        // Otherwise store each result in turn.

        m stack = siteCall79(state);
        for (int i = 0; i < resultCount; i++) {
            if (enabled) {
                siteCall80(stack);
            }
            siteCall81(stack, results[i]);
        }
    }

    /**
     * Throws a type-mismatch exception. This is a convenience method
     * for subclasses to report argument mismatches.
     * 
     * @param expected non-null; first type
     * @param actual non-null; second type
     */
    public static void mismatch(com.android.dx.d.d.d expected, com.android.dx.d.d.d actual) {
        throw new I(siteCall82(siteCall83(siteCall84(siteCall85(siteCall86(siteCall87(siteCall88(new StringBuilder(), h$B.w("")), expected.e()), h$B.w("")), actual.e()), h$B.w("")), h$B.w(""))));
    }

    /**
     * Bootstrap method for the call sites below: decodes the target class,
     * method name and descriptor, then links a static or virtual method.
     */
    private static Object kF(
                    MethodHandles.Lookup lookup, String s, MethodType mt, String index) {
        MethodHandle mh;
        try {
            int k0 = 0, k1 = 0, k2 = 0, k3 = 0, round = 0;
            int[] key = new int[4];
            char[] s0 = s.toCharArray();
            key[0] = s0[1] << 16 | s0[0];
            key[1] = s0[3] << 16 | s0[2];
            key[2] = s0[5] << 16 | s0[4];
            key[3] = s0[7] << 16 | s0[6];
            char[] array = index.toCharArray();
            int z = array.length;
            for (int i = 0; i < z; i++) {

                if (i % 8 == 0) {
                    for (round = 0; round <= 47; round++) {
                        k1 += k0 + ((k0 << 6) ^ (k0 >> 8))
                            + (key[round % 4] + round);
                        k0 += k1 + ((k1 << 6) ^ (k1 >> 8))
                            + (key[round % 4] + round);
                        k3 += k2 + ((k2 << 6) ^ (k2 >> 8))
                            + (key[round % 4] + round);
                        k2 += k3 + ((k3 << 6) ^ (k3 >> 8))
                            + (key[round % 4] + round);
                    }
                }
                switch (i % 8) {
                    case 0 :
                        array[i] = (char)(array[i] ^ (k0 >> 16));
                        break;
                    case 1 :
                        array[i] = (char)(array[i] ^ k1);
                        break;
                    case 2 :
                        array[i] = (char)(array[i] ^ (k2 >> 16));
                        break;
                    case 3 :
                        array[i] = (char)(array[i] ^ k3);
                        break;
                    case 4 :
                        array[i] = (char)(array[i] ^ (k0 >> 16));
                        break;
                    case 5 :
                        array[i] = (char)(array[i] ^ k1);
                        break;
                    case 6 :
                        array[i] = (char)(array[i] ^ (k2 >> 16));
                        break;
                    case 7 :
                        array[i] = (char)(array[i] ^ k3);
                }
            }

            Class<?> c = Class.forName(new String(array, 2, array[1]));
            switch (array[0]) {
                case (char) 0xb8 : // <invokestatic>
                    mh = lookup
                            .findStatic(
                                    c,
                                    new String(array, 3 + array[1],
                                            array[2 + array[1]]),
                                    MethodType
                                            .fromMethodDescriptorString(
                                                    new String(
                                                            array,
                                                            3
                                                                    + array[1]
                                                                    + array[2 + array[1]],
                                                            array.length
                                                                    - (3
                                                                            + array[1]
                                                                            + array[2 + array[1]])),
                                                    a_2.class
                                                            .getClassLoader()));
                    break;
                default :
                    mh = lookup
                            .findVirtual(
                                    c,
                                    new String(array, 3 + array[1],
                                            array[2 + array[1]]),
                                    MethodType
                                            .fromMethodDescriptorString(
                                                    new String(
                                                            array,
                                                            3
                                                                    + array[1]
                                                                    + array[2 + array[1]],
                                                            array.length
                                                                    - (3
                                                                            + array[1]
                                                                            + array[2 + array[1]])),
                                                    a_2.class
                                                            .getClassLoader()));
            }
            mh = mh.asType(mt);
        } catch (Exception ex) {
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(mh);
    }

    /**
     * Per call-site cache of the linked call site or the linkage error.
     */
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells =
            new AtomicReferenceArray<>(90);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value,
            LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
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
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) { throw error;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.
                        class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).
                    invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) { throw error;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            LinkageError error =
                new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                error = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(failure.getMessage());
            }
            error.initCause(failure.getCause() == null ? failure : failure.
                getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException
            pass(Throwable t) throws T {
                throw (T) t;
            }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", siteType0()), null);
            } catch (ReflectiveOperationException cause) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(cause));
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(1, null, thrown);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType siteType0() {
        return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    private static MethodType siteType1() {
        return MethodType.methodType(m.class, new Class<?>[] { Object.class });
    }

    private static m siteCall0(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(0, null, thrown);
            }
        }
        try {
            return (m) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType2() {
        return MethodType.methodType(com.android.dx.d.d.d.class, new Class<?>[] { Object.class });
    }

    private static com.android.dx.d.d.d siteCall1(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(2, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType3() {
        return MethodType.methodType(com.android.dx.d.d.b.class, new Class<?>[] { Object.class });
    }

    private static com.android.dx.d.d.b siteCall2(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(3, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.d.b) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType4() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class });
    }

    private static int siteCall3(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(4, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType5() {
        return MethodType.methodType(boolean.class, new Class<?>[] { Object.class, Object.class });
    }

    private static boolean siteCall4(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(5, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType6() {
        return MethodType.methodType(com.android.dx.d.d.c.class, new Class<?>[] { Object.class, int.class });
    }

    private static com.android.dx.d.d.c siteCall5(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(6, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType7() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }

    private static String siteCall6(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(7, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType8() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
    }

    private static StringBuilder siteCall7(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(8, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall8(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(9, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall9(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(10, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall10(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(11, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType9() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, int.class });
    }

    private static StringBuilder siteCall11(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(12, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall12(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(13, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall13(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(14, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static com.android.dx.d.d.c siteCall14(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(15, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall15(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(16, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean siteCall16(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(17, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall17(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(18, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall18(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(19, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall19(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(20, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall20(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(21, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall21(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(22, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall22(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(23, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall23(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(24, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean siteCall24(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(25, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall25(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(26, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall26(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(27, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall27(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(28, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall28(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(29, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall29(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(30, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall30(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(31, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall31(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(32, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean siteCall32(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(33, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall33(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(34, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall34(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(35, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall35(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(36, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall36(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(37, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall37(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(38, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall38(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(39, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall39(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(40, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean siteCall40(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(41, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall41(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(42, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall42(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(43, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall43(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(44, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall44(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(45, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall45(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(46, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall46(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(47, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall47(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(48, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean siteCall48(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(49, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall49(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(50, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall50(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(51, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall51(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(52, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall52(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(53, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall53(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(54, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall54(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(55, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall55(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(56, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean siteCall56(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(57, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall57(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(58, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall58(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(59, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall59(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(60, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall60(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(61, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall61(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(62, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall62(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(63, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall63(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(64, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType10() {
        return MethodType.methodType(com.android.dx.d.d.d.class, new Class<?>[] { Object.class, int.class });
    }

    private static com.android.dx.d.d.d siteCall64(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(65, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType11() {
        return MethodType.methodType(s.class, new Class<?>[] { Object.class });
    }

    private static s siteCall65(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(66, null, thrown);
            }
        }
        try {
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType12() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[] { int.class, Object.class, Object.class });
    }

    private static com.android.dx.d.b.u siteCall66(int p0, Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(67, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static int siteCall67(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(68, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall68(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(69, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall69(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(70, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall70(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(71, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall71(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(72, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType13() {
        return MethodType.methodType(com.android.dx.d.d.c.class, new Class<?>[] { Object.class });
    }

    private static com.android.dx.d.d.c siteCall72(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(73, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType14() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[] { Object.class, Object.class });
    }

    private static com.android.dx.d.b.u siteCall73(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(74, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean siteCall74(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(75, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static com.android.dx.d.b.u siteCall75(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(76, null, thrown);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static int siteCall76(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(77, null, thrown);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType15() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, Object.class });
    }

    private static void siteCall77(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(78, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(78, null, thrown);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static s siteCall78(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(79, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(79, null, thrown);
            }
        }
        try {
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static m siteCall79(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(80, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(80, null, thrown);
            }
        }
        try {
            return (m) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType siteType16() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class });
    }

    private static void siteCall80(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(81, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(81, null, thrown);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static void siteCall81(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(82, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(82, null, thrown);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String siteCall82(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(83, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(83, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall83(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(84, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(84, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall84(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(85, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(85, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall85(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(86, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(86, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall86(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(87, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(87, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall87(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(88, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(88, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder siteCall88(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(89);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(89, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError thrown) {
                linked = CallSiteLinkage.keep(89, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
}
