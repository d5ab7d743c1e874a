/*
 * Keeps one A value per slot in an array whose length comes from the constructor argument, returns
 * one shared default A for empty slots, and maps O keys to u values in a HashMap. The public
 * methods check their arguments, turn array index errors into IllegalArgumentException, and pass
 * the real work to private static helpers. Each helper links a call site the first time it runs,
 * caches it at its own fixed index in LinkageCell.cells, and then calls its target with
 * invokeExact. Call sites come from bootstrap, which turns a key string and an encoded string into
 * a class, a method name and a descriptor. A linking failure is cached as well, so that helper
 * fails the same way on every later call.
 */
package com.android.dx.e;

import com.android.dx.d.b.A;
import com.android.dx.d.b.u;
import com.android.dx.f.v;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Per-block slots holding {@link A} sets, with a shared default set for
 * unassigned slots and a map from {@link O} keys to {@link u} values.
 */
public class w extends v {
    /** the shared empty set returned for slots that have no value */
    private final A defaultValue;

    /** register width, as obtained from the constructor argument */
    private final int width;

    /** the per-slot sets; {@code null} where nothing was stored */
    private final A[] slots;

    /**
     * Nothing in this class reads or writes this map directly; it goes only through storeMapping,
     * fetchMapping and countMappings, as an untyped argument.
     */
    private final HashMap<O, u> mappings;

    /**
     * Constructs an instance. All slots start without a stored value.
     *
     * @param blocks {@code non-null;} source of the slot count and register width
     */
    public w(Q blocks) {
        // The null check comes before any helper call, so no linked target is ever handed a null
        // argument by the constructor.
        if (blocks == null) {
            throw new NullPointerException(h$o.T(""));
        }

        // Only the size of this list is used: it fixes the slot count, and the array never changes
        // length afterwards, so valid indices for every later call are 0 to size minus 1.
        List list = buildList(blocks);

        // Width must be known before defaultValue is built, because the A constructor takes it;
        // getSlotCopy uses it again to build fresh empty sets.
        width = computeWidth(blocks);
        defaultValue = new A(width);
        slots = new A[list.size()];
        mappings = new HashMap<>();
        // The default set is passed to initializeSet once, here, and then returned by getSlot for
        // every empty slot, so one mutation by a caller would show up in all empty slots.
        initializeSet(defaultValue);
    }

    /**
     * Stores the given set in the indicated slot.
     *
     * @param idx {@code >= 0;} which element
     * @param set {@code non-null;} the value to store
     * @see #assignSlot
     * @see #getSlotCopy
     */
    public void setSlot(int idx, A set) {
        // m() runs before the null and range checks, so it is called even when the arguments are
        // then rejected.
        m();

        // Rejecting null keeps a null array entry meaning only "no value stored", which slotAt,
        // getSlot, getSlotCopy and dump all rely on.
        if (set == null) {
            throw new NullPointerException(O$a.g(""));
        }

        // A negative or too-large index reaches the array, and its ArrayIndexOutOfBoundsException
        // is caught and rethrown as IllegalArgumentException, matching what slotAt does on reads.
        try {
            slots[idx] = set;
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Translate the exception.
            throw new IllegalArgumentException(O$a.g(""));
        }
    }

    /**
     * Assigns to the given slot, merging with the existing slot if any.
     * More specifically: If this instance has no value for the slot,
     * this stores {@code set} in {@code idx}. If this instance already has
     * a value for the slot, this copies the existing value, merges {@code
     * set} into the copy, and then stores the result back into {@code idx}
     * if it differs from the existing value.
     *
     * @see #setSlot
     * @see #getSlot
     * @param idx {@code >= 0;} which element
     * @param set {@code non-null;} value to merge in
     * @return true if the slot value has changed
     */
    public boolean assignSlot(int idx, A set) {
        // slotAt is used rather than getSlot because the merge decision needs the raw entry: null
        // for an empty slot, where getSlot would hand back defaultValue.
        A existing = slotAt(idx);
        boolean changed;

        // For an empty slot the caller's own instance is stored directly, so later changes the
        // caller makes to that object are seen through this slot; the result is reported as a
        // change even if the set is empty.
        if (existing == null) {
            setSlot(idx, set);
            changed = true;
        } else {
            // The merge goes into the result of copyOf rather than into existing, so existing
            // stays as it was and can be compared with the merged value on the next steps.
            A merged = copyOf(existing);
            mergeInto(merged, set, true);
            // If set contributes nothing, sameSet reports the two as equal, changed is false, and
            // the slot keeps its old object without a finishSet call; callers can use false to
            // stop repeating work.
            changed = !sameSet(existing, merged);
            if (changed) {
                // finishSet is applied only to a merged result that will actually be stored, just
                // before setSlot, which also runs m() again.
                finishSet(merged);
                setSlot(idx, merged);
            }
        }

        return changed;
    }

