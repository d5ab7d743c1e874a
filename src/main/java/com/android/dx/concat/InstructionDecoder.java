/*
 * Decodes one length-prefixed record from a byte slice: a two-byte name index at the offset and a
 * four-byte length after it, then a body that starts six bytes in. decodeInstruction checks its
 * arguments, looks up the name entry through classDef, and can report each header field to
 * codeContext. It then hands the body range to createInstruction, which builds the x result over
 * it. Each library call runs through a private resolveN helper that links a call site once through
 * the shared bootstrap method and keeps it in LinkageCell's 27-slot array for reuse by later calls
 * from any thread.
 */
package com.android.dx.concat;

import com.android.dx.a.d.k;
import com.android.dx.a.a.x;
import com.android.dx.a.e.a_2;
import com.android.dx.a.e.j;
import com.android.dx.d.c.b;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.ByteSlice;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class InstructionDecoder {

    /**
     * Kind codes for decodeInstruction. Its range check accepts only 0 to 3, so passing
     * KIND_INDEXED (4) throws IllegalArgumentException, as does any negative value.
     */
    public static final int KIND_PLAIN = 0;
    public static final int KIND_WIDE = 1;
    public static final int KIND_LONG = 2;
    public static final int KIND_SHORT = 3;
    public static final int KIND_INDEXED = 4;

    // reads a u2 name index and a u4 length, the body follows at offset + 6
    public final a_2 decodeInstruction(k
        source, int kind, int offset, com.android.dx.a.e.k codeContext) {

        // A null source is rejected before any call site is linked, so the failure is a plain
        // NullPointerException and leaves no cached state.
        if (source == null) {
            throw new NullPointerException(
                    k$m.W(""));
        }

        // Example: kind 3 passes because 3 is neither below 0 nor at least 4, while kind 4 and
        // kind -1 both throw here.
        if (kind < KIND_PLAIN || kind >= KIND_INDEXED) {
            throw new IllegalArgumentException(k$m.W(""));
        }

        // Starts as null so the catch block can tell whether the name lookup finished. A j thrown
        // before the lookup produces a message without the name part.
        Utf8Constant nameConstant = null;
        try {
            // The byte slice and classDef both come from source through call sites 0 and 2. Both
            // are needed before any field is read, because the index read from the bytes is
            // resolved against classDef.
            ByteSlice bytes
                    = resolve0(source);
            b classDef = resolve1(source);

            // The index is read at the offset and the length two bytes later. Example: offset 10
            // puts the index at bytes 10 to 11, the length at 12 to 15, and the body from 16.
            int size = resolve2(bytes, offset);
            int length = resolve3(bytes, offset + 2);
            // The entry at that index is cast to Utf8Constant. An entry of any other type would
            // fail this cast rather than return a name.
            nameConstant = (Utf8Constant) classDef.a(size);

            // With a null codeContext nothing is reported. Otherwise the two index bytes and then
            // the four length bytes are each passed with a built text. In each nested chain a
            // fresh StringBuilder goes through resolve6 or resolve10 first, then resolve5 or
            // resolve9, and resolve4 or resolve8 yields the String.
            if (codeContext != null) {
                codeContext.a(bytes, offset, 2, resolve4(resolve5(resolve6(new StringBuilder(),
                        k$m.W("")), resolve7(nameConstant))));
                codeContext.a(bytes, offset + 2, 4, resolve8(resolve9(resolve10(new StringBuilder(),
                        k$m.W("")), resolve11(length))));
            }

            // The body starts just past the six header bytes, and length is passed on as its size.
            // Example: offset 10 and length 20 give a body spanning bytes 16 to 35.
            return createInstruction(source, kind, resolve12(nameConstant), offset + 6, length, codeContext);
        } catch (j ex) {
            // Builds a message from the fixed texts, the name (only when nameConstant was set
            // before the failure) and the offset from resolve23. It then passes the exception and
            // that message to resolve13.
            resolve13(ex, resolve14(resolve15(resolve16(resolve17(resolve18(new StringBuilder(),
                    k$m.W("")), nameConstant != null ? resolve19(resolve20(resolve21
                    (new StringBuilder(), resolve22(nameConstant)), k$m.W(""))) : ""),
                    k$m.W("")), resolve23(offset))));

            // The same exception object is rethrown, so callers still catch j with its original
            // stack.
            throw ex;
        }
    }

    /**
     * Builds the result for a body range that decodeInstruction has already located. Being
     * protected, a subclass can override it and return a different a_2 for the same decoded name,
     * range and codeContext.
     */
    protected a_2 createInstruction(k source, int kind,
                  String decodedString, int offset, int size, com.android.dx.a.e.k codeContext) {
        // These fetches go through call sites 25 and 26 rather than the ones decodeInstruction
        // used, so an override or a direct call links its own sites.
        ByteSlice bytes = resolve24(source);
        b classDef = resolve25(source);
        // The x keeps the decoded name together with the slice, the body offset and size, and
        // classDef. Example: offset 16 and size 20 cover bytes 16 to 35 of bytes.
        x decodedInstruction = new x(decodedString,
                bytes, offset, size, classDef);
        // When a codeContext is present, the whole body range is reported to it as a single span
        // after the header reports made by decodeInstruction.
        if (codeContext != null) {
            codeContext.a(bytes, offset, size,
            c$j.m(""));
        }
        return decodedInstruction;
    }

    /**
     * Links one call site. It derives a key from the first eight chars of the call-site name and
     * XORs the argument string with a stream built from that key. It then reads the result as an
     * opcode char, a length-prefixed class name, a length-prefixed method name and a descriptor,
     * and returns a fixed call site bound to that method, adapted to methodType.
     */
    private static java.lang.Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup,
  java.lang.String name, java.lang.invoke.MethodType methodType, java.lang.String encryptedArgS)
            throws java.lang.BootstrapMethodError {
        // Starts at 0 so the loop runs; the body changes it before anything can fail.
        int attempt = 0;
        java.lang.Exception exception = null;
        // a single attempt: any failure ends the loop with a BootstrapMethodError
        while (attempt == 0) {
            java.lang.invoke.MethodHandle targetMethodHandle_;
            try {
                // Setting it to 2 first means a caught exception's continue fails the loop test,
                // so the method falls through to the BootstrapMethodError instead of retrying.
                attempt = 2;
                // The four mixing states start at zero and carry over between eight-char blocks,
                // so each block's stream depends on every refresh before it.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // key words from the first eight chars of the call site name
                int[] args = new int[4];
                char[] name_ = name.toCharArray();
                // Each key word packs two chars, with the higher-indexed char in the upper 16
                // bits. A name shorter than eight chars throws ArrayIndexOutOfBoundsException
                // here, and the catch below turns that into the final BootstrapMethodError.
                args[0] = name_[1] << 16 | name_[0];
                args[1] = name_[3] << 16 | name_[2];
                args[2] = name_[5] << 16 | name_[4];
                args[3] = name_[7] << 16 | name_[6];
                char[] c_ = encryptedArgS.toCharArray();
                int len = c_.length;
                // Each char is XORed in place, so after this loop c_ holds the layout that the
                // lookup code reads.
                for (int j = 0; j < len; j++) {
                    int m = j % 8;
                    // At the start of every block of eight chars (j = 0, 8, 16, and so on) the
                    // states get 48 more mixing rounds, n running from 0 to 47, before that block
                    // is XORed.
                    if (m == 0) {
                        for (int n = 0; n <= 0x2F; n++) {
                            // All arithmetic is int, so sums wrap on overflow, and >> keeps the
                            // sign, which lets negative states feed ones in from the left. The key
                            // word used cycles with n % 4.
                            state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (args[n % 4] + n);
                            state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (args[n % 4] + n);
                            state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (args[n % 4] + n);
                            state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (args[n % 4] + n);
                        }
                    }
                    // Positions 0 and 4 of a block use the upper half of state0, positions 1 and 5
                    // the low bits of state1, positions 2 and 6 the upper half of state2, and
                    // positions 3 and 7 the low bits of state3. The default case can never run,
                    // since m is always 0 to 7.
                    switch (m) {
                        case 0:
                            // The cast to char keeps only the low 16 bits of the XOR, so the wider
                            // state bits never reach the text.
                            c_[j] = ((char) (c_[j] ^ (state0 >> 16)));
                            break;
                        case 1:
                            c_[j] = ((char) (c_[j] ^ state1));
                            break;
                        case 2:
                            c_[j] = ((char) (c_[j] ^ (state2 >> 16)));
                            break;
                        case 3:
                            c_[j] = ((char) (c_[j] ^ state3));
                            break;
                        case 4:
                            c_[j] = ((char) (c_[j] ^ (state0 >> 16)));
                            break;
                        case 5:
                            c_[j] = ((char) (c_[j] ^ state1));
                            break;
                        case 6:
                            c_[j] = ((char) (c_[j] ^ (state2 >> 16)));
                            break;
                        case 7:
                            c_[j] = ((char) (c_[j] ^ state3));
                            break;
                        default:
                            break;
                    }
                }
                // c_[0]: invoke opcode, c_[1]: class name length, c_[c_[1] + 2]: method name length
                java.lang.Class<?> clazz_ = java.lang.Class.forName(new java.lang.String(c_, 2, c_[1]));
                java.lang.invoke.MethodHandle handle_;
                // Layout example: if c_[1] is 5 and c_[7] is 3, the class name is chars 2 to 6,
                // the method name is chars 8 to 10, and the descriptor runs from char 11 to the
                // end. The descriptor is resolved with this class's loader.
                switch (c_[0]) {
                    case '\u00b8':
                        // invokestatic
                        handle_ = lookup.findStatic(clazz_,
                                new java.lang.String(c_, c_[1] + 3, c_[c_[1] + 2]),
                                java.lang.invoke.MethodType.fromMethodDescriptorString(
                                        new java.lang.String(c_, c_[1] + c_[c_[1] + 2] + 3,
                                                c_.length - (c_[1] + c_[c_[1] + 2] + 3)),
                                        InstructionDecoder.class.getClassLoader()));
                        break;
                    // Any opcode char other than the static one is looked up as a virtual method,
                    // so the receiver becomes the handle's first parameter.
                    default:
                        handle_ = lookup.findVirtual(clazz_,
                                new java.lang.String(c_, c_[1] + 3, c_[c_[1] + 2]),
                                java.lang.invoke.MethodType.fromMethodDescriptorString(
                                        new java.lang.String(c_, c_[1] + c_[c_[1] + 2] + 3,
                                                c_.length - (c_[1] + c_[c_[1] + 2] + 3)),
                                        InstructionDecoder.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's exact type. A mismatch that
                // cannot be adapted throws, which the catch turns into the final error.
                targetMethodHandle_ = handle_.asType(methodType);
            } catch (java.lang.Exception ex) {
                // The cause is kept in a local but is not attached to the error thrown below.
                exception = ex;
                continue;
            }
            // A ConstantCallSite fixes its target, so the lookup runs only once per linked site.
            return new java.lang.invoke.ConstantCallSite(targetMethodHandle_);
        }

        // Reached only after a failure inside the try, because a success returns from inside the
        // loop.
        java.lang.BootstrapMethodError bootstrapMethodError = new java.lang.BootstrapMethodError();
        throw bootstrapMethodError;
    }

    // lazily linked call sites, one cell per site
    private static final class LinkageCell {
        /**
         * Slot 1 holds the bootstrap handle. Slot 0 belongs to resolve0, and resolveN for N of 1
         * and above uses slot N + 1, so resolve25 takes slot 26, the last of the 27.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<LinkageCell> cells
            = new java.util.concurrent.atomic.AtomicReferenceArray<>(27);
        /**
         * keep is always called with either a value and a null error, or a null value and an
         * error, so each cell records a single outcome of linking.
         */
        final Object value;
        final LinkageError error;
        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new cell only into an empty slot. Reading the slot back
         * returns whichever cell won, so racing threads all use the same call site, or the same
         * cached error.
         */
        static LinkageCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCell(value, error));

            return cells.get(index);

        }

        /**
         * A cached error is rethrown on every call, so a site that failed to link keeps failing
         * the same way without trying to link again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }

            return value;

        }
        /**
         * Calls the bootstrap with the lookup, name, type and extra argument. The result must be a
         * CallSite whose target type equals args[2], otherwise ClassCastException or
         * WrongMethodTypeException is raised. Errors pass through unchanged, and any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            Object result;
            try {
                result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }

                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }

                return result;

            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0)
                        != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke
                        (bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError. A cause that already is a LinkageError
         * is returned as it is. Otherwise the default IncompatibleClassChangeError is replaced
         * according to the exception type; for example, a NoSuchMethodException with no cause
         * becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError
        failure(ReflectiveOperationException t) {
            if (t.getCause() instanceof LinkageError) {
                return (LinkageError) t.getCause();
            }

            LinkageError e;
            e = new IncompatibleClassChangeError(t.getMessage());
            if (t instanceof IllegalAccessException) {
                e = new IllegalAccessError(t.getMessage());
            }

            if (t instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(t.getMessage());
            }

            if (t instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(t.getMessage());
            }
            e.initCause(t.getCause() == null ? t : t.getCause());
            return e;
        }

        /**
         * Throws any Throwable without a checked-exception declaration, because the cast to T is
         * unchecked. It never returns; its RuntimeException return type only lets callers write
         * throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Each resolveN helper follows this pattern: read its slot, link through site on first use,
     * cache either the call site or the LinkageError, then invoke the target. A thread that loses
     * the race to link still uses the winner's cell returned by keep.
     */
    private static ByteSlice resolve0(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(0);
        if (cell != null) {
        }
        else
        {
            try
            {
                // Linking requests the type from descriptor1, and site rejects any call site whose
                // target type differs, so the invokeExact below always sees that exact type.
                cell = LinkageCell.keep(0, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor1(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                // A failed link is cached too, so later calls rethrow the same error from cell.get
                // instead of running the bootstrap again.
                cell = LinkageCell.keep(0, null, error);
            }
        }
        try
        {
            // invokeExact needs the static call type to match the target exactly: an Object
            // argument and a ByteSlice result cast, as in descriptor1. Changing the parameter's
            // declared type or the cast would throw WrongMethodTypeException.
            return (ByteSlice) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            // Exceptions thrown by the target reach the caller unwrapped, including checked ones,
            // which is how decodeInstruction can catch a j thrown inside.
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Looks up bootstrap itself once, with descriptor0, and caches the handle in slot 1. Every
     * resolveN helper calls this on first use, so a lookup failure cached here makes all unlinked
     * sites fail.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle()
    {
        LinkageCell cell = LinkageCell.cells.get(1);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(InstructionDecoder.class, "", InstructionDecoder.descriptor0()), null);
            }
            catch (java.lang.ReflectiveOperationException failure)
            {
                // Reflective failures are stored as LinkageErrors so that cell.get can throw them
                // unchecked.
                cell = LinkageCell.keep(1, null, LinkageCell.failure(failure));
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) cell.get();
    }

    /**
     * Must match bootstrap's parameter list and Object return exactly, or the findStatic lookup
     * fails with NoSuchMethodException.
     */
    private static java.lang.invoke.MethodType descriptor0()
    {
        Class<?>[] parameters = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Shared by resolve0 and resolve24, whose call sites both take an Object and return a
     * ByteSlice.
     */
    private static java.lang.invoke.MethodType descriptor1()
    {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(ByteSlice.class, parameters);
    }

    /**
     * Same pattern as resolve0, using slot 2; the (Object) to b type comes from descriptor2.
     */
    private static b resolve1(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(2);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(2, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor2(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(2, null, error);
            }
        }
        try
        {
            return (b) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Shared by resolve1 and resolve25.
     */
    private static java.lang.invoke.MethodType descriptor2()
    {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return java.lang.invoke.MethodType.methodType(b.class, parameters);
    }

    /**
     * Slot 3. The int parameter and the int cast match descriptor3 exactly; passing an Integer or
     * casting to Integer would change the call type.
     */
    private static int resolve2(Object first, int second)
    {
        LinkageCell cell = LinkageCell.cells.get(3);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(3, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor3(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(3, null, error);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Shared by resolve2 and resolve3, whose sites both take an Object and an int and return an
     * int.
     */
    private static java.lang.invoke.MethodType descriptor3()
    {
        Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE};
        return java.lang.invoke.MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 4, the same type as resolve2 but a separate call site, so each is linked and cached on
     * its own.
     */
    private static int resolve3(Object first, int second)
    {
        LinkageCell cell = LinkageCell.cells.get(4);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(4, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor3(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(4, null, error);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 5 with the (Object) to String type from descriptor4, which is also used by resolve7,
     * resolve8, resolve12, resolve14, resolve19 and resolve22.
     */
    private static String resolve4(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(5);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(5, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor4(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(5, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * One Object in, String out; each helper that uses it still links its own site.
     */
    private static java.lang.invoke.MethodType descriptor4()
    {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return java.lang.invoke.MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 6. Callers pass a StringBuilder and a String, but the parameters are declared Object,
     * so invokeExact sees (Object, Object) as descriptor5 requires.
     */
    private static StringBuilder resolve5(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(6);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(6, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(6, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Used by resolve5, resolve6, resolve9, resolve10, resolve15, resolve16, resolve17, resolve18,
     * resolve20 and resolve21.
     */
    private static java.lang.invoke.MethodType descriptor5()
    {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 7; in decodeInstruction it receives the fresh StringBuilder first, and its result feeds
     * resolve5.
     */
    private static StringBuilder resolve6(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(7);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(7, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(7, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 8; its String result is the second argument to resolve5.
     */
    private static String resolve7(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(8);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(8, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor4(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(8, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 9; it turns the builder from resolve9 into the String for the length report.
     */
    private static String resolve8(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(9);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(9, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor4(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(9, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 10; it takes the builder from resolve10 and the String from resolve11.
     */
    private static StringBuilder resolve9(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(10);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(10, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(10, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 11; the first step of the length-report chain.
     */
    private static StringBuilder resolve10(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(11);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(11, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(11, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 12. The int parameter keeps the call type (int) to String from descriptor6 without
     * boxing.
     */
    private static String resolve11(int value)
    {
        LinkageCell cell = LinkageCell.cells.get(12);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(12, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor6(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(12, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Shared by resolve11 and resolve23, both of which take an int.
     */
    private static MethodType descriptor6() {
        Class<?>[] parameters = new Class<?>[]{Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 13; the name String it returns is what createInstruction receives.
     */
    private static String resolve12(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(13);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(13, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor4(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(13, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 14. The target returns void, so the call is a bare statement; adding a cast would
     * change the call type that invokeExact checks.
     */
    private static void resolve13(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(14);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(14, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor7(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(14, null, error);
            }
        }
        try
        {
            ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Two Object parameters and a void return, used only by resolve13.
     */
    private static MethodType descriptor7()
    {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 15; it produces the message String passed to resolve13 in the catch block.
     */
    private static String resolve14(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(15);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(15, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor4(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(15, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 16; it takes the builder from resolve16 and the offset text from resolve23.
     */
    private static StringBuilder resolve15(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(16);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(16, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(16, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 17; it takes the builder from resolve17 and a fixed text.
     */
    private static StringBuilder resolve16(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(17);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(17, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(17, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 18; it receives either the name part or an empty String, depending on whether
     * nameConstant was set.
     */
    private static StringBuilder resolve17(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(18);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(18, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(18, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 19; the first step of the catch-block message, taking the fresh StringBuilder.
     */
    private static StringBuilder resolve18(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(19);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(19, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(19, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 20; it turns the builder for the name part into a String.
     */
    private static String resolve19(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(20);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(20, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor4(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(20, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 21; it adds the fixed text after the name inside the name part.
     */
    private static StringBuilder resolve20(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(21);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(21, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(21, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 22; it starts the name part from a fresh StringBuilder and the String from resolve22.
     */
    private static StringBuilder resolve21(Object first, Object second)
    {
        LinkageCell cell = LinkageCell.cells.get(22);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(22, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor5(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(22, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(first, second);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 23; it reaches the catch block only when nameConstant is non-null.
     */
    private static String resolve22(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(23);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(23, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor4(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(23, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 24; it takes the int offset for the catch-block message.
     */
    private static String resolve23(int value)
    {
        LinkageCell cell = LinkageCell.cells.get(24);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(24, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor6(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(24, null, error);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 25, the same type as resolve0 but its own site, used by createInstruction.
     */
    private static ByteSlice resolve24(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(25);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(25, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor1(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(25, null, error);
            }
        }
        try
        {
            return (ByteSlice) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 26, the last index of cells; a new helper would need the array grown beyond 27.
     */
    private static b resolve25(Object value)
    {
        LinkageCell cell = LinkageCell.cells.get(26);
        if (cell != null) {
        }
        else
        {
            try
            {
                cell = LinkageCell.keep(26, LinkageCell.site(InstructionDecoder.bootstrapHandle(), MethodHandles.lookup(), "", InstructionDecoder.descriptor2(), ""), null);
            }
            catch (java.lang.LinkageError error)
            {
                cell = LinkageCell.keep(26, null, error);
            }
        }
        try
        {
            return (b) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (java.lang.Throwable thrown)
        {
            throw LinkageCell.pass(thrown);
        }
    }

}
