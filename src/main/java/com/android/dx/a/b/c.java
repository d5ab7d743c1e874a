/*
 * Holds three int bounds, an IntList of values and a companion object of type e, checks them once
 * in the constructor and returns them through the accessors a() to e(). Every list access and
 * every step of building text goes through a private static helper. Each helper gets a CallSite
 * from the bootstrap HF, caches the site or its linkage failure in one slot of the shared
 * CallLinkage.cells array, and calls the target with invokeExact. HF turns its data string into an
 * owner class, a member name and a descriptor, and binds a static or virtual method. Slot 1 holds
 * the bootstrap handle itself; slots 0 and 2 to 19 each belong to one helper.
 */
package com.android.dx.a.b;

import com.android.dx.util.IntList;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Item holding three bounds, a list of non-negative values and a
 * companion object.
 */
public final class c implements com.android.dx.f.r {

    /**
     * {@code >= 0}; value returned by {@link #a()} and {@link #b()}
     */
    private final int start, end;

    /**
     * {@code > end}; value returned by {@link #c()}
     */
    private final int limit;

    /**
     * {@code non-null}; list whose elements are all {@code >= 0}
     */
    private final IntList values;

    /**
     * {@code non-null}; companion object
     */
    private final e error;

    /**
     * Constructs an instance.
     *
     * @param start {@code >= 0}
     * @param end {@code >= 0}
     * @param limit {@code > end}
     * @param values {@code non-null}; list whose elements are all
     * {@code >= 0}
     * @param error {@code non-null}; companion object
     */
    public c(int start, int end, int limit, IntList values,
            e error) {
        // The checks run in order, so the first broken rule decides which exception is thrown.
        // Start is checked only for sign and is never compared with end or limit.
        if (start < 0) {
            throw new IllegalArgumentException(j$g.y(""));
        }

        if (end < 0) {
            throw new IllegalArgumentException(j$g.y(""));
        }

        // Equality also fails, so limit must be at least end + 1; for example, end 4 with limit 4
        // is rejected.
        if (limit <= end) {
            throw new IllegalArgumentException(j$g.y(""));
        }

        // The null check must come before the loop, because the loop passes values to sizeOf and
        // elementAt.
        if (values == null) {
            throw new NullPointerException(j$g.y(""));
        }

        // The size is read once, before the loop starts. For values [3, -1], index 0 passes and
        // index 1 returns -1, so the exception below is thrown with i = 1.
        for (int i = 0, sz = sizeOf(values); i < sz; i++) {
            if (elementAt(values, i) < 0) {
                // The message is built from the inside out: a new builder, a prefix string, the
                // index i, a label string, then the value read again through valueAt (slot 8
                // rather than slot 2). The result is turned into a String by stringOf.
                throw new IllegalArgumentException(stringOf(appendValue(appendLabel(appendIndex(appendPrefix(new StringBuilder(), j$g.y("")), i), j$g.y("")), valueAt(values, i))));
            }
        }

        // The companion is checked after the list, so a negative element is reported even when
        // error is also null.
        if (error == null) {
            throw new NullPointerException(j$g.y(""));
        }

        this.start = start;
        this.end = end;
        this.limit = limit;
        // The reference passed in is stored as it is, so the element check covers the list only as
        // it was during construction.
        this.values = values;
        this.error = error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // The calls nest, so the innermost runs first. The char '{' goes to appendOpen, then the
        // texts of start, a separator, end, a gap and limit are added in that order, then '}' goes
        // to appendClose, and render produces the String. Values and the companion object are not
        // passed to any of these calls.
        return render(appendClose(appendLimit(appendGap(appendEnd(appendSeparator(appendStart(appendOpen(new StringBuilder(), '{'), startText(start)), j$g.y("")), endText(end)), j$g.y("")), limitText(limit)), '}'));
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        return start;
    }

    /**
     * Gets the end.
     *
     * @return {@code >= 0}; the end
     */
    public int b() {
        return end;
    }

    /**
     * Gets the limit.
     *
     * @return {@code > end}; the limit
     */
    public int c() {
        return limit;
    }

    /**
     * Gets the values list.
     *
     * @return {@code non-null}; values list
     */
    public IntList d() {
        return values;
    }

    /**
     * Gets the companion object.
     *
     * @return {@code non-null}; the companion object
     */
    public e e() {
        return error;
    }

