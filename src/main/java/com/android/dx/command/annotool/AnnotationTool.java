/*
 * Parses command-line arguments into a package name, sets of element-type targets and retention
 * kinds, and a trailing list of class names, raising ToolException on bad or missing input.
 * parseArgs and the field initialisers reach most operations through private static wrappers, each
 * tied to one slot of CallSiteCell.cells. On a wrapper's first call, bootstrap, reached through
 * the handle cached in slot 1, decodes a spec string into a class, method name and descriptor and
 * returns a constant call site. That site, or the LinkageError from binding it, serves every later
 * call, and exceptions from a bound target reach the caller unwrapped via CallSiteCell.pass.
 */
package com.android.dx.command.annotool;

import java.lang.annotation.ElementType;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds the parsed options in package-private mutable fields; apart from the field initialisers,
 * parseArgs is the only code here that writes them.
 */
class AnnotationTool {
    /** name of the package */
    String packageName;

    /** ElementTypes to include */
    EnumSet<ElementType> targets = elementTypeSet(ElementType.class);

    /** list of ok retention kinds */
    EnumSet<RetentionKind> retentions = retentionSet(RetentionKind.class);

    /**
     * Every argument from the first one that matches no option onward; when all arguments are
     * options it is left untouched, so null on a fresh instance.
     */
    String[] classNames;

    /**
     * Walks args left to right, handling a package option, a target list and a retention list by
     * prefix, then validates: the package is required, empty sets get defaults, and targets may
     * hold only TYPE and PACKAGE.
     */
    void parseArgs(String[] args) throws ToolException {
        /*
         * Options come before the list of classes: parsing stops at the
         * first argument that is not an option, and the remaining
         * arguments are taken as class names.
         */
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];

