/*
 * Maintains a sorted map from Utf8Constant keys to ab items. intern adds an item only when its key
 * is new, lookups return the stored item or its index, b() numbers the entries 0, 1, 2 and so on
 * in iteration order, and writeHeader emits the entry count followed by an offset. Reads call j()
 * before touching the map, while intern calls k() under the lock. Map, string-building and item
 * operations run through private static helpers. Each helper links a call site on first use
 * through the bootstrap method, caches the site or its LinkageError in its own CallLinkage slot,
 * and invokes the target with an exact signature.
 */
package com.android.dx.constant;

import com.android.dx.b.c.G;
import com.android.dx.b.c.H;
import com.android.dx.b.c.ab;
import com.android.dx.b.c.ag;
import com.android.dx.b.c.v;
import com.android.dx.access.TypePair;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * An item section whose entries are kept unique by key; the map holds both the members and the
 * order that b() walks.
 */
public final class Section extends ag {
    /**
     * Keyed by the Utf8Constant taken from each item, so two items with equal keys cannot both be
     * stored; TreeMap ordering needs the keys to be mutually comparable.
     */
    private final TreeMap<Utf8Constant, ab> byName;

    /**
     * Starts with an empty map; nothing is stored until intern is called.
     */
    public Section(v writer) {
        super(ErrorMessages.decode(""), writer, 4);
        this.byName = new TreeMap();
    }

    /**
     * Hands the base class the stored items as the Collection that the values helper returns for
     * byName.
     */
    @Override
    public Collection<? extends H> a() {
        return (Collection) values(this.byName);
    }

