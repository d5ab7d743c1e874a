/*
 * Builds and writes one fixed-size, 12-byte record for a method id. The constructor derives a
 * string with one letter per type (return type first, then each parameter) and keeps it as a
 * Utf8Constant. It also wraps the parameter list in af, but only when site$1 reports a non-zero
 * value for it. The registration method adds that string, the return type and the list to three
 * sections of a v. The write method then looks up the string and type indices in those same
 * sections and emits three ints, with human-readable annotations when the output has marks. Calls
 * on other objects go through private site methods, which link a CallSite on first use through the
 * bootstrap handle from handle$0 and cache the outcome in the shared Linkage$ cells.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Supplies G's kind, size, registration and write steps for one method id, holding the id, its
 * type-letter string and an optional parameter list.
 */
public final class V extends G {
    /**
     * Never null once constructed; read again during registration and writing to reach the return
     * type and the parameters.
     */
    private final com.android.dx.d.d.a_2 a;
    /**
     * Null when site$1 gives zero for the parameters; not final because registration swaps in the
     * object returned by the list section.
     */
    private af c;
    /**
     * Computed once in the constructor and not changed afterwards; registration adds it to the
     * string section and writing looks up its index there.
     */
    private final com.android.dx.constant2.Utf8Constant b;

    /**
     * Constructs an instance from {@code methodId}, which must not be null.
     */
    public V(com.android.dx.d.d.a_2 methodId) {
        // The check runs before any field is set or any call site is linked, so a null id leaves
        // no partial state behind.
        if (methodId == null)
            throw new NullPointerException(T$aa.O(""));

        this.a = methodId;
        // The letter string reads the parameters through its own path (site$2) and the list below
        // reads them through site$0, so each uses a separate cached call site.
        b = a(methodId);
        com.android.dx.d.d.b params = site$0(methodId);
        // A zero result leaves c null, so registration adds no list and the write step passes null
        // to site$18.
        c = site$1(params) == 0 ? null
                : new af(params);
    }

    /**
     * For a method with two parameters, count is 2, the builder gets capacity 3, and the result
     * holds the return letter followed by the two parameter letters in order.
     */
    private static com.android.dx.constant2.Utf8Constant a(com.android.dx.d.d.a_2 methodId) {
        com.android.dx.d.d.b params = site$2(methodId);
        int count = site$3(params);
        // The capacity of count + 1 holds one slot for the return type plus one per parameter, so
        // the builder does not need to grow for one letter each.
        StringBuilder sb = new StringBuilder(count + 1);
        // The return type's letter always comes first, ahead of any parameter letter.
        site$4(sb, a(site$5(methodId)));
        // Parameters are visited in index order from 0 to count − 1; with count 0 the loop is
        // skipped and the string is a single letter.
        for (int i = 0; i < count; i++)
            site$6(sb, a(site$7(params, i)));
        // The builder goes through site$8 and the resulting String becomes the constant's content.
        return new com.android.dx.constant2.Utf8Constant(site$8(sb));
    }

    /**
     * Returns character 0 of the string that site$10 gives for the type, read through site$9.
     */
    private static char a(com.android.dx.d.d.c type) {
        char c = site$9(site$10(type), 0);
        // Array types fold into the same letter as object types: a string starting "[I" yields
        // 'L', while "I" yields 'I'.
        if (c == '[') c = 'L';
        return c;
    }

    /** {@inheritDoc} */
    @Override
    public I a() {
        // Every instance reports the same kind, I.d.
        return I.d;
    }

    /** {@inheritDoc} */
    @Override
    public int d_() {
        // Twelve bytes: the three ints emitted by the write method, 3 × 4; this sum must change
        // with any field added to or removed from the output.
        return 6 + 6;
    }

    /** {@inheritDoc} */
    @Override
    public void a(v w) {
        // Sections are taken from w; the string section receives b, the type section the return
        // type, and the list section the parameter list.
        com.android.dx.constant.Section strings = w.h();
        ae types = w.k();
        P lists = w.f();

        // The return type is read from the method id through site$12 and added to the type
        // section; the returned ad is not kept.
        site$11(types, site$12(a));
        // Adding b here is what lets the write step find a string index for it later in the same
        // section.
        site$13(strings, b);

        // Only a non-null list is added; the object the list section returns replaces c, so the
        // write step works with that instance rather than the one made in the constructor.
        if (c != null)
            c = (af) site$14(lists, c);
    }

