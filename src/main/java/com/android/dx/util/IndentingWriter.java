/*
 * Writes characters to a wrapped writer, counting leading spaces on each line as an indent (capped
 * at half the width), prepending an optional prefix at each line start and breaking lines that
 * reach the width. Every write funnels into write(int), which keeps per-line state in column,
 * pendingSpaces and trimming under the writer's lock, and startLine resets that state after each
 * newline. Low-level helpers such as writeChar, writeString, writeRawChar, length and charAt reach
 * their targets through call sites that are linked lazily by bootstrap. Each call site, or the
 * error from linking it, is cached for reuse in a CallSiteLinkage cell.
 */
package com.android.dx.util;

import java.io.FilterWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Filter writer that helps produce indent-structured output.
 */
public final class
IndentingWriter extends FilterWriter {
    /** the width, in characters, to limit the output to */
    private final int width;

    /** maximum number of pending spaces */
    private final int maxPending;

    /** the prefix to emit at the beginning of each line */
    private final String prefix;

    /** current number of pending spaces */
    private int pendingSpaces;

    /** current column number */
    private int column;

    /** flag indicating whether or not we're currently eating spaces */
    private boolean trimming;

    /**
     * Constructs an instance with no prefix.
     *
     * @param out {@code non-null;} writer to forward output to
     * @param width {@code >= 0;} the width, in characters, to limit the output
     * to, or {@code 0} for no limit
     */
    public IndentingWriter(Writer out, int width) {
        this(out, width, "");
    }

    /**
     * Constructs an instance.
     *
     * @param out {@code non-null;} writer to forward output to
     * @param width {@code >= 0;} the width, in characters, to limit the output
     * to, or {@code 0} for no limit
     * @param prefix {@code non-null;} the prefix to prepend to each line
     */
    public IndentingWriter(Writer out, int width, String prefix) {
        super(out);

        // The width and prefix checks below run before any field is assigned, so a rejected
        // argument leaves no partly built instance behind.
        if (out == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        if (width < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (prefix == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        // A width of 0 means no limit and becomes Integer.MAX_VALUE, so the column == width wrap
        // test in write(int) is not reached in practice.
        if (width != 0) {
            this.width = width;
        } else {
            this.width = Integer.MAX_VALUE;
        }

        // This uses the width argument rather than this.width, so width 0 gives maxPending 0 and
        // startLine never turns trimming on; width 80 gives 40.
        this.maxPending = width >> 1;

        // When length reports 0 the prefix is stored as null, so the line-start step in write(int)
        // skips it with a null check.
        if (length(prefix) == 0) {
            prefix = null;
        }

        this.prefix = prefix;

        // Sets column, trimming and pendingSpaces for the first line before any write arrives.
        startLine();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(int c) {
        // For a FilterWriter the lock is the wrapped writer, so this and the bulk writes share one
        // monitor; the bulk writes re-enter it through this method.
        synchronized (lock) {
            if (trimming) {
                // While trimming, each leading space is counted. With width 10, maxPending is 5,
                // so the fifth space caps pendingSpaces at 5 and ends trimming; any non-space also
                // ends it.
                if (c == ' ') {
                    pendingSpaces++;
                    if (pendingSpaces >= maxPending) {
                        // More than half a lines' worth of spaces. Stop.
                        pendingSpaces = maxPending;
                        trimming = false;
                    }
                } else {
                    trimming = false;
                }
            }

            // A character other than a newline at column == width forces a line break first. With
            // width 10, the eleventh character on a line goes to the next line. pendingSpaces is
            // not reset here, so the continuation line gets the same indent.
            if (column == width && c != '\n') {
                writeChar(out, '\n');
                column = 0;
            }

            // At column 0 the prefix goes out first. The counted spaces are emitted only once
            // trimming has ended, and column starts at pendingSpaces so the indent counts toward
            // the width.
            if (column == 0) {
                if (prefix != null) {
                    writeString(out, prefix);
                }
                if (!trimming) {
                    for (int i = 0; i < pendingSpaces; i++) {
                        writeSpace(out, ' ');
                    }
                    column = pendingSpaces;
                }
            }

            writeRawChar(out, c);

            // A newline resets the per-line state, so the next line starts trimming and counting
            // spaces from zero again.
            if (c == '\n') {
                startLine();
            } else {
                column++;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(char[] cbuf, int off, int len) {
        synchronized (lock) {
            // Each character goes through write(int) so wrapping and indent rules apply per
            // character; len <= 0 writes nothing, and an out-of-range off fails on the array
            // access.
            while (len > 0) {
                write(cbuf[off]);
                off++;
                len--;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String str, int off, int len) {
        synchronized (lock) {
            // As with the array overload, characters are fed one by one into write(int), fetched
            // through the charAt call site.
            while (len > 0) {
                write(charAt(str, off));
                off++;
                len--;
            }
        }
    }

    /**
     * Trimming starts only when maxPending is nonzero, so a width of 0 or 1 never collects leading
     * spaces.
     */
    private void startLine() { column = 0; trimming = maxPending != 0; pendingSpaces = 0; }

    /**
     * Bootstrap for the call sites below: decodes the owner class, method
     * name and descriptor from {@code data}, keyed by the first eight
     * characters of {@code name}, and binds a constant call site to it.
     */
    private static Object     bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String data) {
        // Any exception during decoding or lookup is recorded and turned into a
        // BootstrapMethodError without a cause once the try block ends.
        Exception               failure = null;
        MethodHandle            handle = null;
        try {
            int                     state0 = 0;
            int                     state1 = 0;
            int                     state2 = 0;
            int                     state3 = 0;
            int[]                   key = new int[4];
            char[]                  nameChars = name.toCharArray();
            // The key packs two name characters per int, so name must have at least eight
            // characters or the indexing throws and linking fails.
            key[0] = nameChars[1]<<16|nameChars[0];
            key[1] = nameChars[3]<<16|nameChars[2];
            key[2] = nameChars[5]<<16|nameChars[4];
            key[3] = nameChars[7]<<16|nameChars[6];
            char[] chars      = data.toCharArray();
            final int        count = chars.length;
            // The four state ints carry over between blocks and are never reset. Before every
            // eighth character they go through 48 mixing rounds, and each character is XORed with
            // the high 16 bits of state0 or state2, or the low 16 bits of state1 or state3.
            for (int index = 0; index < count; index += 1) {
                if (index % 8 == 0) {
                    for (int round = 0; round <= 47; round++) {
                        state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                        state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                        state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                        state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                    }
                }
                switch (index % 8) {
                    case 0:
                        chars[index] = (char)(state0 >> 16 ^ chars[index]);
                    break;
                    case 1:
                        chars[index] = (char)(state1 ^ chars[index]);
                    break;
                    case 2:
                        chars[index] = (char)(state2 >> 16 ^ chars[index]);
                    break;
                    case 3:
                        chars[index] = (char)(state3 ^ chars[index]);
                    break;
                    case 4:
                        chars[index] = (char)(state0 >> 16 ^ chars[index]);
                    break;
                    case 5:
                        chars[index] = (char)(state1 ^ chars[index]);
                    break;
                    case 6:
                        chars[index] = (char)(state2 >> 16 ^ chars[index]);
                    break;
                    case 7:
                        chars[index] = (char)(state3 ^ chars[index]);
                    break;
                }
            }
            // Layout of the decoded chars: chars[0] selects the lookup kind and chars[1] is the
            // owner name length. The method name's length sits right after the owner, and the
            // descriptor is the rest. For example, if chars[1] is 5, the owner is chars 2 to 6,
            // the name length is chars[7], and the name starts at index 8.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle found;
            // A selector of 184 resolves a static method, and any other value resolves a virtual
            // one.
            switch (chars[0]) {
                case 184:
                    found = lookup.findStatic(owner, new String(chars, chars[1]+3, chars[chars[1]+2]), MethodType.fromMethodDescriptorString((new String(chars, (chars[1] + chars[chars[1]+2])+3, (chars.length - (chars[1] + chars[chars[1]+2])-3))), IndentingWriter.class.getClassLoader()));
                    break;
                default:
                    found = lookup.findVirtual(owner, new String(chars, chars[1]+3, chars[chars[1]+2]), MethodType.fromMethodDescriptorString((new String(chars, (chars[1] + chars[chars[1]+2])+3, (chars.length - (chars[1] + chars[chars[1]+2])-3))), IndentingWriter.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the call site's declared type, which site later
            // checks for an exact match.
            handle = found.asType(type);
        } catch (Exception e) {
            failure = e;
        }
        if (failure != null) {
            throw new BootstrapMethodError();
        } else {
            return new ConstantCallSite(handle);
        }
    }
    /**
     * The bootstrap handle is resolved once and kept in cell 1. A reflective failure is converted
     * by failure and cached, so every later call rethrows the same LinkageError from get.
     */
    private static MethodHandle lookupBootstrap() {
        CallSiteLinkage        linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(IndentingWriter.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException roe) {
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(roe));
            } catch (LinkageError cse) {
                linkage = CallSiteLinkage.keep(1, null, cse);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType()           { return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class }); }

    /**
     * Cell 0 holds the linked call site. invokeExact needs the exact (Object)int shape, which is
     * why the argument is typed Object and the result is cast to int.
     */
    private static int length(final Object str1) {
        CallSiteLinkage        linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(lookupBootstrap(), MethodHandles.lookup(), "", lengthType(), ""),
                        null);
            } catch (LinkageError cse) {
                linked = CallSiteLinkage.keep(0, null, cse);
            }
        }
        try {
            return (int)((CallSite)(linked.get())).getTarget().invokeExact(str1);
        } catch (Throwable throwable) {
            // pass rethrows any Throwable, checked ones included, without wrapping, so callers see
            // the target's own exception.
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType lengthType()              { return MethodType.methodType(int.class, new Class<?>[] { Object.class }); }

    private static void writeChar(final Object out, final int c) {
        CallSiteLinkage        linkage = CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(lookupBootstrap(), MethodHandles.lookup(), "", writeCharType(), ""),
                        null);
            } catch (LinkageError cse) {
                linkage = CallSiteLinkage.keep(2, null, cse);
            }
        }
        try {
            ((CallSite)(linkage.get())).getTarget().invokeExact(out, c);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType writeCharType()           { return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class }); }

    private static void writeString(final Object out, final Object str) {
        CallSiteLinkage        linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(lookupBootstrap(), MethodHandles.lookup(), "", writeStringType(), ""),
                        null);
            } catch (LinkageError cse) {
                linked = CallSiteLinkage.keep(3, null, cse);
            }
        }
        try {
            ((CallSite)(linked.get())).getTarget().invokeExact(out, str);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType writeStringType()         { return MethodType.methodType(void.class, new Class<?>[] { Object.class, Object.class }); }

    /**
     * This uses the same method type as writeChar but its own cell, 4, so it is linked to a
     * separate call site with its own bootstrap arguments.
     */
    private static void writeSpace(final Object out, final int n) {
        CallSiteLinkage        linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(lookupBootstrap(), MethodHandles.lookup(), "", writeCharType(), ""),
                        null);
            } catch (LinkageError cse) {
                linked = CallSiteLinkage.keep(4, null, cse);
            }
        }
        try {
            ((CallSite)(linked.get())).getTarget().invokeExact(out, n);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static void writeRawChar(final Object out, final int c) {
        CallSiteLinkage        linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(lookupBootstrap(), MethodHandles.lookup(), "", writeCharType(), ""),
                        null);
            } catch (LinkageError cse) {
                linkage = CallSiteLinkage.keep(5, null, cse);
            }
        }
        try {
            ((CallSite)(linkage.get())).getTarget().invokeExact(out, c);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static char charAt(final Object str1, final int c) {
        CallSiteLinkage        linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(lookupBootstrap(), MethodHandles.lookup(), "", charAtType(), ""),
                        null);
            } catch (LinkageError cse) {
                linked = CallSiteLinkage.keep(6, null, cse);
            }
        }
        try {
            return (char)((CallSite)(linked.get())).getTarget().invokeExact(str1, c);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType charAtType()              { return MethodType.methodType(char.class, new Class<?>[] { Object.class, int.class }); }

    /**
     * Each cell holds either a linked value or the LinkageError from linking it. The seven slots,
     * 0 to 6, map to the helpers above by fixed index.
     */
    private static final class CallSiteLinkage {
        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        static {
            cells = new AtomicReferenceArray<CallSiteLinkage>(7);
        }

        CallSiteLinkage(final Object value, final LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever result is stored first. When threads race, the loser's
         * result is dropped and every caller gets the same cell contents back.
         */
        static CallSiteLinkage keep(final int i, final Object value, final LinkageError error) { CallSiteLinkage.cells.compareAndSet(i, null, new CallSiteLinkage(value, error)); return CallSiteLinkage.cells.get(i); }

        /**
         * A cached error is thrown on every call, so a failed link fails each later use the same
         * way without retrying.
         */
        Object get()                                 { if (this.error != null) { throw this.error; } return this.value; }

        /**
         * args[2] is the MethodType passed by the helper. The returned site must be a CallSite
         * whose target type matches it exactly, or linking fails.
         */
        static Object site(final MethodHandle mh, final Object... args) {
            try {
                final java.lang.Object result = mh.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * The handle must take at least two parameters, the first being a Lookup. Its result is
         * then passed through an identity handle for the class in args[2].
         */
        static Object constant(final MethodHandle mh, final Object... args) {
            try {
                if (mh.type().parameterCount() < 2) {
                    throw new java.lang.BootstrapMethodError();
                }
                if (mh.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * The default is IncompatibleClassChangeError, and the later checks replace it by
         * exception kind; for example, NoSuchMethodException becomes NoSuchMethodError with the
         * same message. A LinkageError nested as the cause is returned unchanged.
         */
        static LinkageError failure(final ReflectiveOperationException cause) {
            LinkageError             error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause((cause.getCause() == null) ? cause : cause.getCause());
            return error;
        }

        /**
         * T is inferred as an unchecked type at each call site, so checked throwables pass through
         * undeclared. The RuntimeException return type lets callers write throw pass(t) and
         * satisfy flow analysis.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T { throw (T)t; }
    }
}
