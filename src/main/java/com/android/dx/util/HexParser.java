/*
 * Converts text made of hex digit pairs, quoted characters, '#' comments and optional offset
 * prefixes into a byte array, one line at a time. parseHex drives the scan, and the string,
 * character, number-parsing, message-building and array-copy operations it needs go through
 * private helpers. Each helper links a method-handle call site on first use through bootstrap,
 * which reads a target class, method name and descriptor out of its transformed constant, and
 * caches the result in its own slot of the shared CallSiteCell.cells array. A slot is written
 * once, so the first link result, success or error, is what every later call and thread sees.
 */
package com.android.dx.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds only static members; all parsing state lives in locals of parseHex, and the only shared
 * state is the cache of linked call sites.
 */
public final class HexParser {
    private HexParser() {
    }

    /**
     * Parses a string of whitespace-delimited hex values into the corresponding
     * byte array. Text after a {@code #} on a line is ignored, each character
     * inside double quotes becomes one byte, and a prefix ending in a colon is
     * checked as the hex offset of the line.
     * 
     * @param hex the string to parse
     * @return the array of parsed bytes
     * @throws RuntimeException
     *             syntax error or misaligned data
     */
    public static byte[] parseHex(String hex) {
        // maxLength both sizes the output buffer and bounds the line loop, and the buffer is
        // trimmed to the bytes actually written at the end; with a maxLength of 0 the loop never
        // runs and an empty array is returned.
        int maxLength = lengthOf(hex);
        byte[] result = new byte[maxLength];
        // at counts the bytes written so far; it is the next write index into result, and it is
        // the value an offset prefix must match.
        int at = 0;
        int lineStart = 0;

        while (lineStart < maxLength) {
            // A negative result means no newline remains, so the last line runs to maxLength.
            int lineEnd = indexOfLineEnd(hex, '\n', lineStart);
            if (lineEnd < 0) {
                lineEnd = maxLength;
            }

            // The search for '#' starts at lineStart but may land on a later line; a hit at or
            // past lineEnd belongs to that later line and is ignored here. A '#' inside quotes
            // still cuts the line, because this cut happens before quotes are examined.
            int commentAt = indexOfHash(hex, '#', lineStart);
            String line;

            if ((commentAt < 0) || (commentAt >= lineEnd)) {
                line = substringToLineEnd(hex, lineStart, lineEnd);
            } else {
                /*
                 * Ignore anything after a comment.
                 */
                line = substringBeforeHash(hex, lineStart, commentAt);
            }

            // Steps past the newline; when lineEnd was set to maxLength, lineStart becomes
            // maxLength + 1 and the loop ends after this line.
            lineStart = lineEnd + 1;

            /*
             * If the line has a colon before any quote, the text before the
             * colon is a hex offset that must match the number of bytes
             * parsed so far; the rest of the line follows the colon.
             */
            int colonAt = indexOfColon(line, ':');
            // -1 means the line has no colon, so no offset check is done.
            if (colonAt != -1) {
                int quoteAt = indexOfQuote(line, '\"');
                // A quote before the colon means the colon is quoted data and not an offset
                // marker: in "\"a:b\" 01" the quote at 0 precedes the colon at 2, so the whole
                // line is parsed as data.
                if ((quoteAt == -1) || (quoteAt >= colonAt)) {
                    String offsetString =
                        trim(substringBeforeColon(line, 0, colonAt));
                    line = substringFrom(line, colonAt + 1);
                    // For a prefix "10", radix 16 gives expectedAt 16, so the line is accepted
                    // only when exactly 16 bytes precede it; a mismatch aborts the whole parse.
                    int expectedAt = parseInt(offsetString, 16);
                    if (expectedAt != at) {
                        // The message is assembled inside out: appendText runs first on a fresh
                        // StringBuilder, appendStart then receives its result and the offset text,
                        // and buildMessage's String result becomes the exception message.
                        throw new RuntimeException(
                                buildMessage(appendStart(appendText(new StringBuilder(),
                                        Messages.message("")), offsetString)));
                    }
                }
            }

            int lineLength = lengthOfLine(line);
            // bytePhase holds the high nibble of a byte in progress, or -1 when none is pending;
            // inQuote is true between a pair of double quotes. Both are reset for each line, and
            // the checks after the loop ensure neither carries over into the next line.
            int bytePhase = -1;
            boolean inQuote = false;

            for (int i = 0; i < lineLength; i++) {
                char c = charAt(line, i);

                if (inQuote) {
                    // A closing quote ends the run and produces no byte; there is no escape, so a
                    // double quote can never be part of quoted data.
                    if (c == '\"') {
                        inQuote = false;
                    } else {
                        // Each quoted char becomes one byte holding its low 8 bits: 'A' (0x41)
                        // gives 65, and a char 0x141 also gives 0x41. Spaces inside quotes are
                        // kept as bytes, since this branch runs before the whitespace skip.
                        result[at] = (byte) c;
                        at++;
                    }
                    continue;
                }

                // Every char up to and including space (0x20) is skipped, so tabs and the carriage
                // returns of CRLF line ends are ignored.
                if (c <= ' ') {
                    // Skip whitespace.
                    continue;
                }

                if (c == '\"') {
                    // A quote may not split a byte: after a lone digit, as in "A\"x\"", the
                    // pending nibble makes this an error that reports the current byte count.
                    if (bytePhase != -1) {
                        throw new RuntimeException(
                                buildErrorMessage(appendIndex(appendMessage(new StringBuilder(),
                                        Messages.message("")), indexString(at))));
                    }
                    // The opening quote itself produces no byte, so an empty pair "" adds nothing.
                    inQuote = true;
                    continue;
                }

                // The radix 16 asks for a hex digit value; a result of -1 marks a character that
                // is not one and fails the parse.
                int cv = digitValue(c, 16);

                if (cv == -1) {
                    // The offending char is passed as a char between the prefix and suffix steps
                    // of the message chain.
                    throw new RuntimeException(
                        buildCharError(appendSuffix(appendChar(appendPrefix(new StringBuilder(),
                                Messages.message("")), c), Messages.message(""))));
                }

                // The first digit of a pair is held and the second completes the byte: for "A5",
                // bytePhase becomes 10, then (10 << 4) | 5 = 0xA5 is stored, which as a byte is
                // -91. Whitespace between the two digits is skipped, so "A 5" gives the same byte.
                if (bytePhase == -1) {
                    bytePhase = cv;
                } else {
                    result[at] = (byte) ((bytePhase << 4) | cv);
                    at++;
                    bytePhase = -1;
                }
            }

            // A line must end on a byte boundary: "A5 3" leaves bytePhase at 3 here and fails with
            // the byte count at.
            if (bytePhase != -1) {
                throw new RuntimeException(
                        buildPositionError(appendPosition(appendNotice(new StringBuilder(),
                                Messages.message("")), positionString(at))));
            }

            // Quoted text cannot span lines; an unmatched quote fails at the end of its own line.
            if (inQuote) {
                throw new RuntimeException(
                        buildCountError(appendCount(appendHeader(new StringBuilder(),
                                Messages.message("")), countString(at))));
            }
        }

        // Shrinks to exactly at bytes; a buffer that was filled completely is returned as is,
        // without copying.
        if (at < result.length) {
            byte[] newResult = new byte[at];
            copyArray(result, 0, newResult, 0, at);
            result = newResult;
        }

        return result;
    }