    /** {@inheritDoc} */
    @Override
    public void a(v w, com.android.dx.util.AnnotatedOutput out) {
        // Looks up b in w.h(), the section registration added it to.
        int stringIdx = site$15(w.h(), b);
        // The return type is fetched again through site$17 and looked up in w.k(), where
        // registration placed it.
        int typeIdx = site$16(w.k(), site$17(a));
        // Derived from c, which is null when the constructor found zero parameters.
        int listRef = site$18(c);

        // The text below is built only when the output has marks, so a plain write skips every
        // string call in this block.
        if (out.hasMarks()) {
            StringBuilder sb = new StringBuilder();

            // The builder starts with text derived from the return type (site$21 then site$20),
            // followed by a separator piece and then the parameters.
            site$19(sb, site$20(site$21(a)));
            site$22(sb, o$Y.e(""));
            // The parameters are fetched again here through their own cached site rather than
            // reusing c.
            com.android.dx.d.d.b params = site$23(a);
            int count = site$24(params);
            for (int i = 0; i < count; i++) {
                // A separator goes only before the second and later parameters, so n parameters
                // get n − 1 separators, and zero or one parameter gets none.
                if (i != 0)
                    site$25(sb, o$Y.e(""));
                site$26(sb, site$27(
                        site$28(params, i)));
            }
            // A closing piece is appended even when there are no parameters.
            site$29(sb, o$Y.e(""));

            // A width-0 annotation heads the record: k() text, a space, then the built
            // description, attached before the three data fields.
            out.annotate(0, site$30(site$31(site$32(site$33(new StringBuilder(), k()), ' '), site$34(sb))));
            // Each of the three 4-byte annotations matches one writeInt below in the same order:
            // string index with b, type index with the return type, then the list value.
            out.annotate(4, site$35(site$36(site$37(site$38(site$39(new StringBuilder(), o$Y.e("")), site$40(stringIdx)), o$Y.e("")), site$41(b))));
            out.annotate(4, site$42(site$43(site$44(site$45(site$46(new StringBuilder(), o$Y.e("")), site$47(typeIdx)), o$Y.e("")), site$48(site$49(a)))));
            out.annotate(4, site$50(site$51(site$52(new StringBuilder(), o$Y.e("")), site$53(listRef))));
        }

        // The write order of string index, type index and list value must match the annotation
        // order above and the 12 bytes reported by d_().
        out.writeInt(stringIdx);
        out.writeInt(typeIdx);
        out.writeInt(listRef);
    }