            // Each option is recognised by a prefix test, and its value starts one position after
            // the index that indexOf returns for '='.
            if (startsWithPackage(arg, StringDecoder.decode(""))) {
                String pkg = substring(arg, indexOf(arg, '=') + 1);
                // A repeated package option is an error, so the first value is never silently
                // replaced.
                if (packageName != null) {
                    throw new ToolException(StringDecoder.decode(""));
                }
                packageName = replace(pkg, '.', '/');
            } else if (startsWithTarget(arg, StringDecoder.decode(""))) {
                String targetList = substringTarget(arg, indexOfTarget(arg, '=') + 1);
                try {
                    // Each term passes through toUpperCaseTarget with Locale.ROOT, so the result
                    // does not depend on the JVM's default locale, before elementTypeValueOf turns
                    // it into an ElementType.
                    String[] terms = split(targetList, StringDecoder.decode(""));
                    for (String term : terms) {
                        // Terms go into the shared targets set, so two target options both
                        // contribute rather than the second starting from a fresh set.
                        addTarget(targets,elementTypeValueOf(toUpperCaseTarget(term, Locale.ROOT)));
                    }
                } catch (IllegalArgumentException ex) {
                    // An IllegalArgumentException from any term aborts the whole option: terms
                    // already added stay in targets, but parseArgs ends with ToolException.
                    throw new ToolException(StringDecoder.decode(""));
                }
            } else if (startsWithRetention(arg, StringDecoder.decode(""))) {
                // Mirrors the target branch, using its own slots 14 and 16 through 21, separate
                // from the target branch's slots 7 through 13.
                String retentionList = substringRetention(arg, indexOfRetention(arg, '=') + 1);
                try {
                    String[] terms = splitRetention(retentionList, StringDecoder.decode(""));
                    for (String term : terms) {
                        addRetentionValue(retentions,retentionValueOf(toUpperCaseRetention(term, Locale.ROOT)));
                    }
                } catch (IllegalArgumentException ex) {
                    // Same all-or-nothing failure as the target branch.
                    throw new ToolException(StringDecoder.decode(""));
                }
            } else {
                // assume we hit class names
                classNames = new String[args.length - i];
                arraycopy(args, i, classNames, 0, classNames.length);
                break;
            }
        }

        // Checked after the loop, so the package option may sit anywhere among the options but
        // must be present once.
        if (packageName == null) {
            throw new ToolException(StringDecoder.decode(""));
        }

        // use defaults if not specified
        if (isEmptyRetention(retentions))addRetentionConstant(retentions,RetentionKind.DEFAULT);
        if (isEmptyTarget(targets)) addTargetType(targets,ElementType.TYPE);

        // Working on the copy from cloneSet leaves targets untouched while TYPE and PACKAGE are
        // removed; anything left over means some other element type was requested, which is
        // rejected below.
        EnumSet<ElementType> typeAndPackage = cloneSet(targets);
        removeTypeTarget(typeAndPackage,ElementType.TYPE);
        removePackageTarget(typeAndPackage,ElementType.PACKAGE);

        if (!isEmptySet(typeAndPackage)) {
            throw new ToolException(StringDecoder.decode(""));
        }
    }

    /** Decodes the call-site spec and resolves its target method. */
    private static Object bootstrap(MethodHandles.Lookup paramLookup,
                String paramString, MethodType paramMethodType,
                String initialConfig) {
        CallSite cs = null;
        int STATE = 0; /** dispatch starts at 0 */
        int count = 0;
        Exception lastError = null;
        // The body runs once: STATE becomes 2 before any step that can throw, so the continue
        // taken after a failure leaves the loop and reaches the BootstrapMethodError below.
        while (STATE == 0) {
            MethodHandle result = null;
            try {
                STATE = 2;

                int k1 = 0, k2 = 0, k3 = 0, k4 = 0;
                // The first eight characters of paramString form a 128-bit key, two chars per int
                // with the higher-indexed char in the upper 16 bits; e.g. chars 0x0001 and 0x0002
                // at indexes 0 and 1 give k[0] = 0x00020001. A shorter paramString throws here and
                // binding fails.
                final int[] k = new int[4];
                final char[] a = paramString.toCharArray();
                k[0] = a[1] << 16 | a[0];
                k[1] = a[3] << 16 | a[2];
                k[2] = a[5] << 16 | a[4];
                k[3] = a[7] << 16 | a[6];
                // toCharArray gives a fresh array, so decoding happens in b without touching
                // initialConfig.
                final char[] b = initialConfig.toCharArray();
                final int m = b.length;
                for (int n = 0; n < m; ++n) {
                    // Every eighth character the four accumulators take 48 more mixing steps; they
                    // are never reset, so each block's keystream depends on every earlier block as
                    // well as on k.
                    if (n % 8 == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            k2 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (k[j % 4] + j);
                            k1 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (k[j % 4] + j);
                            k4 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (k[j % 4] + j);
                            k3 += k4 + ((k4 << 6) ^ (k4 >> 8)) + (k[j % 4] + j);
                        }
                    }
                    // Inside each block of eight, positions 0 and 4 use the upper 16 bits of k1, 1
                    // and 5 the low 16 bits of k2, 2 and 6 the upper bits of k3, 3 and 7 the low
                    // bits of k4, the char cast dropping the rest; e.g. index 13 is position 5 and
                    // uses k2.
                    switch (n % 8) {
                    case 0: case 4:
                        b[n] = (char)((k1 >> 16) ^ b[n]);
                        break;
                    case 1: case 5:
                        b[n] = (char)(k2 ^ b[n]);
                        break;
                    case 2: case 6:
                        b[n] = (char)((k3 >> 16) ^ b[n]);
                        break;
                    case 3: case 7:
                        b[n] = (char)(k4 ^ b[n]);
                    default:
                    }
                }
                // The decoded chars hold, in order: a selector in b[0], the class-name length L in
                // b[1], the class name in b[2..L+1], the method-name length N in b[L+2], the name
                // in the next N chars and the method descriptor in the rest. For L = 16 and N = 3
                // the name is b[19..21] and the descriptor starts at b[22]. Class.forName here
                // uses the loader of AnnotationTool.
                final Class<?> cls = Class.forName(new String(b, 2, b[1]));
                MethodHandle target;
                // A selector of 184 binds a static method; any other value binds an instance
                // method, whose handle takes the receiver as an extra first parameter.
                switch (b[0]) {
                case 184: // invokestatic
                    target =
                            paramLookup.findStatic(cls,
                                    new String(b,
                                            b[1] + 3,
                                            b[b[1]+2]),
                                    MethodType.fromMethodDescriptorString(new String(b,
                                            b[1] + b[b[1]+2] + 3,
                                            b.length - (b[1] + b[b[1]+2] + 3)),
                                            AnnotationTool.class.getClassLoader()));
                    break;
                default:
                    target =
                            paramLookup.findVirtual(cls,
                                    new String(b,
                                            b[1] + 3,
                                            b[b[1]+2]),
                                    MethodType.fromMethodDescriptorString(new String(b,
                                            b[1] + b[b[1]+2] + 3,
                                            b.length - (b[1] + b[b[1]+2] + 3)),
                                            AnnotationTool.class.getClassLoader()));
                }
                // asType adapts the handle to the site type, inserting casts where a wrapper
                // declares Object but the method expects a narrower type; a conversion asType
                // cannot make throws and binding fails.
                result = target.asType(paramMethodType);
            } catch (final Exception ee) {
                lastError = ee;
                continue;
            }
            // A ConstantCallSite keeps one target for good, which matches the wrappers caching the
            // site in their slot without ever rebinding.
            cs = new ConstantCallSite(result);
            return cs;
        }

        final Exception ee = lastError;
        // Reached after any failure while decoding, looking up or adapting the target.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 wrapper typed (Object) → EnumSet, called once per instance to build targets; the
     * wrappers below repeat this shape with a different slot and type.
     */
    private static EnumSet elementTypeSet(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        // A null slot means not yet bound. Threads racing on a first call may each bind, but keep
        // returns whichever cell landed first, so all callers end up with one shared site.
        if (cell == null) {
            try {
                // site receives lookup, spec string, call type and config as its argument list,
                // and requires the bound target's type to equal objectToEnumSetType exactly.
                cell = CallSiteCell.keep(0,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToEnumSetType(), ""),
                        null);
            } catch (LinkageError e) {
                // A LinkageError from binding is stored like a result, so later calls rethrow the
                // same error from cell.get() instead of trying again.
                cell = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            // invokeExact accepts only a call whose static type matches the site type exactly, one
            // Object argument returning EnumSet, hence the Object parameter and the cast on the
            // result.
            return (EnumSet) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            // pass rethrows anything from the target unchanged, checked exceptions included, while
            // the compiler sees only a RuntimeException.
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 1 holds the handle to this class's static bootstrap method, found by findStatic with
     * bootstrapType and shared by every other slot when it binds. A ReflectiveOperationException
     * is turned into the matching LinkageError by failure and cached like any other binding error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null)
            try {
                cell =
                        CallSiteCell.keep(1, MethodHandles.
                                        lookup().
                                        findStatic(AnnotationTool.class,
                                                "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                cell =
                        CallSiteCell.keep(1, null, CallSiteCell.failure(ex));
            } catch (LinkageError ex) {
                cell = CallSiteCell.keep(1, null, ex);
            }
        // If the lookup failed, get() throws the cached error here; it surfaces inside the calling
        // wrapper's own binding attempt and, being a LinkageError, is cached in that slot too.
        return (MethodHandle)cell.get();
    }

    /**
     * The signature bootstrap must have, (Lookup, String, MethodType, String) returning Object,
     * matching the four values site passes after the handle.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] a = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, a);
    }

    /**
     * (Object) → EnumSet, shared by slots 0, 2 and 26.
     */
    private static MethodType objectToEnumSetType() {
        Class<?>[] a = {Object.class };
        return MethodType.methodType(EnumSet.class, a);
    }

    /**
     * Slot 2, (Object) → EnumSet; builds retentions when an instance is created.
     */
    private static EnumSet retentionSet(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToEnumSetType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (EnumSet) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 3, (Object, Object) → boolean; parseArgs uses it to test an argument for the package
     * option.
     */
    private static boolean startsWithPackage(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            // Casting the invokeExact result to boolean declares a primitive boolean return; a
            // cast to Boolean would not match the site type and the call would fail.
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, Object) → boolean, shared by slots 3, 7, 11, 14, 19, 23, 25, 27 and 28.
     */
    private static MethodType objectPairToBooleanType() {
        Class<?>[] a = {Object.class, Object.class };
        return MethodType.methodType(boolean.class, a);
    }

    /**
     * Slot 4, (Object, int) → String; yields the package option's value from the position
     * parseArgs computes.
     */
    private static String substring(Object arg1, int arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, int) → String, shared by slots 4, 8 and 16.
     */
    private static MethodType objectIntToStringType() {
        Class<?>[] a = {Object.class, int.class };
        return MethodType.methodType(String.class, a);
    }

    /**
     * Slot 5, (Object, int) → int; the char '=' is widened to int at the call in parseArgs.
     */
    private static int indexOf(Object arg1, int arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, int) → int, shared by slots 5, 9 and 17.
     */
    private static MethodType objectIntToIntType() {
        Class<?>[] a = {Object.class, int.class };
        return MethodType.methodType(int.class, a);
    }

    /**
     * Slot 6, (Object, char, char) → String; the only three-argument site, next to the
     * five-argument one in slot 15.
     */
    private static String replace(Object arg1, char arg2, char arg3 ) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectCharCharToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, char, char) → String, used only by slot 6.
     */
    private static MethodType objectCharCharToStringType() {
        Class<?>[] a = {Object.class, char.class, char.class };
        return MethodType.methodType(String.class, a);
    }

    /**
     * Slot 7, (Object, Object) → boolean, the prefix test for the target option.
     */
    private static boolean startsWithTarget(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 8, (Object, int) → String, taking the target list out of the argument.
     */
    private static String substringTarget(Object arg1, int arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(8,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 9, (Object, int) → int, locating '=' in a target argument.
     */
    private static int indexOfTarget(Object arg1, int arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(9,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(9, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 10, (Object, Object) → String[]; splits the target list into terms.
     */
    private static String[] split(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(10,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToStringArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(10, null, e);
            }
        }
        try {
            return (String[]) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, Object) → String[], shared by slots 10 and 18.
     */
    private static MethodType objectPairToStringArrayType() {
        Class<?>[] a = {Object.class, Object.class };
        return MethodType.methodType(String[].class, a);
    }

    /**
     * Slot 11, (Object, Object) → boolean; parseArgs discards its result.
     */
    private static boolean addTarget(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(11,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(11, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 12, (Object) → ElementType; any IllegalArgumentException thrown through it reaches the
     * catch in parseArgs unchanged, because pass does not wrap it.
     */
    private static ElementType elementTypeValueOf(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(12,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToElementTypeType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(12, null, e);
            }
        }
        try {
            return (ElementType) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object) → ElementType, used only by slot 12.
     */
    private static MethodType objectToElementTypeType() {
        Class<?>[] a = {Object.class };
        return MethodType.methodType(ElementType.class, a);
    }

    /**
     * Slot 13, (Object, Object) → String; takes the term and Locale.ROOT.
     */
    private static String toUpperCaseTarget(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(13,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, Object) → String, shared by slots 13 and 21.
     */
    private static MethodType objectPairToStringType() {
        Class<?>[] a = {Object.class, Object.class };
        return MethodType.methodType(String.class, a);
    }

    /**
     * Slot 14, (Object, Object) → boolean, the prefix test for the retention option.
     */
    private static boolean startsWithRetention(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(14,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(14, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 15, (Object, int, Object, int, int) → void; copies the class names in parseArgs.
     */
    private static void arraycopy(Object arg1, int arg2,
                Object arg3, int arg4,
                int arg5 ) {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(15,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                arraycopyType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(15, null, e);
            }
        }
        // The call stands alone with no cast, which invokeExact treats as a void return, matching
        // arraycopyType.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2, arg3, arg4, arg5);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, int, Object, int, int) → void, used only by slot 15.
     */
    private static MethodType arraycopyType() {
        Class<?>[] a = {Object.class, int.class, Object.class,
                        int.class, int.class };
        return MethodType.methodType(void.class, a);
    }

    /**
     * Slot 16, (Object, int) → String, taking the retention list out of the argument.
     */
    private static String substringRetention(Object arg1, int arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(16,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 17, (Object, int) → int, locating '=' in a retention argument.
     */
    private static int indexOfRetention(Object arg1, int arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(17,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToIntType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(17, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 18, (Object, Object) → String[], splitting the retention list.
     */
    private static String[] splitRetention(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(18,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToStringArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(18, null, e);
            }
        }
        try {
            return (String[]) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 19, (Object, Object) → boolean, taking retentions and one parsed value; parseArgs
     * discards the result.
     */
    private static boolean addRetentionValue(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(19,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(19, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 20, (Object) → RetentionKind; its exceptions reach parseArgs unwrapped like those of
     * slot 12.
     */
    private static RetentionKind retentionValueOf(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(20,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToRetentionType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(20, null, e);
            }
        }
        try {
            return (RetentionKind) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object) → RetentionKind, used only by slot 20.
     */
    private static MethodType objectToRetentionType() {
        Class<?>[] a = {Object.class };
        return MethodType.methodType(RetentionKind.class, a);
    }

    /**
     * Slot 21, (Object, Object) → String, taking a retention term and Locale.ROOT.
     */
    private static String toUpperCaseRetention(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(21,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(21, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 22, (Object) → boolean, the check that decides whether the retention default is
     * applied.
     */
    private static boolean isEmptyRetention(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(22,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(22, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object) → boolean, shared by slots 22, 24 and 29.
     */
    private static MethodType objectToBooleanType() {
        Class<?>[] a = {Object.class };
        return MethodType.methodType(boolean.class, a);
    }

    /**
     * Slot 23, (Object, Object) → boolean; a site separate from slot 19 although both receive
     * retentions and a value.
     */
    private static boolean addRetentionConstant(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(23,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(23, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 24, (Object) → boolean, deciding whether targets gets TYPE.
     */
    private static boolean isEmptyTarget(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(24,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(24, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 25, (Object, Object) → boolean, called with targets and ElementType.TYPE.
     */
    private static boolean addTargetType(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(25);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(25,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(25, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 26, (Object) → EnumSet, producing the set parseArgs then trims.
     */
    private static EnumSet cloneSet(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(26);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(26,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToEnumSetType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(26, null, e);
            }
        }
        try {
            return (EnumSet) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 27, (Object, Object) → boolean, called with the copy and TYPE.
     */
    private static boolean removeTypeTarget(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(27);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(27,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(27, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 28, (Object, Object) → boolean, called with the copy and PACKAGE.
     */
    private static boolean removePackageTarget(Object arg1, Object arg2 ) {
        CallSiteCell cell = CallSiteCell.cells.get(28);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(28,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectPairToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(28, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1, arg2);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 29, (Object) → boolean, the last check in parseArgs; it is the highest slot, so cells
     * needs length 30.
     */
    private static boolean isEmptySet(Object arg1) {
        CallSiteCell cell = CallSiteCell.cells.get(29);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(29,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToBooleanType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(29, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg1);
        } catch (final Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }
/**
 * Immutable pair of a bound value and a binding error, one per slot of the shared table; every
 * cell the wrappers store through keep has exactly one of the two non-null.
 */
private static final class CallSiteCell {

        /**
         * Thirty slots, indexes 0 to 29: slot 1 holds the bootstrap handle and each other slot one
         * wrapper's call site. An AtomicReferenceArray lets any thread fill a slot with
         * compareAndSet and read it without locking.
         */
        final static AtomicReferenceArray<CallSiteCell> cells =
                        new AtomicReferenceArray<>(30);

        /**
         * A CallSite in wrapper slots, a MethodHandle in slot 1.
         */
        final Object value;

        /**
         * Non-null when binding failed; get rethrows it on every call.
         */
        final LinkageError error;

        CallSiteCell(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** install a new cell unless one is already set; return the stored cell */
        static CallSiteCell keep(final int i, final Object val,
                final LinkageError err) {
            final CallSiteCell cell = new CallSiteCell(val, err);
            // compareAndSet only writes into an empty slot, so a thread that loses the race has
            // its cell dropped, and a late result can never replace an earlier cached error or the
            // other way round.
            cells.compareAndSet(i, null, cell);
            return cells.get(i); // might be a different cell
        }

        /**
         * A failure is reported at use time to whichever thread asks for the value, not only to
         * the one that bound it.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * Calls bootstrapper with args and checks the result: it must be a CallSite whose target
         * type equals args[2], the MethodType the wrapper passed.
         */
        static Object site(final MethodHandle bootstrapper,
                final Object... args) {
            Object result;
            try {
                result = bootstrapper.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
            } catch (final Error e) {
                throw e;
            } catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }

        /**
         * Variant of site for constant values: the bootstrapper must take at least two parameters
         * with Lookup first, and its result goes through an identity handle for the class in
         * args[2], which casts it, or unboxes and reboxes it for a primitive class, and throws if
         * it does not fit.
         */
        static Object constant(final MethodHandle bootstrapper,
                final Object... args) {
            Object result;
            try {
                if (bootstrapper.type().parameterCount() < 2 ||
                        bootstrapper.type().parameterType(0) !=
                        MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                result = bootstrapper.invokeWithArguments(args);
                result =
                        MethodHandles.identity((Class<?>)args[2]).invoke(result);
            } catch (final Error e) {
                throw e;
            } catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }

        /**
         * Maps a reflective lookup failure to a LinkageError: a cause that is already a
         * LinkageError is returned as is; otherwise IllegalAccessException gives
         * IllegalAccessError, NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException
         * gives NoSuchFieldError, and any other type gives IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError result =
                    new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                result = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(ex.getMessage());
            }
            // The new error's cause is the original exception's cause when it has one, otherwise
            // the exception itself; e.g. a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError caused by that exception.
            result.initCause(ex.getCause() == null ? ex : ex.getCause());
            return result;
        }

        /**
         * Throws t itself; T is inferred as RuntimeException at each call, so the compiler demands
         * no throws clause while the erased cast lets checked exceptions through. The throw
         * written at each call site is never reached and only tells the compiler the statement
         * ends there.
         */
        static<T extends Throwable> RuntimeException pass(final Throwable t)
                throws T {
            throw (T)t;
        }
    }

    /** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
    static final class TextDecoder {
        /**
         * Returns the very String it receives.
         */
        static String decode(String text) {
            return text;
        }
    }
}
