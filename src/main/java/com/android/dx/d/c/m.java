/*
 * Represents float constants as a subclass of q that keeps raw int bits, with three shared
 * instances built at class initialization from the literals 0.0F, 1.0F and 2.0F. Each conversion
 * and string-building step calls a private helper that links a call site by hand on first use. The
 * helper gets the shared bootstrap handle, has bootstrap decode a payload into an owner class,
 * member name and descriptor, and checks the resulting ConstantCallSite. It then stores that site,
 * or the LinkageError that linking raised, in its own slot of LinkCell.cells. Later calls reuse
 * the stored slot, so linking runs at most once per slot unless threads race, and a failure is
 * permanent.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * {@code float} constants.
 */
public final class m
        extends q {
    /**
     * The int for a comes from floatToBits, which links slot 0. A link failure here is thrown
     * while m initializes, so m itself cannot be used.
     */
    public static final m a = a(floatToBits(0.0F));

    /**
     * Built like a but through floatToBitsSecond and slot 2. Each constant links its own cell,
     * while all of them share the bootstrap handle kept in slot 1.
     */
    public static final m b = a(floatToBitsSecond(1.0F));

    /**
     * Built like a but through floatToBitsThird and slot 3.
     */
    public static final m c_3 = a(floatToBitsThird(2.0F));

    /**
     * Constructs an instance. This is a private constructor. Use
     * {@link #a(int)}.
     *
     * @param bits the raw bits of the value
     */
    private m(int bits) {
        super(bits);
    }

    /**
     * Makes a new instance for the given raw bits.
     *
     * @param bits the raw bits of the value
     * @return {@code non-null;} the new instance
     */
    public static m a(int bits) {
        // Nothing is cached, so each call allocates a new instance and two calls with the same
        // bits return distinct objects.
        return new m(bits);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // j() is read once, and the same int feeds both the int text and the float piece below.
        int j = j();
        // Arguments evaluate innermost first, so the builder receives the first u$l.m result, then
        // intToString(j), the second u$l.m result, intToFloat(j) and finally '}'. The helpers link
        // slots 9, 10, 8, 7, 11, 6, 5 and 4 in that order, and buildString turns the builder into
        // the result.
        return buildString(appendChar(appendFloat(appendObject(appendObjectSecond(appendObjectThird(new StringBuilder(), u$l.m("")), intToString(j)), u$l.m("")), intToFloat(j)), '}'));
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.q;
    }

    /** {@inheritDoc} */
    @Override
    public String h() {
        return f$A.Z("");
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // j() passes through slot 13 to become a float and through slot 12 to become a String, so
        // both links must succeed.
        return floatToString(intToFloatSecond(j()));
    }

    /**
     * Gets the {@code float} value of this instance, directly.
     *
     * @return the value
     */
    public float k_() {
        // Uses slot 14, which is separate from slots 11 and 13 even though all three request
        // intToFloatType, so it links on its own first call.
        return intToFloatThird(j());
    }

    /**
     * Decodes the call-site payload into an owner class, a member name and a
     * method descriptor, and links the call site to that method. The payload's
     * first char selects a static ({@code 0xb8}) or a virtual lookup. Only one
     * attempt is made; a failure ends in a {@link BootstrapMethodError}.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String decryptedClass, MethodType methodType, String methodName) {
        // decrypted is set to true at the top of the single pass, so the continue after a caught
        // exception fails the loop test and falls through to the throw below.
        boolean decrypted = false;
        Exception exceptionCaught = null;
        MethodHandle methodHandle_generated;
        while (!decrypted) {
            try {
                decrypted = true;
                // The four running state words start at zero and are never reset between blocks,
                // so each block of eight chars depends on every earlier block.
                int key1 = 0;
                int key2 = 0;
                int key3 = 0;
                int key4 = 0;
                // Pairs of the first eight chars of decryptedClass are packed into four ints with
                // the lower-index char in the low half, so chars 0x41 and 0x42 give key[0] =
                // 0x00420041. Fewer than eight chars throws ArrayIndexOutOfBoundsException, which
                // the catch turns into the BootstrapMethodError.
                int[] key = new int[4];
                char[] encryptedClass = decryptedClass.toCharArray();
                key[0] = encryptedClass[1] << 16 | encryptedClass[0];
                key[1] = encryptedClass[3] << 16 | encryptedClass[2];
                key[2] = encryptedClass[5] << 16 | encryptedClass[4];
                key[3] = encryptedClass[7] << 16 | encryptedClass[6];
                // The payload is decoded in place in a fresh char array, and the method goes on to
                // read the decoded result from this array.
                char[] encrypted = methodName.toCharArray();
                int length = encrypted.length;
                for (int index = 0; index < length; index++) {
                    // At index 0, 8, 16 and so on, the state is stirred by 48 rounds. Each round
                    // adds a shifted mix of the partner word plus key[round % 4] + round, so it
                    // cycles through the four key ints twelve times.
                    if (index % 8 == 0) {
                        for (int key0 = 0; key0 <= 47; key0++) {
                            key1 += key2 + (key2 << 6 ^ key2 >> 8) + (key[key0 % 4] + key0);
                            key2 += key1 + (key1 << 6 ^ key1 >> 8) + (key[key0 % 4] + key0);
                            key3 += key4 + (key4 << 6 ^ key4 >> 8) + (key[key0 % 4] + key0);
                            key4 += key3 + (key3 << 6 ^ key3 >> 8) + (key[key0 % 4] + key0);
                        }
                    }
                    // Each position is xored with 16 bits of one state word, and the char cast
                    // keeps the low 16 bits, so ">> 16" selects the high half. Positions 0 and 4
                    // use the high half of key2, 1 and 5 the low half of key1, 2 and 6 the high
                    // half of key4, and 3 and 7 the low half of key3.
                    switch (index % 8) {
                        case 0:
                            encrypted[index] = (char) (encrypted[index] ^ key2 >> 16);
                            break;
                        case 5:
                            encrypted[index] = (char) (encrypted[index] ^ key1);
                            break;
                        case 1:
                            encrypted[index] = (char) (encrypted[index] ^ key1);
                            break;
                        case 6:
                            encrypted[index] = (char) (encrypted[index] ^ key4 >> 16);
                            break;
                        case 2:
                            encrypted[index] = (char) (encrypted[index] ^ key4 >> 16);
                            break;
                        case 7:
                            encrypted[index] = (char) (encrypted[index] ^ key3);
                            break;
                        case 3:
                            encrypted[index] = (char) (encrypted[index] ^ key3);
                            break;
                        case 4:
                            encrypted[index] = (char) (encrypted[index] ^ key2 >> 16);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 0 selects the lookup kind and char 1 holds the class-name
                // length n, followed by the class name in chars 2..n+1. Char n+2 holds the
                // member-name length k, the name fills chars n+3..n+k+2, and the descriptor takes
                // the rest. With n = 5 and k = 3, the name spans chars 8..10 and the descriptor
                // starts at 11.
                Class<?> methodClass = Class.forName(new String(encrypted, 2, encrypted[1]));
                // Any selector other than 0xb8 takes the findVirtual branch, whose handle takes
                // the receiver as its first parameter.
                switch (encrypted[0]) {
                    default:
                        methodHandle_generated = lookup.findVirtual(
                                methodClass,
                                new String(encrypted, encrypted[1] + 3, encrypted[encrypted[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(encrypted, encrypted[1] + encrypted[encrypted[1] + 2] + 3,
                                                encrypted.length - (encrypted[1] + encrypted[encrypted[1] + 2] + 3)),
                                        m.class.getClassLoader()
                                )
                        );
                        break;
                    case '\u00b8':
                        methodHandle_generated = lookup.findStatic(
                                methodClass,
                                new String(encrypted, encrypted[1] + 3, encrypted[encrypted[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(encrypted, encrypted[1] + encrypted[encrypted[1] + 2] + 3,
                                                encrypted.length - (encrypted[1] + encrypted[encrypted[1] + 2] + 3)),
                                        m.class.getClassLoader()
                                )
                        );
                        break;
                }
                // asType adapts the found handle to the type the caller requested. An incompatible
                // type throws WrongMethodTypeException, which is caught like any other failure
                // here.
                methodHandle_generated = methodHandle_generated.asType(methodType);
            } catch (Exception e) {
                exceptionCaught = e;
                continue;
            }
            // The target is fixed for the life of the site, and LinkCell.site then checks that its
            // type equals the requested type.
            return new ConstantCallSite(methodHandle_generated);
        }
        // Reached only after an exception was caught during the single pass.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 is linked on the first call, then the target is called with invokeExact, which
     * requires exactly (float)int. The float parameter and the (int) cast must stay as written, or
     * the call throws WrongMethodTypeException.
     */
    private static int floatToBits(float param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        // Fast path: a slot that is already set is reused without linking again.
        LinkCell linkCell_generated = LinkCell.cells.get(0);

        if (linkCell_generated == null) {
            try {
                // site receives the bootstrap handle plus four bootstrap arguments. The third,
                // floatToBitsType(), is both the type requested from bootstrap and the type that
                // site checks the target against.
                linkCell_generated = LinkCell.keep(0, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", floatToBitsType(), ""), null);
            } catch (LinkageError error_generated) {
                // A LinkageError, including the BootstrapMethodError that site throws and any
                // error rethrown from the bootstrap-handle slot, is stored in the cell. get() then
                // rethrows it on every later call, and linking is not retried.
                linkCell_generated = LinkCell.keep(0, null, error_generated);
            }
        }

        try {
            // get() rethrows a stored error here, and the catch passes it on unchanged through
            // pass.
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (int) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Slot 1 holds a handle to the static method of m whose type is bootstrapType, and every
     * call-site helper shares it. Reflective failures are turned into LinkageErrors by failure so
     * that they can be stored like link errors.
     */
    private static MethodHandle bootstrapHandle() {
        LinkCell linkCell_generated = LinkCell.cells.get(1);
        if (linkCell_generated == null) {
            try {
                // MethodHandles.lookup() called inside m has m's private access, which findStatic
                // needs to reach a private method.
                linkCell_generated = LinkCell.keep(1, MethodHandles.lookup().findStatic(m.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linkCell_generated = LinkCell.keep(1, null, LinkCell.failure(reflectiveOperationException));
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(1, null, error_generated);
            }
        }
        // If the lookup failed, the stored LinkageError is thrown here, and the calling helper's
        // catch then stores it in that helper's own slot.
        return (java.lang.invoke.MethodHandle) linkCell_generated.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // The type must match bootstrap's declared parameters (Lookup, String, MethodType, String)
        // and its Object return. Otherwise findStatic fails with NoSuchMethodException, which
        // failure maps to NoSuchMethodError.
        return java.lang.invoke.MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class});
    }

    private static java.lang.invoke.MethodType floatToBitsType() {
        // Requested type (float)int, shared by slots 0, 2 and 3.
        return java.lang.invoke.MethodType.methodType(int.class, new Class[]{float.class});
    }

    /**
     * Identical to floatToBits except that it uses slot 2, so it links separately on its own first
     * call.
     */
    private static int floatToBitsSecond(float param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(2);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(2, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", floatToBitsType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(2, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();
            return (int) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Identical to floatToBits except that it uses slot 3.
     */
    private static int floatToBitsThird(float param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(3);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(3, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", floatToBitsType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(3, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (int) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Uses slot 4 with type (Object)String. The parameter is declared Object because invokeExact
     * matches static types, even though toString passes a StringBuilder.
     */
    private static String buildString(Object param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(4);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(4, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(4, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();
            return (String) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Requested type (Object)String, used only by slot 4.
     */
    private static java.lang.invoke.MethodType objectToStringType() {
        return java.lang.invoke.MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Uses slot 5 with type (Object, char)StringBuilder. The result is cast back to StringBuilder
     * so that the call's static type matches exactly.
     */
    private static StringBuilder appendChar(Object param0, char param1) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(5);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(5, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(5, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (StringBuilder) methodHandle_generated.invokeExact(param0, param1);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * The first parameter is Object, so StringBuilder arguments must be passed through an
     * Object-typed parameter, as appendChar does.
     */
    private static java.lang.invoke.MethodType appendCharType() {
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, new Class[]{Object.class, char.class});
    }

    /**
     * Uses slot 6 with type (Object, float)StringBuilder.
     */
    private static StringBuilder appendFloat(Object param0, float param1) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(6);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(6, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendFloatType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(6, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (StringBuilder) methodHandle_generated.invokeExact(param0, param1);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    private static java.lang.invoke.MethodType appendFloatType() {
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, new Class[]{Object.class, float.class});
    }

    /**
     * Uses slot 7. appendObjectSecond and appendObjectThird request the same type in slots 8 and 9
     * but link separately.
     */
    private static StringBuilder appendObject(Object param0, Object param1) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(7);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(7, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(7, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (StringBuilder) methodHandle_generated.invokeExact(param0, param1);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    private static java.lang.invoke.MethodType appendObjectType() {
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Uses slot 8. It is the second call to link in toString, after slot 9 and slot 10.
     */
    private static StringBuilder appendObjectSecond(Object param0, Object param1) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(8);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(8, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(8, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();
            return (StringBuilder) methodHandle_generated.invokeExact(param0, param1);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Uses slot 9, the first helper that toString links, because it takes the new builder
     * directly.
     */
    private static StringBuilder appendObjectThird(Object param0, Object param1) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(9);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(9, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(9, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();
            return (StringBuilder) methodHandle_generated.invokeExact(param0, param1);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Uses slot 10 with type (int)String.
     */
    private static String intToString(int param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(10);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(10, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(10, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (String) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    private static java.lang.invoke.MethodType intToStringType() {
        return java.lang.invoke.MethodType.methodType(String.class, new Class[]{int.class});
    }

    /**
     * Uses slot 11 with type (int)float. It is reached only from toString.
     */
    private static float intToFloat(int param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(11);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(11, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToFloatType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(11, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (float) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    private static java.lang.invoke.MethodType intToFloatType() {
        return java.lang.invoke.MethodType.methodType(float.class, new Class[]{int.class});
    }

    /**
     * Uses slot 12 with type (float)String. It is reached only from e().
     */
    private static String floatToString(float param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(12);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(12, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", floatToStringType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(12, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (String) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    private static java.lang.invoke.MethodType floatToStringType() {
        return java.lang.invoke.MethodType.methodType(String.class, new Class[]{float.class});
    }

    /**
     * Uses slot 13. It has the same type as slots 11 and 14 but is its own cell.
     */
    private static float intToFloatSecond(int param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(13);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(13, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToFloatType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(13, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();
            return (float) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Uses slot 14, the last of the 15 cells.
     */
    private static float intToFloatThird(int param0) {
        java.lang.invoke.CallSite callSite_generated;
        java.lang.invoke.MethodHandle methodHandle_generated;
        LinkCell linkCell_generated = LinkCell.cells.get(14);
        if (linkCell_generated == null) {
            try {
                linkCell_generated = LinkCell.keep(14, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToFloatType(), ""), null);
            } catch (LinkageError error_generated) {
                linkCell_generated = LinkCell.keep(14, null, error_generated);
            }
        }
        try {
            callSite_generated = (java.lang.invoke.CallSite) linkCell_generated.get();
            methodHandle_generated = callSite_generated.getTarget();

            return (float) methodHandle_generated.invokeExact(param0);
        } catch (Throwable throwable_generated) { throw LinkCell.<RuntimeException>pass(throwable_generated); }
    }

    /**
     * Each cell holds one linking outcome: either a value with a null error, or a null value with
     * the error to rethrow.
     */
    private static final class LinkCell {
        /**
         * Slot 1 holds the bootstrap handle and slots 0 and 2 to 14 hold call sites. The atomic
         * array lets threads link without locks. A new helper needs an unused index and, past 14,
         * a larger length.
         */
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(15);

        final Object value;
        final LinkageError error;

        LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkCell keep(int index, Object value, LinkageError error) {
            // compareAndSet installs only into an empty slot. When threads race, the first cell
            // wins, and every caller gets that cell back even if its own bootstrap call produced a
            // different site.
            cells.compareAndSet(index, null, new LinkCell(value, error));
            return cells.get(index);
        }

        Object get() {
            // A failed cell rethrows the same error object each time it is read.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                // args are spread as the bootstrap's parameters, in order: lookup, the first
                // String, the requested MethodType and the second String.
                Object res = bsm.invokeWithArguments(args);
                if (!(res instanceof CallSite)) throw new ClassCastException();
                // The result must be a CallSite whose target type equals args[2]. A non-CallSite
                // or a mismatched type throws an exception that the catch below wraps.
                if (!((CallSite) res).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return res;
            } catch (Error e) {
                // Errors such as BootstrapMethodError pass through unwrapped, and any other
                // Throwable becomes a BootstrapMethodError, so callers catching LinkageError
                // receive every failure as one.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned unchanged, and the exception
            // itself is dropped.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the default. Access, missing-method and
            // missing-field exceptions replace it with the matching error, each keeping the
            // exception's message.
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException)
                error = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                error = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                error = new NoSuchFieldError(ex.getMessage());
            // The cause is the exception's own cause, or the exception itself when it has none.
            // For example, a NoSuchMethodException without a cause gives a NoSuchMethodError whose
            // cause is that exception.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // T is erased, so this cast is unchecked and ex is rethrown unchanged, checked or not,
            // without being declared. The method never returns normally, and the RuntimeException
            // return type lets callers write throw pass(t).
            throw (T) ex;
        }
    }
}
