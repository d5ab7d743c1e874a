/*
 * TypePair holds two Utf8Constant values, either of which may be null. Pairs are ordered by the
 * first value and then the second, with null sorting before any non-null value, and equals is
 * defined through that ordering. Comparing, hashing and rendering the values all go through method
 * handles. Each handle is linked lazily on first use by a bootstrap routine that decodes its
 * target from a string, and it is then stored in one cell of a shared 12-cell atomic array. A
 * linkage failure is stored in the same way, so every later call through that cell rethrows the
 * same error instead of linking again.
 */
package com.android.dx.access;

import com.android.dx.constant2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Comparable is implemented raw, so compareTo accepts any Object and casts it to TypePair.
 */
public class TypePair implements Comparable {
    /**
     * Either component may be null, but of() never builds a pair where both are null.
     */
    private final Utf8Constant first;
    private final Utf8Constant second;

    /**
     * Returns null, not a pair, when both arguments are null. The constructor is private, so every
     * pair made from outside this class has at least one non-null component.
     */
    public static TypePair of(Utf8Constant first, Utf8Constant second) {
        if (first == null && second == null) {
            return null;
        }
        return new TypePair(first, second);
    }

    private TypePair(Utf8Constant first, Utf8Constant second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // The instanceof test returns false for null and for every other class before the cast is
        // reached.
        if (!(other instanceof TypePair)) {
            return false;
        }
        // Equality is derived from comparePair, so equals and compareTo agree on which pairs
        // match.
        return 0 == comparePair((TypePair) other);
    }

    /**
     * Identical references, including two nulls, compare equal without calling the linked handle.
     * A null sorts first: compareNullable(null, x) gives -1 and compareNullable(x, null) gives 1.
     * Only two distinct non-null values reach compareObjects.
     */
    private static int compareNullable(Utf8Constant lhs, Utf8Constant rhs) {
        if (lhs == rhs) {
            return 0;
        }
        if (lhs == null) {
            return -1;
        }
        if (rhs == null) {
            return 1;
        }
        return compareObjects(lhs, rhs);
    }

    /**
     * The order is lexicographic, and the second components are compared only when the first
     * components tie. Example: (a, null) against (a, b) gives a tie on a, and then null against b
     * gives -1.
     */
    public int comparePair(TypePair other) {
        int first = compareNullable(this.first, other.first);
        if (first != 0) {
            return first;
        }
        return compareNullable(this.second, other.second);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A null component contributes 0, and otherwise the value is 31 times the first hash plus
        // the second hash. Example: a first hash of 2 with a null second gives 62. Each component
        // uses its own linked cell.
        return (this.first == null ? 0 : hashOfFirst(this.first)) * 31 + (this.second == null ? 0 : hashOfSecond(this.second));
    }

    @Override // java.lang.Object
    public String toString() {
        // A pair with only a first value renders as that value's text alone, with no surrounding
        // text.
        if (this.first != null && this.second == null) {
            return stringOf(this.first);
        }
        if (this.first != null || this.second != null) {
            StringBuilder sb = new StringBuilder();
            // The append calls nest, so the innermost one runs first: the opening text, then the
            // first value's text, then the separator, then the second value's text. A null
            // component contributes no text. Each step returns the builder that the next step
            // receives.
            return buildString(appendSecond(appendSeparator(appendFirst(appendOpening(sb, Messages.decode("")), this.first == null ? "" : textOfFirst(this.first)), Messages.decode("")), this.second == null ? "" : textOfSecond(this.second)));
        }
        return "";
    }

    public Utf8Constant getFirst() {
        return this.first;
    }

    public Utf8Constant getSecond() {
        return this.second;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        // A non-TypePair argument throws ClassCastException, and a null argument throws
        // NullPointerException inside comparePair.
        return comparePair((TypePair) obj);
    }

