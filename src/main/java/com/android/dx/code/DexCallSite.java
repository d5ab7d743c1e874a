/*
 * Reads one section of a dex-style section table and turns each item into a RowKey for SortMerger,
 * stores RowKeys through a reader taken from the owning CodeContext, and writes range-checked
 * values into a remapper's short array. Each call out to another class goes through a private
 * static helper. On first use, the helper builds a call site through the bootstrap method and
 * caches it in a shared eight-slot atomic array, one slot per helper. If linking fails, the error
 * is cached in that slot instead, so every later call rethrows the same error. The bootstrap
 * method decodes its string argument with a key taken from the call-site name, then resolves a
 * static or virtual method handle and adapts it to the call site's type.
 */
package com.android.dx.code;

import com.android.codec.DexReader;
import com.android.codec.ParseException;
import com.android.codec.RowKey;
import com.android.codec.SectionHeader;
import com.android.codec.SectionTable;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Supplies SortMerger with the section to read, the way to read and store each item as a RowKey,
 * and the way to write a checked 16-bit value into the remapper.
 */
class DexCallSite
extends SortMerger {
    /**
     * Holds the same context given to the superclass, kept typed as CodeContext so that store can
     * fetch a DexReader from it.
     */
    final CodeContext owner;

    DexCallSite(CodeContext context, DexReader dexReader) {
        super(context, dexReader);
        this.owner = context;
    }

    @Override
    SectionHeader readHeader(SectionTable table) {
        // Always selects the table's fourthSection; the other sections are never consulted here.
        return table.fourthSection;
    }

    RowKey link(DexReader dexReader, IndexRemapper remapper, int index) {
        // Reads one value from the reader through linkSingle, then combines the remapper with that
        // value through linkPair to form the key; the index argument does not affect the result.
        return DexCallSite.linkPair(remapper, DexCallSite.linkSingle(dexReader));
    }

    @Override
    void writeItem(int index, IndexRemapper remapper, int offset, int value) {
        // The value has to fit into an unsigned 16-bit slot.
        if (value < 0 || value > 65535) {
            // The message is a text from CipherStrings followed by the rejected value, turned into
            // a String by linkDescribe; for example, 70000 or -1 both end up here.
            throw new ParseException(DexCallSite.linkDescribe(DexCallSite.linkAppendInt(DexCallSite.linkAppend(new StringBuilder(), CipherStrings.decryptString("")), value)));
        }
        // The cast keeps the low 16 bits, so 40000 is stored as -25536 and reads back as 40000
        // only when treated as unsigned.
        remapper.shortValues[offset] = (short)value;
    }

    void store(RowKey rowKey) {
        // The reader is looked up from the owner on every call rather than cached in a field.
        DexCallSite.linkStore(rowKey, DexCallSite.linkReader(this.owner));
    }

    @Override
    void store(Comparable comparable) {
        // Any Comparable that is not a RowKey fails here with ClassCastException.
        this.store((RowKey)comparable);
    }

    @Override
    Comparable readValue(DexReader dexReader, IndexRemapper remapper, int index) {
        // Reading a value is the same as linking it, so keys compared by SortMerger come from
        // link.
        return this.link(dexReader, remapper, index);
    }

    /*
     * Decodes the target of a call site and resolves it as a static or virtual method handle.
     * Decoded layout: kind, class name length, class name, method name length, method name, descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType methodType, String encoded) {
        MethodHandle methodHandle;
        try {
            int mixA = 0;
            int mixB = 0;
            int mixC = 0;
            int mixD = 0;
            // Packs the first eight chars of the name into four ints, two chars each, with the
            // odd-index char in the high half; a name shorter than eight chars throws and surfaces
            // as BootstrapMethodError.
            int[] key = new int[]{(name.toCharArray()[1] << 16) + name.toCharArray()[0], (name.toCharArray()[3] << 16) + name.toCharArray()[2], (name.toCharArray()[5] << 16) + name.toCharArray()[4], (name.toCharArray()[7] << 16) + name.toCharArray()[6]};
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            // Each char is XORed in place, so chars ends up holding the decoded layout.
            for (int i = 0; i < length; ++i) {
                if (i % 8 == 0) {
                    // At the start of every block of eight chars, 48 mixing rounds use the key
                    // words in turn; the four mix values carry over between blocks, so each block
                    // gets fresh masks.
                    for (int j = 0; j <= 47; ++j) {
                        mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[j % 4] + j);
                        mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[j % 4] + j);
                        mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[j % 4] + j);
                        mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[j % 4] + j);
                    }
                }
                // Positions 0 and 4 use the high half of mixA, positions 2 and 6 the high half of
                // mixC, and the others the low 16 bits of mixB or mixD, because the char cast
                // drops the upper bits.
                switch (i % 8) {
                    case 0: 
                    case 4: {
                        chars[i] = (char)(chars[i] ^ mixA >> 16);
                        continue;
                    }
                    case 1: 
                    case 5: {
                        chars[i] = (char)(chars[i] ^ mixB);
                        continue;
                    }
                    case 2: 
                    case 6: {
                        chars[i] = (char)(chars[i] ^ mixC >> 16);
                        continue;
                    }
                    case 3: 
                    case 7: {
                        chars[i] = (char)(chars[i] ^ mixD);
                        continue;
                    }
                }
            }
            // chars[1] is the class-name length, and the name starts at index 2.
            Class<?> targetClass = Class.forName(new String(chars, 2, chars[1]));
            switch (chars[0]) {
                default: {
                    // With a class-name length of 5, the class name sits at 2–6, the method-name
                    // length at 7, a 3-char method name at 8–10, and the descriptor runs from 11
                    // to the end.
                    methodHandle = lookup.findVirtual(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), DexCallSite.class.getClassLoader()));
                    break;
                }
                // invokestatic
                case '\u00b8': {
                    methodHandle = lookup.findStatic(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), DexCallSite.class.getClassLoader()));
                    break;
                }
            }
            // Adapts the handle to the call site's exact type; a mismatch throws and is turned
            // into BootstrapMethodError below.
            methodHandle = methodHandle.asType(methodType);
        }
        catch (Exception exception) {
            // The new error carries no cause, so the original reason for the failure is lost.
            throw new BootstrapMethodError();
        }
        // A constant site fixes the target, so the decoding above runs once per slot.
        return new ConstantCallSite(methodHandle);
    }

    private static RowKey linkPair(Object first, Object second) {
        // Slot 0 belongs to this helper; once filled, later calls skip linking entirely.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Passes the bootstrap handle, a lookup for this class, and the expected type;
                // Linkage.site verifies that the produced target has exactly pairType.
                linked = Linkage.keep(0, Linkage.site(DexCallSite.bootstrapHandle(), MethodHandles.lookup(), "", DexCallSite.pairType(), ""), null);
            }
            catch (LinkageError linkageError) {
                // Caching the failure makes every later call rethrow this same error rather than
                // retry.
                linked = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call's static type to equal pairType exactly, which holds
            // because both arguments are passed as Object and the result is cast to RowKey.
            return (RowKey)((CallSite)linked.get()).getTarget().invokeExact(first, second);
        }
        catch (Throwable throwable) {
            // Checked throwables from the target propagate unchanged rather than wrapped.
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle of the bootstrap method, shared by all the other helpers.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(DexCallSite.class, "", DexCallSite.bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective failures are converted into the matching LinkageError before caching.
                linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches the parameter list of bootstrap: lookup, name, call-site type, encoded string.
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType pairType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(RowKey.class, parameters);
    }

    private static RowKey linkSingle(Object argument) {
        // Slot 2; this helper follows the same pattern as linkPair but takes one argument.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(DexCallSite.bootstrapHandle(), MethodHandles.lookup(), "", DexCallSite.singleType(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (RowKey)((CallSite)linked.get()).getTarget().invokeExact(argument);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType singleType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(RowKey.class, parameters);
    }

    private static String linkDescribe(Object argument) {
        // Slot 3 produces the String used as the exception message in writeItem.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(DexCallSite.bootstrapHandle(), MethodHandles.lookup(), "", DexCallSite.describeType(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(argument);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType describeType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder linkAppendInt(Object builder, int value) {
        // Slot 4; the int stays primitive so the call type matches appendIntType exactly.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(DexCallSite.bootstrapHandle(), MethodHandles.lookup(), "", DexCallSite.appendIntType(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType appendIntType() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder linkAppend(Object builder, Object value) {
        // Slot 5 appends an object value to the builder passed in.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(DexCallSite.bootstrapHandle(), MethodHandles.lookup(), "", DexCallSite.appendType(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType appendType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static void linkStore(Object value, Object target) {
        // Slot 6 has a void target, so the call returns nothing to cast.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(DexCallSite.bootstrapHandle(), MethodHandles.lookup(), "", DexCallSite.storeType(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(value, target);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType storeType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static DexReader linkReader(Object argument) {
        // Slot 7 obtains a DexReader from the given owner object.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(DexCallSite.bootstrapHandle(), MethodHandles.lookup(), "", DexCallSite.readerType(), ""), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (DexReader)((CallSite)linked.get()).getTarget().invokeExact(argument);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType readerType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(DexReader.class, parameters);
    }

    /*
     * Caches the resolved call site (or the linkage failure) for each slot.
     */
    private static final class Linkage {
        /**
         * Exactly one of value and error is meaningful: a resolved object, or the failure to
         * rethrow.
         */
        final Object value;
        final LinkageError error;
        /**
         * Shared by all helpers; each index is written at most once.
         */
        static final AtomicReferenceArray<Linkage> cells;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first entry stored in an empty slot wins; concurrent callers all return
            // that winner, so a thread may get another thread's result.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                // Rethrows the stored linkage failure on every access.
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // The bootstrap result must be a CallSite whose target type equals arguments[2],
                // the requested MethodType.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                // Errors such as BootstrapMethodError pass through; any other throwable is wrapped
                // in BootstrapMethodError.
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object ... arguments) {
            try {
                // Rejects bootstrap handles with fewer than two parameters or a first parameter
                // other than Lookup.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity for the class in arguments[2] checks that it
                // converts to that type.
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is returned directly; otherwise the exception type decides the
            // error, e.g. NoSuchMethodException becomes NoSuchMethodError, and anything else
            // becomes IncompatibleClassChangeError.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the exception's own cause if present, otherwise the
            // exception itself.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        /*
         * Rethrows any throwable without wrapping it.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // T is inferred as RuntimeException at call sites, so checked throwables escape
            // without a throws clause; the return type lets callers write throw in front.
            throw (T) throwable;
        }

        static {
            // Eight slots, matching indexes 0 to 7 used by the helpers above.
            cells = new AtomicReferenceArray<>(8);
        }
    }
}
