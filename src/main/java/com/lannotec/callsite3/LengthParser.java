/*
 * Parses a text token into a LengthValue: a number followed by an optional unit suffix, with the
 * suffix resolved against the UNITS table and the number packed into a fixed-point field of
 * out.data. parseInto runs the token through a regex match, takes group 1 as the number and group
 * 2 as the unit, then either stores a unitless result or calls applyUnit followed by encodeValue.
 * Those two must run in that order, because encodeValue ORs into the data applyUnit set and reads
 * the scale it left in scratchFloat. Every string, regex and conversion step goes through a small
 * helper that links a call site once through the bootstrap method, caches it in a shared
 * CallSiteLinkage cell and invokes its target with invokeExact. The pattern, the scratch array and
 * the result object are static and shared by every call.
 */
package com.lannotec.callsite3;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LengthParser {

    /**
     * Built during class initialization through call-site cell 0, so a linkage failure here
     * surfaces when the class is first initialized rather than on the first parse.
     */
    private static final Pattern pattern = compilePattern(CharsetNames.decode(""));

    /**
     * Carries the scale from applyUnit to encodeValue within one parseInto call; the same array is
     * shared by all calls.
     */
    private static final float[] scratchFloat = new float[1];
    /**
     * The single instance that parse hands back. Every successful parse overwrites it, so a caller
     * who keeps the reference sees it change on the next call; parseInto with a caller-owned
     * LengthValue avoids that.
     */
    private static final LengthValue result = new LengthValue();

    /**
     * Each entry gives a suffix name, the value written to out.type, a unit code stored in the low
     * bits of out.data, and a multiplier applied to the number before encoding. matchUnit takes
     * the first entry whose name matches, so order decides ties. Entry 1 is also the unit used for
     * unitless numbers when plain numbers are allowed. The last two entries scale by 0.01, so an
     * input of 50 with either of those suffixes encodes as 0.5.
     */
    private static final UnitSpec[] UNITS = {
        new UnitSpec(CharsetNames.decode(""), 5, 0, 1.0f),
        new UnitSpec(CharsetNames.decode(""), 5, 1, 1.0f),
        new UnitSpec(CharsetNames.decode(""), 5, 1, 1.0f),
        new UnitSpec(CharsetNames.decode(""), 5, 2, 1.0f),
        new UnitSpec(CharsetNames.decode(""), 5, 3, 1.0f),
        new UnitSpec(CharsetNames.decode(""), 5, 4, 1.0f),
        new UnitSpec(CharsetNames.decode(""), 5, 5, 1.0f),
        new UnitSpec(CharsetNames.decode(""), 6, 0, 0.01f),
        new UnitSpec(CharsetNames.decode(""), 6, 1, 0.01f),
    };

    /**
     * Returns the shared result object on success and null on failure; no fresh object is made per
     * call.
     */
    public static LengthValue parse(String token, boolean allowPlainNumbers) {
        if (parseInto(token, result, allowPlainNumbers)) {
            return result;
        }
        return null;
    }

    public static boolean parseInto(String token, LengthValue out, boolean allowPlainNumbers) {
        // The token passes through a linked call typed Object to String before any check, and
        // everything below works on that returned value.
        String value = toText(token);
        // A length of zero or less is rejected before the character array is taken.
        int valueLength = length(value);
        if (valueLength <= 0) {
            return false;
        }

        char[] chars = (char[]) toCharArray(value);
        // Any character above 255 fails the whole token, so only input in the Latin-1 range
        // reaches the regex.
        for (int i = 0; i < valueLength; i++) {
            if (chars[i] > 255) {
                return false;
            }
        }
        if ((chars[0] < 48 && chars[0] > 57) && chars[0] != 46 && chars[0] != 45) {
            return false;
        }

        Matcher matcher = matcher(pattern, value);
        if (!find(matcher)) {
            return false;
        }

        // Group 1 is taken as the number text and group 2 as the unit text, through two separately
        // cached call sites (cells 7 and 8) that share one method type.
        String numberPart = group(matcher, 1);
        String unitPart = groupText(matcher, 2);

        float number;
        // Only NumberFormatException becomes a false result; any other throwable from the linked
        // call propagates, since pass rethrows it unchanged.
        try {
            number = parseFloat(numberPart);
        } catch (NumberFormatException e) {
            return false;
        }

        // A unit part that is empty or starts with a space (char code 32) counts as no unit. It is
        // accepted only if the trimmed text has length zero, so a number followed by a space and
        // more letters is rejected.
        if (lengthOf(unitPart) <= 0 || charAt(unitPart, 0) == 32) {
            // When out is null this branch returns false even for a valid unitless number.
            if (trimmedLength(trim(unitPart)) == 0 && out != null) {
                if (!allowPlainNumbers) {
                    // Without plain-number permission the number is stored as raw float bits with
                    // type 4, with no unit code and no fixed-point packing.
                    out.type = (4);
                    out.data = (floatBits(number));
                } else {
                    // With permission the number is handled as if it carried the UNITS[1] suffix:
                    // type, unit code and scale come from that entry, and the value is packed like
                    // any suffixed number.
                    applyUnit(UNITS[1], out, scratchFloat);
                    encodeValue(out, number, scratchFloat[0]);
                }
                return true;
            }
            return false;
        }

        // On a match this sets out.type, the low bits of out.data and scratchFloat[0]; when no
        // suffix matches, out is left untouched.
        if (!matchUnit(unitPart, out, scratchFloat)) {
            return false;
        }

        // Relies on matchUnit having just reset out.data, since encodeValue only ORs bits in.
        encodeValue(out, number, scratchFloat[0]);
        return true;
    }

    // Packs the scaled value as a 24-bit fixed-point mantissa with a radix selector into out.data.
    private static void encodeValue(LengthValue out, float number, float scale) {
        float scaled = number * scale;
        // The sign is split off so the fixed-point work below runs on a magnitude, then reapplied
        // to the 24-bit field at the end.
        boolean negative = scaled < 0f;
        if (negative) {
            scaled = -scaled;
        }

        // Converts to fixed point with 23 fractional bits, rounding to nearest by adding 0.5
        // before truncation. Example: 1.5 gives 1.5 * 8388608 + 0.5 = 12582912.5, truncated to
        // 12582912 (0xC00000).
        long fixed32 = (long) (scaled * (1 << 23) + 0.5f);
        int shift = 23;
        int decimals = 0;
        // The branches choose how many of the 23 fractional bits to keep so the result fits the
        // 24-bit field, and record that choice as decimals 0 to 3. With no fractional bits set
        // only the integer part is kept, decimals 0: 2.0 gives 16777216 >> 23 = 2.
        if ((fixed32 & ((1L << shift) - 1)) == 0) {
            decimals = 0;
            shift = 23;
        } else if ((fixed32 & ~((1L << shift) - 1)) == 0) {
            shift = 0;
            decimals = 3;
        } else if ((fixed32 & ~((1L << 31) - 1)) == 0) {
            shift = 8;
            decimals = 2;
        } else if ((fixed32 & ~((1L << 39) - 1)) == 0) {
            shift = 16;
            decimals = 1;
        } else {
            // Larger magnitudes keep only the integer part with decimals 0, and the mask below
            // keeps its low 24 bits.
            shift = 23;
        }

        int units = (int) ((fixed32 >> shift) & 0xFFFFFF);
        if (negative) {
            // Negates in 24-bit two's complement, so 2 becomes 0xFFFFFE.
            units = (-units) & 0xFFFFFF;
        }

        // Final layout: unit code in the low bits from applyUnit, decimals in bits 4-5, signed
        // 24-bit mantissa in bits 8-31. For 1.5 this ORs in 0x20 | 0xC00000 (0xC000 << 8).
        out.data |= (decimals << 4) | (units << 8);
    }

    private static boolean matchUnit(String unitText, LengthValue out, float[] scale) {
        // The unit text goes through a linked String-to-String call first, and the comparison runs
        // against that result rather than against the raw suffix.
        String unitName = normalize(unitText);
        // Linear scan in table order; the first matching name wins and later entries are not
        // checked.
        for (UnitSpec spec : UNITS) {
            if (unitMatches(spec.name, unitName)) {
                applyUnit(spec, out, scale);
                return true;
            }
        }
        return false;
    }

    private static void applyUnit(UnitSpec spec, LengthValue out, float[] scale) {
        out.type = (spec.type);
        // Overwrites out.data entirely, clearing any earlier packed value, so this must run before
        // encodeValue ORs in the mantissa.
        out.data = (spec.unit << 0);
        scale[0] = spec.scale;
    }

    // ---- invokedynamic infrastructure ----
    private static final class CallSiteLinkage {
        /**
         * One slot per linked call site, indexed 0 to 16. Each slot is written once and then read
         * without further locking.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(17);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null lets the first thread that finishes linking win. A thread
            // that loses the race discards its own result and returns the stored one, so every
            // caller of a cell sees the same linkage.
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is rethrown on every call, so a cell that failed to link never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with (lookup, name, type, descriptor). The result is accepted
         * only if it is a CallSite whose target type equals args[2], the requested MethodType, and
         * the helpers' invokeExact calls depend on that exact match.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object candidate = bootstrap.invokeWithArguments(args);
                if (!(candidate instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) candidate).getTarget().type().equals(args[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return candidate;
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Requires a bootstrap whose first of at least two parameters is a Lookup and runs it. The
         * result then passes through an identity handle of the class in args[2], which casts it to
         * that class or throws.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError. A LinkageError cause is returned
         * as it is; otherwise the exception type picks IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError, with IncompatibleClassChangeError for anything else.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause chain keeps the underlying cause when there is one, and the reflective
            // exception itself otherwise.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Generic erasure makes the cast a no-op, so any Throwable, checked ones included, is
         * rethrown unchanged. The RuntimeException return type lets callers write throw pass(t) to
         * satisfy flow analysis, though the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    // Decodes the encrypted call descriptor in arg with a key taken from mode and links the target method.
    private static final Object bootstrap(MethodHandles.Lookup caller, String mode, MethodType type, String arg) {
        Exception pendingError = null;
        boolean retry = true;
        while (retry) {
            retry = false;
            try {
                int t0 = 0, t1 = 0, t2 = 0, t3 = 0;
                // Builds four 32-bit key words from the first eight characters of mode, with the
                // odd-indexed character in the high half and the even one in the low half. A mode
                // shorter than eight characters throws inside the try and ends as
                // BootstrapMethodError.
                int[] key = new int[]{
                        mode.toCharArray()[1] << 16 | mode.toCharArray()[0],
                        mode.toCharArray()[3] << 16 | mode.toCharArray()[2],
                        mode.toCharArray()[5] << 16 | mode.toCharArray()[4],
                        mode.toCharArray()[7] << 16 | mode.toCharArray()[6]};
                char[] args = arg.toCharArray();
                for (int i = 0, l = args.length; i < l; i++) {
                    // Every eighth character the four state words are stirred by 48 rounds that
                    // mix in the key. The state carries over between blocks rather than
                    // restarting, so each block's keystream depends on all earlier ones.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            t1 += t0 + ((t0 << 6) ^ (t0 >> 8)) + (key[j % 4] + j);
                            t0 += t1 + ((t1 << 6) ^ (t1 >> 8)) + (key[j % 4] + j);
                            t3 += t2 + ((t2 << 6) ^ (t2 >> 8)) + (key[j % 4] + j);
                            t2 += t3 + ((t3 << 6) ^ (t3 >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Each character is XORed with 16 bits of one state word, the compound
                    // assignment truncating to char. Positions 0 and 4 use the high half of t0, 1
                    // and 5 the low half of t1, 2 and 6 the high half of t2, and 3 and 7 the low
                    // half of t3.
                    switch (i % 8) {
                        case 0:
                            args[i] ^= t0 >> 16;
                            break;
                        case 1:
                            args[i] ^= t1;
                            break;
                        case 2:
                            args[i] ^= t2 >> 16;
                            break;
                        case 3:
                            args[i] ^= t3;
                            break;
                        case 4:
                            args[i] ^= t0 >> 16;
                            break;
                        case 5:
                            args[i] ^= t1;
                            break;
                        case 6:
                            args[i] ^= t2 >> 16;
                            break;
                        case 7:
                            args[i] ^= t3;
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 0 picks the lookup kind, char 1 is the class name length n,
                // and chars 2 to n+1 hold the class name. Char n+2 is the method name length m
                // with the name following it, and the remaining chars form the method descriptor.
                Class input = Class.forName(new String(args, 2, args[1]));
                MethodHandle mh = null;
                // The one listed kind code resolves a static method. Every other code resolves a
                // virtual method, whose handle takes the receiver as its first argument.
                switch (args[0]) {
                    case '\u00b8':
                        mh = caller.findStatic(input,
                                new String(args, args[1] + 3, args[args[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(args, args[1] + args[args[1] + 2] + 3,
                                        args.length - (args[1] + args[args[1] + 2] + 3)), LengthParser.class.getClassLoader()));
                        break;
                    default:
                        mh = caller.findVirtual(input, new String(args, args[1] + 3, args[args[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(args, args[1] + args[args[1] + 2] + 3,
                                        args.length - (args[1] + args[args[1] + 2] + 3)), LengthParser.class.getClassLoader()));
                        break;
                }
                final MethodHandle methodHandle = mh;
                // asType adapts the resolved handle to the call-site type, for example from Object
                // parameters to the method's real ones. ConstantCallSite fixes the target, so the
                // cached cell never needs relinking.
                return new java.lang.invoke.ConstantCallSite(methodHandle.asType(type));
            } catch (Exception e) {
                pendingError = e;
            }
        }
        Exception bootstrapError = pendingError;
        // Any exception during decoding, class loading or lookup ends here as a
        // BootstrapMethodError.
        throw new BootstrapMethodError();
    }

    /**
     * Resolves the static bootstrap method of this class and caches it in cell 1. Linking for
     * every other cell goes through it, so a failure here is cached and rethrown for all of them.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(LengthParser.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match the bootstrap method's parameter list (Lookup, String, MethodType, String)
     * returning Object, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class,
                java.lang.invoke.MethodType.class, java.lang.String.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * The type factories below fix the exact signature each helper invokes. The static types at
     * each invokeExact call must match them, so changing a helper's parameter or cast type without
     * changing its factory raises WrongMethodTypeException.
     */
    private static MethodType patternType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Pattern.class, parameters);
    }

    /**
     * Cell 0 holds the linked call site. As in every helper below, the first call links it and
     * later calls reuse the cached CallSite.
     */
    private static Pattern compilePattern(Object regex) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        patternType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            // Any throwable from the target is rethrown as it is through pass, not wrapped.
            return (Pattern) callSite.getTarget().invokeExact(regex);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static MethodType matcherType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Matcher.class, parameters);
    }

    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static MethodType floatType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Float.TYPE, parameters);
    }

    private static MethodType groupType() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static MethodType charAtType() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return MethodType.methodType(Character.TYPE, parameters);
    }

    private static MethodType equalsType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static MethodType charsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static MethodType floatBitsType() {
        Class<?>[] parameters = {Float.TYPE};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Uses cell 2; the String cast and the Object argument match stringType(), as invokeExact
     * requires.
     */
    private static String toText(Object token) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (String) callSite.getTarget().invokeExact(token);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 6; a false result here is what makes parseInto reject the token.
     */
    private static boolean find(Object matcher) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (boolean) callSite.getTarget().invokeExact(matcher);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 7. It shares groupType with groupText but links its own call site, so the two may
     * resolve to different targets.
     */
    private static String group(Object matcher, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        groupType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (String) callSite.getTarget().invokeExact(matcher, index);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 9. A NumberFormatException thrown by the target reaches parseInto's catch
     * unchanged, because pass does not wrap it.
     */
    private static float parseFloat(Object token) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        floatType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (float) callSite.getTarget().invokeExact(token);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 8; parseInto reads the unit text from group 2 through this helper.
     */
    private static String groupText(Object matcher, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        groupType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (String) callSite.getTarget().invokeExact(matcher, index);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 16. matchUnit passes the table name first and the normalized input second, and
     * that argument order is kept through to the linked target.
     */
    private static boolean unitMatches(Object unitName, Object input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        equalsType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (boolean) callSite.getTarget().invokeExact(unitName, input);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 5; it is invoked with the static pattern and the token text.
     */
    private static Matcher matcher(Object pattern, Object input) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        matcherType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (Matcher) callSite.getTarget().invokeExact(pattern, input);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 12. parseInto applies it to the result of trim and accepts a unitless number only
     * when it returns 0.
     */
    private static int trimmedLength(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 3. It shares intType with lengthOf and trimmedLength, but each of the three has
     * its own cell.
     */
    private static int length(Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 4. parseInto indexes its result up to the value from length, so the two results
     * must agree in size.
     */
    private static char[] toCharArray(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        charsType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (char[]) callSite.getTarget().invokeExact(text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 10; a result of 0 or less sends parseInto down the unitless path.
     */
    private static int lengthOf(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 11. parseInto calls it with index 0 only after lengthOf has reported a positive
     * length, because the || short-circuits.
     */
    private static char charAt(Object text, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        charAtType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (char) callSite.getTarget().invokeExact(text, index);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 13; its result feeds trimmedLength.
     */
    private static String trim(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (String) callSite.getTarget().invokeExact(text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 14. The float parameter is primitive in floatBitsType, so no boxing happens at the
     * invokeExact call.
     */
    private static int floatBits(float value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        floatBitsType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (int) callSite.getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Uses cell 15; matchUnit compares its result against each table name.
     */
    private static String normalize(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (java.lang.LinkageError e) {
                linked = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) linked.get();
            return (String) callSite.getTarget().invokeExact(text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
}
