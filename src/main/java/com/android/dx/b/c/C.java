/*
 * Keeps a sorted map from `com.android.dx.d.c.l` keys to `CallSiteVerifier` entries and writes a
 * count and a position as two ints. Every map operation, and every string-building step, goes
 * through a small static helper. Each helper links a call site on first use, caches it in one slot
 * of `CallLinkage.cells` and calls its target with `invokeExact`. Linking runs the `bootstrap`
 * method through a handle that is also cached, in slot 1. That method turns an encoded string into
 * a class, a method name and a descriptor, and resolves them into a method handle.
 */
package com.android.dx.b.c;

import com.android.dx.constant.CallSiteVerifier;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class C extends L {
    /**
     * Entries are created only by the synchronized lookup-or-create method. The other public
     * methods only read this map, through the linked helpers.
     */
    private final TreeMap<com.android.dx.d.c.l, CallSiteVerifier> a;

    /**
     * Calls the target linked in slot 0, which takes `(Object)Collection`, on the given object.
     * The target is linked once, and later calls reuse the cached call site.
     */
    private static Collection valuesOf(Object owner) {
        // A null slot means no thread has linked this site yet. `keep` then stores the first
        // result, so a race between threads leaves one shared entry.
        CallLinkage l = CallLinkage.cells.get(0);
        if (l == null) {
            try {
                // `link` passes the lookup, name, type and extra string to the bootstrap handle in
                // that order. It also checks the site's type against the third argument, the
                // `valuesType()` given here.
                l = CallLinkage.keep(0,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", valuesType(),
                        ""),
                        null);
            } catch (LinkageError linked) {
                // A linking failure is cached as well. Every later call to this helper rethrows
                // the same `LinkageError` from `get()` instead of linking again.
                l = CallLinkage.keep(0, null, linked);
            }
        }
        try {
            // `invokeExact` needs the call's static types to match the target type exactly, so the
            // `(Collection)` cast and the `Object` argument are required. Without them the call
            // would throw `WrongMethodTypeException`.
            return (Collection) ((CallSite) l.get()).getTarget().invokeExact(owner);
        } catch (Throwable bootstrapMethodError) {
            // `invokeExact` is declared to throw `Throwable`. `pass` rethrows it unchanged without
            // wrapping, and the `throw` here only satisfies the compiler, because `pass` never
            // returns.
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Resolves and caches, in slot 1, a static method of this class with the type from
     * `bootstrapType()`. Every call-site helper passes it to `link` as its bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage b = CallLinkage.cells.get(1);
        if (b == null) {
            try {
                b = CallLinkage.keep(1,
                        MethodHandles.lookup().findStatic(C.class,
                        "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException oe) {
                // A reflective failure is turned into the matching `LinkageError` and cached. It
                // then surfaces from `get()` like any other linking error.
                b = CallLinkage.keep(1, null, CallLinkage.failure(oe));
            } catch (LinkageError linked) {
                b = CallLinkage.keep(1, null, linked);
            }
        }
        return (MethodHandle) b.get();
    }

    /**
     * The type `(Lookup, String, MethodType, String)Object` matches the parameters of `bootstrap`
     * below, which is what `findStatic` needs to resolve it.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class,
                String.class});
    }

    // Decodes the target class, method name and descriptor with a key derived from the name
    // and binds the resulting method handle to the call site's type.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name,
            MethodType callSiteType, String s) {
        // `ex` keeps the last exception caught in the loop below.
        Exception ex = null;
        boolean pending = true;
        // `pending` is cleared before the body runs, so the body runs once. On an exception,
        // `continue` falls out of the loop to the `BootstrapMethodError` at the end.
        while (pending) {
            pending = false;
            MethodHandle mh = null;
            try {
                int a = 0;
                int b = 0;
                int c = 0;
                int s0 = 0;
                int[] indices = new int[4];
                // The name must have at least eight chars. Each pair packs into one key int, high
                // char first. For example, chars `0x41` then `0x42` give `0x00420041`. A shorter
                // name throws inside the try block and ends in `BootstrapMethodError`.
                char[] rnd = name.toCharArray();
                indices[0] = rnd[1] << 16 | rnd[0];
                indices[1] = rnd[3] << 16 | rnd[2];
                indices[2] = rnd[5] << 16 | rnd[4];
                indices[3] = rnd[7] << 16 | rnd[6];
                // `toCharArray` gives a fresh array, so the encoded string itself stays unchanged
                // while it is decoded in place.
                char[] net = s.toCharArray();

                // The four state ints `a`, `b`, `c` and `s0` are never reset between blocks. The
                // key for each block of eight chars therefore depends on every earlier round, and
                // chars must be processed in order from index 0.
                for (int retain = 0; retain < net.length; ++retain) {
                    // Before each block of eight chars (indices 0, 8, 16 and so on), the state is
                    // mixed for 48 rounds.
                    if (retain % 8 == 0) {
                        for (int i = 0; i <= 47; ++i) {
                            // Each round adds shifted and XORed copies of one state int, plus key
                            // word `i % 4` offset by the round number `i`, into its partner. `b`
                            // and `a` feed each other, as do `s0` and `c`, so the two pairs evolve
                            // separately. Int overflow simply wraps.
                            b += a + (a << 6 ^ a >> 8) + (indices[i % 4] + i);
                            a += b + (b << 6 ^ b >> 8) + (indices[i % 4] + i);
                            s0 += c + (c << 6 ^ c >> 8) + (indices[i % 4] + i);
                            c += s0 + (s0 << 6 ^ s0 >> 8) + (indices[i % 4] + i);
                        }
                    }

                    // Positions 0 to 3 and 4 to 7 of a block use the same four masks, taken in the
                    // order: high half of `a`, low half of `b`, high half of `c`, low half of
                    // `s0`.
                    switch (retain % 8) {
                        case 0:
                            // `a >> 16` supplies the upper 16 bits of `a`. The `char` cast keeps
                            // only the low 16 bits of the XOR result.
                            net[retain] = (char) (net[retain] ^ a >> 16);
                            break;
                        case 1:
                            net[retain] = (char) (net[retain] ^ b);
                            break;
                        case 2:
                            net[retain] = (char) (net[retain] ^ c >> 16);
                            break;
                        case 3:
                            net[retain] = (char) (net[retain] ^ s0);
                            break;
                        case 4:
                            net[retain] = (char) (net[retain] ^ a >> 16);
                            break;
                        case 5:
                            net[retain] = (char) (net[retain] ^ b);
                            break;
                        case 6:
                            net[retain] = (char) (net[retain] ^ c >> 16);
                            break;
                        case 7:
                            net[retain] = (char) (net[retain] ^ s0);
                    }
                }

                // The decoded layout is: `net[0]` is the lookup kind and `net[1]` is the
                // class-name length n, with the class name at index 2. `net[2+n]` is the
                // method-name length m, with the name at index `3+n`, and the descriptor runs from
                // `3+n+m` to the end. For example, n=5 and m=3 put the name at 8 and the
                // descriptor at 11.
                Class cl = Class.forName(new String(net, 2, net[1]));
                // Only this single char value selects a static lookup. Every other value resolves
                // a virtual method, whose handle takes the receiver as its first parameter.
                switch (net[0]) {
                    case '\u00b8':
                        mh = lookup.findStatic(cl,
                                new String(net, 3 + net[1], net[2 + net[1]]),
                                MethodType.fromMethodDescriptorString(
                                new String(net, 3 + net[1] + net[2 + net[1]],
                                net.length - (3 + net[1] + net[2 + net[1]])),
                                C.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(cl,
                                new String(net, 3 + net[1], net[2 + net[1]]),
                                MethodType.fromMethodDescriptorString(
                                new String(net, 3 + net[1] + net[2 + net[1]],
                                net.length - (3 + net[1] + net[2 + net[1]])),
                                C.class.getClassLoader()));
                }

                // Adapts the handle to the requested call-site type. An unconvertible type throws
                // `WrongMethodTypeException`, which is caught above like every other failure.
                mh = mh.asType(callSiteType);
            } catch (Exception e) {
                ex = e;
                continue;
            }

            // A `ConstantCallSite` keeps this target permanently, which is why the helpers can
            // cache the site once per slot.
            return new ConstantCallSite(mh);
        }

        // Reached only after an exception in the loop body. The error carries no cause.
        throw new BootstrapMethodError();
    }

    public C(v o) {
        // The first superclass argument comes from `i$h.Z`. The second is the constructor
        // argument, passed through unchanged.
        super(i$h.Z(""), o);
        // Without a comparator, the `TreeMap` orders entries by the keys' natural ordering, so
        // keys must be `Comparable`.
        this.a = new TreeMap();
    }

    /**
     * `(Object)Collection`. This must equal the type of the target that `bootstrap` produces,
     * because `link` compares the two and rejects a mismatch.
     */
    private static MethodType valuesType() {
        return MethodType.methodType(Collection.class, new Class[]{Object.class});
    }

    /**
     * `(Object, Object)Object`. It is shared by the slot 2, 12 and 14 helpers, each of which links
     * its own site.
     */
    private static MethodType twoObjectsType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Calls the slot 2 target with an owner and one argument and returns its `Object` result. The
     * caller casts it.
     */
    private static Object lookupIndex(Object owner, Object param) {
        CallLinkage l = CallLinkage.cells.get(2);
        if (l == null) {
            try {
                l = CallLinkage.keep(2,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(2, null, linked);
            }
        }
        try {
            return (Object) ((CallSite) l.get()).getTarget().invokeExact(
                    owner, param);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    @Override
    public Collection<? extends H> a() {
        // Returns whatever the slot 0 target yields for the backing map.
        return valuesOf(this.a);
    }

    @Override
    public G a(com.android.dx.d.c.a_2 o) {
        if (o == null) {
            // The message comes from decoding an empty string with `F$i.L`.
            throw new NullPointerException(F$i.L(""));
        } else {
            this.j();
            // The cast to `com.android.dx.d.c.l` throws `ClassCastException` for any other `a_2`
            // subtype before the map is consulted.
            G p = (G) lookupIndex(this.a, (com.android.dx.d.c.l) o);
            // A null result is reported as a bad argument rather than returned.
            if (p == null) {
                throw new IllegalArgumentException(F$i.L(""));
            } else {
                return p;
            }
        }
    }

    /**
     * `(Object)int`. It is shared by the slot 3 and 15 helpers.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Calls the slot 3 target, which returns a primitive `int`. The `(int)` cast keeps
     * `invokeExact` matching that type exactly.
     */
    private static int sizeOf(Object owner) {
        CallLinkage l = CallLinkage.cells.get(3);
        if (l == null) {
            try {
                l = CallLinkage.keep(3,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(3, null, linked);
            }
        }
        try {
            return (int) ((CallSite) l.get()).getTarget().invokeExact(owner);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * `(Object)String`. It is used by the slot 4 and 8 helpers.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Calls the slot 4 target on one object and returns the resulting `String`.
     */
    private static String toText(Object o) {
        CallLinkage l = CallLinkage.cells.get(4);
        if (l == null) {
            try {
                l = CallLinkage.keep(4,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(4, null, linked);
            }
        }
        try {
            return (String) ((CallSite) l.get()).getTarget().invokeExact(o);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * `(Object, Object)StringBuilder`. It is used by the four append helpers, slots 5, 6, 9 and
     * 10.
     */
    private static MethodType twoObjectsToBuilderType() {
        return MethodType.methodType(StringBuilder.class,
                new Class[]{Object.class, Object.class});
    }

    /**
     * Calls the slot 5 target with a builder and a value and returns the `StringBuilder` it
     * yields, so calls can nest.
     */
    private static StringBuilder appendText(Object sb, Object string) {
        CallLinkage l = CallLinkage.cells.get(5);
        if (l == null) {
            try {
                l = CallLinkage.keep(5,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsToBuilderType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(5, null, linked);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, string);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Links the same type as `appendText` but in its own slot, 6, so it may resolve to a different
     * target.
     */
    private static StringBuilder appendText2(Object sb, Object string) {
        CallLinkage l = CallLinkage.cells.get(6);
        if (l == null) {
            try {
                l = CallLinkage.keep(6,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsToBuilderType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(6, null, linked);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, string);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * `(int)String`. It is used by the slot 7 and 11 helpers.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class[]{Integer.TYPE});
    }

    /**
     * Calls the slot 7 target with a primitive `int`, avoiding boxing, and returns the resulting
     * `String`.
     */
    private static String intText(int num) {
        CallLinkage l = CallLinkage.cells.get(7);
        if (l == null) {
            try {
                l = CallLinkage.keep(7,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intToStringType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(7, null, linked);
            }
        }
        try {
            return (String) ((CallSite) l.get()).getTarget().invokeExact(num);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Same type as `toText`, linked separately in slot 8.
     */
    private static String toText2(Object o) {
        CallLinkage l = CallLinkage.cells.get(8);
        if (l == null) {
            try {
                l = CallLinkage.keep(8,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(8, null, linked);
            }
        }
        try {
            return (String) ((CallSite) l.get()).getTarget().invokeExact(o);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Same type as `appendText`, linked separately in slot 9.
     */
    private static StringBuilder appendText3(Object sb, Object string) {
        CallLinkage l = CallLinkage.cells.get(9);
        if (l == null) {
            try {
                l = CallLinkage.keep(9,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsToBuilderType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(9, null, linked);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, string);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Same type as `appendText`, linked separately in slot 10.
     */
    private static StringBuilder appendText4(Object sb, Object string) {
        CallLinkage l = CallLinkage.cells.get(10);
        if (l == null) {
            try {
                l = CallLinkage.keep(10,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsToBuilderType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(10, null, linked);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l.get()).getTarget().invokeExact(sb, string);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Same type as `intText`, linked separately in slot 11.
     */
    private static String intText2(int num) {
        CallLinkage l = CallLinkage.cells.get(11);
        if (l == null) {
            try {
                l = CallLinkage.keep(11,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intToStringType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(11, null, linked);
            }
        }
        try {
            return (String) ((CallSite) l.get()).getTarget().invokeExact(num);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    public void a(com.android.dx.util.AnnotatedOutput out) {
        this.j();
        int size = sizeOf(this.a);
        // With an empty map the second int is written as 0, and `h()` is not called.
        int p = size == 0 ? 0 : this.h();
        // Both annotations are made before the ints are written, and each covers 4 bytes, one per
        // `writeInt` below. Text is built only when the output keeps annotations.
        if (out.hasMarks()) {
            // Builds each annotation from inside out: an empty builder gets a prefix from `i$h.Z`,
            // then the count or position as text. The result is converted to a `String`.
            out.annotate(4, toText(appendText(appendText2(new StringBuilder(),
                    i$h.Z("")),
                    intText(size))));
            out.annotate(4, toText2(appendText3(appendText4(new StringBuilder(),
                    i$h.Z("")),
                    intText2(p))));
        }

        // Two 4-byte ints: the count from slot 3, then either 0 or the `h()` value.
        out.writeInt(size);
        out.writeInt(p);
    }

    /**
     * Calls the slot 12 target with the map and a key, returning the `Object` result. The caller
     * casts it.
     */
    private static Object getEntry(Object owner, Object param) {
        CallLinkage l = CallLinkage.cells.get(12);
        if (l == null) {
            try {
                l = CallLinkage.keep(12,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(12, null, linked);
            }
        }
        try {
            return (Object) ((CallSite) l.get()).getTarget().invokeExact(
                    owner, param);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * `(Object, Object, Object)Object`, used only by the slot 13 helper.
     */
    private static MethodType threeObjectsType() {
        return MethodType.methodType(Object.class,
                new Class[]{Object.class, Object.class, Object.class});
    }

    /**
     * Calls the slot 13 target with the map, a key and a value.
     */
    private static Object putEntry(Object owner, Object param, Object param1) {
        CallLinkage l = CallLinkage.cells.get(13);
        if (l == null) {
            try {
                l = CallLinkage.keep(13,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        threeObjectsType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(13, null, linked);
            }
        }
        try {
            return (Object) ((CallSite) l.get()).getTarget().invokeExact(
                    owner, param, param1);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Lookup-or-create. Being `synchronized` makes the read and the insert one step among callers
     * of this method on the same instance. Two such callers passing the same key receive the same
     * `CallSiteVerifier`.
     */
    public synchronized CallSiteVerifier a(com.android.dx.d.c.l is) {
        if (is == null) {
            throw new NullPointerException(F$i.L(""));
        } else {
            this.k();
            // `getEntry` returns null for a key that is absent, which makes the branch below
            // create and store the entry.
            CallSiteVerifier old = (CallSiteVerifier) getEntry(this.a, is);
            if (old == null) {
                old = new CallSiteVerifier(is);
                // The return value of `putEntry` is ignored, and the freshly made entry is what
                // gets returned.
                putEntry(this.a, is, old);
            }
            return old;
        }
    }

    /**
     * Calls the slot 14 target with the map and a key.
     */
    private static Object findEntry(Object owner, Object param) {
        CallLinkage l = CallLinkage.cells.get(14);
        if (l == null) {
            try {
                l = CallLinkage.keep(14,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        twoObjectsType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(14, null, linked);
            }
        }
        try {
            return (Object) ((CallSite) l.get()).getTarget().invokeExact(
                    owner, param);
        } catch (Throwable bootstrapMethodError) {
            throw CallLinkage.pass(bootstrapMethodError);
        }
    }

    /**
     * Calls the slot 15 target on an entry and returns its `int` result.
     */
    private static int positionOf(Object owner) {
        CallLinkage l = CallLinkage.cells.get(15);
        if (l == null) {
            try {
                l = CallLinkage.keep(15,
                        CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""),
                        null);
            } catch (LinkageError linked) {
                l = CallLinkage.keep(15, null, linked);
            }
        }
        try {
            return (int) ((CallSite) l.get()).getTarget().invokeExact(owner);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Unlike the creating method, this one never adds an entry. A key absent from the map is
     * rejected.
     */
    public int b(com.android.dx.d.c.l is) {
        if (is == null) {
            // The message text comes from `o$Y.e`.
            throw new NullPointerException(o$Y.e(""));
        } else {
            this.j();
            CallSiteVerifier p = (CallSiteVerifier) findEntry(this.a,
                    is);
            if (p == null) {
                throw new IllegalArgumentException(o$Y.e(""));
            } else {
                // The int returned is the slot 15 result for the found entry.
                return positionOf(p);
            }
        }
    }

    // Holds, per call site, the linked value or the error raised while linking it.
    private static final class CallLinkage {

        /**
         * Sixteen slots, one per linked value. Slot 1 is the bootstrap handle, and slots 0 and 2
         * to 15 are call sites. Each index is fixed in its helper, so two helpers must never share
         * a slot.
         */
        static final AtomicReferenceArray<C.CallLinkage> cells = new AtomicReferenceArray(16);
        final Object value;
        final LinkageError error;

        /**
         * Exactly one of `value` and `error` is meant to be used. `get()` checks `error` first.
         */
        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new entry only if the slot is still empty, then rereads it. A thread that loses
         * the race gets the winner's entry, and its own result is discarded.
         */
        static C.CallLinkage keep(int cell, Object value,
                LinkageError error) {
            cells.compareAndSet(cell, (C.CallLinkage) null,
                    new C.CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached linking error, so a failed slot fails every time it is used.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Runs the bootstrap with `(lookup, name, type, string)` and accepts only a `CallSite`.
         * Its target type must equal `arguments[2]`, so every helper's `invokeExact` matches
         * exactly.
         */
        static Object link(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable bootstrapMethodError) {
                throw new BootstrapMethodError(bootstrapMethodError);
            }
        }

        /**
         * Accepts only a bootstrap with at least two parameters whose first is a `Lookup`.
         */
        static Object linkConstant(MethodHandle _bootstrap, Object... arguments) {
            try {
                if (_bootstrap.type().parameterCount() >= 2
                        && _bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    // Passing the bootstrap result through `identity` for the class in
                    // `arguments[2]` converts it to that class, failing if it cannot.
                    return MethodHandles.identity((Class) arguments[2]).invoke(_bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable bootstrapMethodError) {
                throw new BootstrapMethodError(bootstrapMethodError);
            }
        }

        /**
         * Converts a reflective failure into a `LinkageError`, reusing a `LinkageError` cause when
         * there is one.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
                LinkageError ex = new IncompatibleClassChangeError(e.getMessage());
                // `IncompatibleClassChangeError` is the fallback. The checks below replace it for
                // access, method and field failures, keeping the reflective message.
                if (e instanceof IllegalAccessException) {
                    ex = new IllegalAccessError(e.getMessage());
                }

                if (e instanceof NoSuchMethodException) {
                    ex = new NoSuchMethodError(e.getMessage());
                }

                if (e instanceof NoSuchFieldException) {
                    ex = new NoSuchFieldError(e.getMessage());
                }

                // The cause is the reflective exception's own cause when it has one, or otherwise
                // the exception itself.
                ex.initCause(e.getCause() == null ? e : e.getCause());
                return ex;
            }
        }

        /**
         * Throws any `Throwable`, checked or not, without declaring or wrapping it. `T` is
         * inferred as an unchecked type at the call sites.
         */
        static <T extends Throwable> RuntimeException pass(Throwable bootstrapMethodError) throws T {
            Throwable ex = bootstrapMethodError;
            // The cast to `T` is unchecked and erased, so the original throwable object is what
            // propagates.
            throw (T) ex;
        }
    }
}