    // Decodes the target class, member name and descriptor from $info with a key taken from $name, then links it.
    private static Object bootstrap(MethodHandles.Lookup $caller, String $name, MethodType $type, String $info) {
        int $altInit = 0;
        Object $value = null;
        int $state = 0;
        Exception $error = null;
        // $state is set to 2 before any work, so the loop runs exactly once. It either returns the
        // call site, or it records the exception and leaves through continue.
        while ($state == 0) {
            MethodHandle method2;
            try {
                $state = 2;
                int $init = 0;
                int $index = 0;
                int $context = 0;
                int $loop = 0;
                // Four key words are built from the first eight characters of $name, each packing
                // two chars with the lower-indexed char in the low 16 bits. A shorter name throws
                // StringIndexOutOfBoundsException, which ends in BootstrapMethodError.
                int[] $key = new int[4];
                char[] $data = $name.toCharArray();
                $key[0] = ($data[1] << 16) | $data[0];
                $key[1] = ($data[3] << 16) | $data[2];
                $key[2] = ($data[5] << 16) | $data[4];
                $key[3] = ($data[7] << 16) | $data[6];
                char[] $scrambled = $info.toCharArray();
                for (int $pos = 0; $pos < $scrambled.length; $pos++) {
                    // At the start of every block of eight characters, 48 rounds remix the four
                    // state words with the key. The state carries over from block to block, so
                    // each block is transformed differently.
                    if ($pos % 8 == 0) {
                        for (int $round = 0; $round <= 47; $round++) {
                            $loop += $index + ($index << 6 ^ $index >> 8) + ($key[$round % 4] + $round);
                            $index += $loop + ($loop << 6 ^ $loop >> 8) + ($key[$round % 4] + $round);
                            $context += $init + ($init << 6 ^ $init >> 8) + ($key[$round % 4] + $round);
                            $init += $context + ($context << 6 ^ $context >> 8) + ($key[$round % 4] + $round);
                        }
                    }
                    // Each character is XORed with one of four state words chosen by its position
                    // modulo 8. For $index and $init the high half is used. For $loop and $context
                    // the cast to char keeps only the low 16 bits.
                    switch ($pos % 8) {
                        case 0:
                        case 4:
                            $scrambled[$pos] = (char) ($scrambled[$pos] ^ ($index >> 16));
                            break;
                        case 1:
                        case 5:
                            $scrambled[$pos] = (char) ($scrambled[$pos] ^ $loop);
                            break;
                        case 2:
                        case 6:
                            $scrambled[$pos] = (char) ($scrambled[$pos] ^ ($init >> 16));
                            break;
                        case 3:
                        case 7:
                            $scrambled[$pos] = (char) ($scrambled[$pos] ^ $context);
                            break;
                    }
                }
                // The decoded text is laid out as: [0] a selector, [1] the class name length n,
                // then the class name, then the member name length m at index 2+n, then the member
                // name, then the descriptor. Example: with n=5 and m=3, the name occupies indexes
                // 8 to 10 and the descriptor starts at n+m+3=11.
                Class<?> cls = Class.forName(new String($scrambled, 2, $scrambled[1]));
                MethodHandle method = null;
                // Selector 184 resolves a static method. Any other value resolves a virtual
                // method, whose handle takes the receiver as its first argument.
                switch ($scrambled[0]) {
                    case 184:
                        method = $caller.findStatic(cls, new String($scrambled, 3 + $scrambled[1], $scrambled[2 + $scrambled[1]]), MethodType.fromMethodDescriptorString(new String($scrambled, $scrambled[1] + $scrambled[2 + $scrambled[1]] + 3, $scrambled.length - ($scrambled[1] + $scrambled[2 + $scrambled[1]] + 3)), TypePair.class.getClassLoader()));
                        break;
                    default:
                        method = $caller.findVirtual(cls, new String($scrambled, 3 + $scrambled[1], $scrambled[2 + $scrambled[1]]), MethodType.fromMethodDescriptorString(new String($scrambled, $scrambled[1] + $scrambled[2 + $scrambled[1]] + 3, $scrambled.length - ($scrambled[1] + $scrambled[2 + $scrambled[1]] + 3)), TypePair.class.getClassLoader()));
                        break;
                }
                // asType adapts the resolved handle to the exact type the call site requests. A
                // mismatch throws here and is caught like any other lookup failure.
                method2 = method.asType($type);
            } catch (Exception $ex2) {
                $error = $ex2;
                continue;
            }
            // A ConstantCallSite fixes the target permanently, so the cached site never needs
            // relinking.
            return new ConstantCallSite(method2);
        }
        Exception $ex = $error;
        throw new BootstrapMethodError();
    }