    /**
     * Gets the set corresponding to the indicated index. The
     * results of this call <i>should not</i> be subsequently modified.
     *
     * @see #setSlot
     * @see #getSlotCopy
     * @see #assignSlot
     * @param idx {@code >= 0;} which element
     * @return {@code non-null;} the indicated value
     */
    public A getSlot(int idx) {
        // An out-of-range index fails in slotAt with IllegalArgumentException; only an in-range
        // empty slot falls through to the default.
        A set = slotAt(idx);

        if (set != null) {
            return set;
        }

        // The same defaultValue object is returned for every empty slot, so comparing two results
        // by identity does not tell which slots they came from.
        return defaultValue;
    }

    /**
     * Convenience method for {@link #getSlot} where the index is obtained
     * from {@code block}.
     *
     * @param block {@code non-null;} which block
     * @return {@code non-null;} the value of the indicated slot
     */
    public A getSlotFor(K block) {
        // The index comes from the indexOf helper and is not checked here; if it is out of range,
        // slotAt reports it as IllegalArgumentException.
        return getSlot(indexOf(block));
    }

    /**
     * Gets the set corresponding to the indicated index,
     * as would be returned by {@link #getSlot}, except that the result
     * is a fresh instance, so callers are free to subsequently modify
     * it.
     *
     * @param idx {@code >= 0;} which element
     * @return {@code non-null;} the indicated value
     */
    public A getSlotCopy(int idx) {
        A set = slotAt(idx);

        if (set != null) {
            // A stored value goes through duplicateSet, so the caller gets something other than
            // the slot's own entry to modify.
            return duplicateSet(set);
        }

        // An empty slot yields a new A of the same width rather than defaultValue, so callers
        // cannot reach the shared default; unlike the constructor's default, this instance is not
        // passed to initializeSet.
        return new A(width);
    }

    /**
     * Stores a mapping from the given key to the given value.
     *
     * @param code {@code non-null;} the key
     * @param mr {@code non-null;} the corresponding value
     */
    public void putMapping(O code, u mr) {
        // As in setSlot, m() runs before the key and value are checked.
        m();

        // Both key and value are checked here, so the map never receives null from this method.
        if (code == null) {
            throw new NullPointerException(O$a.g(""));
        }

        if (mr == null) {
            throw new NullPointerException(O$a.g(""));
        }

        // Whatever storeMapping returns is discarded; a second call with an equal key goes to the
        // same map and may replace the first value.
        storeMapping(mappings, code, mr);
    }

    /**
     * Gets the mapping for the given object, if any.
     *
     * @see #putMapping
     * @param code {@code non-null;} the key
     * @return {@code null-ok;} the mapping, if any
     */
    public u getMapping(O code) {
        // fetchMapping is untyped, so its result is cast to u here; the key is not checked for
        // null, unlike in putMapping.
        return (u) fetchMapping(mappings, code);
    }

    /**
     * Gets the number of stored mappings.
     *
     * @return {@code >= 0;} the number of mappings
     */
    public int mappingCount() {
        // The count comes straight from the countMappings helper applied to the map.
        return countMappings(mappings);
    }

