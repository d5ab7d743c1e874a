/*
 * Holds an int-to-int interval map as two parallel IntLists, where keys[i] is the inclusive upper
 * end of an interval and values[i] its value, plus one extra trailing value, the sentinel, for
 * every key past the last interval. Callers fill it with add, call setSentinel once, and may then
 * call compact to drop entries whose value equals the sentinel. Each read or write of list
 * contents inside this class goes through a small static helper. On first use the helper links a
 * CallSite through the bootstrap method that bootstrapHandle resolves, and caches the result in a
 * slot of CallCache.cells, so later calls reuse the stored target or rethrow the stored linkage
 * error.
 */
package com.android.dx.liveness;

import com.android.dx.util.IntList;
import com.android.dx.f.v;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;

/**
 * Interval "map" of int -> int.
 */
public final class IntPairTable extends v {
    /**
     * Keys of map.
     */
    private final IntList keys;

    /**
     * Values of map. There must be one more value (sentinel) than key.
     */
    private final IntList values;

    /**
     * Size of map.
     */
    private int size;

    /**
     * values gets one more slot than keys for the sentinel. size starts at maxSize, and
     * setSentinel compares it with the count from readValuesSize, so setSentinel only succeeds
     * once exactly maxSize values have been added.
     */
    public IntPairTable(int maxSize) {
        super(true);

        keys = new IntList(maxSize);
        values = new IntList(maxSize + 1);
        size = maxSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override 
    public void c_() {
      // Each list goes through its own cached call site (slots 0 and 2) before the superclass's c_
      // runs.
      markKeysImmutable( keys);
      markValuesImmutable( values);
      super.c_();
    }

    /**
     * @return Size of map.
     */
    public int size() {
        return this.size;
    }

    /**
     * Gets the key in position {@code 0<=i<size()}.
     *
     * @param i array index
     * @return key
     */
    public int keyAt(int i) {
        return readKey(keys, i);
    }

    /**
     * Gets the value in position {@code 0<=i<size()}.
     *
     * @param i array index
     * @return value
     */
    public int valueAt(int i) {
        return readValue(values, i);
    }

    /**
     * @return sentinel value.
     */
    public int getSentinel() {
        // Reads index size of values, the slot just past the last mapped value, which setSentinel
        // appends.
        return readSentinel(values, size);
    }

    /**
     * @return the values list. Will have one more element than keys().
     */
    public IntList values() {
        return values;
    }

    /**
     * @return the keys list. Will have one value for each mapped value.
     */
    public IntList keys() {
        return keys;
    }

    /**
     * Must be called once to set the "sentinel" value. The sentinel value is
     * the value that will match all remaining keys. All elements < size()
     * must be mapped before calling setSentinel.
     *
     * @param value non-negative sentinel value
     */
    public void setSentinel(int value) {
        m();

        if (value < 0) {
            throw new IllegalArgumentException(Literals.decode(""));
        }

        // The sentinel must land at index size, so exactly size values must already be present;
        // with size 3 the check passes only after three add calls.
        if (readValuesSize( values) != size) {
            throw new RuntimeException(Literals.decode(""));
        }

        appendSentinel( values, value);
    }

    /**
     * Adds a new mapping from keys up to {@code key_end} to {@code value}.
     *
     * @param key_end highest key inclusive to map to this value
     * @param value non-negative value
     */
    public void add(int key_end, int value) {
        m();

        if (value < 0) {
            throw new IllegalArgumentException(Literals.decode(""));
        }

        // Keys and values are appended together so index i of each list stays paired; no ordering
        // of key_end is checked here.
        appendKey( keys, key_end);
        appendValue( values, value);
    }

    /**
     * Compact this mapping by removing mappings to the sentinel value.
     */
    public void compact() {
        m();

        final int size = this.size;

        // compact needs the sentinel already set: with size 3 the values list must hold four
        // entries, the last being the sentinel.
        if (size != readValuesCount( values) - 1) {
            throw new IllegalArgumentException(Strings.decode(""));
        }

        // Sentinel is always the last value
        final int sentinel = readLastValue( values, size);

        // valueOut is the write position, and kept entries are shifted down in order with their
        // keys. Example: size 3, values 5,7,5 and sentinel 7: index 0 stays, index 1 is skipped,
        // and index 2 is written to position 1 by writeValue and writeKey, so valueOut ends at 2.
        int valueOut = 0;
        for (int valueIn = 0; valueIn < size; valueIn++) {
            final int val = readValueAt( values, valueIn);
            if (val != sentinel) {
                // Until the first entry is skipped, every kept entry is already in place, so no
                // writes are made.
                if (valueIn != valueOut) {
                    writeValue( values, valueOut, val);
                    writeKey( keys, valueOut, 
                                        readKeyAt( keys, valueIn));
                }
                valueOut++;
            }
        }

        // Runs only when something was dropped. discardKeys gets valueOut, the sentinel is written
        // at index valueOut and discardValues gets valueOut + 1, so there is still one more value
        // than key; in the example that leaves two keys, three values and size 2.
        if (valueOut != size) {
            // truncate all trailing sentinel values by adjusting sizes
            discardKeys( keys, valueOut);
            writeSentinelValue( values, valueOut, sentinel);
            discardValues( values, valueOut + 1);
            this.size = valueOut;
        }
    }

    /**
     * Links a call site to the method reference encoded in {@code args},
     * using {@code invokedName} as the key.
     */
    private static Object bootstrap(MethodHandles.Lookup caller,
            String invokedName, MethodType invokedType, String args) {
        // state becomes 2 before any work, so the continue in the catch leaves the loop and ends
        // in BootstrapMethodError; the body either returns a ConstantCallSite or fails on its
        // single pass.
        int state = 0;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int h0 = 0, h1 = 0, h2 = 0, h3 = 0;
                // The key packs the first eight chars of invokedName into four ints, two chars
                // each, with the odd-indexed char in the high 16 bits; it needs at least eight
                // chars.
                int key[] = new int[4];
                char[] pkg = invokedName.toCharArray();
                key[0] = pkg[1]  << 16 | pkg[0];
                key[1] = pkg[3]  << 16 | pkg[2];
                key[2] = pkg[5]  << 16 | pkg[4];
                key[3] = pkg[7]  << 16 | pkg[6];
                pkg = args.toCharArray();
                // At each multiple of 8, the four accumulators run 48 more mixing rounds, each
                // adding key[round % 4] + round. They are never reset, so every block of eight
                // chars gets new stream bits. Each char is then XORed with the low 16 bits of an
                // accumulator, using the upper halves of h0 and h2 via >> 16.
                for (int pos = 0; pos < pkg.length; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47 ; round++) {
                            h1 += h0 + ((h0 << 6) ^ (h0 >> 8)) + (key[round % 4] + round);
                            h0 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (key[round % 4] + round);
                            h3 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (key[round % 4] + round);
                            h2 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    switch(pos % 8) {
                        case 0 : pkg[pos] ^= h0 >> 16; break;
                        case 1 : pkg[pos] ^= h1; break;
                        case 2 : pkg[pos] ^= h2 >> 16; break;
                        case 3 : pkg[pos] ^= h3; break;
                        case 4 : pkg[pos] ^= h0 >> 16; break;
                        case 5 : pkg[pos] ^= h1; break;
                        case 6 : pkg[pos] ^= h2 >> 16; break;
                        case 7 : pkg[pos] ^= h3; break;
                    }
                }

                // The transformed chars are read by position: char 0 picks the lookup kind, and
                // char 1 is the length of the class name starting at index 2. The char after the
                // class name gives the member-name length, the member name follows, and the rest
                // is a method descriptor parsed with this class's loader.
                Class call = Class.forName(new String(pkg, 2, pkg[1]));
                java.lang.invoke.MethodHandle handle;
                switch (pkg[0]) {
                    case '\u00b8' : handle = caller.findStatic(call, new String(pkg, pkg[1]+3, pkg[pkg[1]+2]),
                                    java.lang.invoke.MethodType.fromMethodDescriptorString(new String(pkg,pkg[1]+pkg[pkg[1]+2]+3,pkg.length - (pkg[1]+pkg[pkg[1]+2]+3)), IntPairTable.class.getClassLoader())); break;
                    default : handle = caller.findVirtual(call, new String(pkg, pkg[1]+3, pkg[pkg[1]+2]),
                                    java.lang.invoke.MethodType.fromMethodDescriptorString(new String(pkg,pkg[1]+pkg[pkg[1]+2]+3,pkg.length - (pkg[1]+pkg[pkg[1]+2]+3)), IntPairTable.class.getClassLoader())); break;
                }
                // asType adapts the found handle to the declared call-site type, such as
                // (Object,int)int for the index readers; an incompatible type throws and falls
                // into the catch.
                target = handle.asType(invokedType);
            } catch (java.lang.Exception ignored) {
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new java.lang.BootstrapMethodError();
    }

    /**
     * Slot 1 caches the handle to this class's static bootstrap method with the bootstrapType
     * signature. A failed lookup becomes a LinkageError, directly or via failure, and is cached,
     * so later calls rethrow that same error instead of retrying.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallCache linked = CallCache.cells.get(1);
        if (linked == null) {
            try {
                linked = CallCache.keep(1, MethodHandles.lookup().findStatic(IntPairTable.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException error) {
                linked = CallCache.keep(1, null, CallCache.failure(error));
            } catch (java.lang.LinkageError error) {
                linked = CallCache.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Matches the bootstrap parameters (lookup, invoked name, invoked type, extra String),
        // returning Object.
        Class<?>[] args = new Class<?>[] {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class};
        return java.lang.invoke.MethodType.methodType(Object.class, args);
    }

    private static java.lang.invoke.MethodType objectToVoid() {
        // Call-site type for the one-argument void helpers markKeysImmutable and
        // markValuesImmutable.
        Class<?>[] args = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(void.class, args);
    }

    private static java.lang.invoke.MethodType objectToInt() {
        // Call-site type for readValuesSize and readValuesCount.
        Class<?>[] args = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(int.class, args);
    }

    private static java.lang.invoke.MethodType objectIntIntToVoid() {
        // Call-site type for writeValue, writeKey and writeSentinelValue.
        Class<?>[] args = new Class<?>[] {Object.class,int.class,int.class};
        return java.lang.invoke.MethodType.methodType(void.class, args);
    }

    private static java.lang.invoke.MethodType objectIntToInt() {
        // Call-site type for readKey, readValue, readSentinel, readLastValue, readValueAt and
        // readKeyAt.
        Class<?>[] args = new Class<?>[] {Object.class,int.class};
        return java.lang.invoke.MethodType.methodType(int.class, args);
    }

    private static java.lang.invoke.MethodType objectIntToVoid() {
        // Call-site type for appendSentinel, appendKey, appendValue, discardKeys and
        // discardValues.
        Class<?>[] args = new Class<?>[] {Object.class,int.class};
        return java.lang.invoke.MethodType.methodType(void.class, args);
    }

    /**
     * Immutable link result holding either a value or the LinkageError met while producing it,
     * kept in one of 19 shared slots: slot 1 for the bootstrap handle and slots 0 and 2 to 18 for
     * one helper each.
     */
    private static final class CallCache {
        final static java.util.concurrent.atomic.AtomicReferenceArray<CallCache> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(19);
        final Object value;
        final LinkageError error;
        CallCache(Object val, LinkageError chg) { value = val; error = chg; }
        static CallCache keep(int idx, Object value, LinkageError cause) {
            // compareAndSet only fills an empty slot, so when threads race, the first stored
            // result wins and every caller gets that one back from cells.get.
            cells.compareAndSet(idx, null, new CallCache(value, cause));
            return cells.get(idx);
        }
        /**
         * Rethrows the cached error on every call, so a failed link fails the same way each time.
         */
        Object get() { if (error != null) throw error; return value; }
        static Object site(java.lang.invoke.MethodHandle handle, Object... args) {
            try {
                // Runs the bootstrap with (lookup, name, type, extra) and requires a CallSite
                // whose target type equals args[2], the requested MethodType. Errors pass through
                // unchanged and any other Throwable is wrapped in BootstrapMethodError.
                Object val = handle.invokeWithArguments(args);
                if (!(val instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) val).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return val;
            } catch (java.lang.Error err) {
                throw err;
            } catch (java.lang.Throwable err) {
                throw new java.lang.BootstrapMethodError(err);
            }
        }
        static Object constant(java.lang.invoke.MethodHandle handle, Object... args) {
            try {
                // Requires a handle taking at least two parameters with a Lookup first. The result
                // goes through identity for the class in args[2], which casts it to that class; a
                // failed cast is a ClassCastException and so is wrapped in BootstrapMethodError.
                if (handle.type().parameterCount() < 2 ||
                    handle.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((java.lang.Class)args[2]).invoke(handle.invokeWithArguments(args));
            } catch (java.lang.Error err) {
                throw err;
            } catch (java.lang.Throwable err) {
                throw new java.lang.BootstrapMethodError(err);
            }
        }
        static LinkageError failure(java.lang.ReflectiveOperationException okay) {
            // A LinkageError cause is returned as is. Otherwise the exception type picks the
            // error: IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
            // becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and
            // anything else becomes IncompatibleClassChangeError.
            if (okay.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) okay.getCause();
            }
            LinkageError val = new java.lang.IncompatibleClassChangeError(okay.getMessage());
            if (okay instanceof java.lang.IllegalAccessException) {
                val = new java.lang.IllegalAccessError(okay.getMessage());
            }
            if (okay instanceof java.lang.NoSuchMethodException) {
                val = new java.lang.NoSuchMethodError(okay.getMessage());
            }
            if (okay instanceof java.lang.NoSuchFieldException) {
                val = new java.lang.NoSuchFieldError(okay.getMessage());
            }
            // The chain keeps the exception's own cause when it has one, or else the exception
            // itself.
            val.initCause(okay.getCause() == null ? okay : okay.getCause());
            return val;
        }
        static <T extends Throwable> RuntimeException pass(java.lang.Throwable throwable) throws T {
            // The unchecked generic cast lets any Throwable, checked ones included, propagate
            // undeclared and unwrapped; the RuntimeException return type only lets callers write
            // throw pass(t).
            throw (T) throwable;
        }
    }

    private static void markKeysImmutable(Object object)
    {
        // Slot 0, type (Object)void. A LinkageError from linking is cached in place of the site,
        // so get rethrows it on this and every later call, and pass rethrows whatever the target
        // throws unchanged.
        CallCache method = CallCache.cells.get(0);
        if (method == null) {
            try {
                // site checks that the target type equals objectToVoid(), which the one-Object
                // invokeExact below relies on.
                method = CallCache.keep(0, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(0, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void markValuesImmutable(Object object)
    {
        // Same pattern as markKeysImmutable, using slot 2.
        CallCache method = CallCache.cells.get(2);
        if (method == null) {
            try {
                method = CallCache.keep(2, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(2, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readKey(Object object, int integer)
    {
        // Slot 3, type (Object,int)int. invokeExact needs the (Object) and (int) argument casts
        // and the (int) result cast to match that type exactly, or it throws
        // WrongMethodTypeException.
        CallCache method = CallCache.cells.get(3);
        if (method == null) {
            try {
                method = CallCache.keep(3, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(3, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readValue(Object object, int integer)
    {
        // Slot 4, same (Object,int)int pattern as readKey.
        CallCache method = CallCache.cells.get(4);
        if (method == null) {
            try {
                method = CallCache.keep(4, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(4, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readSentinel(Object object, int integer)
    {
        // Slot 5, same (Object,int)int pattern; getSentinel passes size as the index.
        CallCache method = CallCache.cells.get(5);
        if (method == null) {
            try {
                method = CallCache.keep(5, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(5, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readValuesSize(Object object)
    {
        // Slot 6, type (Object)int; setSentinel compares its result with size.
        CallCache method = CallCache.cells.get(6);
        if (method == null) {
            try {
                method = CallCache.keep(6, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(6, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void appendSentinel(Object object, int integer)
    {
        // Slot 7, type (Object,int)void; setSentinel calls it only after its checks pass.
        CallCache method = CallCache.cells.get(7);
        if (method == null) {
            try {
                method = CallCache.keep(7, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(7, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void appendKey(Object object, int integer)
    {
        // Slot 8, type (Object,int)void, paired with appendValue in add.
        CallCache method = CallCache.cells.get(8);
        if (method == null) {
            try {
                method = CallCache.keep(8, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(8, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void appendValue(Object object, int integer)
    {
        // Slot 9, type (Object,int)void; add calls it right after appendKey.
        CallCache method = CallCache.cells.get(9);
        if (method == null) {
            try {
                method = CallCache.keep(9, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(9, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readValuesCount(Object object)
    {
        // Slot 10, type (Object)int; compact expects its result to be size + 1.
        CallCache method = CallCache.cells.get(10);
        if (method == null) {
            try {
                method = CallCache.keep(10, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(10, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readLastValue(Object object, int integer)
    {
        // Slot 11, type (Object,int)int; compact passes size, the sentinel's index.
        CallCache method = CallCache.cells.get(11);
        if (method == null) {
            try {
                method = CallCache.keep(11, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(11, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readValueAt(Object object, int integer)
    {
        // Slot 12, type (Object,int)int, called once per index below size in compact.
        CallCache method = CallCache.cells.get(12);
        if (method == null) {
            try {
                method = CallCache.keep(12, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(12, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void writeValue(Object object, int integer, int integer0)
    {
        // Slot 13, type (Object,int,int)void: list, index, then value.
        CallCache method = CallCache.cells.get(13);
        if (method == null) {
            try {
                method = CallCache.keep(13, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(13, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer, (int) integer0);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void writeKey(Object object, int integer, int integer0)
    {
        // Slot 14, type (Object,int,int)void; compact calls it right after writeValue with the
        // same target index.
        CallCache method = CallCache.cells.get(14);
        if (method == null) {
            try {
                method = CallCache.keep(14, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(14, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer, (int) integer0);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static int readKeyAt(Object object, int integer)
    {
        // Slot 15, type (Object,int)int; it reads the source index before writeKey stores at the
        // lower one.
        CallCache method = CallCache.cells.get(15);
        if (method == null) {
            try {
                method = CallCache.keep(15, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(15, null, firstThrows);
            }
        }
        try {
            return (int) ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void discardKeys(Object object, int integer)
    {
        // Slot 16, type (Object,int)void; compact passes the kept entry count.
        CallCache method = CallCache.cells.get(16);
        if (method == null) {
            try {
                method = CallCache.keep(16, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(16, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void writeSentinelValue(Object object, int integer, int integer0)
    {
        // Slot 17, type (Object,int,int)void; compact calls it before discardValues so the
        // sentinel sits at the new last index.
        CallCache method = CallCache.cells.get(17);
        if (method == null) {
            try {
                method = CallCache.keep(17, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(17, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer, (int) integer0);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }

    private static void discardValues(Object object, int integer)
    {
        // Slot 18, the last of the 19 slots, type (Object,int)void; compact passes valueOut + 1 to
        // keep room for the sentinel.
        CallCache method = CallCache.cells.get(18);
        if (method == null) {
            try {
                method = CallCache.keep(18, CallCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoid(), ""), null);
            }
            catch (LinkageError firstThrows) {
                method = CallCache.keep(18, null, firstThrows);
            }
        }
        try {
            ((CallSite) method.get()).getTarget().invokeExact((Object) object, (int) integer);
        } catch (Throwable thr) {
            throw CallCache.pass(thr);
        }
    }
}