    // Lazily links call sites and caches each result or linkage failure in its cell.
    private static final class CallSiteLink {
        /**
         * At most one of error and value is meaningful. When error is set, get() throws it instead
         * of returning value.
         */
        final LinkageError error;
        final Object value;
        /**
         * Cells 0 to 11 are each owned by one method below, and cell 1 holds the bootstrap handle
         * itself.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(12);

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLink keep(int cell, Object obj, LinkageError error) {
            // compareAndSet only fills an empty cell, so when threads race, the first link stored
            // wins. Every racer then returns that same stored entry.
            cells.compareAndSet(cell, null, new CallSiteLink(obj, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every call, so a failed link is never retried.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args are passed to the bootstrap as (lookup, name, type, info). The result must be a
         * CallSite whose target type equals args[2], the requested MethodType. Errors propagate
         * unchanged, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle caller, Object... args) {
            Object site;
            try {
                site = caller.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
            return site;
        }

        static Object constant(MethodHandle caller, Object... args) {
            try {
                // The bootstrap handle must take at least two parameters, with a Lookup first.
                // Otherwise linking fails before the bootstrap is invoked.
                if (caller.type().parameterCount() < 2 || caller.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through the identity handle for class args[2] casts it to
                // that type. A mismatch becomes BootstrapMethodError.
                return MethodHandles.identity((Class) args[2]).invoke(caller.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Converts a reflective exception into the matching linkage error. A LinkageError cause is
         * returned as is. IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * map to their Error counterparts, and anything else becomes IncompatibleClassChangeError.
         * The cause is set to the underlying cause, or to the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            LinkageError error;
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error2 = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            } else {
                error = error2;
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The unchecked cast is erased, so the original throwable escapes unwrapped. Callers
            // write "throw pass(t)" only so the compiler sees that control ends there.
            throw (T) throwable;
        }
    }

    /**
     * Resolves the static bootstrap on TypePair through its four-parameter signature and caches it
     * in cell 1. The handle is resolved once and then shared by every linking method below.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                MethodHandle $fun = MethodHandles.lookup().findStatic(TypePair.class, "", bootstrapType());
                link = CallSiteLink.keep(1, $fun, null);
            } catch (ReflectiveOperationException e) {
                link = CallSiteLink.keep(1, null, CallSiteLink.failure(e));
            } catch (LinkageError e2) {
                link = CallSiteLink.keep(1, null, e2);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        // This type must match bootstrap's parameter list exactly, or findStatic fails and the
        // failure is cached in cell 1.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType compareType() {
        // invokeExact requires this type to match the call exactly, including Object arguments and
        // an int result. Changing one without the other throws WrongMethodTypeException.
        return MethodType.methodType(Integer.TYPE, Object.class, Object.class);
    }

    /**
     * Cell 0 is linked on the first comparison and reused after that. Exceptions from the target
     * pass through unchanged.
     */
    private static int compareObjects(Object lhs, Object rhs) {
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", compareType(), "");
                link = CallSiteLink.keep(0, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(0, null, e);
            }
        }
        try {
            // The (int) cast and the Object-typed arguments are what give invokeExact the
            // (Object,Object)int shape.
            return (int) ((CallSite) link.get()).getTarget().invokeExact(lhs, rhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    private static MethodType hashType() {
        // This type is shared by both hash methods. Each method still links its own cell.
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Uses cell 2 and is called only with a non-null first component.
     */
    private static int hashOfFirst(Object lhs) {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", hashType(), "");
                link = CallSiteLink.keep(2, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(lhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Uses cell 3, which is separate from cell 2 even though the type is identical, so the second
     * component has its own linked target.
     */
    private static int hashOfSecond(Object lhs) {
        CallSiteLink link = CallSiteLink.cells.get(3);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", hashType(), "");
                link = CallSiteLink.keep(3, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(lhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    private static MethodType stringType() {
        // This type is shared by the four single-argument string methods in cells 4, 5, 10 and 11.
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Uses cell 4 and renders a first value that stands alone.
     */
    private static String stringOf(Object lhs) {
        CallSiteLink link = CallSiteLink.cells.get(4);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", stringType(), "");
                link = CallSiteLink.keep(4, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(lhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Uses cell 5 and turns the finished builder, passed as an Object, into the final string.
     */
    private static String buildString(Object lhs) {
        CallSiteLink link = CallSiteLink.cells.get(5);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", stringType(), "");
                link = CallSiteLink.keep(5, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(lhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    private static MethodType appendType() {
        // Each append step returns a StringBuilder, which lets toString pass one step's result as
        // lhs to the next.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Uses cell 6, the last step, which appends the second value's text.
     */
    private static StringBuilder appendSecond(Object lhs, Object rhs) {
        CallSiteLink link = CallSiteLink.cells.get(6);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", appendType(), "");
                link = CallSiteLink.keep(6, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(lhs, rhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Uses cell 7, which appends the separator between the two texts.
     */
    private static StringBuilder appendSeparator(Object lhs, Object rhs) {
        CallSiteLink link = CallSiteLink.cells.get(7);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", appendType(), "");
                link = CallSiteLink.keep(7, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(lhs, rhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Uses cell 8, which appends the first value's text after the opening.
     */
    private static StringBuilder appendFirst(Object lhs, Object rhs) {
        CallSiteLink link = CallSiteLink.cells.get(8);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", appendType(), "");
                link = CallSiteLink.keep(8, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(lhs, rhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Uses cell 9, the first step, which receives the fresh builder.
     */
    private static StringBuilder appendOpening(Object lhs, Object rhs) {
        CallSiteLink link = CallSiteLink.cells.get(9);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", appendType(), "");
                link = CallSiteLink.keep(9, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(lhs, rhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Uses cell 10 and is reached only when the first component is non-null.
     */
    private static String textOfFirst(Object lhs) {
        CallSiteLink link = CallSiteLink.cells.get(10);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", stringType(), "");
                link = CallSiteLink.keep(10, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(lhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Uses cell 11 and is reached only when the second component is non-null.
     */
    private static String textOfSecond(Object lhs) {
        CallSiteLink link = CallSiteLink.cells.get(11);
        if (link == null) {
            try {
                MethodHandle $loc = bootstrapHandle();
                Object $result = CallSiteLink.site($loc, MethodHandles.lookup(), "", stringType(), "");
                link = CallSiteLink.keep(11, $result, null);
            } catch (LinkageError e) {
                link = CallSiteLink.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(lhs);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
}
