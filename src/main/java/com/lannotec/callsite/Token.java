/*
 * Represents an item with a fixed order, a slot and a name that is stored only once, after which
 * calls must pass a matching name. Comparing by order and checking names each go through a call
 * site linked on first use via bootstrapCallSite. Each call site is cached, along with any linkage
 * error, in the static cells array, and cell 1 holds the bootstrap handle that both sites share.
 */
package com.lannotec.callsite;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class Token implements Comparable {
    public final int order;
    public int slot;
    public String name;

    public Token(int order) {
        this.order = order;
    }

    /**
     * The result comes from the int pair call site in cell 0, applied to this order and k's order;
     * a null k throws NullPointerException.
     */
    public int compareOrder(Token k) {
        return compareInts(order, k.order);
    }

    public void setName(String name) {
        // Only the first non-null name is stored. After that, a name the linked check rejects
        // throws RuntimeException, and an accepted one changes nothing. Setting null while the
        // name is unset leaves it open.
        String current = this.name;
        if (current != null) {
            boolean same = sameName(name, current);
            if (!same) {
                throw new RuntimeException();
            }
        } else {
            this.name = name;
        }
    }

    @Override
    public int compareTo(Object o) {
        // A non-Token argument throws ClassCastException.
        Token other = (Token)o;
        return compareOrder(other);
    }

    // Decodes the owner, member name and descriptor packed into s with a key taken from n,
    // and binds the resolved method to a constant call site of type t.
    private static Object bootstrapCallSite(
        MethodHandles.Lookup l,
        String n,
        MethodType t,
        String s
    ) {
        MethodHandle h;
        try {
            int r0 = 0;
            int r1 = 0;
            int r2 = 0;
            int r3 = 0;
            int[] key = new int[4];
            // The first eight chars of n form the four key ints, two chars per int, with the later
            // char in the high bits.
            char[] n2s = n.toCharArray();
            key[0] = ((int)n2s[1] << 16 | (int) n2s[0]);
            key[1] = ((int)n2s[3] << 16 | (int) n2s[2]);
            key[2] = ((int)n2s[5] << 16 | (int) n2s[4]);
            key[3] = ((int)n2s[7] << 16 | (int) n2s[6]);

            // Decoding works on the char array copy, leaving s itself unchanged.
            char[] c = s.toCharArray();
            int length = c.length;
            for (int j = 0; j < length; j++) {
                // Before positions 0, 8, 16 and so on, the state words take 48 more mixing rounds.
                // Because the words carry over, a 20-char s gets three such steps, 144 rounds in
                // all.
                if (j % 8 == 0) {
                    for (int i = 0; i <= 47; i++) {
                        final int keyI = key[i % 4];
                        r1 += r0 + ((r0 << 6) ^ (r0 >> 8)) + (keyI + i);
                        r0 += r1 + ((r1 << 6) ^ (r1 >> 8)) + (keyI + i);
                        r3 += r2 + ((r2 << 6) ^ (r2 >> 8)) + (keyI + i);
                        r2 += r3 + ((r3 << 6) ^ (r3 >> 8)) + (keyI + i);
                    }
                }
                // Within a block, positions j and j + 4 use the same word: r0's high half, r1's
                // low half, r2's high half, then r3's low half.
                switch (j % 8) {
                    case 0:
                    c[j] = (char)(((int)r0 >> 16) ^ (int)c[j]);
                    break;
                    case 1:
                    c[j] = (char)((int)r1 ^ (int)c[j]);
                    break;
                    case 2:
                    c[j] = (char)(((int)r2 >> 16) ^ (int)c[j]);
                    break;
                    case 3:
                    c[j] = (char)((int)r3 ^ (int)c[j]);
                    break;
                    case 4:
                    c[j] = (char)(((int)r0 >> 16) ^ (int)c[j]);
                    break;
                    case 5:
                    c[j] = (char)((int)r1 ^ (int)c[j]);
                    break;
                    case 6:
                    c[j] = (char)(((int)r2 >> 16) ^ (int)c[j]);
                    break;
                    case 7:
                    c[j] = (char)((int)r3 ^ (int)c[j]);
                    break;
                }
            }
            // c[1] gives the owner length L, c[L + 2] gives the member name length M, and the
            // descriptor is everything from L + M + 3 on. For example, L = 4 and M = 2 put the
            // owner at c[2..5], M in c[6], the name at c[7..8] and the descriptor from c[9].
            Class<?> owner = Class.forName(new String(c, 2, (int)c[1]));
            // A 184 in c[0] means findStatic; any other value goes to findVirtual.
            switch (c[0]) {
                case 184: {
                    // The descriptor's types are resolved with Token's class loader.
                    h = l.findStatic(
                        owner,
                        new String(c, (int)c[1] + 3, (int)c[(int)c[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                            new String(c, (int)c[1] + (int)c[(int)c[1] + 2] + 3, c.length - ((int)c[1] + (int)c[((int)c[1] + 2)] + 3)),
                            Token.class.getClassLoader()
                        )
                    );
                    break;
                }
                default: {
                    h = l.findVirtual(
                        owner,
                        new String(c, (int)c[1] + 3, (int)c[(int)c[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                            new String(c, (int)c[1] + (int)c[(int)c[1] + 2] + 3, c.length - ((int)c[1] + (int)c[((int)c[1] + 2)] + 3)),
                            Token.class.getClassLoader()
                        )
                    );
                }
            }
            // asType adjusts the handle to t; its WrongMethodTypeException is caught along with
            // the rest.
            h = h.asType(t);
        } catch (Exception e) {
            // Failures surface only as a BootstrapMethodError with no cause; Errors thrown inside
            // are not caught.
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(h);
    }

    // Dynamically linked call site, linked once and cached in cell 0.
    private static int compareInts(int p0, int p1) {
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                // site rejects a call site whose target is not exactly (int, int)int, the type
                // that invokeExact below needs.
                link = CallSiteLink.keep(
                    0,
                    CallSiteLink.site(
                            Token.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            Token.intPairType(),
                            ""
                    ),
                    null
                );
            } catch (LinkageError error) {
                // The error is cached, so each later call rethrows it without a new link attempt.
                link = CallSiteLink.keep(0, null, error);
            }
        }
        try {
            // invokeExact matches because the arguments are int and the result is cast to int.
            return (int)((CallSite) link.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Looks up, once, a static method of Token typed by bootstrapType() and caches it, or the
     * failure, in cell 1 for both call sites.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                    1,
                    MethodHandles.lookup()
                        .findStatic(
                                Token.class,
                                "",
                                Token.bootstrapType()
                        ),
                    null
                );
            } catch (ReflectiveOperationException error) {
                // Reflective failures become LinkageErrors through failure before they are cached.
                link = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
            } catch (LinkageError error) {
                link = CallSiteLink.keep(1, null, error);
            }
        }

        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(
            Object.class,
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        );
    }

    private static MethodType intPairType() {
        return MethodType.methodType(int.class, int.class, int.class);
    }

    // Dynamically linked call site, linked once and cached in cell 2.
    private static boolean sameName(Object p0, Object p1) {
        // Uses the same linking scheme as compareInts, but for an (Object, Object)boolean target
        // kept in cell 2.
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                    2,
                    CallSiteLink.site(
                            Token.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            Token.objectPairType(),
                            ""
                    ),
                    null
                );
            } catch (LinkageError error) {
                link = CallSiteLink.keep(2, null, error);
            }
        }
        try {
            // A false result makes setName throw.
            return (boolean)((CallSite) link.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }


    private static MethodType objectPairType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    // Holds the linked value of a call site, or the linkage error it failed with.
    private static final class CallSiteLink {
        /**
         * Three cells: 0 for compareInts, 1 for the bootstrap handle and 2 for sameName.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray(3);

        final Object value;

        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first value stored in a cell survives; racing threads all get that stored link
         * back.
         */
        static CallSiteLink keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteLink(value, error));
            return cells.get(i);
        }

        /**
         * A failed link keeps throwing its stored error on each get.
         */
        Object get() {
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * Returns the bootstrap's result only when it is a CallSite typed exactly as args[2].
         * Otherwise, or on a checked exception, it throws BootstrapMethodError, letting Errors
         * through.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) value).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable thr) {
                throw new BootstrapMethodError(thr);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thr) {
                throw new BootstrapMethodError(thr);
            }
        }

        /**
         * Keeps a LinkageError cause as is. Otherwise it converts by exception type, defaulting to
         * IncompatibleClassChangeError, and chains the cause, or the exception itself when there
         * is none.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
            LinkageError e = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) e = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) e = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) e = new NoSuchFieldError(ex.getMessage());
            e.initCause(ex.getCause() == null ? ex : ex.getCause());
            return e;
        }

        /**
         * The erased cast to T skips the checked-exception rules, and the method never returns
         * normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