    /**
     * Bootstrap for the call sites below: decodes the target's owner, name
     * and descriptor from {@code data} with a key taken from {@code name}.
     */
    private static Object HF(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // All failures inside the try, including an index out of range on a short name or data
        // string, end up as a BootstrapMethodError without a cause.
        try {
            // The four mixing words start at zero on every call, so the same name and data always
            // give the same characters.
            int a = 0, b = 0, c = 0, d = 0;
            int[] key = new int[4];
            char[] ka = name.toCharArray();
            // Each key word packs two name chars, with the higher-indexed char in the top 16 bits.
            // The name needs at least 8 chars. Chars are unsigned, so OR-ing them does not
            // sign-extend.
            key[0] = (ka[1] << 16) | ka[0];
            key[1] = (ka[3] << 16) | ka[2];
            key[2] = (ka[5] << 16) | ka[4];
            key[3] = (ka[7] << 16) | ka[6];
            int round = 0;
            char[] chars = data.toCharArray();
            int n = chars.length;
            for (int i = 0; i < n; i++) {
                // The words are remixed before each block of 8 chars, and the state carries over
                // from one block to the next. Every block therefore gets a different stream, not a
                // repeat of the first one.
                if (i % 8 == 0) {
                    for(round = 0; round <= 47; round++) {
                        // Each of the 48 rounds cycles through the key words as round % 4 and adds
                        // the round number. The int sums wrap on overflow, which Java defines, so
                        // the result is fully determined by the key.
                        b += a + ((a << 6) ^ (a >> 8)) + (key[round % 4] + round);
                        a += b + ((b << 6) ^ (b >> 8)) + (key[round % 4] + round);
                        d += c + ((c << 6) ^ (c >> 8)) + (key[round % 4] + round);
                        c += d + ((d << 6) ^ (d >> 8)) + (key[round % 4] + round);
                    }
                }
                // Positions 0 and 4 take the top half of a, positions 1 and 5 the low half of b,
                // positions 2 and 6 the top half of c, and positions 3 and 7 the low half of d.
                // Because XOR is its own inverse, running the same stream over the output again
                // gives back the input.
                switch(i % 8) {
                    case 0: chars[i] ^= (char)(a >> 16); break;
                    case 1: chars[i] ^= (char)b; break;
                    case 2: chars[i] ^= (char)(c >> 16); break;
                    case 3: chars[i] ^= (char)d; break;
                    case 4: chars[i] ^= (char)(a >> 16); break;
                    case 5: chars[i] ^= (char)b; break;
                    case 6: chars[i] ^= (char)(c >> 16); break;
                    case 7: chars[i] ^= (char)d; break;
                }
            }
            // In the transformed array, chars[1] is the length L of the class name, which fills
            // indexes 2 to L+1.
            Class<?> decryptedClass = Class.forName(new String(chars, 2, chars[1]));
            // chars[L+2] is the method-name length M, the name fills indexes L+3 to L+M+2, and the
            // descriptor is the rest. For L = 3 and M = 2, the class name is chars 2 to 4,
            // chars[5] holds 2, the name is chars 6 to 7 and the descriptor starts at index 8.
            MethodHandle target = switch(chars[0]) {
                // Only the value 184 in chars[0] selects findStatic; any other value selects
                // findVirtual. The descriptor is resolved with the class loader that loaded c.
                case (char)184: yield lookup.findStatic(decryptedClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), c.class.getClassLoader()));
                default: yield lookup.findVirtual(decryptedClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), c.class.getClassLoader()));
            };
            // asType adapts the found handle to the type the call site asked for. bindSite then
            // checks this exact type, and it is what lets invokeExact in the helpers match. A
            // ConstantCallSite keeps its target for good.
            return new ConstantCallSite(target.asType(type));
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Holds one cached linkage result, which is either a value or a LinkageError, and the static
     * slots that share these results among all helpers.
     */
    private static final class CallLinkage {

        /**
         * The array has 20 slots, and all of them are used: 0 to 19, with slot 1 for the bootstrap
         * handle. A slot that is still null means it has not been linked yet.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(20);

        final Object value;

        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first writer fill a slot. A thread that loses the race reads
         * back the winner's entry, so all threads use one linkage per slot.
         */
        static CallLinkage store(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored failure is thrown again on every later use, and linking is never retried for
         * that slot.
         */
        Object resolve() { if (error != null) { throw error; } else { return value; } }

        /**
         * info holds the lookup, name, type and data in the order the bootstrap expects, so
         * info[2] is the MethodType the call site needs.
         */
        static Object bindSite(MethodHandle bootstrap, Object... info) {
            try {
                Object value = bootstrap.invokeWithArguments(info);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // MethodType equality compares the return type and the parameter types, so the
                // target must have exactly the requested type and not just a compatible one.
                if (!(((CallSite)value).getTarget().type().equals(info[2]))) {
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
         * Accepts only a bootstrap with at least two parameters whose first is a Lookup. It calls
         * the bootstrap with info, then passes the result through an identity handle of the class
         * in info[2], so the value is converted to that type.
         */
        @SuppressWarnings("unused")
        static Object bindConstant(MethodHandle bootstrap, Object... info) {
            try {
                if (!(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)info[2]).invoke(bootstrap.invokeWithArguments(info));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError so that it can be cached and
         * thrown by resolve. If the cause is already a LinkageError, that cause is returned as it
         * is.
         */
        static LinkageError toLinkageError(ReflectiveOperationException oldException) {
            if (oldException.getCause() instanceof LinkageError) {
                return (LinkageError)oldException.getCause();
            }
            // IncompatibleClassChangeError is the fallback. The three checks that follow swap in a
            // more specific error; they test disjoint exception types, so at most one of them
            // applies.
            LinkageError newException = new IncompatibleClassChangeError(oldException.getMessage());
            if (oldException instanceof IllegalAccessException) {
                newException = new IllegalAccessError(oldException.getMessage());
            }
            if (oldException instanceof NoSuchMethodException) {
                newException = new NoSuchMethodError(oldException.getMessage());
            }
            if (oldException instanceof NoSuchFieldException) {
                newException = new NoSuchFieldError(oldException.getMessage());
            }
            // The cause is the original cause when there is one, otherwise the exception itself. A
            // NoSuchMethodException with no cause therefore becomes a NoSuchMethodError caused by
            // that exception.
            newException.initCause(oldException.getCause() == null ? oldException : oldException.getCause());
            return newException;
        }

        /**
         * The unchecked cast is erased, and T is inferred as an unchecked type at each call site,
         * so checked Throwables escape without being declared. The return type exists only so that
         * callers can write throw; the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable wrapper) throws T { throw (T)wrapper; }
    }

    // Each helper below links its call site lazily through HF and caches it in its own cell.
    private static int sizeOf(Object v) {
        // sizeOf uses slot 0 with type (Object)int. The cast and the argument types must match
        // that type exactly, or invokeExact throws WrongMethodTypeException.
        CallLinkage local = CallLinkage.cells.get(0);
        if (local == null) {
            try {
                // If linking fails with a LinkageError, the failure is stored in the slot below,
                // so every later call throws the same error.
                local = CallLinkage.store(0, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(0, null, error);
            }
        }
        try {
            // resolve throws the cached LinkageError if there is one. Anything thrown by the
            // target is passed on unchanged through rethrow.
            return (int) ((CallSite) local.resolve()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static int elementAt(Object v, int i) {
        // elementAt uses slot 2 with type (Object,int)int, the same type as valueAt, but it keeps
        // its own cached site.
        CallLinkage local = CallLinkage.cells.get(2);
        if (local == null) {
            try {
                local = CallLinkage.store(2, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) local.resolve()).getTarget().invokeExact(v, i);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static String stringOf(Object v) {
        // stringOf uses slot 3 with type (Object)String; render shares this type but uses slot 9.
        CallLinkage local = CallLinkage.cells.get(3);
        if (local == null) {
            try {
                local = CallLinkage.store(3, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) local.resolve()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendValue(Object builder, int v) {
        // appendValue uses slot 4 with type (Object,int)StringBuilder. The builder is declared as
        // Object so that it matches the first parameter of that type.
        CallLinkage local = CallLinkage.cells.get(4);
        if (local == null) {
            try {
                local = CallLinkage.store(4, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, v);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendLabel(Object builder, Object arg) {
        // appendLabel uses slot 5 with type (Object,Object)StringBuilder. Its String argument is
        // widened to Object here, before invokeExact.
        CallLinkage local = CallLinkage.cells.get(5);
        if (local == null) {
            try {
                local = CallLinkage.store(5, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendIndex(Object builder, int i) {
        // appendIndex uses slot 6 and shares the (Object,int)StringBuilder type of slot 4.
        CallLinkage local = CallLinkage.cells.get(6);
        if (local == null) {
            try {
                local = CallLinkage.store(6, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, i);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendPrefix(Object builder, Object arg) {
        // appendPrefix uses slot 7 with type (Object,Object)StringBuilder. It is the first call on
        // the new builder in the constructor's message.
        CallLinkage local = CallLinkage.cells.get(7);
        if (local == null) {
            try {
                local = CallLinkage.store(7, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static int valueAt(Object v, int i) {
        // valueAt uses slot 8 with type (Object,int)int. It runs only while a negative element is
        // being reported.
        CallLinkage local = CallLinkage.cells.get(8);
        if (local == null) {
            try {
                local = CallLinkage.store(8, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) local.resolve()).getTarget().invokeExact(v, i);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static String render(Object builder) {
        // render uses slot 9 and is the last call in toString, turning the finished builder into
        // its result.
        CallLinkage local = CallLinkage.cells.get(9);
        if (local == null) {
            try {
                local = CallLinkage.store(9, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) local.resolve()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendClose(Object builder, char arg) {
        // appendClose uses slot 10 with type (Object,char)StringBuilder. The char stays primitive
        // so that it matches the call-site type.
        CallLinkage local = CallLinkage.cells.get(10);
        if (local == null) {
            try {
                local = CallLinkage.store(10, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendLimit(Object builder, Object arg) {
        // appendLimit uses slot 11 with type (Object,Object)StringBuilder and receives the String
        // from limitText.
        CallLinkage local = CallLinkage.cells.get(11);
        if (local == null) {
            try {
                local = CallLinkage.store(11, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendGap(Object builder, Object arg) {
        // appendGap uses slot 12 and is called between the end text and the limit text.
        CallLinkage local = CallLinkage.cells.get(12);
        if (local == null) {
            try {
                local = CallLinkage.store(12, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendEnd(Object builder, Object arg) {
        // appendEnd uses slot 13 and receives the String from endText.
        CallLinkage local = CallLinkage.cells.get(13);
        if (local == null) {
            try {
                local = CallLinkage.store(13, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendSeparator(Object builder, Object arg) {
        // appendSeparator uses slot 14 and is called between the start text and the end text.
        CallLinkage local = CallLinkage.cells.get(14);
        if (local == null) {
            try {
                local = CallLinkage.store(14, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendStart(Object builder, Object arg) {
        // appendStart uses slot 15 and receives the String from startText.
        CallLinkage local = CallLinkage.cells.get(15);
        if (local == null) {
            try {
                local = CallLinkage.store(15, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static StringBuilder appendOpen(Object builder, char arg) {
        // appendOpen uses slot 16 with type (Object,char)StringBuilder and is the first call made
        // on the builder in toString.
        CallLinkage local = CallLinkage.cells.get(16);
        if (local == null) {
            try {
                local = CallLinkage.store(16, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) local.resolve()).getTarget().invokeExact(builder, arg);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static String startText(int v) {
        // startText uses slot 17 with type (int)String. The int is passed unboxed, as that type
        // needs.
        CallLinkage local = CallLinkage.cells.get(17);
        if (local == null) {
            try {
                local = CallLinkage.store(17, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfIntType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) local.resolve()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static String endText(int v) {
        // endText uses slot 18 and shares the (int)String type of slot 17.
        CallLinkage local = CallLinkage.cells.get(18);
        if (local == null) {
            try {
                local = CallLinkage.store(18, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfIntType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) local.resolve()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static String limitText(int v) {
        // limitText uses slot 19 and shares the (int)String type of slot 17.
        CallLinkage local = CallLinkage.cells.get(19);
        if (local == null) {
            try {
                local = CallLinkage.store(19, CallLinkage.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfIntType(), ""), null);
            } catch (LinkageError error) {
                local = CallLinkage.store(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) local.resolve()).getTarget().invokeExact(v);
        } catch (Throwable thrown) {
            throw CallLinkage.rethrow(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // The bootstrap handle is cached in slot 1, so the lookup below runs only until a result
        // has been stored. Every helper calls this method before it links its own slot.
        CallLinkage local = CallLinkage.cells.get(1);
        if (local == null) {
            try {
                // The lookup is for a static method of c with the
                // (Lookup,String,MethodType,String)Object type, which is the signature of HF.
                local = CallLinkage.store(1, MethodHandles.lookup().findStatic(c.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                // Reflective failures are turned into LinkageErrors first, because a slot can only
                // cache a LinkageError for resolve to throw.
                local = CallLinkage.store(1, null, CallLinkage.toLinkageError(ex));
            } catch (LinkageError error) {
                local = CallLinkage.store(1, null, error);
            }
        }
        return (MethodHandle)local.resolve();
    }

    private static MethodType bootstrapType() {
        // The parameter order must match the order of the info arguments that each helper passes
        // to bindSite.
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType sizeType() {
        // Each of these factories returns a new MethodType. Because bindSite compares types with
        // equals, a new instance still matches a target of the same shape.
        return MethodType.methodType(int.class, new Class[]{Object.class});
    }

    private static MethodType getType() {
        return MethodType.methodType(int.class, new Class[]{Object.class, int.class});
    }

    private static MethodType stringOfType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    private static MethodType appendIntType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, int.class});
    }

    private static MethodType appendObjectType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, char.class});
    }

    private static MethodType stringOfIntType() {
        // This is the only type here with no receiver, and it is used by the three helpers that
        // turn an int into text.
        return MethodType.methodType(String.class, new Class[]{int.class});
    }
}