    /**
     * {@link CallSite} bootstrap method for this class. The target class,
     * method name and descriptor are decoded from the constant, keyed by the
     * call site name.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String constant) {
        // Any Exception in the steps below, including an index out of range when name has fewer
        // than eight chars or the constant is shorter than its own length fields say, is replaced
        // by a BootstrapMethodError without a cause; Errors pass through unchanged.
        try {
            int b0 = 0, b1 = 0, b2 = 0, b3 = 0;
            // Packs the first eight chars of name into four ints, two chars each, with the
            // odd-index char in the high 16 bits: chars 0x0041 and 0x0042 at positions 0 and 1
            // give 0x00420041.
            int[] key = new int[] {
                name.toCharArray()[1] << 16 | name.toCharArray()[0],
                name.toCharArray()[3] << 16 | name.toCharArray()[2],
                name.toCharArray()[5] << 16 | name.toCharArray()[4],
                name.toCharArray()[7] << 16 | name.toCharArray()[6]
            };
            // The constant is transformed in place, eight chars at a time; the state ints b0 to b3
            // start at zero and carry over from block to block, so each char's result depends on
            // its position as well as on the key.
            char[] line = constant.toCharArray();
            for (int i = 0, max = line.length; i < max; i++) {
                if (i % 8 == 0) {
                    // At the start of each block the state advances through 48 rounds of add,
                    // shift and xor mixing with key[r % 4] + r; int overflow simply wraps.
                    for (int r = 0; r <= 47; r++) {
                        
                        b1 += b0 + ((b0 << 6) ^ (b0 >> 8)) + (key[r % 4] + r);
                        b0 += b1 + ((b1 << 6) ^ (b1 >> 8)) + (key[r % 4] + r);
                        b3 += b2 + ((b2 << 6) ^ (b2 >> 8)) + (key[r % 4] + r);
                        b2 += b3 + ((b3 << 6) ^ (b3 >> 8)) + (key[r % 4] + r);
                        
                    }
                }
                // Each char is xored with a 16-bit slice of the state: positions 0 and 4 use the
                // upper half of b0, positions 2 and 6 the upper half of b2, and positions 1, 3, 5
                // and 7 the low halves of b1 and b3, since compound assignment to a char keeps
                // only the low 16 bits.
                switch (i % 8) {
                    case 0: line[i] ^= b0 >> 16; break;
                    case 1: line[i] ^= b1; break;
                    case 2: line[i] ^= b2 >> 16; break;
                    case 3: line[i] ^= b3; break;
                    case 4: line[i] ^= b0 >> 16; break;
                    case 5: line[i] ^= b1; break;
                    case 6: line[i] ^= b2 >> 16; break;
                    case 7: line[i] ^= b3; break;
                }
            }
            // In the transformed text, line[1] is the class-name length n, and chars 2 to n+1 hold
            // the class name that Class.forName loads.
            Class<?> site = Class.forName(new String(line, 2, line[1]));  
            int off, len;
            MethodHandle handle;
            // line[0] selects the lookup: the value 0xb8 resolves a static method and any other
            // value a virtual one; both branches read the same layout.
            switch (line[0]) {
                case 0xb8:
                    off = line[1];   
                    // After the class name, line[n+2] is the method-name length m, the name fills
                    // chars n+3 to n+m+2, and the descriptor is the rest; with n = 5 and m = 3 the
                    // name is chars 8 to 10 and the descriptor starts at 11.
                    len = line[off + 2];
                    off += len + 3;
                    String s = new String(line, off, line.length - off);
                    // The descriptor's types are resolved with HexParser's class loader.
                    MethodType mt = MethodType.fromMethodDescriptorString(s, HexParser.class.getClassLoader());
                    handle = caller.findStatic(site, new String(line, line[1] + 3, line[line[1] + 2]), mt);
                    break;
                default:
                    off = line[1];   
                    len = line[off + 2];
                    off += len + 3;
                    String st = new String(line, off, line.length - off);
                    MethodType methodType = MethodType.fromMethodDescriptorString(st, HexParser.class.getClassLoader());
                    handle = caller.findVirtual(site, new String(line, line[1] + 3, line[line[1] + 2]), methodType);
            }
            // asType adapts the found handle to the exact type the call site was requested with,
            // which link then compares against; a ConstantCallSite keeps that target permanently.
            handle = handle.asType(type);
            return new ConstantCallSite(handle);
        } catch (Exception error) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Call site cell type.
     */
    private static final class CallSiteCell {
        
