/*
 * Keeps a fixed-length array of slots holding values of type u, where the slot for a value comes
 * from an index helper applied to that value. It offers lookup, removal, insertion, merging and
 * resized copies of that array. A cached count of filled slots is reset to -1 by the mutators and
 * recomputed lazily by c(). Most per-value operations (indexing, width, comparison, hashing,
 * merging, offsetting and string building) go through call sites that the private helpers link on
 * first use and cache in a shared 19-cell array, one cell per helper. Linking runs the bootstrap
 * iz, which unpacks an encoded owner class, method name and descriptor and binds a static or
 * virtual method handle.
 */
package com.android.dx.d.b;

import com.android.dx.access.TypePair;
import com.android.dx.f.v;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class A extends v {
    /**
     * Shared set with zero slots; equals, hashCode and the lookups on it see an empty array.
     */
    public static final A a = new A(0);
    /**
     * Cached number of non-null slots; a negative value marks it stale, so c() recounts.
     */
    private int c;
    /**
     * Slot array whose length is fixed at construction; null means the slot is empty.
     */
    private final u[] b;

    /**
     * The superclass gets whether maxSize is nonzero; all slots start empty, so a count of 0 is
     * exact from the start.
     */
    public A(int maxSize) {
        super(maxSize != 0);
        this.b = new u[maxSize];
        this.c = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof A)) {
            return false;
        }
        A otherSet = (A) other;
        u[] otherSpecs = otherSet.b;
        int len = this.b.length;
        // Length and filled count are compared first, which can reject cheaply; c() may recount
        // and update the other set's cache as a side effect.
        if (len != otherSpecs.length || c() != otherSet.c()) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            u spec = this.b[i];
            u otherSpec = otherSpecs[i];
            // Identical references, two nulls included, need no further test.
            if (spec != otherSpec) {
                // An empty slot here facing a filled one there means the sets differ.
                if (spec == null) {
                    return false;
                }
                // When this slot is filled, equalsMember decides, and it receives otherSpec even
                // if that slot is empty.
                if (!equalsMember(spec, otherSpec)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Polynomial over the slots with base 31, where empty slots count as 0, so position
        // matters: slots [null, s] give 0*31+0 = 0 and then 0*31+hashOf(s), while [s, null] give
        // hashOf(s)*31.
        int hash = 0;
        int len = this.b.length;
        for (int i = 0; i < len; i++) {
            u spec = this.b[i];
            hash = (hash * 31) + (spec == null ? 0 : hashOf(spec));
        }
        return hash;
    }

    @Override
    public String toString() {
        int len = this.b.length;
        // Presizes the buffer at 25 characters per slot; it only affects capacity, not the result.
        StringBuffer sb = new StringBuffer(len * 25);
        appendChar(sb, '{');
        // any turns true after the first filled slot, so the separator goes only between entries
        // and never before the first one.
        boolean any = false;
        for (int i = 0; i < len; i++) {
            u spec = this.b[i];
            if (spec != null) {
                if (any) {
                    appendObject(sb, H$m.l(""));
                } else {
                    any = true;
                }
                appendRegister(sb, spec);
            }
        }
        appendClose(sb, '}');
        return bufferToString(sb);
    }

    public int b() {
        // Counts every slot, empty ones included, which bounds each valid index.
        return this.b.length;
    }

    public int c() {
        int count = this.c;
        // Negative means a mutator ran since the last count, so every slot is scanned once and the
        // result is cached. Example: slots [x, null, y] set the cache to 2.
        if (count < 0) {
            int len = this.b.length;
            int counted = 0;
            for (int i = 0; i < len; i++) {
                if (this.b[i] != null) {
                    counted++;
                }
            }
            this.c = counted;
            return counted;
        }
        return count;
    }

    /**
     * Returns the slot at idx, possibly null; any idx outside 0 to b()-1, negative ones included,
     * becomes IllegalArgumentException instead of an array index error.
     */
    public u a(int idx) {
        try {
            return this.b[idx];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(H$m.l(""));
        }
    }

    /**
     * Reads the slot at the index that indexOfRegister derives from spec and returns what is
     * stored there, which need not be spec itself.
     */
    public u a(u spec) {
        return a(indexOfRegister(spec));
    }

    /**
     * Linear scan in index order that returns the first filled slot for which sameSignature(spec,
     * slot) holds, or null if none does.
     */
    public u b(u spec) {
        int len = this.b.length;
        for (int i = 0; i < len; i++) {
            u found = this.b[i];
            if (found != null && sameSignature(spec, found)) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same scan as b(u), but it tests matchesVariable against the TypePair that toVariable
     * extracts from each filled slot; returns the first hit or null.
     */
    public u a(TypePair var) {
        int len = this.b.length;
        for (int i = 0; i < len; i++) {
            u found = this.b[i];
            if (found != null && matchesVariable(var, toVariable(found))) {
                return found;
            }
        }
        return null;
    }

    /**
     * Empties the slot that indexOfSpec derives from spec, whatever is stored there.
     */
    public void c(u spec) {
        try {
            // The cache is invalidated only after the store succeeds, so an out-of-range index
            // leaves both the slots and the count unchanged and is reported as
            // IllegalArgumentException.
            this.b[indexOfSpec(spec)] = null;
            this.c = -1;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(f$G.E(""));
        }
    }

    /**
     * Stores spec at the slot chosen by indexFor, overwriting any earlier value, and clears
     * neighbours that would overlap a two-wide entry. m() runs before the null check, so it is
     * called even for a null spec.
     */
    public void d(u spec) {
        m();
        if (spec == null) {
            throw new NullPointerException(f$G.E(""));
        }
        // Invalidated before the store, so the count stays correct even if the neighbour clearing
        // below fails part way.
        this.c = -1;
        try {
            int idx = indexFor(spec);
            this.b[idx] = spec;
            // A two-wide value in the slot just below also covers idx, so it is dropped. Example:
            // storing at 3 while slot 2 holds a width-2 value clears slot 2.
            if (idx > 0) {
                u previous = this.b[idx - 1];
                if (previous != null && widthOf(previous) == 2) {
                    this.b[idx - 1] = null;
                }
            }
            // A two-wide value covers idx+1 too, so that slot is emptied. If idx is the last slot,
            // this store overflows and surfaces as IllegalArgumentException, but slots idx and
            // idx-1 have already been changed by then.
            if (widthOfAdded(spec) == 2) {
                this.b[idx + 1] = null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(f$G.E(""));
        }
    }

    /**
     * Adds every filled slot of set through d in ascending order, so a later two-wide entry can
     * clear one added just before it; each entry lands where indexFor puts it, not necessarily at
     * its slot in set.
     */
    public void a(A set) {
        int len = set.b();
        for (int i = 0; i < len; i++) {
            u spec = set.a(i);
            if (spec != null) {
                d(spec);
            }
        }
    }

    /**
     * Merges slot by slot: each filled slot here is passed to mergeRegister with the other set's
     * slot at the same position (possibly null) and localPrimary. Empty slots here stay empty.
     */
    public void a(A other, boolean localPrimary) {
        int i;
        m();
        u[] otherSpecs = other.b;
        int len = this.b.length;
        // min keeps both arrays from being read past their ends. Example: 5 slots here and 3 there
        // merge slots 0 to 2, and the loop below clears slots 3 and 4.
        int min = minLength(len, otherSpecs.length);
        this.c = -1;
        int pos = 0;
        while (pos < min) {
            u spec = this.b[pos];
            if (spec != null) {
                u newSpec = mergeRegister(spec, otherSpecs[pos], localPrimary);
                // Writes only when mergeRegister returned a different object; a null result also
                // differs and so empties the slot.
                if (newSpec != spec) {
                    this.b[pos] = newSpec;
                }
            }
            pos++;
        }
        for (i = min; i < len; i++) {
            this.b[i] = null;
        }
    }

    /**
     * Builds a set with padding extra slots, re-adding each filled entry through d after
     * offsetRegister(spec, padding). The copy's slots are therefore decided by the offset values
     * and the width rules of d, and this set is left unchanged.
     */
    public A b(int padding) {
        int sz = this.b.length;
        A result = new A(sz + padding);
        for (int i = 0; i < sz; i++) {
            u spec = this.b[i];
            if (spec != null) {
                result.d(offsetRegister(spec, padding));
            }
        }
        // Overwrites the -1 left by the d calls with this set's cached count, which may itself be
        // -1.
        result.c = this.c;
        // When l() holds on this set, c_() is called on the copy as well.
        if (l()) {
            result.c_();
        }
        return result;
    }

    /**
     * Same-size copy: entries are re-added through d in index order and the source's cached count
     * is carried over; this path makes no l() or c_() call.
     */
    public A e() {
        int len = this.b.length;
        A result = new A(len);
        for (int i = 0; i < len; i++) {
            u spec = this.b[i];
            if (spec != null) {
                result.d(spec);
            }
        }
        result.c = this.c;
        return result;
    }

    // Bootstrap method: decodes the packed owner, name and descriptor of the call target and links it.
    private static Object iz(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // Runs at most one pass: state is set to 2 at once, so a caught exception leaves the loop
        // through continue and ends in BootstrapMethodError, while success returns a
        // ConstantCallSite bound to the found handle.
        int counter = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                // The first eight characters of key are packed two per int into four key words,
                // with the lower-indexed char in the low half; a key shorter than eight characters
                // throws and so fails the bootstrap.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // Every eight characters, the running words h0 to h3 are mixed for 48 rounds with
                // the key words and the round number, and they are never reset, so each block
                // depends on all blocks before it. Within a block, positions 0 and 4 are XORed
                // with the high half of h0, 1 and 5 with h1, 2 and 6 with the high half of h2, and
                // 3 and 7 with h3; the char cast keeps 16 bits.
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (keyWords[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (keyWords[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (keyWords[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (h0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (h1 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (h2 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (h3 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (h0 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (h1 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (h2 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (h3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // In the unpacked layout, chars[1] is the owner name length and the owner name
                // starts at 2; the char at chars[1]+2 is the method name length, the method name
                // follows it, and all remaining chars form the descriptor. Example: with chars[1]
                // = 5 and chars[7] = 4, the owner is chars 2..6, the method name is chars 8..11
                // and the descriptor starts at 12.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type and throws if the two
                // cannot be converted.
                handle = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception cause = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Every helper below follows this pattern: read its own cell, and if the cell is empty, link a
     * call site through bootstrapHandle with the helper's MethodType, storing either the site or
     * the LinkageError; then invoke the site's target exactly. Cell 0 holds this boolean (Object,
     * Object) site.
     */
    private static boolean equalsMember(Object a, Object b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(0);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                // keep stores only if the cell is still empty, so when two threads link at once,
                // both continue with whichever result was stored first.
                linker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), lookup, "", booleanPairType(), ""), null);
            } catch (LinkageError e) {
                // A linking failure is cached as well, so every later call rethrows the same error
                // from get() instead of retrying.
                linker = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the argument and cast return types to match the site type exactly,
            // which site() has already checked against booleanPairType.
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            // pass rethrows any throwable unchanged, checked ones included.
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 1 caches the handle of A's static bootstrap method with bootstrapType's signature;
     * reflective lookup failures are turned into matching LinkageErrors by failure before caching.
     */
    private static MethodHandle bootstrapHandle() {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(1);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(1, lookup.findStatic(A.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e2) {
                linker = CallSiteLinker.keep(1, null, e2);
            }
        }
        return (MethodHandle) linker.get();
    }

    private static MethodType bootstrapType() {
        // This parameter list matches iz: lookup, name, call type and encoded string, returning
        // Object.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType booleanPairType() {
        return MethodType.methodType(Boolean.TYPE, Object.class, Object.class);
    }

    /**
     * Cell 2 holds an int site on one Object; hashCode uses it for filled slots.
     */
    private static int hashOf(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(2);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), lookup, "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType intOfObjectType() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Cell 3 holds a site on the buffer and a char; toString uses it for the opening brace.
     */
    private static StringBuffer appendChar(Object a, char b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(3);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), lookup, "", appendCharType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuffer.class, Object.class, Character.TYPE);
    }

    /**
     * Cell 4 holds a site on two Objects that returns a StringBuffer; toString passes the
     * separator through it.
     */
    private static StringBuffer appendObject(Object a, Object b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(4);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), lookup, "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType appendObjectType() {
        return MethodType.methodType(StringBuffer.class, Object.class, Object.class);
    }

    /**
     * Cell 5 shares appendObject's type but is linked separately, so it may bind a different
     * target; toString passes each filled slot through it.
     */
    private static StringBuffer appendRegister(Object a, Object b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(5);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), lookup, "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 6 reuses appendCharType in a site of its own; toString uses it for the closing brace.
     */
    private static StringBuffer appendClose(Object a, char b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(6);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), lookup, "", appendCharType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 7 holds a site that returns a String from the buffer, giving toString its result.
     */
    private static String bufferToString(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(7);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), lookup, "", stringOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType stringOfObjectType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Cell 8 holds the int site that a(u) uses to pick the slot to read.
     */
    private static int indexOfRegister(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(8);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), lookup, "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 9 holds the boolean site used as the match test in b(u).
     */
    private static boolean sameSignature(Object a, Object b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(9);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), lookup, "", booleanPairType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 10 holds the boolean site used by a(TypePair), with the given TypePair first and the
     * extracted one second.
     */
    private static boolean matchesVariable(Object a, Object b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(10);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), lookup, "", booleanPairType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 11 holds the site that produces a TypePair from a slot value for a(TypePair).
     */
    private static TypePair toVariable(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(11);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), lookup, "", variableOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType variableOfObjectType() {
        return MethodType.methodType(TypePair.class, Object.class);
    }

    /**
     * Cell 12 holds the int site that chooses the slot c(u) empties.
     */
    private static int indexOfSpec(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(12);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), lookup, "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 13 holds the int site that chooses the slot d(u) writes; d expects the result within 0
     * to b()-1.
     */
    private static int indexFor(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(13);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), lookup, "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 14 holds an int site; d compares its result for the slot below with 2.
     */
    private static int widthOf(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(14);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), lookup, "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 15 holds an int site; d compares its result for the value being stored with 2.
     */
    private static int widthOfAdded(Object a) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(15);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), lookup, "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 16 holds a site on two ints; its result bounds the merge loop in a(A, boolean).
     */
    private static int minLength(int a, int b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(16);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), lookup, "", intPairType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType intPairType() {
        return MethodType.methodType(Integer.TYPE, Integer.TYPE, Integer.TYPE);
    }

    /**
     * Cell 17 holds the site on two values and a flag that returns the merged u for a(A, boolean).
     */
    private static u mergeRegister(Object a, Object b, boolean c) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(17);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), lookup, "", registerTripleType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            return (u) ((CallSite) linker.get()).getTarget().invokeExact(a, b, c);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType registerTripleType() {
        return MethodType.methodType(u.class, Object.class, Object.class, Boolean.TYPE);
    }

    /**
     * Cell 18 holds the site on a value and an int that produces each entry b(int) stores in the
     * larger copy.
     */
    private static u offsetRegister(Object a, int b) {
        AtomicReferenceArray<CallSiteLinker> cells = CallSiteLinker.cells;
        CallSiteLinker linker = cells.get(18);
        if (linker == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                linker = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), lookup, "", registerOfObjectIntType(), ""), null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (u) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType registerOfObjectIntType() {
        return MethodType.methodType(u.class, Object.class, Integer.TYPE);
    }

    /**
     * Each instance holds one cached link result per helper cell, either a value or a
     * LinkageError; cells has 19 entries, indices 0 to 18.
     */
    private static final class CallSiteLinker {
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(19);
        final LinkageError error;
        final Object value;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int index, Object candidate, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinker(candidate, error));
            return cells.get(index);
        }

        /**
         * Returns the stored value, or throws the stored error, so a failed link fails every call
         * the same way.
         */
        Object get() {
            LinkageError err = this.error;
            if (err != null) {
                throw err;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with lookup, name, type and encoded string; the result must be a
         * CallSite whose target type equals args[2]. Errors pass through unwrapped, while other
         * throwables, including the ClassCastException and WrongMethodTypeException raised here,
         * become BootstrapMethodError.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object cs = bsm.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) {
                    throw new ClassCastException();
                }
                MethodType denotedType = ((CallSite) cs).getTarget().type();
                MethodType type = (MethodType) args[2];
                if (!denotedType.equals(type)) {
                    throw new WrongMethodTypeException();
                }
                return cs;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Accepts only bootstraps with at least two parameters whose first is a Lookup; the value
         * they return goes through an identity handle of the class in args[2], which converts it
         * to that type.
         */
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() >= 2 && bsm.type().parameterType(0) == MethodHandles.Lookup.class) {
                    MethodHandle x = MethodHandles.identity((Class<?>) args[2]);
                    Object val = bsm.invokeWithArguments(args);
                    return x.invoke(val);
                }
                throw new BootstrapMethodError();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError: a LinkageError cause is returned as
         * is; otherwise the later instanceof checks override the IncompatibleClassChangeError
         * default, and the new error's cause is the original cause, or the exception itself if
         * there is none.
         */
        static LinkageError failure(ReflectiveOperationException exc) {
            if (!(exc.getCause() instanceof LinkageError)) {
                LinkageError err = new IncompatibleClassChangeError(exc.getMessage());
                if (exc instanceof IllegalAccessException) {
                    err = new IllegalAccessError(exc.getMessage());
                }
                if (exc instanceof NoSuchMethodException) {
                    err = new NoSuchMethodError(exc.getMessage());
                }
                if (exc instanceof NoSuchFieldException) {
                    err = new NoSuchFieldError(exc.getMessage());
                }
                err.initCause(exc.getCause() != null ? exc.getCause() : exc);
                return err;
            }
            return (LinkageError) exc.getCause();
        }

        /**
         * The cast to T is erased, so the throwable is rethrown unchanged even when checked; the
         * RuntimeException return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable exc) throws T {
            throw (T) exc;
        }
    }
}
