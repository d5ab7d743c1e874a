/*
 * Holds an immutable pair of Utf8Constant parts and gives it equality, hashing, ordering and text
 * forms, each built from the two parts in turn. Every operation on the parts goes through a
 * private static helper that links a call site once, on first use, and caches it in one slot of
 * the shared CallSiteLinkage.cells array. Linking runs bootstrap, which turns an encoded string
 * into an owner class, a method name and a descriptor, looks that method up and fixes it in a
 * ConstantCallSite. Later calls reuse the cached site, and a cached linkage failure is rethrown on
 * every later call.
 */
package com.android.dx.d.c;

import com.android.dx.constant2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Constant made of two string constants.
 * Instances of this class are immutable.
 */

public final class w
        extends a_2
{
    /**
     * Shared instance whose two parts are built from f$A.Z results; it is created during class
     * initialization, so its constructor checks run then.
     */
    public static final w a = new w(new Utf8Constant(f$A.Z("")), new Utf8Constant(f$A.Z("")));
    /**
     * {@code non-null;} the first part
     */
    private final Utf8Constant first;
    /**
     * {@code non-null;} the second part
     */
    private final Utf8Constant second;


    /**
     * Constructs an instance.
     *
     * @param first  {@code non-null;} the first part
     * @param second {@code non-null;} the second part
     */
    public w(Utf8Constant first, Utf8Constant second)
    {
        // Both parts are checked before either field is set, so no instance can exist with a null
        // part; the first null found decides which message is thrown.
        if (first == null)
        {
            throw new NullPointerException(d$m.Y(""));
        }
        if (second == null)
        {
            throw new NullPointerException(d$m.Y(""));
        }

        this.first = first;
        this.second = second;
    }


    @Override
    public boolean equals(Object other)
    {
        // instanceof is false for null as well, so equals(null) returns false without touching
        // either part.
        if (!(other instanceof w))
        {
            return false;
        }

        w otherPair = (w)other;

        // The second part is compared only when the first comparison returns true, because &&
        // short-circuits.
        return sameFirst(first, otherPair.first) && sameSecond(second, otherPair.second);
    }


    @Override
    public int hashCode()
    {
        // Multiplication binds tighter than ^, so this is (hashFirst * 31) ^ hashSecond; for
        // example, hashes 2 and 5 give 62 ^ 5 = 59, and swapping the parts gives 10 ^ 31 = 21, so
        // order matters.
        return hashFirst(first) * 31 ^ hashSecond(second);
    }


    @Override
    protected int b(a_2 other)
    {
        // The caller must pass another w; any other a_2 subtype makes this cast throw
        // ClassCastException.
        w otherPair = (w)other;

        int result = compareFirst(first, otherPair.first);

        // Ordering is by the first part, and the second part only breaks ties; for example, a
        // nonzero first comparison is returned as is, whatever the second parts hold.
        if (result != 0)
        {
            return result;
        }

        return compareSecond(second, otherPair.second);
    }


    @Override
    public String toString()
    {
        // A new StringBuilder passes through three linked calls: the first with the u$l.m text,
        // the next with the result of e(), and the last with the closing '}'. The final builder is
        // converted to the returned String.
        return toStringOf(appendChar(appendObject(appendStart(new StringBuilder(), u$l.m("")), e()), '}'));
    }


    @Override
    public String h()
    {
        return d$m.Y("");
    }


    @Override
    public boolean g()
    {
        // Returns false for every instance; it reads neither part.
        return false;
    }


    /**
     * Gets the first part.
     *
     * @return {@code non-null;} the first part
     */
    public Utf8Constant a()
    {
        return first;
    }


    /**
     * Gets the second part.
     *
     * @return {@code non-null;} the second part
     */
    public Utf8Constant b()
    {
        return second;
    }


    @Override
    public String e()
    {
        // Builds text by passing a new StringBuilder through linked calls that add the first
        // part's text, a ':' character and then the second part's text, before converting the
        // builder to a String.
        return toDescription(appendObjectString(appendCharOf(appendValue(new StringBuilder(), stringOf(first)), ':'), stringOfSecond(second)));
    }


    /**
     * Converts the text of the second part to a {@link com.android.dx.d.d.c}.
     *
     * @return the converted value
     */
    public com.android.dx.d.d.c c()
    {
        // The second part's text is read through one linked call and handed to another, which
        // produces the com.android.dx.d.d.c result; any failure in either linked call propagates
        // unchanged.
        return descriptorType(textOf(second));
    }


    /**
     * Gets whether the text of the first part equals a fixed name.
     *
     * @return whether the first part matches
     */
    public final boolean d()
    {
        // The fixed name is recomputed by d$m.Y on every call, and the comparison runs through the
        // slot 19 call site with the first part's text.
        return sameText(textOfSecond(first), d$m.Y(""));
    }


    /**
     * Gets whether the text of the first part equals another fixed name.
     *
     * @return whether the first part matches
     */
    public final boolean f()
    {
        // Same shape as d(), but the text comes through slot 22 and is compared through slot 21
        // against the value from f$A.Z.
        return sameEmpty(emptyText(first), f$A.Z(""));
    }

    // Resolves a call site to the method whose owner, name and descriptor are encoded in the last argument.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        MethodHandle target;
        try {
            int state0 = 0;
            int state1 = 0;
            int state2 = 0;
            int state3 = 0;
            // The key is packed from the first eight characters of the call site name, two
            // characters per int with the odd index in the high half; for example, characters
            // 0x0041 and 0x0042 give key[0] = 0x00420041. A name shorter than eight characters
            // makes indexing throw, which the catch below turns into BootstrapMethodError.
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            key[0] = (nameChars[1] << 16) | nameChars[0];
            key[1] = (nameChars[3] << 16) | nameChars[2];
            key[2] = (nameChars[5] << 16) | nameChars[4];
            key[3] = (nameChars[7] << 16) | nameChars[6];
            char[] chars = encoded.toCharArray();
            int length = chars.length;

            // The encoded characters are changed in place, so after the loop chars holds the
            // decoded layout that the lookups below read.
            for(int index = 0; index < length; ++index) {
                // At the start of each block of eight characters the four state words are stirred
                // for 48 rounds; they are never reset, so each block depends on all earlier blocks
                // as well as on the key.
                if (index % 8 == 0) {
                    for(int round = 0; round <= 47; ++round) {
                        state1 += state0 + ((state0 << 6 ^ state0 >> 8) + (key[round % 4] + round));
                        state0 += state1 + ((state1 << 6 ^ state1 >> 8) + (key[round % 4] + round));
                        state3 += state2 + ((state2 << 6 ^ state2 >> 8) + (key[round % 4] + round));
                        state2 += state3 + ((state3 << 6 ^ state3 >> 8) + (key[round % 4] + round));
                    }
                }

                // Even positions in a block take the upper 16 bits of state0 or state2 (via >>
                // 16), and odd positions take the low 16 bits of state1 or state3, which the char
                // cast truncates to.
                switch(index % 8) {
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
                }
            }

            // Decoded layout: chars[0] is a tag, chars[1] is the owner name length and the owner
            // name starts at index 2. For example, with chars[1] = 5 the owner fills indices 2 to
            // 6 and chars[7] holds the method name length.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            // The method name starts at chars[1] + 3; continuing the example with a name length of
            // 3, it fills indices 8 to 10 and the descriptor starts at 5 + 3 + 3 = 11.
            String methodName = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
            // The descriptor runs from its start to the end of the array and is parsed with this
            // class's loader. A length that runs past the array, or a malformed descriptor, throws
            // inside the try.
            MethodType methodType = MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), w.class.getClassLoader());
            MethodHandle found;
            // The tag value 184 selects a static lookup; every other tag value looks up a virtual
            // method on the owner.
            switch(chars[0]) {
                case 184:
                    found = lookup.findStatic(owner, methodName, methodType);
                    break;
                default:
                    found = lookup.findVirtual(owner, methodName, methodType);
            }

            // asType adapts the found handle to the call site's declared type, so a helper's exact
            // invocation matches even when the target's own signature is narrower.
            target = found.asType(type);
        } catch (Exception e) {
            // Any Exception from the lookups, the string slicing or asType becomes a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }

        // A ConstantCallSite never changes its target, so one successful link serves every later
        // call from the same slot.
        return new ConstantCallSite(target);
    }

    private static boolean sameFirst(Object arg1, Object arg2) {
        // Slot 0 caches the linkage for this helper; each helper owns one fixed slot index, and
        // reusing an index would hand one helper another's call site.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // site runs the bootstrap handle from slot 1 with a fresh lookup, a name,
                // equalsType() and an encoded string, then checks the result before it is cached.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so later calls rethrow the same error
                // instead of retrying the link.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the exact type (Object,Object)boolean from the argument and cast
            // types here; it matches equalsType(), so changing either one alone makes the call
            // throw WrongMethodTypeException.
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            // pass rethrows the original Throwable without wrapping it, checked exceptions
            // included.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodHandle findBootstrap() {
        // Slot 1 caches the bootstrap handle itself, which every other slot's first link reuses.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(w.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A failed reflective lookup is converted by failure into the matching
                // LinkageError before it is cached.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }

        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        // Matches bootstrap's declared parameters (Lookup, String, MethodType, String) with an
        // Object return, as findStatic requires an exact signature.
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType equalsType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean sameSecond(Object arg1, Object arg2) {
        // Slot 2, linked with the same (Object,Object)boolean type as slot 0 but with its own
        // cached site.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int hashFirst(Object arg1) {
        // Slot 3 holds a single-argument (Object)int site.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }

        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType hashType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int hashSecond(Object arg1) {
        // Slot 4 uses the same (Object)int type as slot 3 but keeps its own site.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", hashType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }

        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int compareFirst(Object arg1, Object arg2) {
        // Slot 5 holds an (Object,Object)int site; its result decides the order in b unless it is
        // zero.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }

        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType compareType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int compareSecond(Object arg1, Object arg2) {
        // Slot 6 is reached only when slot 5's comparison returns zero.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", compareType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }

        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String toStringOf(Object arg1) {
        // Slot 7 holds the (Object)String site that produces the final toString text.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendChar(Object arg1, char arg2) {
        // Slot 8 takes a char argument; appendCharType() keeps the primitive char so invokeExact
        // matches without boxing.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }

        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType appendCharType() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendObject(Object arg1, Object arg2) {
        // Slot 9 holds an (Object,Object)StringBuilder site.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }

        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendStart(Object arg1, Object arg2) {
        // Slot 10 shares appendType() with slot 9 but keeps its own site, as it is linked from its
        // own encoded string.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }

        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String toDescription(Object arg1) {
        // Slot 11 converts the builder chain from e() into its returned String.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendObjectString(Object arg1, Object arg2) {
        // Slot 12 takes the second part's text in e().
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }

        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendCharOf(Object arg1, char arg2) {
        // Slot 13 takes the ':' separator in e().
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }

        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendValue(Object arg1, Object arg2) {
        // Slot 14 starts the e() chain with the new StringBuilder and the first part's text.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }

        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String stringOf(Object arg1) {
        // Slot 15 produces the first part's text for e().
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String stringOfSecond(Object arg1) {
        // Slot 16 produces the second part's text for e().
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c descriptorType(Object arg1) {
        // Slot 17 returns com.android.dx.d.d.c, matching typeType(), which the cast in c() relies
        // on.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", typeType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }

        try {
            return (com.android.dx.d.d.c)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType typeType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    private static String textOf(Object arg1) {
        // Slot 18 produces the second part's text that c() converts.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean sameText(Object arg1, Object arg2) {
        // Slot 19 compares two Objects and returns boolean, which d() uses.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String textOfSecond(Object arg1) {
        // Slot 20 produces the first part's text that d() compares.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean sameEmpty(Object arg1, Object arg2) {
        // Slot 21 compares two Objects and returns boolean, which f() uses.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", equalsType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String emptyText(Object arg1) {
        // Slot 22 produces the first part's text that f() compares.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(findBootstrap(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static final class CallSiteLinkage {
        /**
         * The 23 cells match slot indexes 0 through 22 used above; a new helper needs both a new
         * index and a larger array.
         */
        final static AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(23);
        final Object value;
        final LinkageError error;

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // Because of erasure the cast to T is unchecked, so the original Throwable is thrown
            // unchanged while callers may write "throw pass(x)" as if it were a RuntimeException.
            throw (T) ex;
        }

        CallSiteLinkage(Object v, LinkageError e) {
            this.value = v;
            this.error = e;
        }

        static CallSiteLinkage keep(int i, Object v, LinkageError e) {
            CallSiteLinkage k = new CallSiteLinkage(v, e);
            // compareAndSet makes the first stored linkage win a race; a thread that loses drops
            // its own result and returns the stored one, so all threads see one outcome per slot.
            if (!cells.compareAndSet(i, null, k))
                k = cells.get(i);
            return k;
        }

        Object get() {
            // A cached error is thrown again on each get, so a slot that failed once never yields
            // a value.
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        static Object site(MethodHandle mh, Object... a) {
            try {
                // The arguments are passed in order as lookup, name, type and encoded string, so
                // a[2] is the requested MethodType.
                Object r = mh.invokeWithArguments(a);
                if(!(r instanceof CallSite))
                    throw new ClassCastException();
                // The site's target type must equal the requested type exactly, or the later
                // invokeExact in the helper would fail.
                if(!(((CallSite)r).getTarget().type().equals(a[2])))
                    throw new WrongMethodTypeException();
                return r;
            } catch(Error _e) {
                throw _e;
            } catch(Throwable _t) {
                throw new BootstrapMethodError(_t);
            }
        }

        static Object constant(MethodHandle bootstrapMethod, Object... bootstrapArguments) {
            try {
                // The bootstrap handle must take at least two parameters with a Lookup first, or a
                // BootstrapMethodError is thrown before it runs.
                if(bootstrapMethod.type().parameterCount() < 2 ||
                        bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // The bootstrap result is passed through an identity handle for the Class in
                // bootstrapArguments[2], which casts it to that class before it is returned.
                return MethodHandles.identity((Class<?>)bootstrapArguments[2]).invoke(bootstrapMethod.invokeWithArguments(bootstrapArguments));
            } catch(Error _e) {
                throw _e;
            } catch(Throwable _t) {
                throw new BootstrapMethodError(_t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as is; otherwise an IncompatibleClassChangeError is
            // the default, replaced by the closer error for IllegalAccess, NoSuchMethod or
            // NoSuchField exceptions.
            if(e.getCause() instanceof LinkageError)
                return (LinkageError)e.getCause();
            LinkageError r = new IncompatibleClassChangeError(e.getMessage());
            if(e instanceof IllegalAccessException)
                r = new IllegalAccessError(e.getMessage());
            if(e instanceof NoSuchMethodException)
                r = new NoSuchMethodError(e.getMessage());
            if(e instanceof NoSuchFieldException)
                r = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the original cause when one exists and the reflective
            // exception itself otherwise, so the chain is never left empty.
            r.initCause(e.getCause() == null ? e : e.getCause());
            return r;
        }
    }
}
