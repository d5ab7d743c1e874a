/*
 * Groups the items of each block into runs of consecutive items that share a type, and writes each
 * run as a 12-byte record: a 2-byte type code, a 2-byte zero, a 4-byte count and a 4-byte int
 * taken from the block and the run's first item. The static a builds every run for an array of
 * blocks and passes the list to site$6 together with the section, while a_ writes one run. Every
 * call to another type goes through a private site$ accessor. Each accessor links a call site once
 * through the bootstrap zm, caches the call site or the linking error in a shared cell array, and
 * then invokes its target exactly. Linkage$ holds that cache and the helpers that check, wrap and
 * rethrow linking failures.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class J extends T {

    /**
     * Passed, together with b, to the superclass constructor by both constructors.
     */
    private static final int a = 4;
    /**
     * Equals the number of bytes a_ writes per record: 2 + 2 + 4 + 4 = 12.
     */
    private static final int b = 12;

    /**
     * Type shared by every item of the run; I.h for the single-entry form built from a block
     * alone.
     */
    private final I c;
    /**
     * Block the run was found in; never null once constructed.
     */
    private final X d;
    /**
     * First and last item of the run; both are null only in the single-entry form, where a_ takes
     * its int from the block alone.
     */
    private final H e;
    private final H f;
    /**
     * Number of consecutive items in the run, at least 1; the single-entry form fixes it at 1.
     */
    private final int g;

    /**
     * A new run starts whenever an item's type differs by identity from the previous item's type,
     * so a type that recurs later starts a separate run: types A, A, B, A give runs (A, 2), (B,
     * 1), (A, 1).
     */
    public static void a(X[] segments, P section) {
        // A null array is rejected before any run is built.
        if (segments == null) {
            throw new NullPointerException(F$i.L(""));
        }
        // site$0 of the section must report size 0, otherwise IllegalArgumentException is thrown
        // before any run is built.
        if (site$0(section).size() != 0) {
            throw new IllegalArgumentException(F$i.L(""));
        }
        // Initial capacity only; the list grows past 50 runs as needed.
        ArrayList runs = new ArrayList<>(50);
        for (X block : segments) {
            // Per-block state is reset for every block, so a run never spans two blocks, even when
            // one block's last type equals the next block's first type.
            H first = null;
            H last = null;
            int count = 0;
            I currentType = null;
            // Items are read from site$1 of the block in iteration order, and the grouping depends
            // on that order.
            for (H item : (Collection<H>) site$1(block)) {
                I type = site$2(item);
                // A non-null type on the first item differs from the initial null, so it opens the
                // first run without emitting anything, because count is still 0.
                if (type != currentType) {
                    // Closes the previous run before the new one starts; its last item was set by
                    // the preceding iteration.
                    if (count != 0) {
                        site$3(runs, new J(currentType, block, first, last, count));
                    }
                    currentType = type;
                    first = item;
                    count = 0;
                }
                // Every item extends the current run, including the item that opened it.
                last = item;
                count++;
            }
            // Runs are emitted inside the loop only on a type change, so a block's final run is
            // emitted here.
            if (count != 0) {
                site$4(runs, new J(currentType, block, first, last, count));
            } else if (block == section) {
                site$5(runs, new J(section));
            }
        }
        // The complete list, paired with I.h, goes to site$6 along with the section.
        site$6(section, new ah<>(I.h, runs));
    }

    /**
     * Rejects null references and a non-positive count before assigning any field, so a
     * constructed run has all four references set and a count of at least 1.
     */
    private J(I section, X block, H first, 
        H last, int count) {
        super(a, b);
        if (section == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        if (block == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        if (first == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        if (last == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        if (count <= 0) {
            throw new IllegalArgumentException(i$h.Z(""));
        }
        this.c = section;
        this.d = block;
        this.e = first;
        this.f = last;
        this.g = count;
    }

    /**
     * Single-entry form for an empty section block: the type is I.h, first and last are null, and
     * the count is 1.
     */
    private J(X block) {
        super(a, b);
        if (block == null) {
            throw new NullPointerException(F$i.L(""));
        }
        this.c = I.h;
        this.d = block;
        this.e = null;
        this.f = null;
        this.g = 1;
    }

    @Override
    public I a() {
        return I.s;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(100);
        site$7(buf, site$8(this.getClass()));
        site$9(buf, '{');
        site$10(buf, d.toString());
        site$11(buf, ' ');
        site$12(buf, site$13(c));
        site$14(buf, '}');
        return site$15(buf);
    }

    @Override
    public void a(v visitor) {
    }

    @Override
    public final String b() {
        return toString();
    }

    @Override
    protected void a_(v visitor, com.android.dx.util.AnnotatedOutput out) {
        int typeCode = site$16(this.c);
        // The single-entry form has no first item, so its int comes from site$17 on the block
        // alone; a normal run uses site$18 with the block and its first item.
        int runSize = this.e == null ? site$17(this.d) : 
	    site$18(this.d, this.e);
        if (out.hasMarks()) {
            StringBuilder sb = new StringBuilder();
            // Each nested expression runs innermost first, and each call receives the builder
            // returned by the call inside it; the annotation widths 0, 2, 2, 4 and 4 add up to the
            // 12 bytes written below.
            out.annotate(0, site$19(site$20(site$21(site$22(site$23(sb, i()), ' '), site$24(this.c)), T$aa.O(""))));
            out.annotate(2, site$25(site$26(site$27(site$28(site$29(new StringBuilder(), T$aa.O("")), site$30(typeCode)), T$aa.O("")), site$31(this.c))));
            out.annotate(2, T$aa.O(""));
            out.annotate(4, site$32(site$33(site$34(new StringBuilder(), T$aa.O("")), site$35(this.g))));
            out.annotate(4, site$36(site$37(site$38(new StringBuilder(), T$aa.O("")), site$39(runSize))));
        }
        // These four writes must stay 2 + 2 + 4 + 4 bytes to match b and the annotation widths
        // above.
        out.writeShort(typeCode);
        // The second short is always written as zero.
        out.writeShort(0);
        out.writeInt(this.g);
        out.writeInt(runSize);
    }

    // Bootstrap methods

    // Decodes the target class, method name and descriptor from the encoded
    // string, keyed by the call site name, and binds a constant call site to it.
    private static Object zm(MethodHandles.Lookup lookup, String key, 
        MethodType type, String encoded) {
        // state becomes 2 at the start of the only attempt, so the loop body runs at most once.
        // Success returns from inside the loop; any exception goes through continue to the failing
        // loop test and then to the BootstrapMethodError below.
        int state = 0;
        Exception failure = null;
        Object result = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int hashA = 0;
                int hashB = 0;
                int hashC = 0;
                int hashD = 0;
                // The first eight characters of the call site name are packed in pairs into four
                // 32-bit words, with the high half taken from the odd index. A name shorter than
                // eight characters throws ArrayIndexOutOfBoundsException, which ends in
                // BootstrapMethodError.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = (keyChars[1] << 16) | keyChars[0];
                keyWords[1] = (keyChars[3] << 16) | keyChars[2];
                keyWords[2] = (keyChars[5] << 16) | keyChars[4];
                keyWords[3] = (keyChars[7] << 16) | keyChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // Every payload character is masked in place. At each index divisible by 8, the
                // four accumulators are stirred for 48 more rounds before that block of eight
                // characters is masked.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        // Rounds 0 to 47 cycle through the key words by round % 4 and add the
                        // round number. The accumulators are never reset, so each block's mask
                        // depends on all earlier rounds as well as on the key, and sums wrap on
                        // overflow as Java ints do.
                        for (int round = 0; round <= 47; round++) {
                            hashB += hashA + ((hashA << 6)^(hashA >> 8)) + (keyWords[round%4] + round);
                            hashA += hashB + ((hashB << 6)^(hashB >> 8)) + (keyWords[round%4] + round);
                            hashD += hashC + ((hashC << 6)^(hashC >> 8)) + (keyWords[round%4] + round);
                            hashC += hashD + ((hashD << 6)^(hashD >> 8)) + (keyWords[round%4] + round);
                        }
                    }
                    // Positions 0 and 4 of each block use the top half of hashA, positions 1 and 5
                    // use hashB, positions 2 and 6 the top half of hashC, and positions 3 and 7
                    // hashD; the char cast keeps only the low 16 bits of each XOR.
                    switch (index % 8) {
                        case 0: chars[index] = (char)(chars[index] ^ (hashA >> 16)); break;
                        case 1: chars[index] = (char)(chars[index] ^ hashB); break;
                        case 2: chars[index] = (char)(chars[index] ^ (hashC >> 16)); break;
                        case 3: chars[index] = (char)(chars[index] ^ hashD); break;
                        case 4: chars[index] = (char)(chars[index] ^ (hashA >> 16)); break;
                        case 5: chars[index] = (char)(chars[index] ^ hashB); break;
                        case 6: chars[index] = (char)(chars[index] ^ (hashC >> 16)); break;
                        case 7: chars[index] = (char)(chars[index] ^ hashD); break;
                        default: break;
                    }
                }
                // Unmasked layout: chars[0] selects the lookup kind, chars[1] is the owner class
                // name length, and that name starts at index 2. Example: with chars[1] = 5 the
                // class name spans indices 2 to 6, index 7 holds the method name length m, and the
                // method name starts at 8; with m = 3 the descriptor runs from index 11 to the
                // end.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                // 184 selects a static lookup; any other value selects a virtual one, whose handle
                // takes the receiver as its first parameter.
                switch (chars[0]) {
                    case 184:
                        handle = lookup.findStatic(owner, 
                            new String(chars, chars[1]+3, chars[chars[1]+2]), 
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1]+chars[chars[1]+2]+3, chars.length-(chars[1]+chars[chars[1]+2]+3)), J.class.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(owner, 
                            new String(chars, chars[1]+3, chars[chars[1]+2]), 
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1]+chars[chars[1]+2]+3, chars.length-(chars[1]+chars[chars[1]+2]+3)), J.class.getClassLoader()));
                        break;
                }
		// Adapts the handle to the type the caller requested; an impossible conversion throws
		// WrongMethodTypeException, which is caught like any other failure.
		handle = handle.asType(type);
            } catch (Exception thrown) {
                // The exception is kept in failure, but the BootstrapMethodError thrown below
                // carries no cause.
                failure = thrown;
                continue;
            }
            // A constant call site never changes its target, so each site is linked only once.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    // CallSite linking

    private static final class Linkage$ {
        /**
         * One cell per accessor: indices 0 and 2 to 40 belong to the site$ methods, and index 1
         * holds the bootstrap handle, giving 41 slots in all.
         */
        static final AtomicReferenceArray<Linkage$> cells = 
            new AtomicReferenceArray<Linkage$>(41);
        /**
         * Only one of value and error is used: get throws error when it is set, and otherwise
         * returns value.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell. When threads race, the first stored
         * outcome wins and every caller, the losers included, gets that outcome; a failure stored
         * first is kept even if a later attempt would succeed.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached linking failure is rethrown as the same error object on every call, without
            // retrying.
            if (error != null) throw error;
            return value;
        }

        /**
         * The arguments are the lookup, the name, the requested MethodType and an extra string, in
         * that order; index 2 is the type the target must match.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite, or a target of another type, fails here with a
                // runtime exception, which the catch below wraps in BootstrapMethodError. This
                // type check is what lets the accessors use invokeExact with their fixed casts.
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup. The
         * bootstrap's result is passed through an identity handle for the class in arguments[2],
         * which casts the result to that class or fails.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)arguments[2])
                    .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
         * is that exception. A cause that is already a LinkageError is returned as it is, and an
         * unmatched type such as ClassNotFoundException falls back to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError)thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) 
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) 
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) 
                error = new NoSuchFieldError(thrown.getMessage());
            // Chains the exception's own cause when there is one, otherwise the reflective
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static<T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }

    /**
     * Links cell 0 on first use: handle$0 supplies the bootstrap, Linkage$.site runs it with a
     * fresh lookup and the shape type$1, and the outcome, either a call site or a LinkageError, is
     * cached for every later call.
     */
    private static Collection site$0(Object value) {
        Linkage$ site = Linkage$.cells.get(0);
        if (site == null) {
            try {
                site = Linkage$.keep(0,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$1(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the static call type to equal the target type exactly, hence
            // the (Object) cast on the argument and the cast on the result.
            return (Collection)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            // Whatever the target throws leaves unchanged through pass, checked exceptions
            // included.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle shared by all accessors. It is found as a static method of
     * J with shape type$0, which matches the parameter and return types zm declares, and
     * reflective failures become LinkageErrors through Linkage$.failure before being cached.
     */
    private static MethodHandle handle$0() {
        Linkage$ site = Linkage$.cells.get(1);
        if (site == null) {
            try {
                site = Linkage$.keep(1,
                    MethodHandles.lookup().findStatic(J.class, "", J.type$0()), null);
            } catch (ReflectiveOperationException e) {
                site = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                site = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle)site.get();
    }

    /**
     * (Lookup, String, MethodType, String) -> Object, the argument order Linkage$.site passes.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, 
            MethodHandles.Lookup.class, String.class, 
            MethodType.class, String.class);
    }

    /**
     * (Object) -> Collection, used by site$0 and site$1.
     */
    private static MethodType type$1() {
        return MethodType.methodType(Collection.class, Object.class);
    }

    /**
     * Links the same way as site$0 but in its own cell 2, so it links and caches independently
     * even though the shape is the same.
     */
    private static Collection site$1(Object value) {
        Linkage$ site = Linkage$.cells.get(2);
        if (site == null) {
            try {
                site = Linkage$.keep(2,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$1(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (Collection)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static I site$2(Object value) {
        Linkage$ site = Linkage$.cells.get(3);
        if (site == null) {
            try {
                site = Linkage$.keep(3,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$2(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (I)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object) -> I.
     */
    private static MethodType type$2() {
        return MethodType.methodType(I.class, Object.class);
    }

    /**
     * Cells 4, 5 and 6 back site$3, site$4 and site$5, all with shape type$3; a ignores their
     * boolean results.
     */
    private static boolean site$3(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(4);
        if (site == null) {
            try {
                site = Linkage$.keep(4,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$3(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) -> boolean.
     */
    private static MethodType type$3() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Cell 5; used for the run emitted after a block's loop ends.
     */
    private static boolean site$4(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(5);
        if (site == null) {
            try {
                site = Linkage$.keep(5,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$3(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6; used only for the single-entry J of an empty section block.
     */
    private static boolean site$5(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(6);
        if (site == null) {
            try {
                site = Linkage$.keep(6,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$3(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 7; the result is void, so the invocation has no result cast.
     */
    private static void site$6(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(7);
        if (site == null) {
            try {
                site = Linkage$.keep(7,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$4(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(7, null, e);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) -> void.
     */
    private static MethodType type$4() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    /**
     * Cells 8 to 16 back the calls in toString; the accessors that take a char keep it primitive,
     * so the exact type type$7 matches without boxing.
     */
    private static StringBuffer site$7(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(8);
        if (site == null) {
            try {
                site = Linkage$.keep(8,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$5(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (StringBuffer)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) -> StringBuffer, shared by site$7, site$10 and site$12.
     */
    private static MethodType type$5() {
        return MethodType.methodType(StringBuffer.class, Object.class, Object.class);
    }

    /**
     * Cell 9; gives the String used first in toString.
     */
    private static String site$8(Object value) {
        Linkage$ site = Linkage$.cells.get(9);
        if (site == null) {
            try {
                site = Linkage$.keep(9,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object) -> String, used by site$8, site$13, site$15, site$19, site$24, site$25, site$31,
     * site$32 and site$36.
     */
    private static MethodType type$6() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Cell 10; the char parameter and the (char) cast must stay, because invokeExact against
     * type$7 fails with WrongMethodTypeException for any other static type.
     */
    private static StringBuffer site$9(Object value, char argument) {
        Linkage$ site = Linkage$.cells.get(10);
        if (site == null) {
            try {
                site = Linkage$.keep(10,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$7(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (StringBuffer)((CallSite)site.get()).getTarget().invokeExact((Object)value,(char)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, char) -> StringBuffer, used by site$9, site$11 and site$14.
     */
    private static MethodType type$7() {
        return MethodType.methodType(StringBuffer.class, Object.class, char.class);
    }

    /**
     * Cell 11; called with the block's toString text.
     */
    private static StringBuffer site$10(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(11);
        if (site == null) {
            try {
                site = Linkage$.keep(11,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$5(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (StringBuffer)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 12; called with the space character in toString.
     */
    private static StringBuffer site$11(Object value, char argument) {
        Linkage$ site = Linkage$.cells.get(12);
        if (site == null) {
            try {
                site = Linkage$.keep(12,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$7(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (StringBuffer)((CallSite)site.get()).getTarget().invokeExact((Object)value,(char)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13; called with the String that site$13 derives from the type.
     */
    private static StringBuffer site$12(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(13);
        if (site == null) {
            try {
                site = Linkage$.keep(13,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$5(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (StringBuffer)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14; derives a String from the type for toString.
     */
    private static String site$13(Object value) {
        Linkage$ site = Linkage$.cells.get(14);
        if (site == null) {
            try {
                site = Linkage$.keep(14,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 15; called with the closing '}'.
     */
    private static StringBuffer site$14(Object value, char argument) {
        Linkage$ site = Linkage$.cells.get(15);
        if (site == null) {
            try {
                site = Linkage$.keep(15,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$7(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (StringBuffer)((CallSite)site.get()).getTarget().invokeExact((Object)value,(char)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 16; produces the String that toString returns.
     */
    private static String site$15(Object value) {
        Linkage$ site = Linkage$.cells.get(16);
        if (site == null) {
            try {
                site = Linkage$.keep(16,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17; yields the type code that a_ writes first and shows in its annotation.
     */
    private static int site$16(Object value) {
        Linkage$ site = Linkage$.cells.get(17);
        if (site == null) {
            try {
                site = Linkage$.keep(17,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$8(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object) -> int, shared by site$16 and site$17.
     */
    private static MethodType type$8() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Cell 18; used for the single-entry form, where there is no first item.
     */
    private static int site$17(Object value) {
        Linkage$ site = Linkage$.cells.get(18);
        if (site == null) {
            try {
                site = Linkage$.keep(18,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$8(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 19; takes the block and the run's first item.
     */
    private static int site$18(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(19);
        if (site == null) {
            try {
                site = Linkage$.keep(19,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$9(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (int)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) -> int.
     */
    private static MethodType type$9() {
        return MethodType.methodType(int.class, Object.class, Object.class);
    }

    /**
     * Cells 20 to 40 back the annotation text in a_, and each nested expression there calls them
     * innermost first; cell 20 yields the header text written with width 0.
     */
    private static String site$19(Object value) {
        Linkage$ site = Linkage$.cells.get(20);
        if (site == null) {
            try {
                site = Linkage$.keep(20,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(20, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 21; combines the header builder with the fixed text that follows the type.
     */
    private static StringBuilder site$20(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(21);
        if (site == null) {
            try {
                site = Linkage$.keep(21,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) -> StringBuilder, shared by the eleven accessors site$20, site$21, site$23,
     * site$26 to site$29, site$33, site$34, site$37 and site$38.
     */
    private static MethodType type$10() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder site$21(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(22);
        if (site == null) {
            try {
                site = Linkage$.keep(22,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(22, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 23; keeps the char primitive so the call matches type$11 exactly.
     */
    private static StringBuilder site$22(Object value, char argument) {
        Linkage$ site = Linkage$.cells.get(23);
        if (site == null) {
            try {
                site = Linkage$.keep(23,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$11(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(char)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, char) -> StringBuilder, used only by site$22.
     */
    private static MethodType type$11() {
        return MethodType.methodType(StringBuilder.class, Object.class, char.class);
    }

    /**
     * Cell 24; receives the new StringBuilder and the result of i(), so it runs first in the
     * header annotation.
     */
    private static StringBuilder site$23(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(24);
        if (site == null) {
            try {
                site = Linkage$.keep(24,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(24, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25; called with c for the header annotation.
     */
    private static String site$24(Object value) {
        Linkage$ site = Linkage$.cells.get(25);
        if (site == null) {
            try {
                site = Linkage$.keep(25,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(25, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 26; yields the text for the second annotation, which covers the 2-byte type code.
     */
    private static String site$25(Object value) {
        Linkage$ site = Linkage$.cells.get(26);
        if (site == null) {
            try {
                site = Linkage$.keep(26,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(26, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$26(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(27);
        if (site == null) {
            try {
                site = Linkage$.keep(27,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(27, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$27(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(28);
        if (site == null) {
            try {
                site = Linkage$.keep(28,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(28, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$28(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(29);
        if (site == null) {
            try {
                site = Linkage$.keep(29,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(29, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$29(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(30);
        if (site == null) {
            try {
                site = Linkage$.keep(30,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(30, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 31; takes a primitive int, so typeCode is passed without boxing and matches type$12.
     */
    private static String site$30(int value) {
        Linkage$ site = Linkage$.cells.get(31);
        if (site == null) {
            try {
                site = Linkage$.keep(31,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$12(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((int)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (int) -> String, used by site$30, site$35 and site$39.
     */
    private static MethodType type$12() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Cell 32; called with c for the type code annotation.
     */
    private static String site$31(Object value) {
        Linkage$ site = Linkage$.cells.get(32);
        if (site == null) {
            try {
                site = Linkage$.keep(32,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(32, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 33; yields the text for the annotation that covers the 4-byte count.
     */
    private static String site$32(Object value) {
        Linkage$ site = Linkage$.cells.get(33);
        if (site == null) {
            try {
                site = Linkage$.keep(33,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$33(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(34);
        if (site == null) {
            try {
                site = Linkage$.keep(34,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(34, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$34(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(35);
        if (site == null) {
            try {
                site = Linkage$.keep(35,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(35, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 36; receives the count g.
     */
    private static String site$35(int value) {
        Linkage$ site = Linkage$.cells.get(36);
        if (site == null) {
            try {
                site = Linkage$.keep(36,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$12(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(36, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((int)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 37; yields the text for the annotation that covers the 4-byte runSize.
     */
    private static String site$36(Object value) {
        Linkage$ site = Linkage$.cells.get(37);
        if (site == null) {
            try {
                site = Linkage$.keep(37,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$6(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(37, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((Object)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$37(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(38);
        if (site == null) {
            try {
                site = Linkage$.keep(38,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(38, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$38(Object value, Object argument) {
        Linkage$ site = Linkage$.cells.get(39);
        if (site == null) {
            try {
                site = Linkage$.keep(39,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$10(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact((Object)value,(Object)argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 40, the last slot of the 41-cell array; receives runSize.
     */
    private static String site$39(int value) {
        Linkage$ site = Linkage$.cells.get(40);
        if (site == null) {
            try {
                site = Linkage$.keep(40,
                    Linkage$.site(J.handle$0(), MethodHandles.lookup(), "", J.type$12(), ""), null);
            } catch (LinkageError e) {
                site = Linkage$.keep(40, null, e);
            }
        }
        try {
            return (String)((CallSite)site.get()).getTarget().invokeExact((int)value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
}
