/*
 * Reads and writes type lists for one section of a dex file, driven by the SortMerger base class
 * through its readHeader, readValue, writeItem and store hooks. Every helper that touches the
 * reader, the remapper or the context goes through an invokedynamic-style call site. The call site
 * is linked on first use by bootstrap43, which rebuilds a class name, a member name and a
 * descriptor from a packed string. Each linked site, or the error raised while linking it, is
 * cached in the shared Linkage.cells array under a fixed cell number from 0 to 7. Later calls
 * reuse that entry and never link again.
 */
package com.android.dx.code;

import com.android.codec.DexReader;
import com.android.codec.SectionTable;
import com.android.codec.SectionHeader;
import com.android.codec.TypeList;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Handles the type-list section; each read value is a TypeList, which also serves as the
 * Comparable that the base class sorts and merges.
 */
class CallDispatch extends SortMerger {
    /**
     * The same context that is passed to the superclass, kept here so the reader helpers can get a
     * DexReader from it when writing.
     */
    final CodeContext scope;

    /**
     * Both arguments go to the superclass unchanged.
     */
    CallDispatch(CodeContext context, DexReader reader) {
        super(context, reader);
        this.scope = context;
    }

    /**
     * Selects the list section from the table as the section this merger walks.
     */
    @Override
    SectionHeader readHeader(SectionTable table) { return table.listSection; }


    /**
     * Reads a raw TypeList from the reader, then maps it through the remapper; the index argument
     * is not used in either step.
     */
    TypeList resolve(DexReader reader, IndexRemapper remapper, int index) {
        TypeList typeList = readType(reader);
        return resolveType(remapper, typeList);
    }


    /**
     * Reads an int from the context's reader and records it against the given offset through the
     * remapper.
     */
    @Override
    void writeItem(int offset, IndexRemapper remapper, int sourceIndex, int targetIndex) {
        int i = intValue(readerOf(this.scope));
        putOffset(remapper, offset, i);
    }


    /**
     * Writes the list through the reader that the context provides, not the reader held by the
     * superclass.
     */
    void attach(TypeList typeList) {
        DexReader dexReader = readerFor(this.scope);
        store(dexReader, typeList);
    }

    /**
     * The cast requires a TypeList; any other Comparable raises ClassCastException before anything
     * is written.
     */
    @Override
    void store(Comparable value) {
        attach((TypeList) value);
    }

    /**
     * Delegates to resolve, so each value the base class reads is already remapped.
     */
    @Override
    Comparable readValue(DexReader reader, IndexRemapper remapper, int index) { return resolve(reader, remapper, index); }