        /**
         * Linkage cells for this class, one per call site or method handle.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(35);
        
        /**
         * Value linked into this cell (if linking succeeded).
         */
        final Object value;
        
        /**
         * Error associated with this cell (if linking failed).
         */
        final LinkageError error;
        
        /**
         * The callers in this class always set exactly one of value and error and pass null for
         * the other.
         */
        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * Store entry into call site cell (first store wins).
         */
        static CallSiteCell store(int index, Object value, LinkageError error) {
            // Only a null slot is replaced, so when threads race the loser's cell is discarded and
            // every caller reads back the single winning cell; a stored failure is therefore
            // permanent and is rethrown on every later call.
            cells.compareAndSet(index, null, new CallSiteCell(value, error));
            return cells.get(index);
        }
        
        /**
         * Translate cell into its value or error.
         */
        Object get() {
            // A slot whose link failed throws the same LinkageError instance on each use.
            if (error != null) {
                throw error;
            }
            return value;
        }
        
        /**
         * Invokes the bootstrap method and checks the resulting call site.
         */
        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                // The helpers pass args as lookup, name, expected MethodType and constant, so
                // args[2] is the type the call site must have.
                Object value = bootstrap.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The helpers later call invokeExact with exactly this type, so a mismatched
                // target is rejected once here instead of failing at every call.
                if (!(((CallSite) value).getTarget()).type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Constant bootstrap method handle type checks.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap that takes at least two parameters, with a Lookup first.
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                // identity for the class in args[2] acts as a checked cast: a result of any other
                // type makes invoke throw, and that is wrapped as a BootstrapMethodError.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Convert reflective operation exception to linkage error.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as is, so its original type
            // reaches the caller.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            // IncompatibleClassChangeError is the default; the three checks below replace it for
            // access, missing-method and missing-field failures, and since those exception types
            // are siblings, at most one of them can match.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The cause is the underlying cause when there is one, otherwise the reflective
            // exception itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Rethrows any throwable as if unchecked: in throw rethrow(t), T is inferred as
         * RuntimeException and the cast is erased, so checked exceptions from invokeExact
         * propagate unwrapped without a throws clause; the method never returns normally.
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException
                            rethrow(java.lang.Throwable ex) throws T { throw (T) ex; }
    }

    
    /**
     * Uses slot 0. Every helper below follows the same pattern: read its own slot, on first use
     * link through bootstrapHandle with the call type it will invoke, store the result or the
     * LinkageError, then invoke the target. The parameter is declared Object because invokeExact
     * requires the static call type to equal the linked (Object)int exactly; declaring String or
     * dropping the (int) cast would fail with WrongMethodTypeException.
     */
    private static int lengthOf(Object hex) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        
        // Two threads may both see null here and both link; store keeps only the first result, so
        // linking can run more than once but only one call site is used.
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToIntType(), "" );
                cell = CallSiteCell.store(0, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(0, null, error);
            }
        }
        
        try {
            // Exceptions from the target, checked or not, reach the caller unchanged through
            // rethrow.
            return (int)((CallSite) cell.get()).getTarget().invokeExact(hex);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 1 caches a MethodHandle rather than a CallSite: the static bootstrap method of this
     * class, found with bootstrapType. Every other helper calls this method while linking, so a
     * failure cached here is also stored in the slot of each helper that tries to link afterwards.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        
        if (cell == null) {
            try {
                MethodHandle value = MethodHandles.lookup().findStatic(HexParser.class, "", bootstrapType());
                cell = CallSiteCell.store(1, value, null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.store(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.store(1, null, error);
            }
        }
        
        return (MethodHandle) cell.get();
    }

    /**
     * Matches the bootstrap parameters (Lookup, String, MethodType, String) and Object return
     * type; findStatic needs this exact type.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Shared by slots 0 and 15.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Slot 2, type (Object, int, int)int; it shares its call type with slot 3 but has its own slot
     * and call site. parseHex treats a negative result as no newline found.
     */
    private static int indexOfLineEnd(Object hex, int ch, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntIntToIntType(), "" );
                cell = CallSiteCell.store(2, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(2, null, error);
            }
        }
        
        try {
            return (int)((CallSite) cell.get()).getTarget().invokeExact(hex, ch, index);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Shared by slots 2 and 3.
     */
    private static MethodType objectIntIntToIntType() {
        return MethodType.methodType(int.class, Object.class, int.class, int.class);
    }

    /**
     * Slot 3; parseHex treats a negative result, or one at or past the line end, as no comment on
     * this line.
     */
    private static int indexOfHash(Object hex, int ch, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntIntToIntType(), "" );
                cell = CallSiteCell.store(3, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(3, null, error);
            }
        }
        
        try {
            return (int)((CallSite) cell.get()).getTarget().invokeExact(hex, ch, index);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 4, type (Object, int, int)String; parseHex passes the line start and the comment
     * position.
     */
    private static String substringBeforeHash(Object hex, int lineStart, int commentAt) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntIntToStringType(), "" );
                cell = CallSiteCell.store(4, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(4, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(hex, lineStart, commentAt);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Shared by slots 4, 5 and 9.
     */
    private static MethodType objectIntIntToStringType() {
        return MethodType.methodType(String.class, Object.class, int.class, int.class);
    }

    /**
     * Slot 5, with the same call type as slots 4 and 9; parseHex passes the line start and line
     * end.
     */
    private static String substringToLineEnd(Object hex, int lineStart, int lineEnd) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntIntToStringType(), "" );
                cell = CallSiteCell.store(5, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(5, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(hex, lineStart, lineEnd);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 6, type (Object, int)int; parseHex treats -1 as no colon on the line.
     */
    private static int indexOfColon(Object hex, int ch) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntToIntType(), "" );
                cell = CallSiteCell.store(6, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(6, null, error);
            }
        }
        
        try {
            return (int)((CallSite) cell.get()).getTarget().invokeExact(hex, ch);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Shared by slots 6, 7 and 11.
     */
    private static MethodType objectIntToIntType() {
        return MethodType.methodType(int.class, Object.class, int.class);
    }

    /**
     * Slot 7; parseHex treats -1 as no quote on the line.
     */
    private static int indexOfQuote(Object hex, int ch) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntToIntType(), "" );
                cell = CallSiteCell.store(7, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(7, null, error);
            }
        }
        
        try {
            return (int)((CallSite) cell.get()).getTarget().invokeExact(hex, ch);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 8, type (Object)String, applied to the offset prefix before it is parsed.
     */
    private static String trim(Object hex) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToStringType(), "" );
                cell = CallSiteCell.store(8, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(8, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(hex);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Shared by slots 8, 12, 17, 22, 26 and 30.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 9; parseHex passes 0 and the colon position to get the offset prefix.
     */
    private static String substringBeforeColon(Object hex, int lineStart, int colonAt) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntIntToStringType(), "" );
                cell = CallSiteCell.store(9, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(9, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(hex, lineStart, colonAt);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 10, type (Object, int)String; parseHex passes colonAt + 1, so the text after the colon
     * is what gets parsed as data.
     */
    private static String substringFrom(Object hex, int i) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntToStringType(), "" );
                cell = CallSiteCell.store(10, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(10, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(hex, i);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    private static MethodType objectIntToStringType() {
        return MethodType.methodType(String.class, Object.class, int.class);
    }

    /**
     * Slot 11, type (Object, int)int; parseHex passes the radix 16.
     */
    private static int parseInt(Object offsetString, int i) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntToIntType(), "" );
                cell = CallSiteCell.store(11, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(11, null, error);
            }
        }
        
        try {
            return (int)((CallSite) cell.get()).getTarget().invokeExact(offsetString, i);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 12; each error path in parseHex has its own chain of slots, so a failed link here
     * affects only the offset-mismatch message.
     */
    private static String buildMessage(Object message) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToStringType(), "" );
                cell = CallSiteCell.store(12, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(12, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(message);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 13, type (Object, Object)StringBuilder; parseHex passes the builder returned by
     * appendText.
     */
    private static StringBuilder appendStart(Object builder, Object message) {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(13, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(13, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, message);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Shared by the ten builder slots 13, 14, 18, 19, 23, 25, 27, 28, 31 and 32.
     */
    private static MethodType objectsToBuilderType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 14; the first step of the offset-mismatch message, applied to a fresh StringBuilder.
     */
    private static StringBuilder appendText(Object builder, Object value) {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        
        if (cell == null) {
            try {
                Object newValue = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(14, newValue, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(14, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 15; its result bounds the per-character loop of each line.
     */
    private static int lengthOfLine(Object line) {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToIntType(), "" );
                cell = CallSiteCell.store(15, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(15, null, error);
            }
        }
        
        try {
            return (int)((CallSite) cell.get()).getTarget().invokeExact(line);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 16, type (Object, int)char; the (char) cast must stay for invokeExact to match.
     */
    private static char charAt(Object line, int i) {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectIntToCharType(), "" );
                cell = CallSiteCell.store(16, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(16, null, error);
            }
        }
        
        try {
            return (char)((CallSite) cell.get()).getTarget().invokeExact(line, i);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Used only by slot 16.
     */
    private static MethodType objectIntToCharType() {
        return MethodType.methodType(char.class, Object.class, int.class);
    }

    /**
     * Slot 17, the last step of the message for a quote that follows a pending nibble.
     */
    private static String buildErrorMessage(Object message) {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToStringType(), "" );
                cell = CallSiteCell.store(17, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(17, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(message);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 18; parseHex passes the formatted byte count from indexString.
     */
    private static StringBuilder appendIndex(Object builder, Object positionString) {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(18, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(18, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, positionString);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 19, the first step of the pending-nibble-before-quote message.
     */
    private static StringBuilder appendMessage(Object builder, Object positionString) {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(19, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(19, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, positionString);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 20, type (int)String; parseHex passes the byte count at.
     */
    private static String indexString(int at) {
        CallSiteCell cell = CallSiteCell.cells.get(20);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", intToStringType(), "" );
                cell = CallSiteCell.store(20, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(20, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(at);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Shared by slots 20, 29 and 33.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Slot 21, type (char, int)int; it takes a primitive char, so the call involves no boxing.
     */
    private static int digitValue(char c, int i) {
        CallSiteCell cell = CallSiteCell.cells.get(21);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", charIntToIntType(), "" );
                cell = CallSiteCell.store(21, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(21, null, error);
            }
        }
        
        try {
            return (int)((CallSite) cell.get()).getTarget().invokeExact(c, i);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Used only by slot 21.
     */
    private static MethodType charIntToIntType() {
        return MethodType.methodType(int.class, char.class, int.class);
    }

    /**
     * Slot 22, the last step of the invalid-character message.
     */
    private static String buildCharError(Object message) {
        CallSiteCell cell = CallSiteCell.cells.get(22);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToStringType(), "" );
                cell = CallSiteCell.store(22, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(22, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(message);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 23; applied after appendChar in the invalid-character chain.
     */
    private static StringBuilder appendSuffix(Object builder, Object messageSuffix) {
        CallSiteCell cell = CallSiteCell.cells.get(23);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(23, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(23, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, messageSuffix);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 24, type (Object, char)StringBuilder, which keeps the offending character as a char.
     */
    private static StringBuilder appendChar(Object builder, char c) {
        CallSiteCell cell = CallSiteCell.cells.get(24);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectCharToBuilderType(), "" );
                cell = CallSiteCell.store(24, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(24, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, c);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Used only by slot 24.
     */
    private static MethodType objectCharToBuilderType() {
        return MethodType.methodType(StringBuilder.class, Object.class, char.class);
    }

    /**
     * Slot 25, the first step of the invalid-character message, applied to a fresh StringBuilder.
     */
    private static StringBuilder appendPrefix(Object builder, Object messagePrefix) {
        CallSiteCell cell = CallSiteCell.cells.get(25);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(25, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(25, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, messagePrefix);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 26, the last step of the message for a line ending mid-byte.
     */
    private static String buildPositionError(Object message) {
        CallSiteCell cell = CallSiteCell.cells.get(26);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToStringType(), "" );
                cell = CallSiteCell.store(26, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(26, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(message);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 27; parseHex passes the result of positionString.
     */
    private static StringBuilder appendPosition(Object builder, Object value2) {
        CallSiteCell cell = CallSiteCell.cells.get(27);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(27, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(27, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, value2);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 28, the first step of the message for a line ending mid-byte.
     */
    private static StringBuilder appendNotice(Object builder, Object message2) {
        CallSiteCell cell = CallSiteCell.cells.get(28);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(28, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(28, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, message2);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 29, type (int)String, with the same call type as slots 20 and 33.
     */
    private static String positionString(int at) {
        CallSiteCell cell = CallSiteCell.cells.get(29);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", intToStringType(), "" );
                cell = CallSiteCell.store(29, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(29, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(at);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 30, the last step of the message for an unterminated quote.
     */
    private static String buildCountError(Object count) {
        CallSiteCell cell = CallSiteCell.cells.get(30);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectToStringType(), "" );
                cell = CallSiteCell.store(30, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(30, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(count);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 31; parseHex passes the result of countString.
     */
    private static StringBuilder appendCount(Object builder, Object count2) {
        CallSiteCell cell = CallSiteCell.cells.get(31);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(31, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(31, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, count2);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 32, the first step of the unterminated-quote message.
     */
    private static StringBuilder appendHeader(Object builder, Object message2) {
        CallSiteCell cell = CallSiteCell.cells.get(32);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", objectsToBuilderType(), "" );
                cell = CallSiteCell.store(32, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(32, null, error);
            }
        }
        
        try {
            return (StringBuilder)((CallSite) cell.get()).getTarget().invokeExact(builder, message2);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 33; parseHex passes the byte count at.
     */
    private static String countString(int count) {
        CallSiteCell cell = CallSiteCell.cells.get(33);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", intToStringType(), "" );
                cell = CallSiteCell.store(33, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(33, null, error);
            }
        }
        
        try {
            return (String)((CallSite) cell.get()).getTarget().invokeExact(count);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Slot 34, the highest index, which is why cells has 35 entries; parseHex passes (result, 0,
     * newResult, 0, at).
     */
    private static void copyArray(Object oldResult, int i1, Object newResult, int i2, int at) {
        CallSiteCell cell = CallSiteCell.cells.get(34);
        
        if (cell == null) {
            try {
                Object value = CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(),
                     "", copyArrayType(), "" );
                cell = CallSiteCell.store(34, value, null);
            } catch (LinkageError error) {
                cell = CallSiteCell.store(34, null, error);
            }
        }
        
        // The linked type returns void, so invokeExact is called as a plain statement; adding a
        // cast or an assignment would change the call type and break the exact match.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(oldResult, i1, newResult, i2, at);
        } catch (Throwable t) {
            throw CallSiteCell.rethrow(t);
        }
    }

    /**
     * Five parameters, with Object for both arrays, so that the call in copyArray matches exactly.
     */
    private static MethodType copyArrayType() {
        return MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class);
    }

}