    /**
     * Returns the item stored under the given constant. The argument must be a Utf8Constant or the
     * cast throws ClassCastException. Null throws NullPointerException, and an unknown key throws
     * IllegalArgumentException rather than returning null.
     */
    @Override
    public G a(com.android.dx.d.c.a_2 constant) {
        if (constant == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        j();
        // findItem returns Object; a null result is the only signal that the key is absent.
        G operand = (G) findItem(this.byName, (Utf8Constant) constant);
        if (operand != null) {
            return operand;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    /**
     * Writes two ints, the entry count and then an offset. When the output collects marks,
     * annotations describing the same two values are emitted first.
     */
    public void writeHeader(AnnotatedOutput out) {
        j();
        int size = size(this.byName);
        // An empty section writes offset 0 and never calls h(). For example, 3 entries write 3 and
        // then h(), while 0 entries write 0 and 0.
        int offset = size == 0 ? 0 : h();
        // Annotation text is built only when marks are wanted, so plain output never links or runs
        // the string-building helpers.
        if (out.hasMarks()) {
            out.annotate(4, finish(appendValue(appendLabel(new StringBuilder(), Errors.decode("")), indexText(size))));
            out.annotate(4, finishSecond(appendCount(appendCountLabel(new StringBuilder(), Errors.decode("")), countText(offset))));
        }
        // Size is written before offset, the same order in which the two annotations above were
        // emitted.
        out.writeInt(size);
        out.writeInt(offset);
    }

    /**
     * Wraps the key in a fresh ab and defers to the synchronized intern(ab). If the key already
     * exists, the fresh wrapper is dropped and the stored item is returned.
     */
    public ab intern(String str) {
        return intern(new ab(new Utf8Constant(str)));
    }

    /**
     * Follows the same path as the String overload, skipping the Utf8Constant construction.
     */
    public ab intern(Utf8Constant utf8Constant) {
        return intern(new ab(utf8Constant));
    }

    /**
     * Synchronized so that the find-then-put pair is atomic against other intern calls. The first
     * item stored for a key wins, and later equal keys get that same instance back. Example:
     * interning items A then B with equal keys stores A and returns A both times.
     */
    public synchronized ab intern(ab constant) {
        ab constantItem;
        if (constant == null) {
            throw new NullPointerException(Messages.decode(""));
        }
        // k() runs before the map is read or changed, inside the lock; the lookup methods call j()
        // instead and do not take the lock.
        k();
        // The cast to Object selects the private static helper that extracts the key from the
        // item.
        Utf8Constant asUtf8 = asUtf8((Object) constant);
        constantItem = (ab) findExisting(this.byName, (Object) asUtf8);
        // Only a missing key leads to an insert, so the map never holds two items for one key.
        if (constantItem == null) {
            put(this.byName, asUtf8, constant);
            constantItem = constant;
        }
        return constantItem;
    }

    /**
     * Interns both parts of the pair as separate keys and discards the returned items. intern(ab)
     * locks the same object reentrantly, so both insertions happen with no other intern in
     * between.
     */
    public synchronized void intern(TypePair pair) {
        intern(firstOf((Object) pair));
        intern(secondOf((Object) pair));
    }

    /**
     * Returns the index held by the stored item for this key. Null throws NullPointerException,
     * and an absent key throws IllegalArgumentException.
     */
    public int indexOf(Utf8Constant utf8Constant) {
        if (utf8Constant == null) {
            throw new NullPointerException(Messages.decode(""));
        }
        j();
        ab constantItem = (ab) findOrNull(this.byName, utf8Constant);
        if (constantItem != null) {
            // The (Object) cast routes to the private static indexOf helper instead of recursing
            // into this public overload.
            return indexOf((Object) constantItem);
        }
        throw new IllegalArgumentException(Messages.decode(""));
    }

    /**
     * Assigns consecutive positions starting at 0, in the order the entries helper yields them, so
     * three stored items receive 0, 1 and 2.
     */
    @Override
    protected void b() {
        int size = 0;
        for (Object constant : entries(this.byName)) {
            place((ab) constant, size);
            size++;
        }
    }

    // Resolves the method handle encoded in the bootstrap arguments into a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String str, MethodType methodType, String str2) {
        // attempt is set to 2 before any work, so the loop body runs at most once. Success returns
        // a ConstantCallSite, and any exception ends the loop and raises a BootstrapMethodError
        // that carries no cause.
        int attempt = 0;
        Exception exception = null;
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                // The key packs the first eight chars of str into four ints, two chars each, with
                // the higher-indexed char in the upper 16 bits. A str shorter than eight chars
                // throws inside the try and so ends as BootstrapMethodError.
                int[] key = new int[4];
                char[] keyChars = str.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] data = str2.toCharArray();
                int length = data.length;
                // Each char of str2 is XORed in place with 16 bits from one of four running
                // accumulators. The accumulators are never reset, so every block of eight chars
                // depends on all the blocks before it.
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        // Before each block of eight chars, 48 rounds stir the accumulators in two
                        // pairs. Each round adds the partner value, a shift-xor of it, and a key
                        // word picked by round % 4 plus the round number. Int arithmetic wraps on
                        // overflow, as Java defines.
                        for (int round = 0; round <= 47; round++) {
                            mix1 += mix0 + (mix0 << 6 ^ mix0 >> 8) + (key[round % 4] + round);
                            mix0 += mix1 + (mix1 << 6 ^ mix1 >> 8) + (key[round % 4] + round);
                            mix3 += mix2 + (mix2 << 6 ^ mix2 >> 8) + (key[round % 4] + round);
                            mix2 += mix3 + (mix3 << 6 ^ mix3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high half of mix0, 1 and 5 the low half of mix1, 2
                    // and 6 the high half of mix2, and 3 and 7 the low half of mix3. The default
                    // branch cannot be reached because i % 8 is never negative here.
                    switch (i % 8) {
                        case 0:
                        case 4:
                            data[i] = (char) (mix0 >> 16 ^ data[i]);
                            break;
                        case 1:
                        case 5:
                            data[i] = (char) (mix1 ^ data[i]);
                            break;
                        case 2:
                        case 6:
                            data[i] = (char) (mix2 >> 16 ^ data[i]);
                            break;
                        case 3:
                        case 7:
                            data[i] = (char) (mix3 ^ data[i]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 0 selects the lookup kind, char 1 is the class-name length,
                // and the name follows from index 2. The char right after the name is the
                // method-name length, then comes the name, and the rest is the method descriptor.
                // Example: if char 1 is 5, the class name spans indices 2 to 6 and index 7 holds
                // the method-name length; if that is 3, the name spans 8 to 10 and the descriptor
                // starts at 11.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle target;
                // One selector value resolves a static method; every other value resolves a
                // virtual method, whose handle then takes the receiver as its first parameter. The
                // descriptor is parsed with Section's class loader, so the types it names must be
                // visible from there.
                switch (data[0]) {
                    case '\u00b8':
                        target = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), Section.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), Section.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type requested at the call site; shapes
                // that cannot be converted throw here, and linking fails.
                handle = target.asType(methodType);
            } catch (Exception e) {
                exception = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0: links on first use, then invokes the target with one Object and casts the Collection
     * result. The helpers below repeat this pattern with slots 1 to 20, one slot each, so no two
     * helpers may share a slot number or they would read each other's cached site.
     */
    private static Collection values(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(0);
        // A null slot means the site is not linked yet. Two threads may both link here, but keep
        // stores only the first result, and both threads then use it.
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(0, null, installed);
            }
        }
        try {
            // invokeExact needs the static types here to match the linked type (Object)Collection
            // exactly; the cast on the result is part of that match.
            return (Collection) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            // pass rethrows whatever the target threw unchanged, checked exceptions included; the
            // throw keyword only satisfies the compiler, since pass never returns.
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Looks up the bootstrap as a static method of Section with bootstrapType()'s signature and
     * caches the handle in slot 1. Every other slot links through this handle, so a failure here
     * surfaces as a LinkageError that each caller then caches in its own slot too.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(1);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(Section.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are converted to a matching LinkageError, so a failed slot
                // only ever holds a LinkageError.
                callLinkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e2) {
                installed = e2;
                callLinkage = CallLinkage.keep(1, null, installed);
            }
        }
        return (MethodHandle) callLinkage.get();
    }

    /**
     * Must match the bootstrap method's parameters exactly: Lookup, String, MethodType and String,
     * returning Object.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class);
    }

    /**
     * Type shared by slots 0 and 19: one Object argument and a Collection result.
     */
    private static java.lang.invoke.MethodType collectionType() {
        return java.lang.invoke.MethodType.methodType(Collection.class, Object.class);
    }

    /**
     * Slot 2 follows the same linking pattern, but the target takes the map and a key and returns
     * Object, which a() treats as absent when null.
     */
    private static Object findItem(Object invokee, Object obj) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(2);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(2, null, installed);
            }
        }
        try {
            return ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Shared by slots 2, 13 and 17: two Object arguments and an Object result.
     */
    private static java.lang.invoke.MethodType objectPairType() {
        return java.lang.invoke.MethodType.methodType(Object.class, Object.class, Object.class);
    }

    /**
     * Slot 3: the (int) cast makes the exact type (Object)int, so the linked target must return a
     * primitive int.
     */
    private static int size(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(3);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(3, null, installed);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Shared by slots 3 and 18: one Object argument and a primitive int result.
     */
    private static java.lang.invoke.MethodType intType() {
        return java.lang.invoke.MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 4 turns the first annotation's builder into a String; finishSecond has the same type
     * but keeps its own cached site in slot 8.
     */
    private static String finish(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(4);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(4, null, installed);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Shared by slots 4 and 8: one Object argument and a String result.
     */
    private static java.lang.invoke.MethodType stringType() {
        return java.lang.invoke.MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 5. The builder helpers in slots 5, 6, 9 and 10 all take (Object, Object) and return the
     * StringBuilder, so writeHeader can pass each result into the next call.
     */
    private static StringBuilder appendValue(Object invokee, Object obj) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(5);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(5, null, installed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    private static java.lang.invoke.MethodType builderPairType() {
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder appendLabel(Object invokee, Object obj) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(6);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(6, null, installed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 7 formats the entry count for the first annotation. The int is passed as a primitive,
     * so the exact type is (int)String.
     */
    private static String indexText(int i) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(7);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(7, null, installed);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    private static java.lang.invoke.MethodType intToStringType() {
        return java.lang.invoke.MethodType.methodType(String.class, Integer.TYPE);
    }

    private static String finishSecond(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(8);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(8, null, installed);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    private static StringBuilder appendCount(Object invokee, Object obj) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(9);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(9, null, installed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    private static StringBuilder appendCountLabel(Object invokee, Object obj) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(10);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderPairType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(10, null, installed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 11 has the same type as slot 7 but is linked separately; it formats the offset for the
     * second annotation.
     */
    private static String countText(int i) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(11);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(11, null, installed);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(i);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 12 extracts the map key from an item; firstOf and secondOf use the same
     * (Object)Utf8Constant type in slots 15 and 16.
     */
    private static Utf8Constant asUtf8(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(12);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(12, null, installed);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    private static java.lang.invoke.MethodType utf8Type() {
        return java.lang.invoke.MethodType.methodType(Utf8Constant.class, Object.class);
    }

    /**
     * Slot 13 is the lookup that intern uses; a null result is what triggers the insert.
     */
    private static Object findExisting(Object invokee, Object obj) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(13);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(13, null, installed);
            }
        }
        try {
            return ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 14 takes the map, a key and an item; intern ignores its Object result.
     */
    private static Object put(Object invokee, Object obj, Object obj2) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(14);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tripleType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(14, null, installed);
            }
        }
        try {
            return ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj, obj2);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Used only by slot 14: three Object arguments and an Object result.
     */
    private static java.lang.invoke.MethodType tripleType() {
        return java.lang.invoke.MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    private static Utf8Constant firstOf(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(15);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(15, null, installed);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 16 yields the second key that intern(TypePair) stores.
     */
    private static Utf8Constant secondOf(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(16);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(16, null, installed);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 17 is the lookup behind the public indexOf; null there becomes
     * IllegalArgumentException.
     */
    private static Object findOrNull(Object invokee, Object obj) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(17);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(17, null, installed);
            }
        }
        try {
            return ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, obj);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 18 reads an item's index as a primitive int.
     */
    private static int indexOf(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(18);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(18, null, installed);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 19 supplies the iteration for b(). It shares collectionType with slot 0 but has its own
     * site, so the two may link to different targets.
     */
    private static Collection entries(Object invokee) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(19);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(19, null, installed);
            }
        }
        try {
            return (Collection) ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * Slot 20 has a void target. invokeExact written as a bare statement matches the void return,
     * and adding a cast or assignment would change the exact type and fail.
     */
    private static void place(Object invokee, int i) {
        LinkageError installed;
        CallLinkage callLinkage = (CallLinkage) CallLinkage.cells.get(20);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntType(), ""), null);
            } catch (LinkageError e) {
                installed = e;
                callLinkage = CallLinkage.keep(20, null, installed);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(invokee, i);
        } catch (Throwable e2) {
            throw CallLinkage.pass(e2);
        }
    }

    /**
     * An Object receiver plus a primitive int position, returning void.
     */
    private static java.lang.invoke.MethodType voidIntType() {
        return java.lang.invoke.MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE);
    }

    // Caches, per call-site index, either the linked value or the error raised while linking it.
    private static final class CallLinkage {
        /**
         * Twenty-one slots, indexes 0 to 20, one per helper; each slot goes from null to a fixed
         * record once and is never cleared.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(21);
        /**
         * The helpers set exactly one of value and error: the linked object on success, or null
         * and the error on failure.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs a record only while the slot is still empty, then the slot is
         * read back. A thread that lost the race therefore returns the winner's record, and its
         * own result is discarded.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached linking error on each call, so a failed slot fails the same way
         * every time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with lookup, name, type and extra argument, and accepts only a
         * CallSite whose target type equals arguments[2], the requested type. Errors propagate as
         * they are; any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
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

        /**
         * Produces a value rather than a call site. The bootstrap must take at least two
         * parameters with a Lookup first, and its result passes through an identity handle for the
         * class in arguments[2], which converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError: a LinkageError cause is returned as is.
         * Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException each
         * get their matching error, and anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // The new error's cause is the original's cause when there is one, otherwise the
            // exception itself, so the reflective detail is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it: T is inferred as an unchecked type and the
         * cast is unchecked, so checked exceptions pass through unwrapped. The RuntimeException
         * return type lets callers write throw pass(e); nothing is ever returned.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