    // Decodes the packed target descriptor and binds the resolved method as a constant call site.
    private static Object bootstrap43(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // The loop body either returns a call site or sets state to 2, so it runs at most once; a
        // failure ends in BootstrapMethodError.
        Object object = null;
        int i = 0;
        int state = 0;
        while (state == 0) {
            MethodHandle callTarget;
            try {
                state = 2;
                // The first eight chars of key are packed two per int, with the higher char in the
                // upper 16 bits, so key needs at least eight chars or the indexing fails into the
                // catch.
                int[] keyWords = new int[4];
                int hash0 = 0, hash2 = 0, hash1 = 0, hash3 = 0;
                char[] chars = key.toCharArray();
                keyWords[0] = chars[1] << 16 | chars[0];
                keyWords[1] = chars[3] << 16 | chars[2];
                keyWords[2] = chars[5] << 16 | chars[4];
                keyWords[3] = chars[7] << 16 | chars[6];
                chars = encoded.toCharArray();
                // Each char of encoded is XORed in place with a value drawn from four running
                // sums.
                for (int index = 0, length = chars.length; index < length; index++) {
                    // The sums are stirred through 48 rounds before every block of eight chars, so
                    // index 0 uses the first stirred state and index 8 uses the second.
                    if (index % 8 == 0)
                        for (int round = 0; round <= 47; round++) {
                            hash1 += hash0 + (hash0 << 6 ^ hash0 >> 8) + (keyWords[round % 4] + round);
                            hash0 += hash1 + (hash1 << 6 ^ hash1 >> 8) + (keyWords[round % 4] + round);
                            hash3 += hash2 + (hash2 << 6 ^ hash2 >> 8) + (keyWords[round % 4] + round);
                            hash2 += hash3 + (hash3 << 6 ^ hash3 >> 8) + (keyWords[round % 4] + round);
                        }
                    // Even positions take the upper 16 bits of hash0 or hash2, and odd positions
                    // take the low 16 bits of hash1 or hash3, which the char cast keeps.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (chars[index] ^ hash0 >> 16);
                            break;
                        case 1:
                            chars[index] = (char) (chars[index] ^ hash1);
                            break;
                        case 2:
                            chars[index] = (char) (chars[index] ^ hash2 >> 16);
                            break;
                        case 3:
                            chars[index] = (char) (chars[index] ^ hash3);
                            break;
                        case 4:
                            chars[index] = (char) (chars[index] ^ hash0 >> 16);
                            break;
                        case 5:
                            chars[index] = (char) (chars[index] ^ hash1);
                            break;
                        case 6:
                            chars[index] = (char) (chars[index] ^ hash2 >> 16);
                            break;
                        case 7:
                            chars[index] = (char) (chars[index] ^ hash3);
                            break;
                    }
                }
                // Layout of the result: char 0 is a kind marker, char 1 is the class-name length
                // n, and the class name fills indices 2 to n+1. For example, with n = 5 the name
                // is at 2 to 6, the member-name length m is at 7, and the member name starts at 8;
                // with m = 3 the descriptor runs from 11 to the end.
                Class<?> clazz = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle methodHandle = null;
                // One marker char selects a static lookup; any other value gets a virtual lookup,
                // whose handle takes the receiver as its first argument.
                switch (chars[0]) {
                    case '¸':
                        methodHandle = lookup.findStatic(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), CallDispatch.class.getClassLoader()));
                        break;
                    default:
                        methodHandle = lookup.findVirtual(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), CallDispatch.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type the call site asked for, and it
                // throws when the two cannot be converted.
                callTarget = methodHandle.asType(type);
            } catch (Exception exception) {
                object = exception;
                continue;
            }
            return new ConstantCallSite(callTarget);
        }
        throw new BootstrapMethodError();
    }


    /**
     * Cell 0 holds the site for (Object, Object) to TypeList, which resolve uses to apply the
     * remapper to a list.
     */
    private static TypeList resolveType(Object target, Object argument) {
        Object value = argument;
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) try {
            Object callSite = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", resolveCallType(), "");
            linkage = Linkage.keep(0, callSite, null);
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(0, null, linkageError);
        }
        try {
            // invokeExact needs the static types here to match resolveCallType exactly, so the
            // arguments stay as Object and the result is cast to TypeList.
            return (TypeList) ((CallSite) linkage.get()).getTarget().invokeExact(target, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    /**
     * Cell 1 caches the bootstrap handle that every other cell uses to link; the lookup runs
     * against CallDispatch with the four-argument bootstrap type.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) try {
            MethodHandle methodHandle = MethodHandles.lookup().findStatic(CallDispatch.class, "", bootstrapType());
            linkage = Linkage.keep(1, methodHandle, null);
        } catch (ReflectiveOperationException reflectiveOperationException) {
            // Reflective failures are turned into LinkageError first, so that Linkage can store
            // them and rethrow them.
            linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(1, null, linkageError);
        }
        return (MethodHandle) linkage.get();
    }


    /**
     * The signature (Lookup, String, MethodType, String) to Object, which matches bootstrap43.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[4];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        parameters[3] = String.class;
        return MethodType.methodType(Object.class, parameters);
    }


    /**
     * The call type of cell 0; Linkage.site rejects a linked target whose type differs from it.
     */
    private static MethodType resolveCallType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(TypeList.class, parameters);
    }


    /**
     * Cell 2 holds the site for (Object) to TypeList, used by resolve to read one list from the
     * reader.
     */
    private static TypeList readType(Object source) {
        Object value = source;
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) try {
            Object callSite = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readCallType(), "");
            linkage = Linkage.keep(2, callSite, null);
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(2, null, linkageError);
        }
        try {
            return (TypeList) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    /**
     * The call type of cell 2.
     */
    private static MethodType readCallType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(TypeList.class, parameters);
    }


    /**
     * Cell 3 holds the site for (Object, int, int) to void, called from writeItem with the
     * remapper, the offset and the value read.
     */
    private static void putOffset(Object target, int first, int second) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) try {
            Object callSite = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putOffsetType(), "");
            linkage = Linkage.keep(3, callSite, null);
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(3, null, linkageError);
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    /**
     * The call type of cell 3; the two ints are passed unboxed.
     */
    private static MethodType putOffsetType() {
        Class[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = int.class;
        parameters[2] = int.class;
        return MethodType.methodType(void.class, parameters);
    }


    /**
     * Cell 4 holds the site for (Object) to int that writeItem uses to read its value.
     */
    private static int intValue(Object source) {
        Object value = source;
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) try {
            Object callSite = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
            linkage = Linkage.keep(4, callSite, null);
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(4, null, linkageError);
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    /**
     * The call type of cell 4.
     */
    private static MethodType intType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(int.class, parameters);
    }


    /**
     * Cell 5 gets a DexReader from the context for writeItem; cell 7 uses the same call type for
     * attach, but each has its own cache entry.
     */
    private static DexReader readerOf(Object source) {
        Object value = source;
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) try {
            Object callSite = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readerType(), "");
            linkage = Linkage.keep(5, callSite, null);
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(5, null, linkageError);
        }
        try {
            return (DexReader) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    /**
     * Shared by cells 5 and 7.
     */
    private static MethodType readerType() {
        Class[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(DexReader.class, parameters);
    }


    /**
     * Cell 6 holds the site for (Object, Object) to void that attach uses to write a TypeList
     * through a reader.
     */
    private static void store(Object target, Object value) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) try {
            Object callSite = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", storeType(), "");
            linkage = Linkage.keep(6, callSite, null);
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(6, null, linkageError);
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }


    /**
     * The call type of cell 6.
     */
    private static MethodType storeType() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(void.class, parameters);
    }


    /**
     * Cell 7 gets the reader that attach writes through.
     */
    private static DexReader readerFor(Object source) {
        Object value = source;
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) try {
            Object callSite = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readerType(), "");
            linkage = Linkage.keep(7, callSite, null);
        } catch (LinkageError linkageError) {
            linkage = Linkage.keep(7, null, linkageError);
        }
        try {
            return (DexReader) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    // Caches, per call site cell, either the linked value or the linkage error to rethrow.
    private static final class Linkage {
        /**
         * Eight cells, indexed 0 to 7 by the helpers above; a null entry means the cell has not
         * been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(8);
        /**
         * Exactly one of value and error is meaningful: keep records a value with a null error, or
         * a null value with the error.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }


        /**
         * compareAndSet lets only the first Linkage stored in a cell stick, so racing threads all
         * read back the same entry and, with it, the same target or error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }


        /**
         * A cached failure is rethrown on every use, so a site that failed to link keeps failing
         * with the same error.
         */
        Object get() {
            if (this.error != null) throw this.error;
            return this.value;
        }


        /**
         * arguments[2] is the requested MethodType, because arguments are (lookup, name, type,
         * extra).
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object object = bootstrap.invokeWithArguments(arguments);
                // The bootstrap's result is checked before it is cached, so a non-CallSite result
                // or a wrong target type is reported as a linking failure.
                if (!(object instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) object).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return object;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }


        /**
         * Runs a bootstrap that must take a Lookup first and at least two parameters, then passes
         * the result through identity on the class in arguments[2], which casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Object object = arguments[2];
                return MethodHandles.identity((Class) object).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }


        /**
         * A LinkageError cause is returned as it is. Otherwise the error type follows the
         * exception: IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError)
                return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException)
                error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException)
                error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException)
                error = new NoSuchFieldError(exception.getMessage());
            // The cause is the exception's own cause when it has one, and otherwise the exception
            // itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }


        /**
         * The unchecked generic cast lets any throwable, checked or not, leave undeclared. The
         * RuntimeException return type lets callers write throw pass(t), so the compiler sees the
         * path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; }
    }
}