    /**
     * Debug dump.
     */
    public void dump() {
        // Output always goes to System.out; there is no way to choose another stream.
        PrintStream out = System.out;

        for (int i = 0; i < slots.length; i++) {
            // Empty slots are skipped entirely, so a slot that would read as defaultValue through
            // getSlot prints nothing.
            if (slots[i] != null) {
                // This is an identity test: it matches only when the very defaultValue object was
                // stored, for example by passing getSlot's result for an empty slot back into
                // setSlot; an equal but separate set takes the other branch.
                if (slots[i] == defaultValue) {
                    // For a slot holding the shared default, only the boxed index is passed to
                    // printLine as a format argument.
                    printLine(out,
                            O$a.g(""),
                            new Object[]{boxIndex(i)});
                } else {
                    // Any other stored set is printed with its boxed index and the set itself as
                    // the two format arguments.
                    printEntry(out,
                            O$a.g(""),
                            new Object[]{boxSlot(i), slots[i]});
                }
            }
        }
    }

    /**
     * Helper to do range-checking when reading from the indicated slot.
     *
     * @param idx {@code >= 0;} which element
     * @return {@code null-ok;} the indicated value
     */
    private A slotAt(int idx) {
        // Negative and too-large indices both reach the array and are turned into
        // IllegalArgumentException, so callers see one exception type for a bad index.
        try {
            return slots[idx];
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Translate the exception.
            throw new IllegalArgumentException(O$a.g(""));
        }
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method
     * name and descriptor from {@code stuff} and links a single attempt.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String secret,
                MethodType callSiteSignature, String stuff) {
        // The loop body runs once: attempted is set at the top, so any failure leaves the loop and
        // reaches the BootstrapMethodError after it.
        Exception error = null;
        boolean attempted = false;
        while (!attempted) {
            MethodHandle mh = null;
            try {
                attempted = true;
                int registerA = 0, registerB = 0;
                int registerC = 0, registerD = 0;
                int[] key = new int[4];
                // Each of the four key words packs two chars of secret, the higher-index char in
                // the upper 16 bits; a secret shorter than 8 chars throws here and ends up as
                // BootstrapMethodError.
                key[0] = (secret.toCharArray()[1] << 16) | (secret.toCharArray()[0]);
                key[1] = (secret.toCharArray()[3] << 16) | (secret.toCharArray()[2]);
                key[2] = (secret.toCharArray()[5] << 16) | (secret.toCharArray()[4]);
                key[3] = (secret.toCharArray()[7] << 16) | (secret.toCharArray()[6]);
                char[] textArray = stuff.toCharArray();
                int len = textArray.length;
                // The text is decoded in place, one char at a time, in blocks of 8 chars.
                for (int i = 0; i < len; i++) {
                    if (i % 8 == 0) {
                        // At the start of each block of 8, the four registers are stirred for 48
                        // rounds with the key words and the round number; int arithmetic wraps on
                        // overflow, so the result is fully determined by secret and block
                        // position.
                        for (int j = 0; j <= 47; j++) {
                            registerB += (registerA) + ((registerA << 6) ^ (registerA >> 8)) + (key[j % 4] + j);
                            registerA += (registerB) + ((registerB << 6) ^ (registerB >> 8)) + (key[j % 4] + j);
                            registerD += (registerC) + ((registerC << 6) ^ (registerC >> 8)) + (key[j % 4] + j);
                            registerC += (registerD) + ((registerD << 6) ^ (registerD >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high 16 bits of registerA, 1 and 5
                    // the low bits of registerB, 2 and 6 the high bits of registerC, and 3 and 7
                    // the low bits of registerD; the cast to char keeps 16 bits.
                    switch (i % 8) {
                        case 0:
                            textArray[i] = (char) (textArray[i] ^ (registerA >> 16));
                            break;
                        case 1:
                            textArray[i] = (char) (textArray[i] ^ (registerB));
                            break;
                        case 2:
                            textArray[i] = (char) (textArray[i] ^ (registerC >> 16));
                            break;
                        case 3:
                            textArray[i] = (char) (textArray[i] ^ (registerD));
                            break;
                        case 4:
                            textArray[i] = (char) (textArray[i] ^ (registerA >> 16));
                            break;
                        case 5:
                            textArray[i] = (char) (textArray[i] ^ (registerB));
                            break;
                        case 6:
                            textArray[i] = (char) (textArray[i] ^ (registerC >> 16));
                            break;
                        case 7:
                            textArray[i] = (char) (textArray[i] ^ (registerD));
                            break;
                        default:
                            break;
                    }
                }
                // The decoded text has this layout: char 0 selects the lookup kind, char 1 is the
                // class name length n, and the name fills the n chars from index 2. For example, n
                // = 5 puts the name at 2 to 6, the method name length m at 7, and with m = 3 the
                // method name at 8 to 10 and the descriptor from 11 to the end.
                String realName = new String(textArray, 2, textArray[1]);
                MethodType mt = null;
                // Class.forName without a loader argument uses the loader that defined this class,
                // the same loader used for the descriptor below.
                Class clz = Class.forName(realName);
                String realMethod = null;
                // Only the selector value 184 chooses findStatic; every other value chooses
                // findVirtual, whose handle takes the receiver as an extra first parameter.
                switch (textArray[0]) {
                    case 184:
                        realMethod = new String(textArray, textArray[1] + 3, textArray[textArray[1] + 2]);
                        // The descriptor is the rest of the text after the method name, and its
                        // types are resolved through this class's loader.
                        mt = MethodType.fromMethodDescriptorString(new String(textArray, textArray[1] + textArray[textArray[1] + 2] + 3, textArray.length - (textArray[1] + textArray[textArray[1] + 2] + 3)), w.class.getClassLoader());
                        mh = lookup.findStatic(clz, realMethod, mt);
                        break;
                    default:
                        realMethod = new String(textArray, textArray[1] + 3, textArray[textArray[1] + 2]);
                        mt = MethodType.fromMethodDescriptorString(new String(textArray, textArray[1] + textArray[textArray[1] + 2] + 3, textArray.length - (textArray[1] + textArray[textArray[1] + 2] + 3)), w.class.getClassLoader());
                        mh = lookup.findVirtual(clz, realMethod, mt);
                        break;
                }
                // asType adapts the handle to the call site's type, so the helpers' invokeExact
                // calls, which use Object parameters and the helper's return type, match exactly;
                // if no conversion exists it throws and is caught below.
                mh = mh.asType(callSiteSignature);
            } catch (Exception ex) {
                error = ex;
                // Because attempted is already true, continue leaves the loop instead of retrying,
                // and the recorded exception is not attached to the error thrown after it.
                continue;
            }
            // A ConstantCallSite fixes the target, so each helper's cached site always calls the
            // same method.
            return new ConstantCallSite(mh);
        }

        throw new BootstrapMethodError();
    }

    private static ArrayList buildList(Object object) {

        // The cell is read without a lock, so two threads may both link index 0; keep stores only
        // the first result and both threads then use that one.
        LinkageCell bridge = LinkageCell.cells.get(0);
        if (bridge == null) {
            try {

                Object site = null;

                // bootstrapCallSite passes lookup, name, type and encoded string to the bootstrap
                // handle, and it rejects a site whose target type is not exactly
                // listFromObjectType.
                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        listFromObjectType(),
                        "");

                // Once cached, cell 0 is never linked again, even if the stored entry is an error.
                bridge = LinkageCell.keep(0, site, null);
            } catch (LinkageError linkageError) {
                // Linking failures are LinkageErrors, including the BootstrapMethodError that
                // wraps other throwables, so they are cached and get rethrows the same error on
                // every later call.
                bridge = LinkageCell.keep(0, null, linkageError);
            }
        }
        try {

            // invokeExact needs the exact static type (Object) returning ArrayList, which is why
            // the argument is declared Object and the result is cast straight to ArrayList.
            return (ArrayList) (((CallSite) bridge.get()).getTarget().invokeExact(object));

        } catch (Throwable throwable) {
            // rethrow throws whatever the target threw, checked or not, without wrapping; the
            // throw keyword only satisfies the compiler, since rethrow never returns.
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Cell 1 holds the handle for bootstrap, shared by every helper's linking step; it is looked
     * up once and reused.
     */
    private static MethodHandle bootstrapHandle() {

        LinkageCell bridge = LinkageCell.cells.get(1);
        if (bridge == null) {
            try {

                Object constant = null;

                constant = MethodHandles.lookup().findStatic(
                        w.class,
                        "",
                        bootstrapType());

                // What is stored here is a MethodHandle, not a call site, so get returns it
                // directly to the caller.
                bridge = LinkageCell.keep(1, constant, null);
            } catch (ReflectiveOperationException e) {
                // Lookup failures are reflective exceptions; they are turned into LinkageErrors so
                // the cell can cache them like any other linking failure.
                bridge = LinkageCell.keep(1, null,
                        LinkageCell.toLinkageError(e));
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) bridge.get();

    }

    /**
     * This type must match bootstrap's parameters exactly: Lookup, String, MethodType, String,
     * returning Object.
     */
    private static MethodType bootstrapType() {

        Class<?>[] types = new Class<?>[]{
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class
        };
        return MethodType.methodType(Object.class, types);

    }

    /**
     * The type requested for cell 0: one Object argument, returning ArrayList.
     */
    private static MethodType listFromObjectType() {

        Class<?>[] types = new Class<?>[]{
                Object.class
        };
        return MethodType.methodType(ArrayList.class, types);

    }

    /**
     * Same pattern as buildList, at cell 2, with a site typed Object to int.
     */
    private static int computeWidth(Object object) {

        LinkageCell bridge = LinkageCell.cells.get(2);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intFromObjectType(),
                        "");

                bridge = LinkageCell.keep(2, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(2, null, linkageError);
            }
        }
        try {

            // The (int) cast tells invokeExact the return type is primitive int, matching
            // intFromObjectType; a boxed cast would fail the exact type match.
            return (int) (((CallSite) bridge.get()).getTarget().invokeExact(object));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * This int-from-Object type is shared by computeWidth, indexOf and countMappings, each still
     * linking its own site at its own cell.
     */
    private static MethodType intFromObjectType() {

        Class<?>[] types = new Class<?>[]{
                Object.class
        };
        return MethodType.methodType(int.class, types);

    }

    /**
     * Cell 3; the target returns nothing, and the bare invokeExact statement tells the compiler
     * the return type is void.
     */
    private static void initializeSet(Object object) {

        LinkageCell bridge = LinkageCell.cells.get(3);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidFromObjectType(),
                        "");

                bridge = LinkageCell.keep(3, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(3, null, linkageError);
            }
        }
        try {

            ((CallSite) bridge.get()).getTarget().invokeExact(object);

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Also used by finishSet at cell 7; sharing the type does not share the site.
     */
    private static MethodType voidFromObjectType() {

        Class<?>[] types = new Class<?>[]{
                Object.class
        };
        return MethodType.methodType(void.class, types);

    }

    /**
     * Cell 4; duplicateSet uses the same type at cell 9 but links a separate site.
     */
    private static A copyOf(Object object) {

        LinkageCell bridge = LinkageCell.cells.get(4);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        specFromObjectType(),
                        "");

                bridge = LinkageCell.keep(4, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(4, null, linkageError);
            }
        }
        try {

            return (A) (((CallSite) bridge.get()).getTarget().invokeExact(object));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * One Object argument, returning A, so the helpers can return A without a further cast at the
     * call.
     */
    private static MethodType specFromObjectType() {

        Class<?>[] types = new Class<?>[]{
                Object.class
        };
        return MethodType.methodType(A.class, types);

    }

    /**
     * Cell 5; the boolean is passed as a primitive so the call matches
     * voidFromObjectObjectBooleanType exactly.
     */
    private static void mergeInto(Object object, Object object0,
                                  boolean booleanValue) {

        LinkageCell bridge = LinkageCell.cells.get(5);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidFromObjectObjectBooleanType(),
                        "");

                bridge = LinkageCell.keep(5, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(5, null, linkageError);
            }
        }
        try {

            ((CallSite) bridge.get()).getTarget().invokeExact(object, object0, booleanValue);

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    private static MethodType voidFromObjectObjectBooleanType() {

        Class<?>[] types = new Class<?>[]{
                Object.class,
                Object.class,
                boolean.class
        };
        return MethodType.methodType(void.class, types);

    }

    /**
     * Cell 6; the (boolean) cast fixes the primitive return type needed by invokeExact.
     */
    private static boolean sameSet(Object object, Object object0) {

        LinkageCell bridge = LinkageCell.cells.get(6);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanFromTwoObjectsType(),
                        "");

                bridge = LinkageCell.keep(6, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(6, null, linkageError);
            }
        }
        try {

            return (boolean) (((CallSite) bridge.get()).getTarget().invokeExact(object, object0));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    private static MethodType booleanFromTwoObjectsType() {

        Class<?>[] types = new Class<?>[]{
                Object.class,
                Object.class
        };
        return MethodType.methodType(boolean.class, types);

    }

    /**
     * Cell 7, linked independently of initializeSet even though both use the same void-from-Object
     * type.
     */
    private static void finishSet(Object object) {

        LinkageCell bridge = LinkageCell.cells.get(7);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidFromObjectType(),
                        "");

                bridge = LinkageCell.keep(7, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(7, null, linkageError);
            }
        }
        try {

            ((CallSite) bridge.get()).getTarget().invokeExact(object);

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Cell 8; its result goes to getSlot without a range check here.
     */
    private static int indexOf(Object object) {

        LinkageCell bridge = LinkageCell.cells.get(8);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intFromObjectType(),
                        "");

                bridge = LinkageCell.keep(8, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(8, null, linkageError);
            }
        }
        try {

            return (int) (((CallSite) bridge.get()).getTarget().invokeExact(object));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Cell 9; getSlotCopy relies on this helper for non-empty slots.
     */
    private static A duplicateSet(Object object) {

        LinkageCell bridge = LinkageCell.cells.get(9);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        specFromObjectType(),
                        "");

                bridge = LinkageCell.keep(9, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(9, null, linkageError);
            }
        }
        try {

            return (A) (((CallSite) bridge.get()).getTarget().invokeExact(object));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Cell 10; three Object arguments, returning Object, which putMapping ignores.
     */
    private static Object storeMapping(Object object, Object object0,
                                       Object object1) {

        LinkageCell bridge = LinkageCell.cells.get(10);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectFromThreeObjectsType(),
                        "");

                bridge = LinkageCell.keep(10, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(10, null, linkageError);
            }
        }
        try {

            return (Object) (((CallSite) bridge.get()).getTarget().invokeExact(object, object0, object1));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    private static MethodType objectFromThreeObjectsType() {

        Class<?>[] types = new Class<?>[]{
                Object.class,
                Object.class,
                Object.class
        };
        return MethodType.methodType(Object.class, types);

    }

    /**
     * Cell 11; two Object arguments, and the Object result is cast by getMapping.
     */
    private static Object fetchMapping(Object object, Object object0) {

        LinkageCell bridge = LinkageCell.cells.get(11);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectFromTwoObjectsType(),
                        "");

                bridge = LinkageCell.keep(11, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(11, null, linkageError);
            }
        }
        try {

            return (Object) (((CallSite) bridge.get()).getTarget().invokeExact(object, object0));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    private static MethodType objectFromTwoObjectsType() {

        Class<?>[] types = new Class<?>[]{
                Object.class,
                Object.class
        };
        return MethodType.methodType(Object.class, types);

    }

    /**
     * Cell 12; this is the third helper that uses the int-from-Object type.
     */
    private static int countMappings(Object object) {

        LinkageCell bridge = LinkageCell.cells.get(12);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intFromObjectType(),
                        "");

                bridge = LinkageCell.keep(12, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(12, null, linkageError);
            }
        }
        try {

            return (int) (((CallSite) bridge.get()).getTarget().invokeExact(object));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Cell 13; the format arguments travel as an Object array, matching the Object[] slot in
     * printStreamType.
     */
    private static PrintStream printLine(Object object, Object object0,
                                         Object[] objects) {

        LinkageCell bridge = LinkageCell.cells.get(13);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        printStreamType(),
                        "");

                bridge = LinkageCell.keep(13, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(13, null, linkageError);
            }
        }
        try {

            return (PrintStream) (((CallSite) bridge.get()).getTarget().invokeExact(object, object0, objects));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Shared by printLine and printEntry: two Objects and an Object array, returning PrintStream.
     */
    private static MethodType printStreamType() {

        Class<?>[] types = new Class<?>[]{
                Object.class,
                Object.class,
                Object[].class
        };
        return MethodType.methodType(PrintStream.class, types);

    }

    /**
     * Cell 14; the int is passed as a primitive and the result comes back as Integer, per
     * integerFromIntType.
     */
    private static Integer boxIndex(int intValue) {

        LinkageCell bridge = LinkageCell.cells.get(14);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        integerFromIntType(),
                        "");

                bridge = LinkageCell.keep(14, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(14, null, linkageError);
            }
        }
        try {

            return (Integer) (((CallSite) bridge.get()).getTarget().invokeExact(intValue));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    private static MethodType integerFromIntType() {

        Class<?>[] types = new Class<?>[]{
                int.class
        };
        return MethodType.methodType(Integer.class, types);

    }

    /**
     * Cell 15, linked separately from printLine although the type is the same.
     */
    private static PrintStream printEntry(Object object, Object object0,
                                          Object[] objects) {

        LinkageCell bridge = LinkageCell.cells.get(15);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        printStreamType(),
                        "");

                bridge = LinkageCell.keep(15, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(15, null, linkageError);
            }
        }
        try {

            return (PrintStream) (((CallSite) bridge.get()).getTarget().invokeExact(object, object0, objects));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /**
     * Cell 16, the highest index in use; it matches the array length of 17.
     */
    private static Integer boxSlot(int intValue) {

        LinkageCell bridge = LinkageCell.cells.get(16);
        if (bridge == null) {
            try {

                Object site = null;

                site = LinkageCell.bootstrapCallSite(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        integerFromIntType(),
                        "");

                bridge = LinkageCell.keep(16, site, null);
            } catch (LinkageError linkageError) {
                bridge = LinkageCell.keep(16, null, linkageError);
            }
        }
        try {

            return (Integer) (((CallSite) bridge.get()).getTarget().invokeExact(intValue));

        } catch (Throwable throwable) {
            throw LinkageCell.<RuntimeException>rethrow(throwable);

        }

    }

    /** Caches each linked call site, or the error from linking it, once per index. */
    private static final class LinkageCell {
        /**
         * One entry per helper, indices 0 to 16; adding a helper requires a new index and a larger
         * array, or get throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(17);

        /**
         * The linked result, a CallSite or, for cell 1, a MethodHandle; null when error is set.
         */
        final Object value;

        /**
         * Non-null only when linking failed; get then throws it instead of returning value.
         */
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCell keep(int cell, Object value, LinkageError error) {

            // compareAndSet from null means the first writer wins; a later call for the same index
            // keeps the earlier entry.
            cells.compareAndSet(cell, null, new LinkageCell(value, error));
            // Returns whatever the cell now holds, possibly another thread's entry, so every
            // caller uses the same linked result.
            return cells.get(cell);

        }

        Object get() {

            // A cached failure is thrown again as the same LinkageError object on every call.
            if (error != null) {
                throw error;
            }
            return value;

        }

        /**
         * args[2] must be the MethodType the helper asked for; the result is accepted only if it
         * is a CallSite whose target type equals that type exactly.
         */
        static Object bootstrapCallSite(MethodHandle handle, Object... args) {

            Object result = null;

            try {
                result = handle.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((CallSite) result).getTarget().type().equals(args[2]))) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                // Errors, including BootstrapMethodError from bootstrap itself, pass through
                // unwrapped; any other throwable is wrapped in BootstrapMethodError.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }

        }

        static Object bootstrapConstant(MethodHandle handle, Object... args) {

            try {
                // The handle must take at least two parameters, the first a Lookup, or the call
                // fails before the handle is invoked.
                if ((handle.type().parameterCount() < 2) ||
                        (!(handle.type().parameterType(0).equals(MethodHandles.Lookup.class)))) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the class in args[2] casts the bootstrap result to that
                // class, so a result of the wrong class fails with an exception.
                return MethodHandles.identity((Class) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }

        }

        static LinkageError toLinkageError(ReflectiveOperationException exception) {

            LinkageError result = null;

            // A LinkageError that is already the cause is returned as it is, without wrapping it
            // again.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it with a more
            // specific error for access, method and field failures.
            result = new IncompatibleClassChangeError(
                    exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                result = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(exception.getMessage());
            }
            // The cause is the original exception's own cause if it has one, or else the exception
            // itself.
            result.initCause(exception.getCause() == null ? exception :
                    exception.getCause());
            return result;

        }

        static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {

            // The unchecked cast is erased, so any Throwable, checked ones included, is thrown as
            // it is; T becomes RuntimeException at each call, so callers need no throws clause.
            throw (T) e;
        }
    }

}