    /**
     * Caches, per call site index, the linked value or the error raised while linking it.
     */
    private static final class Linkage$ {
        /**
         * Holds 55 cells: 0 for site$0, 1 for the bootstrap handle, and k + 1 for site$k with k
         * from 1 to 53; each index is used by exactly one method, so a new site needs a new index
         * and a larger array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(55);
        /**
         * Holds the linked result (a CallSite, or the bootstrap handle in cell 1), and is null
         * whenever error is set, in every call to keep shown here.
         */
        final Object value;
        /**
         * Holds a failure to replay, and is null when linking succeeded.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first writer wins: compareAndSet only fills an empty cell and get(i) returns
         * whatever the cell holds. Threads that link at the same time therefore all use one
         * result, and a later failure never overwrites an earlier success.
         */
        static Linkage$ keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage$(value, error));
            return cells.get(i);
        }

        /**
         * A stored error is thrown again on every call, so a site that failed to link fails the
         * same way each time without retrying.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args must be, in order, the lookup, the name, the MethodType and the encoded string. The
         * result must be a CallSite whose target type equals args[2] exactly, because the site
         * methods invoke that target with invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            Object ret;
            try {
                ret = bootstrap.invokeWithArguments(args);
                // ClassCastException and WrongMethodTypeException are not Errors, so the catch
                // below wraps them in BootstrapMethodError.
                if (!(ret instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) ret).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return ret;
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the exception type picks the error:
         * IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
         * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and any other type
         * becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException m) {
            LinkageError e;
            if (m.getCause() instanceof LinkageError)
                return (LinkageError) m.getCause();
            e = new IncompatibleClassChangeError(m.getMessage());
            if (m instanceof IllegalAccessException)
                e = new IllegalAccessError(m.getMessage());
            if (m instanceof NoSuchMethodException)
                e = new NoSuchMethodError(m.getMessage());
            if (m instanceof NoSuchFieldException)
                e = new NoSuchFieldError(m.getMessage());
            // The new error keeps the exception's message, and its cause is the exception's own
            // cause when present, otherwise the exception itself.
            e.initCause(m.getCause() == null ? m : m.getCause());
            return e;
        }

        /**
         * Rethrows t unchanged, checked or not, without wrapping; the RuntimeException return type
         * lets callers write throw pass(t) so the compiler sees the branch end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Call site bootstrap: decodes the owner class, method name and descriptor
     * from {@code encoded} using {@code key}, then binds that method to {@code type}.
     */
    private static Object HG(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        Exception e = null;
        // done is set to true at the top of each pass, so the continue in the catch jumps to the
        // condition and ends the loop after a single pass.
        boolean done = false;
        do {
            try {
                done = true;
                // The four mixing states start at zero on every call and carry over from block to
                // block, so the key stream for a block depends on every block before it.
                int state0 = 0, state1 = 0, state2 = 0, state3 = 0;
                int[] seed = new int[4];
                char[] keyChars = key.toCharArray();
                // The first eight key chars are packed two per int, the higher-index char in the
                // top half: chars 0x0041 and 0x0042 at positions 0 and 1 give seed[0] =
                // 0x00420041. A key shorter than eight chars throws here and is caught below.
                seed[0] = keyChars[1] << 16 | keyChars[0];
                seed[1] = keyChars[3] << 16 | keyChars[2];
                seed[2] = keyChars[5] << 16 | keyChars[4];
                seed[3] = keyChars[7] << 16 | keyChars[6];
                char[] cs = encoded.toCharArray();
                // Decodes in place one char at a time; k serves only as the round counter of the
                // inner loop.
                for (int j = 0, k = 0, m = cs.length; j < m; j++) {
                    // The states get 48 more rounds at positions 0, 8, 16 and so on, so a final
                    // partial block still gets its refresh.
                    if (j % 8 == 0) {
                        for (k = 0; k <= 47; k++) {
                            // Each round updates one state of a pair from the other and adds
                            // seed[k % 4] + k, so the four seeds rotate and the round number is
                            // mixed in; int overflow wraps silently.
                            state1 += (state0 + (state0 << 6 ^ state0 >> 8)) + (seed[k % 4] + k);
                            state0 += (state1 + (state1 << 6 ^ state1 >> 8)) + (seed[k % 4] + k);
                            state3 += (state2 + (state2 << 6 ^ state2 >> 8)) + (seed[k % 4] + k);
                            state2 += (state3 + (state3 << 6 ^ state3 >> 8)) + (seed[k % 4] + k);
                        }
                    }
                    // Positions 0 and 4 of a block use bits 16–31 of state0, positions 2 and 6 the
                    // same bits of state2, and the odd positions use the low 16 bits of state1 and
                    // state3; the char cast keeps 16 bits of each XOR.
                    switch (j % 8) {
                        case 0: cs[j] = (char) (cs[j] ^ (state0 >> 16)); break;
                        case 1: cs[j] = (char) (cs[j] ^ state1); break;
                        case 2: cs[j] = (char) (cs[j] ^ (state2 >> 16)); break;
                        case 3: cs[j] = (char) (cs[j] ^ state3); break;
                        case 4: cs[j] = (char) (cs[j] ^ (state0 >> 16)); break;
                        case 5: cs[j] = (char) (cs[j] ^ state1); break;
                        case 6: cs[j] = (char) (cs[j] ^ (state2 >> 16)); break;
                        case 7: cs[j] = (char) (cs[j] ^ state3); break;
                    }
                }
                // In the decoded layout, cs[0] picks the lookup kind and cs[1] is the owner name
                // length, with the name starting at index 2; for example, with cs[1] = 5 the owner
                // occupies indices 2 to 6.
                Class<?> owner = Class.forName(new String(cs, 2, cs[1]));
                MethodHandle mh;
                // The value 184 selects findStatic; any other value selects findVirtual on the
                // same owner.
                switch(cs[0]) {
                    // The method name length sits at cs[cs[1] + 2], the name follows it, and the
                    // rest is the descriptor, resolved with V's class loader. Continuing the
                    // example, cs[7] = 3 puts the name at 8–10 and the descriptor at index 11
                    // onward.
                    case 184: mh = lookup.findStatic(owner, new String(cs, cs[1] + 3, cs[cs[1] + 2]), MethodType.fromMethodDescriptorString(new String(cs, cs[1] + cs[cs[1] + 2] + 3, cs.length - (cs[1] + cs[cs[1] + 2] + 3)), V.class.getClassLoader())); break;
                    default: mh = lookup.findVirtual(owner, new String(cs, cs[1] + 3, cs[cs[1] + 2]), MethodType.fromMethodDescriptorString(new String(cs, cs[1] + cs[cs[1] + 2] + 3, cs.length - (cs[1] + cs[cs[1] + 2] + 3)), V.class.getClassLoader()));
                }
                // asType adapts the found handle to the requested call type and the
                // ConstantCallSite keeps that target fixed. A type that cannot be adapted throws
                // and lands in the catch.
                return new ConstantCallSite(mh.asType(type));
            } catch (Exception ex) {
                e = ex;
                continue;
            }
        } while (!done);
        // Reached only after an exception was caught, and the error carries no cause.
        throw new BootstrapMethodError();

    }

    /** Looks up the bootstrap method once and caches the handle or the failure. */
    private static MethodHandle handle$0() {
        // Cell 1 holds either the bootstrap handle or the failure to find it, and every site
        // method shares it.
        Linkage$ bootstrap = Linkage$.cells.get(1);
        if (bootstrap == null) {
            try {
                // Looks up a static method of V whose type is type$0, the same shape as HG's
                // parameters and return.
                bootstrap = Linkage$.keep(1, MethodHandles.lookup()
                        .findStatic(V.class, "", type$0()), null);
            } catch (ReflectiveOperationException m) {
                // Reflective failures become LinkageErrors through failure(), so get() below only
                // ever throws an Error.
                bootstrap = Linkage$.keep(1, null, Linkage$.failure(m));
            } catch (LinkageError be) {
                bootstrap = Linkage$.keep(1, null, be);
            }
        }
        // A stored failure is thrown here, and each site method catches it as a LinkageError and
        // caches it in its own cell as well.
        return (MethodHandle) bootstrap.get();
    }

    private static MethodType type$0() {
        // The parameter order must match the arguments the site methods pass when linking: lookup,
        // name, call type, encoded string.
        Class<?>[] p = new Class<?>[4];
        p[0] = MethodHandles.Lookup.class;
        p[1] = String.class;
        p[2] = MethodType.class;
        p[3] = String.class;
        return MethodType.methodType(Object.class, p);
    }

    private static MethodType type$1() {
        Class<?>[] p = new Class<?>[1];
        p[0] = Object.class;
        // (Object) → b, shared by site$0, site$2 and site$23.
        return MethodType.methodType(com.android.dx.d.d.b.class, p);
    }

    /**
     * The shared pattern: read the cell, and on first use link through the bootstrap and cache
     * either the CallSite or the LinkageError; then invoke the target. Two threads may both link,
     * but keep makes them use the same cached outcome.
     */
    private static com.android.dx.d.d.b site$0(Object operand) {
        Linkage$ site = Linkage$.cells.get(0);
        if (site == null) {
            try {
                site = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$1(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(0, null, be);
            }
        }
        try {
            // invokeExact needs the argument types and the cast to equal type$1 exactly, or it
            // throws WrongMethodTypeException. A cached error from get() and any throwable from
            // the target leave through pass unchanged.
            return (com.android.dx.d.d.b) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$2() {
        Class<?>[] p = new Class<?>[1];
        p[0] = Object.class;
        // (Object) → int, shared by site$1, site$3, site$18 and site$24.
        return MethodType.methodType(int.class, p);
    }

    /**
     * Uses cell 2, and its result decides in the constructor whether c is created: zero means no
     * list.
     */
    private static int site$1(Object operand) {
        Linkage$ site = Linkage$.cells.get(2);
        if (site == null) {
            try {
                site = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$2(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(2, null, be);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 3 and has the same call type as site$0, but is linked separately because it has
     * its own cell.
     */
    private static com.android.dx.d.d.b site$2(Object operand) {
        Linkage$ site = Linkage$.cells.get(3);
        if (site == null) {
            try {
                site = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$1(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(3, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.b) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 4; its result sets both the builder capacity and the loop bound for the letter
     * string.
     */
    private static int site$3(Object operand) {
        Linkage$ site = Linkage$.cells.get(4);
        if (site == null) {
            try {
                site = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$2(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(4, null, be);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 5 with (Object, char), which must stay equal to type$3; the caller ignores the
     * returned builder.
     */
    private static StringBuilder site$4(Object operand, char argument) {
        Linkage$ site = Linkage$.cells.get(5);
        if (site == null) {
            try {
                site = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$3(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(5, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = char.class;
        // (Object, char) → StringBuilder, shared by site$4, site$6 and site$32.
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Uses cell 6; its result for the method id feeds the return-type letter.
     */
    private static com.android.dx.d.d.c site$5(Object operand) {
        Linkage$ site = Linkage$.cells.get(6);
        if (site == null) {
            try {
                site = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$4(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(6, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        Class<?>[] p = new Class<?>[1];
        p[0] = Object.class;
        // (Object) → c, shared by site$5, site$12, site$17, site$21 and site$49.
        return MethodType.methodType(com.android.dx.d.d.c.class, p);
    }

    /**
     * Uses cell 7 and is called once per parameter letter.
     */
    private static StringBuilder site$6(Object operand, char argument) {
        Linkage$ site = Linkage$.cells.get(7);
        if (site == null) {
            try {
                site = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$3(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(7, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 8; the caller passes parameter indices 0 to count − 1 as the int argument.
     */
    private static com.android.dx.d.d.c site$7(Object operand, int argument) {
        Linkage$ site = Linkage$.cells.get(8);
        if (site == null) {
            try {
                site = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$5(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(8, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$5() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = int.class;
        // (Object, int) → c, shared by site$7 and site$28.
        return MethodType.methodType(com.android.dx.d.d.c.class, p);
    }

    /**
     * Uses cell 9; its String result becomes the content of b.
     */
    private static String site$8(Object operand) {
        Linkage$ site = Linkage$.cells.get(9);
        if (site == null) {
            try {
                site = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(9, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$6() {
        Class<?>[] p = new Class<?>[1];
        p[0] = Object.class;
        // (Object) → String, the most widely shared call type: site$8, 10, 20, 27, 30, 34, 35, 41,
        // 42, 48 and 50.
        return MethodType.methodType(String.class, p);
    }

    /**
     * Uses cell 10; the letter mapping always calls it with index 0.
     */
    private static char site$9(Object operand, int argument) {
        Linkage$ site = Linkage$.cells.get(10);
        if (site == null) {
            try {
                site = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$7(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(10, null, be);
            }
        }
        try {
            return (char) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$7() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = int.class;
        // (Object, int) → char, used only by site$9.
        return MethodType.methodType(char.class, p);
    }

    /**
     * Uses cell 11 and gives the string whose first character becomes a type letter.
     */
    private static String site$10(Object operand) {
        Linkage$ site = Linkage$.cells.get(11);
        if (site == null) {
            try {
                site = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(11, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$8() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = Object.class;
        // (Object, Object) → ad, used only by site$11.
        return MethodType.methodType(ad.class, p);
    }

    /**
     * Uses cell 12; registration calls it with the type section and the return type and drops the
     * result.
     */
    private static ad site$11(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(12);
        if (site == null) {
            try {
                site = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$8(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(12, null, be);
            }
        }
        try {
            return (ad) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 13; it reads the return type of the method id for registration.
     */
    private static com.android.dx.d.d.c site$12(Object operand) {
        Linkage$ site = Linkage$.cells.get(13);
        if (site == null) {
            try {
                site = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$4(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(13, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$9() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = Object.class;
        // (Object, Object) → ab, used only by site$13.
        return MethodType.methodType(ab.class, p);
    }

    /**
     * Uses cell 14; registration passes the string section and b and drops the result.
     */
    private static ab site$13(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(14);
        if (site == null) {
            try {
                site = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$9(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(14, null, be);
            }
        }
        try {
            return (ab) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$10() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = Object.class;
        // (Object, Object) → T, used only by site$14.
        return MethodType.methodType(T.class, p);
    }

    /**
     * Uses cell 15; registration casts its result to af, so a target returning another kind would
     * fail there with ClassCastException.
     */
    private static T site$14(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(15);
        if (site == null) {
            try {
                site = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$10(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(15, null, be);
            }
        }
        try {
            return (T) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$11() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = Object.class;
        // (Object, Object) → int, shared by the two index lookups site$15 and site$16.
        return MethodType.methodType(int.class, p);
    }

    /**
     * Uses cell 16; it gives the string index of b.
     */
    private static int site$15(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(16);
        if (site == null) {
            try {
                site = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$11(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(16, null, be);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 17; it gives the type index of the return type.
     */
    private static int site$16(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(17);
        if (site == null) {
            try {
                site = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$11(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(17, null, be);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 18; it reads the return type again for the index lookup.
     */
    private static com.android.dx.d.d.c site$17(Object operand) {
        Linkage$ site = Linkage$.cells.get(18);
        if (site == null) {
            try {
                site = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$4(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(18, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 19; the write step passes c, which may be null.
     */
    private static int site$18(Object operand) {
        Linkage$ site = Linkage$.cells.get(19);
        if (site == null) {
            try {
                site = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$2(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(19, null, be);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$12() {
        Class<?>[] p = new Class<?>[2];
        p[0] = Object.class;
        p[1] = Object.class;
        // (Object, Object) → StringBuilder, shared by the seventeen builder calls of the
        // annotation text.
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Uses cell 20; it adds the return-type text to the description builder.
     */
    private static StringBuilder site$19(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(20);
        if (site == null) {
            try {
                site = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(20, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 21; it turns the value from site$21 into text.
     */
    private static String site$20(Object operand) {
        Linkage$ site = Linkage$.cells.get(21);
        if (site == null) {
            try {
                site = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(21, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 22; it reads the return type for the annotation text.
     */
    private static com.android.dx.d.d.c site$21(Object operand) {
        Linkage$ site = Linkage$.cells.get(22);
        if (site == null) {
            try {
                site = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$4(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(22, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 23; it adds the first separator piece after the return type.
     */
    private static StringBuilder site$22(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(23);
        if (site == null) {
            try {
                site = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(23, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 24; it fetches the parameters for the annotation loop.
     */
    private static com.android.dx.d.d.b site$23(Object operand) {
        Linkage$ site = Linkage$.cells.get(24);
        if (site == null) {
            try {
                site = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$1(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(24, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.b) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 25; its result bounds the annotation loop.
     */
    private static int site$24(Object operand) {
        Linkage$ site = Linkage$.cells.get(25);
        if (site == null) {
            try {
                site = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$2(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(25, null, be);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 26; it adds the separator between parameters.
     */
    private static StringBuilder site$25(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(26);
        if (site == null) {
            try {
                site = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(26, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 27; it adds one parameter's text.
     */
    private static StringBuilder site$26(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(27);
        if (site == null) {
            try {
                site = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(27, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 28; it turns one parameter into text.
     */
    private static String site$27(Object operand) {
        Linkage$ site = Linkage$.cells.get(28);
        if (site == null) {
            try {
                site = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(28, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 29; it fetches the parameter at index i for the annotation.
     */
    private static com.android.dx.d.d.c site$28(Object operand, int argument) {
        Linkage$ site = Linkage$.cells.get(29);
        if (site == null) {
            try {
                site = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$5(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(29, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 30; it adds the closing piece after the parameters.
     */
    private static StringBuilder site$29(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(30);
        if (site == null) {
            try {
                site = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(30, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 31; it produces the final heading text.
     */
    private static String site$30(Object operand) {
        Linkage$ site = Linkage$.cells.get(31);
        if (site == null) {
            try {
                site = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(31, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 32; it adds the finished description to the heading builder.
     */
    private static StringBuilder site$31(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(32);
        if (site == null) {
            try {
                site = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(32, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 33; the heading passes ' ' here between the k() text and the description.
     */
    private static StringBuilder site$32(Object operand, char argument) {
        Linkage$ site = Linkage$.cells.get(33);
        if (site == null) {
            try {
                site = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$3(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(33, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 34; it starts the heading builder with k().
     */
    private static StringBuilder site$33(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(34);
        if (site == null) {
            try {
                site = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(34, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 35; it turns the description builder into text for the heading.
     */
    private static String site$34(Object operand) {
        Linkage$ site = Linkage$.cells.get(35);
        if (site == null) {
            try {
                site = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(35, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 36; it produces the text of the string-index annotation.
     */
    private static String site$35(Object operand) {
        Linkage$ site = Linkage$.cells.get(36);
        if (site == null) {
            try {
                site = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(36, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 37; it adds the text of b to the string-index line.
     */
    private static StringBuilder site$36(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(37);
        if (site == null) {
            try {
                site = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(37, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 38; it adds the label piece that follows the index.
     */
    private static StringBuilder site$37(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(38);
        if (site == null) {
            try {
                site = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(38, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 39; it adds the index text from site$40.
     */
    private static StringBuilder site$38(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(39);
        if (site == null) {
            try {
                site = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(39, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 40; it starts the string-index line with its label.
     */
    private static StringBuilder site$39(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(40);
        if (site == null) {
            try {
                site = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(40, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$13() {
        Class<?>[] p = new Class<?>[1];
        p[0] = int.class;
        // (int) → String, shared by site$40, site$47 and site$53, which each take one of the three
        // written values.
        return MethodType.methodType(String.class, p);
    }

    /**
     * Uses cell 41; it takes stringIdx as a primitive int, so no boxing happens before
     * invokeExact.
     */
    private static String site$40(int value) {
        Linkage$ site = Linkage$.cells.get(41);
        if (site == null) {
            try {
                site = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$13(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(41, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 42; it turns b into text for the string-index line.
     */
    private static String site$41(Object operand) {
        Linkage$ site = Linkage$.cells.get(42);
        if (site == null) {
            try {
                site = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(42, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 43; it produces the text of the type-index annotation.
     */
    private static String site$42(Object operand) {
        Linkage$ site = Linkage$.cells.get(43);
        if (site == null) {
            try {
                site = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(43, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 44; it adds the return type's text to the type-index line.
     */
    private static StringBuilder site$43(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(44);
        if (site == null) {
            try {
                site = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(44, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 45; it adds the label piece that follows the type index.
     */
    private static StringBuilder site$44(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(45);
        if (site == null) {
            try {
                site = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(45, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 46; it adds the type index text.
     */
    private static StringBuilder site$45(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(46);
        if (site == null) {
            try {
                site = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(46, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 47; it starts the type-index line with its label.
     */
    private static StringBuilder site$46(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(47);
        if (site == null) {
            try {
                site = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(47, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 48; it takes typeIdx as an int.
     */
    private static String site$47(int value) {
        Linkage$ site = Linkage$.cells.get(48);
        if (site == null) {
            try {
                site = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$13(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(48, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 49; it turns the return type into text for the type-index line.
     */
    private static String site$48(Object operand) {
        Linkage$ site = Linkage$.cells.get(49);
        if (site == null) {
            try {
                site = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(49, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 50; it reads the return type once more for that line.
     */
    private static com.android.dx.d.d.c site$49(Object operand) {
        Linkage$ site = Linkage$.cells.get(50);
        if (site == null) {
            try {
                site = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$4(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(50, null, be);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 51; it produces the text of the list-value annotation.
     */
    private static String site$50(Object operand) {
        Linkage$ site = Linkage$.cells.get(51);
        if (site == null) {
            try {
                site = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$6(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(51, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(operand);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 52; it adds the list value text to its label.
     */
    private static StringBuilder site$51(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(52);
        if (site == null) {
            try {
                site = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(52, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 53; it starts the list-value line with its label.
     */
    private static StringBuilder site$52(Object operand, Object argument) {
        Linkage$ site = Linkage$.cells.get(53);
        if (site == null) {
            try {
                site = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$12(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(53, null, be);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(operand, argument);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Uses cell 54, the last index in the 55-cell array; it takes listRef as an int.
     */
    private static String site$53(int value) {
        Linkage$ site = Linkage$.cells.get(54);
        if (site == null) {
            try {
                site = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "", type$13(), ""), null);
            } catch (LinkageError be) {
                site = Linkage$.keep(54, null, be);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
}
