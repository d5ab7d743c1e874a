/*
 * Abstract base for items that carry a required context K and an optional payload u, with shallow
 * copies made through n and clone. Nearly every operation on the payload goes through a private
 * site$N helper. On first use the helper has Linkage$.site run the bootstrap dV, found by
 * handle$0, and caches the resulting call site, or the linkage error, in its own cell of
 * Linkage$.cells. dV rebuilds a method description from an encoded string using a key drawn from
 * the call site name, and binds to that static or virtual method through O's own lookup. Later
 * calls to the same helper reuse the cached site and invoke it with invokeExact.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class O implements com.android.dx.f.y, Cloneable {
    /**
     * {@code non-null;} the enclosing context of this instance
     */
    private final K a_3;

    /**
     * {@code null-ok;} the payload of this instance
     */
    private com.android.dx.d.b.u b;

    /**
     * Constructs an instance with the given payload and context.
     *
     * @param payload {@code null-ok;} the payload
     * @param context {@code non-null;} the enclosing context
     */
    protected O(com.android.dx.d.b.u payload, K context) {
        // Only the context is checked here; the payload may start as null.
        if (context == null) {
            throw new NullPointerException(g$w.t(""));
        }
        this.a_3 = context;
        this.b = payload;
    }

    /**
     * Creates a new instance with a given payload.
     *
     * @param payload the payload
     * @param context {@code non-null;} the enclosing context
     * @return {@code non-null;} the constructed instance
     */
    public static O a(com.android.dx.d.b.k payload, K context) {
        return new A(payload, context);
    }

    /**
     * Does a shallow copy of this instance.
     *
     * @return {@code non-null;} the copy
     */
    public O n() {
        try {
            // O implements Cloneable, so Object.clone succeeds for O and every subclass and
            // returns a field-by-field copy that refers to the same context and payload objects.
            return (O) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(O$a.g(""), e);
        }
    }

    /**
     * Gets the payload of this instance.
     *
     * @return {@code null-ok;} the payload
     */
    public com.android.dx.d.b.u p() {
        return b;
    }

    /**
     * Sets the payload of this instance.
     *
     * @param payload {@code non-null;} the payload
     */
    protected void b(com.android.dx.d.b.u payload) {
        // Unlike the constructor, which accepts a null payload, this setter refuses one.
        if (payload == null) {
            throw new NullPointerException(j$B.d(""));
        }
        this.b = payload;
    }

    public abstract com.android.dx.d.b.x b();

    /**
     * Gets the enclosing context of this instance.
     *
     * @return {@code non-null;} the context
     */
    public K q() {
        return a_3;
    }

    /**
     * Checks whether the payload is present and resolves to the given index.
     *
     * @param index the index to compare against
     * @return {@code true} if the indices match or {@code false} if not
     */
    public boolean c(int index) {
        // The null check runs first, so site$0 is never called with a null payload, and a missing
        // payload simply gives false.
        return b != null && site$0(b) == index;
    }

    /**
     * Replaces the payload with one for the given index. This is a no-op
     * if no payload has been assigned.
     *
     * @param index the index
     */
    public void d(int index) {
        if (b != null) {
            b = site$1(b, index);
        }
    }

    /**
     * Rebuilds the payload with the given target, unless it already has it.
     *
     * @param target {@code null-ok;} the target
     */
    public final void a(com.android.dx.access.TypePair target) {
        // No rebuild happens when target is the same reference site$2 returns for the payload, or
        // when target is non-null and site$3 reports it matches site$4 of the payload. A null
        // target that differs from site$2's result always triggers the rebuild, which combines
        // site$6 and site$7 of the old payload with target.
        if (target != site$2(b) && (target == null || !site$3(target, site$4(b)))) {
            b = site$5(site$6(b), site$7(b), target);
        }
    }

    /**
     * Maps the payload through the given item, reports the change to the
     * context and then hands the item on to {@link #a(H)}.
     *
     * @param h {@code non-null;} the item
     */
    public final void b(H h) {
        // The old payload is kept so that site$9 can receive the context's site$10 result, this
        // instance and the previous payload. a(h) runs last, so subclasses already see the new
        // payload.
        com.android.dx.d.b.u previous = this.b;
        this.b = site$8(h, this.b);
        site$9(site$10(a_3), this, previous);
        a(h);
    }

    public abstract void a(H h);

    public abstract com.android.dx.access.MethodHandleRef d();

    public abstract com.android.dx.d.b.k f();

    /**
     * Gets the payload if it is present and has a resolved part.
     *
     * @return {@code null-ok;} the payload, or {@code null} if there is none
     */
    public com.android.dx.d.b.u g() {
        // Returns the payload only when site$11 gives a non-null TypePair for it; a present but
        // unresolved payload reads as null here, unlike through p.
        if (b != null && site$11(b) != null) {
            return b;
        }
        return null;
    }

    public boolean b(int index) {
        // Uses the result of the abstract b(), not the payload field, and reports whether site$12
        // finds a u for index.
        return null != site$12(b(), index);
    }

    public abstract com.android.dx.d.b.k c();

    public abstract boolean l();

    public abstract boolean m();

    /**
     * <p><b>Note:</b> The default implementation always returns
     * {@code false}.</p>
     */
    public boolean i() {
        return false;
    }

    /**
     * <p><b>Note:</b> The default implementation always returns
     * {@code false}.</p>
     */
    public boolean j() {
        return false;
    }

    public abstract boolean k();

    public abstract void a(P p);

    @Override
    public Object clone() {
        // Delegates to n, so a subclass that overrides n changes clone too.
        return n();
    }

    /**
     * Bootstrap method: decodes the target description with a key taken from
     * the call site name and links to the described static or virtual method.
     */
    private static Object dV(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        int spare = 0;
        Object spareObject = null;
        int attempt = 0;
        Exception failure = null;
        // attempt is set to 2 before any work, so if anything in the try throws, the loop ends and
        // a BootstrapMethodError without a cause is thrown; the recorded failure is not attached.
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keys = new int[4];
                char[] nameChars = name.toCharArray();
                // The first eight chars of name form four key words, two chars each with the
                // odd-indexed char in the high half. A name shorter than eight chars throws here
                // and ends in the BootstrapMethodError.
                keys[0] = nameChars[1] << 16 | nameChars[0];
                keys[1] = nameChars[3] << 16 | nameChars[2];
                keys[2] = nameChars[5] << 16 | nameChars[4];
                keys[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // Every eighth char the four mixers run 48 more steps, each step picking key
                    // word step % 4 and adding step. The mixers are not reset between blocks, so
                    // each block's stream depends on all earlier steps.
                    if (index % 8 == 0) {
                        for (int step = 0; step <= 47; step++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keys[step % 4] + step);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keys[step % 4] + step);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keys[step % 4] + step);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keys[step % 4] + step);
                        }
                    }
                    // Positions 0 and 4 both use the high half of mixA, 1 and 5 the low half of
                    // mixB, 2 and 6 the high half of mixC, and 3 and 7 the low half of mixD, so
                    // each value is used twice within a block.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // layout: kind, owner length, owner, name length, name, descriptor
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // One kind value selects findStatic, and any other value is treated as a virtual
                // method; the descriptor is resolved with O's class loader.
                switch (chars[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), O.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), O.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, and the ConstantCallSite
                // keeps that target fixed.
                handle = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 holds this helper's call site. The first caller links it through handle$0 and
     * Linkage$.site, and keep stores the result only if the cell is still empty, so racing threads
     * all use whichever result landed first.
     */
    private static int site$0(Object p0) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A linkage error is cached too, so every later call rethrows the same error from
                // get instead of linking again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types here, Object in and int out, to equal the call
            // site's type exactly; that is why the result is cast to int and the site is linked
            // with type$1.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // Linkage$.pass rethrows whatever the target threw, checked or not, without wrapping
            // it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle itself, shared by every site$N helper. Reflective lookup
     * failures are turned into the matching LinkageError by Linkage$.failure before being cached.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(O.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Matches the parameter list of dV (Lookup, String, MethodType, String) returning Object,
        // the order in which Linkage$.site passes its arguments.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        // (Object)int is the shape used by both site$0 and site$6.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Same lazy linking as site$0, in cell 2, for a call taking the payload and an int and
     * returning a u.
     */
    private static com.android.dx.d.b.u site$1(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        // (Object, int)u is shared by site$1 and site$12.
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 3. site$4 and site$11 use the same type$3 shape but keep separate cells, so each links
     * its own call site.
     */
    private static com.android.dx.access.TypePair site$2(Object p0) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (com.android.dx.access.TypePair) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.access.TypePair.class, parameters);
    }

    /**
     * Cell 4; returns the boolean that a(TypePair) uses to decide whether target already matches
     * the payload.
     */
    private static boolean site$3(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static com.android.dx.access.TypePair site$4(Object p0) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (com.android.dx.access.TypePair) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 6. Its first parameter is declared int, not Object, so type$5 must list int.class first
     * for invokeExact to match.
     */
    private static com.android.dx.d.b.u site$5(int p0, Object p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {int.class, Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    private static int site$6(Object p0) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8; gives the second argument that a(TypePair) passes to site$5.
     */
    private static com.android.dx.d.d.c site$7(Object p0) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Cell 9; b(H) calls it with the item first and the current payload second.
     */
    private static com.android.dx.d.b.u site$8(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 10. Its result is not used, so the static call type has a void return, matching type$8.
     */
    private static void site$9(Object p0, Object p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 11; maps the context to the Q that site$9 receives first.
     */
    private static Q site$10(Object p0) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (Q) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Q.class, parameters);
    }

    private static com.android.dx.access.TypePair site$11(Object p0) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.access.TypePair) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13, the last of the fourteen cells.
     */
    private static com.android.dx.d.b.u site$12(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Holds the linked call sites and the bootstrap handle, one cell each,
     * together with any linkage error met while linking them.
     */
    private static final class Linkage$ {
        /**
         * Fourteen cells: cell 1 holds the bootstrap handle, and cells 0 and 2 to 13 hold the
         * site$N call sites in helper order. Each cell is written once and then only read.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(14);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet fills only an empty cell. The method then returns whatever the cell
            // holds, which may be another thread's earlier result rather than the one passed in.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cell that recorded a failure throws that same error on every read, so a failed
            // link is never retried.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments reach the bootstrap in order, so arguments[2] is the requested
                // MethodType. The site's target must have exactly that type, or later invokeExact
                // calls would fail.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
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
                // A bootstrap must take at least two parameters with a Lookup first; otherwise
                // BootstrapMethodError is thrown before anything is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap's result is passed through an identity handle for the Class in
                // arguments[2]. A value that cannot be converted to that class fails there and is
                // wrapped as a BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is. Otherwise the message is kept and the error
            // type is picked by the exception class, falling back to IncompatibleClassChangeError;
            // for example, NoSuchMethodException becomes NoSuchMethodError.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            // The cause is the original exception's cause when it has one, otherwise the exception
            // itself, so the details of the failed lookup are kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Throws thrown unchanged through an erased cast; the return type lets callers write
            // throw pass(...).
            throw (T) thrown;
        }
    }
}
