/*
 * Groups items into RunningStats entries keyed by a string, and prints those entries in key order
 * either to an AnnotatedOutput or to a String. addItem looks an item's key up in the shared
 * entries map and either stores a new RunningStats or hands the item to the existing one; addGroup
 * feeds each element of a group through addItem. writeTo and render each collect the entries into
 * a fresh TreeMap keyed by an entry key and emit its values in turn. Every map, item and builder
 * operation goes through a private static helper that links a call site once, through bootstrap,
 * and caches it in its own CallLinkage slot.
 */
package com.android.dx.constant;

import com.android.dx.b.c.H;
import com.android.dx.b.c.X;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class EntryIndex {
    /**
     * One RunningStats per key string; addItem adds an entry only when the lookup for its key
     * returns null, so later items with the same key go to the existing entry.
     */
    private final HashMap<String, RunningStats> entries = new HashMap<>(50);

    /**
     * The key is computed once and used both for the lookup and as the map key and entry key of a
     * new RunningStats, so the entry and its map slot agree.
     */
    public void addItem(H item) {
        String key = keyOf(item);
        RunningStats indexEntry = (RunningStats) lookup(this.entries, key);
        if (indexEntry == null) {
            store(this.entries, key, new RunningStats(item, key));
        } else {
            addTo(indexEntry, item);
        }
    }

    /**
     * Each element is passed to addItem in the collection's iteration order, so an empty group
     * leaves the index unchanged.
     */
    public void addGroup(X group) {
        for (Iterator it = itemsOf(group).iterator(); it.hasNext();) {
            H item = (H) it.next();
            addItem(item);
        }
    }

    public final void writeTo(AnnotatedOutput out) {
        // With no entries nothing is written, not even the heading annotation.
        if (sizeOf(this.entries) == 0) {
            return;
        }
        out.annotate(0, Text.get(""));
        // A new TreeMap is built on each call, so the output order comes from the entry keys and
        // not from the HashMap's iteration order.
        TreeMap sortedEntries = new TreeMap();
        for (Object element : entriesOf(this.entries)) {
            RunningStats indexEntry = (RunningStats) element;
            putSorted(sortedEntries, keyOfEntry(indexEntry), indexEntry);
        }
        Iterator it = sortedValues(sortedEntries).iterator();
        while (it.hasNext()) {
            writeEntry((RunningStats) it.next(), out);
        }
    }

    /**
     * Follows the same collect-and-sort path as writeTo, but appends each entry's description to a
     * builder; unlike writeTo, it emits the heading even when there are no entries.
     */
    public String render() {
        StringBuilder sb = new StringBuilder();
        append(sb, LookupStrings.get(""));
        TreeMap sortedEntries = new TreeMap();
        for (Object element : entriesOf2(this.entries)) {
            RunningStats indexEntry = (RunningStats) element;
            putSorted2(sortedEntries, keyOfEntry2(indexEntry), indexEntry);
        }
        Iterator it = sortedValues2(sortedEntries).iterator();
        while (it.hasNext()) {
            append2(sb, describe((RunningStats) it.next()));
        }
        return toText(sb);
    }

    /**
     * Bootstrap for the call sites below: decodes the target description with a key built
     * from the first eight chars of {@code ref}, then resolves the static or virtual method it names.
     */
    private static Object bootstrap(MethodHandles.Lookup lk, String ref, MethodType expectedType, String description) {
        // Any Exception thrown while decoding or resolving is caught below and ends in
        // BootstrapMethodError; Errors are not caught and propagate as they are.
        try {

            int mPre=0;
            int mPost=0;
            int cPre=0;
            int cPost=0;

            // Each key int packs two chars, the odd index in the high half, e.g. chars 0x61 and
            // 0x62 at indices 0 and 1 give key[0] = 0x00620061; a ref shorter than eight chars
            // throws an index exception here.
            int[] key= new int[4];
            char[] hit = ref.toCharArray();

            key[0] = hit[1] << 16 | hit[0];
            key[1] = hit[3] << 16 | hit[2];
            key[2] = hit[5] << 16 | hit[4];
            key[3] = hit[7] << 16 | hit[6];


            char[] payload = description.toCharArray();

            // The four mixing ints are never reset, so each block of eight payload chars is masked
            // with a state that has run through one more set of 48 rounds.
            for(int step = 0; step < payload.length; step++){
                int pos = step%8;

                // The state advances at steps 0, 8, 16 and so on; a ten-char payload uses the
                // first advance for steps 0 to 7 and the second for steps 8 and 9.
                if (pos == 0) {
                    for(int i=0;i<=47;++i){

                        // Both pairs start at zero and cycle through key[0..3] twelve times,
                        // adding the round index i each time; int overflow wraps silently and is
                        // part of the mix.
                        mPre+=cPre+((cPre<<6)^(cPre>>8))+(key[i%4]+i);
                        cPre+=mPre+((mPre<<6)^(mPre>>8))+(key[i%4]+i);

                        mPost+=cPost+((cPost<<6)^(cPost>>8))+(key[i%4]+i);
                        cPost+=mPost+((mPost<<6)^(mPost>>8))+(key[i%4]+i);
                    }
                }

                // Even positions take the high 16 bits of a c value and odd positions the low 16
                // bits of an m value, each cast to char before the XOR.
                switch(pos){
                    case 0: payload[step]^=(char)(cPre>>16); break;
                    case 1: payload[step]^=(char)(mPre); break;
                    case 2: payload[step]^=(char)(cPost>>16); break;
                    case 3: payload[step]^=(char)(mPost); break;
                    case 4: payload[step]^=(char)(cPre>>16); break;
                    case 5: payload[step]^=(char)(mPre); break;
                    case 6: payload[step]^=(char)(cPost>>16); break;
                    case 7: payload[step]^=(char)(mPost); break;
                }
            }

            // After unmasking, payload[1] holds the class name length n and the class name fills
            // chars 2 to n+1.
            Class<?> t = Class.forName(new String(payload,2,payload[1]));
            MethodHandle mh;
            // A first char of 184 selects a static lookup; every other value selects a virtual
            // one.
            switch(payload[0]){
                case (char)184:
                    // The method name length m sits at index n+2, the name at n+3, and the
                    // descriptor runs from n+m+3 to the end; with n=5 and m=3 the name is chars 8
                    // to 10 and the descriptor starts at 11.
                    mh = lk.findStatic(t,new String(payload,payload[1]+3,payload[payload[1]+2]),
                            MethodType.fromMethodDescriptorString(new String(payload,payload[1]+payload[payload[1]+2]+3,payload.length-(payload[1]+payload[payload[1]+2]+3)),EntryIndex.class.getClassLoader()));
                    break;
                default:
                    mh = lk.findVirtual(t,new String(payload,payload[1]+3,payload[payload[1]+2]),
                            MethodType.fromMethodDescriptorString(new String(payload,payload[1]+payload[payload[1]+2]+3,payload.length-(payload[1]+payload[payload[1]+2]+3)),EntryIndex.class.getClassLoader()));
            }


            // Adapting to the requested type lets callers use invokeExact with the all-Object
            // signatures the helpers declare; the ConstantCallSite keeps that target fixed.
            mh=mh.asType(expectedType);
            return new ConstantCallSite(mh);
        } catch (Exception e4) {
            // any failure ends in the BootstrapMethodError below
        }
        // The caught exception is not attached, so the error carries no cause.
        throw new BootstrapMethodError();
    }

    private static String keyOf(Object itemObj) {
        // Slot 0 belongs to this helper alone; each helper has its own slot, and two helpers
        // sharing one would return a site linked for the other's type.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Arguments reach bootstrap in its parameter order: lookup, name, requested type,
                // description; site checks the returned target against that type.
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", keyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A failed link is cached too, so every later call rethrows the same error instead
                // of retrying.
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the static call type to equal keyType exactly, which is why the
            // argument is declared Object and the result cast to String.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(itemObj);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable, including checked ones, without wrapping it.
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the handle that every other helper passes to site, so it is looked up once
        // however many helpers link.
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(EntryIndex.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are turned into LinkageErrors so they can be cached and
                // rethrown through CallLinkage.get.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches bootstrap's parameter list; site relies on the third argument being the
        // requested MethodType.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType keyType() {
        // Shared by every helper with one Object argument and a String result, each linked in its
        // own slot.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static Object lookup(Object mapObj, Object keyObj) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", lookupType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            // Returns whatever the linked target yields; addItem treats null as no entry for the
            // key.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, keyObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType lookupType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static Object store(Object mapObj, Object keyObj, Object valueObj) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            // The Object result is returned but addItem ignores it.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, keyObj, valueObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType putType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static void addTo(Object indexEntryObj, Object itemObj) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPutType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        // The target type returns void, so invokeExact is called as a statement; assigning its
        // result would change the call type and fail.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(indexEntryObj, itemObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType voidPutType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * addGroup iterates the returned Collection directly.
     */
    private static Collection itemsOf(Object groupObj) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(groupObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType collectionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    private static int sizeOf(Object mapObj) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            // The (int) cast keeps the call type at (Object)int; casting through Integer would not
            // match intType exactly.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(mapObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static Collection entriesOf(Object mapObj) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(mapObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Three Object parameters match putType, the same type store uses, though each is linked
     * separately in slot 8.
     */
    private static Object putSorted(Object sortedObj, Object keyObj, Object indexEntryObj) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(sortedObj, keyObj, indexEntryObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String keyOfEntry(Object indexEntryObj) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", keyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(indexEntryObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static Collection sortedValues(Object sortedObj) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(sortedObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Takes the output as Object so the call matches voidPutType exactly.
     */
    private static void writeEntry(Object indexEntryObj, Object outObj) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPutType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(indexEntryObj, outObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The returned builder is ignored by render, which keeps using its own sb.
     */
    private static StringBuilder append(Object builderObj, Object textObj) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builderObj, textObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * render uses this second helper, in slot 13, instead of entriesOf, so the two paths link
     * separate sites of the same type.
     */
    private static Collection entriesOf2(Object mapObj) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(mapObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static Object putSorted2(Object sortedObj, Object keyObj, Object indexEntryObj) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(sortedObj, keyObj, indexEntryObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String keyOfEntry2(Object indexEntryObj) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", keyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(indexEntryObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static Collection sortedValues2(Object sortedObj) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(sortedObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder append2(Object builderObj, Object textObj) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builderObj, textObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String describe(Object indexEntryObj) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", keyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(indexEntryObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Produces render's return value from the builder filled by append and append2.
     */
    private static String toText(Object builderObj) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", keyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builderObj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /** Caches, per slot, the resolved call site or handle, or the linkage error it raised. */
    private static final class CallLinkage {
        /**
         * Twenty slots, numbered 0 to 19, each used by exactly one helper; a new helper needs a
         * new slot and a larger array.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(20);

        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        /**
         * compareAndSet lets only the first result into an empty slot; a thread that loses the
         * race gets the other thread's stored result back.
         */
        static CallLinkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallLinkage(value, error));
            return cells.get(slot);
        }

        /**
         * A cached error is thrown again as the same instance on every call.
         */
        Object get() {
            if (error != null) { throw error; }
            return value;
        }

        /**
         * Errors pass through unchanged; any other Throwable, including the two checks below,
         * becomes a BootstrapMethodError, which callers cache as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                // A bootstrap that returns something other than a CallSite is rejected before its
                // target is used.
                if (!(site instanceof CallSite)) { throw new ClassCastException(); }
                // args[2] is the requested MethodType; the target must equal it exactly so the
                // caller's invokeExact cannot fail on type.
                if (!((CallSite) site).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
                return site;
            } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * Rejects a bootstrap with fewer than two parameters or whose first is not a Lookup, then
         * calls it with the given arguments.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity for the class in args[2] converts it to that
                // type, or throws when it cannot be converted.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * A cause that is already a LinkageError is returned as it is; otherwise the mapping
         * follows the exception type, and any type not matched by the three checks becomes an
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) { return (LinkageError) e.getCause(); }
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) { le = new IllegalAccessError(e.getMessage()); }
            if (e instanceof NoSuchMethodException) { le = new NoSuchMethodError(e.getMessage()); }
            if (e instanceof NoSuchFieldException) { le = new NoSuchFieldError(e.getMessage()); }
            // The new error's cause is the original cause when there is one, else the reflective
            // exception itself.
            le.initCause(e.getCause() == null ? e : e.getCause());
            return le;
        }

        /**
         * The unchecked cast to T lets a checked Throwable be thrown without declaring it; the
         * RuntimeException return type only lets callers write throw pass(t), since the method
         * never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }
}
