/*
 * Parses command-line arguments, picks one sub-command and hands it the remaining arguments, or
 * prints help or usage text to System.err and passes a status code on. Each comparison,
 * sub-command run, print, status call and array copy goes through a private helper that links a
 * java.lang.invoke call site on first use and caches it in its own slot of the shared
 * CallSiteLink.cells array, so later calls reuse the same target. Linking calls the handle from
 * bootstrapHandle with a lookup, a name, the helper's MethodType and a string, and expects a
 * CallSite of exactly that type back. bootstrap, whose parameters match bootstrapType, turns an
 * encoded string into an owner class, member name and descriptor and binds a static or virtual
 * method handle to a constant call site. Link failures are cached as well and rethrown on every
 * later call through that slot.
 */
package com.android.dx.command;

public class Main {

    /**
     * Walks args from the left until a branch breaks out. Each argument is first screened by
     * matches0 and matches1. An argument that passes the screen but matches no branch clears
     * gotCommand, and the walk moves on to the next argument, so only the state left by the last
     * examined argument decides the no-command message after the loop.
     */
    public static void main(String[] args) {
        boolean gotCommand = false;
        boolean showUsage = false;

        try {
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                // A true matches0 or a false matches1 counts as a bad argument: usage is requested
                // and no later argument is examined.
                if (matches0(arg, StringDecoder.decode("")) || !matches1(arg, StringDecoder.decode(""))) {
                    gotCommand = false;
                    showUsage = true;
                    break;
                }

                // Set ahead of the tests; the final else clears it again when this argument
                // matches none of the branches below.
                gotCommand = true;
                if (matches2(arg, StringDecoder.decode(""))) {
                    // The matched argument is dropped before the sub-command runs. For args {A, B,
                    // C} with B matched at i = 1, the sub-command receives {A, C}, so earlier
                    // arguments that matched nothing stay in front.
                    runWithArgs3(removeArgAt(args, i));
                    break;
                } else if (matches4(arg, StringDecoder.decode(""))) {
                    runWithArgs5(removeArgAt(args, i));
                    break;
                } else if (matches6(arg, StringDecoder.decode(""))) {
                    runWithArgs7(removeArgAt(args, i));
                    break;
                } else if (matches8(arg, StringDecoder.decode(""))) {
                    runWithArgs9(removeArgAt(args, i));
                    break;
                } else if (matches10(arg, StringDecoder.decode(""))) {
                    showHelp();
                    break;
                } else if (matches11(arg, StringDecoder.decode(""))) {
                    // Usage is requested explicitly here; gotCommand stays true, so the no-command
                    // message after the loop is skipped.
                    showUsage = true;
                    break;
                } else {
                    // If this is the last argument, the check after the loop reports that no
                    // command was found.
                    gotCommand = false;
                }
            }
        } catch (ConfigurationException e) {
            // A ConfigurationException from any step leads to usage output and the status 1 path
            // below instead of a stack trace, because this handler comes before the
            // RuntimeException one.
            showUsage = true;
        } catch (RuntimeException ex) {
            // Unchecked failures print a message and stack trace and hand 2 to exit14; other
            // throwables use 3, usage uses 1 and showHelp uses 0, so the status value tells the
            // kinds of ending apart.
            printTo12(System.err, StringDecoder.decode(""));
            printStack13(ex);
            exit14(2);
        } catch (Throwable ex) {
            printTo15(System.err, StringDecoder.decode(""));
            printStack16(ex);

            // These two errors get an extra line on stderr; the JVM raises them when a class or
            // method present at compile time cannot be found at run time.
            if ((ex instanceof NoClassDefFoundError) || (ex instanceof NoSuchMethodError)) {
                printTo17(System.err, StringDecoder.decode(""));
            }

            exit18(3);
        }

        // Also reached for an empty args array, where the loop body never runs and gotCommand
        // keeps its initial false.
        if (!gotCommand) {
            printTo19(System.err, StringDecoder.decode(""));
            showUsage = true;
        }

        if (showUsage) {
            printUsage();
            exit20(1);
        }
    }

    /**
     * Prints a message and exits with status 0. Doesn't return normally.
     */
    private static void showHelp() {
        printTo21(System.err, StringDecoder.decode(""));
        exit22(0);
    }

    /**
     * Prints usage message.
     */
    private static void printUsage() {
        // usage is filled once during class initialization, so every usage print reuses the same
        // string.
        printTo23(System.err, usage);
    }

    /**
     * Builds an array one shorter than args with the element at index left out; index must lie in
     * 0..args.length-1. For an empty args, newLength is -1 and the allocation throws
     * NegativeArraySizeException, but main never calls this with an empty array. For length 3 and
     * index 1, newLength is 2.
     */
    private static String[] removeArgAt(String[] args, int index) {
        int newLength = args.length - 1;
        String[] newArgs = new String[newLength];

        // Copies the index elements in front of the removed one to the same positions.
        arraycopy24(args, 0, newArgs, 0, index);
        // Shifts the tail left by one; newLength - index is the count after the removed element,
        // for length 3 and index 1 that is 2 - 1 = 1 element moved from position 2 to 1.
        arraycopy25(args, index + 1, newArgs, index, newLength - index);

        return newArgs;
    }

    /**
     * The private constructor keeps other classes from creating instances; every member is static.
     */
    private Main() {}

    /**
     * Takes name as a key and invoked as an encoded member reference, and returns a
     * ConstantCallSite whose fixed target is the resolved handle adapted to type. Any Exception
     * moves op to 1, whose pass throws BootstrapMethodError; that is an Error, so the catch below
     * does not take it and it leaves the method, which means the loop runs at most twice.
     */
    private static java.lang.Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, String name, java.lang.invoke.MethodType type, String invoked) {
        java.lang.invoke.CallSite result = null;
        Exception ex = null;

        // op 0 does the work; on success op becomes 2 and result is non-null, which ends the loop;
        // after a failure op is 1 and the default case throws.
        for (int op = 0; result == null; ) {
            try {
                switch (op) {
                    case 0:
                        int a, b, c, d;

                        a = b = c = d = 0;

                        int table[] = new int[4];

                        char seed[] = name.toCharArray();

                        // The first eight chars of name, packed two per int with the odd index in
                        // the high 16 bits, form the four key words; seed[0] = 0x0001 and seed[1]
                        // = 0x0002 give table[0] = 0x00020001. A name shorter than eight chars
                        // throws here, which ends in BootstrapMethodError.
                        table[0] = (seed[1] << 16 | seed[0]);
                        table[1] = (seed[3] << 16 | seed[2]);
                        table[2] = (seed[5] << 16 | seed[4]);
                        table[3] = (seed[7] << 16 | seed[6]);

                        char payload[] = invoked.toCharArray();

                        int max = payload.length;

                        // Each char of invoked is XORed in place with a 16-bit slice of the
                        // running state; a, b, c and d are never reset, so each block of eight
                        // chars uses the state left by the previous block plus another round of
                        // mixing.
                        for (int ix = 0; ix < max; ix++) {
                            // Before chars 0, 8, 16 and so on, the four state words go through 48
                            // more rounds, each adding shifted and XORed copies of one word plus
                            // table[i % 4] + i into another. A 10-char payload is mixed twice, at
                            // ix 0 and ix 8.
                            if (ix % 8 == 0) {
                                for (int i = 0; i <= 47; i++) {
                                    b += a + (a << 6 ^ a >> 8) + (table[i % 4] + i);
                                    a += b + (b << 6 ^ b >> 8) + (table[i % 4] + i);
                                    d += c + (c << 6 ^ c >> 8) + (table[i % 4] + i);
                                    c += d + (d << 6 ^ d >> 8) + (table[i % 4] + i);
                                }
                            }

                            // Positions 0 and 4 of a block take the high half of a, 1 and 5 the
                            // low 16 bits of b (the char cast drops the rest), 2 and 6 the high
                            // half of c, and 3 and 7 the low 16 bits of d.
                            switch (ix % 8) {
                                case 0:
                                    payload[ix] = (char) (payload[ix] ^ (a >> 16));

                                    break;

                                case 1:
                                    payload[ix] = (char) (payload[ix] ^ b);

                                    break;

                                case 2:
                                    payload[ix] = (char) (payload[ix] ^ (c >> 16));

                                    break;

                                case 3:
                                    payload[ix] = (char) (payload[ix] ^ d);

                                    break;

                                case 4:
                                    payload[ix] = (char) (payload[ix] ^ (a >> 16));

                                    break;

                                case 5:
                                    payload[ix] = (char) (payload[ix] ^ b);

                                    break;

                                case 6:
                                    payload[ix] = (char) (payload[ix] ^ (c >> 16));

                                    break;

                                case 7:
                                    payload[ix] = (char) (payload[ix] ^ d);
                                    break;
                            }
                        }

                        // Decoded layout: kind, owner length, owner, name length, name, descriptor
                        Class i = Class.forName(new String(payload, 2, payload[1]));

                        java.lang.invoke.MethodHandle temp;

                        // payload[0] selects the lookup: 0xb8 uses findStatic, any other value
                        // findVirtual. With owner length n in payload[1], the name length sits at
                        // payload[n + 2], the name starts at n + 3 and the descriptor runs from n
                        // + 3 + name length to the end; for n = 5 and a name length of 4, the name
                        // is chars 8..11 and the descriptor starts at 12.
                        switch (payload[0]) {
                            case 0xb8:
                                // The descriptor is resolved with Main's class loader, so every
                                // class it names must be visible to that loader.
                                temp = lookup.findStatic(i, new String(payload, payload[1] + 3, payload[payload[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(payload, payload[1] + payload[payload[1] + 2] + 3, payload.length - (payload[1] + payload[payload[1] + 2] + 3)), Main.class.getClassLoader()));

                                break;

                            default:
                                temp = lookup.findVirtual(i, new String(payload, payload[1] + 3, payload[payload[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(payload, payload[1] + payload[payload[1] + 2] + 3, payload.length - (payload[1] + payload[payload[1] + 2] + 3)), Main.class.getClassLoader()));

                                break;
                        }

                        // asType adapts the handle to the call site's declared type, such as
                        // (Object, Object)boolean; if the types cannot be converted it throws and
                        // the bootstrap fails. The target of a ConstantCallSite cannot be replaced
                        // later.
                        result = new java.lang.invoke.ConstantCallSite(temp.asType(type));

                        op = 2;
                        break;

                    default:
                        throw new java.lang.BootstrapMethodError();
                }
            } catch (Exception e) {
                // Only the first failure is recorded; the next pass with op 1 reaches the default
                // case.
                if (op == 0) {
                    op = 1;
                    ex = e;
                }
            }
        }
        return result;
    }

    /**
     * Uses slot 0. The parameters stay typed Object and the result is cast straight to boolean
     * because invokeExact needs the call's static types to equal pairBooleanType exactly;
     * narrowing them, for example to String, makes the call throw WrongMethodTypeException.
     */
    private static boolean matches0(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(0);

        // Two threads may both see null and both link; keep stores only the first result, and both
        // go on with the stored one.
        if (link == null) {
            try {
                link = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                // BootstrapMethodError from CallSiteLink.site is also a LinkageError, so it is
                // cached here and rethrown by get() on every later call instead of relinking.
                link = CallSiteLink.keep(0, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked or not; the throw keyword only satisfies the
            // compiler, since pass never returns.
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of Main whose signature matches bootstrapType;
     * every call-site helper passes it to CallSiteLink.site. A lookup failure is turned into a
     * LinkageError by failure and cached, so get() throws the same error on each call.
     */
    static private java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);

        if (link == null) {
            try {
                link = CallSiteLink.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(Main.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException ex) {
                link = CallSiteLink.keep(1, null, CallSiteLink.failure(ex));
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(1, null, ex);
            }
        }
        return (java.lang.invoke.MethodHandle) link.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object, the same parameter list as bootstrap.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        Class proto[] = { java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class };
        return java.lang.invoke.MethodType.methodType(Object.class, proto);
    }

    /**
     * Shared by the matches helpers; CallSiteLink.site rejects a linked target whose type differs
     * from it.
     */
    private static java.lang.invoke.MethodType pairBooleanType() {
        Class proto[] = { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(boolean.class, proto);
    }

    /**
     * Slot 2, linked and cached separately from matches0; main needs this to be true for every
     * argument it examines.
     */
    private static boolean matches1(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(2);

        if (link == null) {
            try {

                link = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(2, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 3; a true result makes main call runWithArgs3 with the remaining arguments.
     */
    private static boolean matches2(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(3);

        if (link == null) {
            try {

                link = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(3, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 4, typed (String[])void; args must be declared String[] for invokeExact to match
     * argsVoidType.
     */
    private static void runWithArgs3(java.lang.String[] args) {
        CallSiteLink link = CallSiteLink.cells.get(4);

        if (link == null) {
            try {
                link = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", argsVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(4, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(args);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Type of the four runWithArgs helpers.
     */
    private static java.lang.invoke.MethodType argsVoidType() {
        Class proto[] = { java.lang.String[].class };
        return java.lang.invoke.MethodType.methodType(void.class, proto);
    }

    /**
     * Slot 5, tested by main only after matches2 was false for the argument.
     */
    private static boolean matches4(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(5);

        if (link == null) {
            try {

                link = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(5, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 6; receives the array returned by removeArgAt.
     */
    private static void runWithArgs5(java.lang.String[] args) {
        CallSiteLink link = CallSiteLink.cells.get(6);

        if (link == null) {
            try {
                link = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", argsVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(6, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(args);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 7, tested only when matches2 and matches4 were both false for this argument.
     */
    private static boolean matches6(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(7);

        if (link == null) {
            try {
                link = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(7, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 8; an exception from the linked target reaches main's handlers unchanged through pass.
     */
    private static void runWithArgs7(java.lang.String[] args) {
        CallSiteLink link = CallSiteLink.cells.get(8);

        if (link == null) {
            try {

                link = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", argsVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(8, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(args);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 9, the last sub-command test before the help and usage tests.
     */
    private static boolean matches8(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(9);

        if (link == null) {
            try {

                link = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(9, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 10; since linking waits for the first call, a broken link surfaces only when this
     * branch is chosen.
     */
    private static void runWithArgs9(java.lang.String[] args) {
        CallSiteLink link = CallSiteLink.cells.get(10);

        if (link == null) {
            try {

                link = CallSiteLink.keep(10, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", argsVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(10, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(args);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 11; a true result leads main to showHelp.
     */
    private static boolean matches10(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(11);

        if (link == null) {
            try {

                link = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(11, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 12; a true result sets showUsage while gotCommand stays true.
     */
    private static boolean matches11(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(12);

        if (link == null) {
            try {

                link = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairBooleanType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(12, null, ex);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 13, typed (Object, Object)void; main passes System.err and a string from
     * StringDecoder.decode.
     */
    private static void printTo12(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(13);

        if (link == null) {
            try {

                link = CallSiteLink.keep(13, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(13, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Shared by every printTo helper.
     */
    private static java.lang.invoke.MethodType pairVoidType() {
        Class proto[] = { Object.class, Object.class };
        return java.lang.invoke.MethodType.methodType(void.class, proto);
    }

    /**
     * Slot 14, typed (Object)void; main passes the caught RuntimeException.
     */
    private static void printStack13(Object object) {
        CallSiteLink link = CallSiteLink.cells.get(14);

        if (link == null) {
            try {

                link = CallSiteLink.keep(14, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", singleVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(14, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Type of both printStack helpers.
     */
    private static java.lang.invoke.MethodType singleVoidType() {
        Class proto[] = { Object.class };
        return java.lang.invoke.MethodType.methodType(void.class, proto);
    }

    /**
     * Slot 15, typed (int)void; main passes 2.
     */
    private static void exit14(int n) {
        CallSiteLink link = CallSiteLink.cells.get(15);

        if (link == null) {
            try {

                link = CallSiteLink.keep(15, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(15, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(n);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Type of the exit helpers; n stays a primitive int, so the exact invocation involves no
     * boxing.
     */
    private static java.lang.invoke.MethodType intVoidType() {
        Class proto[] = { int.class };
        return java.lang.invoke.MethodType.methodType(void.class, proto);
    }

    /**
     * Slot 16, used in the Throwable handler.
     */
    private static void printTo15(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(16);

        if (link == null) {
            try {

                link = CallSiteLink.keep(16, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(16, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 17; receives the Throwable caught in main.
     */
    private static void printStack16(Object object) {
        CallSiteLink link = CallSiteLink.cells.get(17);

        if (link == null) {
            try {

                link = CallSiteLink.keep(17, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", singleVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(17, null, ex);
            }
        }
         try {
               ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 18, reached only for NoClassDefFoundError or NoSuchMethodError.
     */
    private static void printTo17(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(18);

        if (link == null) {
            try {

                link = CallSiteLink.keep(18, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(18, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 19; main passes 3.
     */
    private static void exit18(int n) {
        CallSiteLink link = CallSiteLink.cells.get(19);

        if (link == null) {
            try {

                link = CallSiteLink.keep(19, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(19, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(n);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 20, used when no argument matched a command.
     */
    private static void printTo19(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(20);

        if (link == null) {
            try {

                link = CallSiteLink.keep(20, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(20, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 21; main passes 1 after printing usage.
     */
    private static void exit20(int n) {
        CallSiteLink link = CallSiteLink.cells.get(21);

        if (link == null) {
            try {

                link = CallSiteLink.keep(21, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(21, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(n);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 22, used only by showHelp.
     */
    private static void printTo21(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(22);

        if (link == null) {
            try {
                link = CallSiteLink.keep(22, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(22, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 23; showHelp passes 0.
     */
    private static void exit22(int n) {
        CallSiteLink link = CallSiteLink.cells.get(23);

        if (link == null) {
            try {
                link = CallSiteLink.keep(23, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(23, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(n);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 24; printUsage passes the usage field.
     */
    private static void printTo23(Object object, Object name) {
        CallSiteLink link = CallSiteLink.cells.get(24);

        if (link == null) {
            try {

                link = CallSiteLink.keep(24, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", pairVoidType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(24, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, name);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Slot 25, typed (Object, int, Object, int, int)void; removeArgAt passes source, source start,
     * target, target start and count for the part in front of the removed index.
     */
    private static void arraycopy24(Object object, int n, Object name, int mapVoc, int arg) {
        CallSiteLink link = CallSiteLink.cells.get(25);

        if (link == null) {
            try {

                link = CallSiteLink.keep(25, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", arrayCopyType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(25, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, n, name, mapVoc, arg);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Type of both arraycopy helpers; the arrays are passed as Object to match it exactly.
     */
    private static java.lang.invoke.MethodType arrayCopyType() {
        Class proto[] = { Object.class, int.class, Object.class, int.class, int.class };
        return java.lang.invoke.MethodType.methodType(void.class, proto);
    }

    /**
     * Slot 26, the last of the 27 cells; removeArgAt uses it for the part after the removed index.
     */
    private static void arraycopy25(Object object, int n, Object name, int mapVoc, int arg) {
        CallSiteLink link = CallSiteLink.cells.get(26);

        if (link == null) {
            try {

                link = CallSiteLink.keep(26, CallSiteLink.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", arrayCopyType(), ""), null);
            } catch (java.lang.LinkageError ex) {
                link = CallSiteLink.keep(26, null, ex);
            }
        }
        try {
            ((java.lang.invoke.CallSite) link.get()).getTarget().invokeExact(object, n, name, mapVoc, arg);
        } catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }

    /**
     * Filled once during class initialization; printUsage reads it.
     */
    private static String usage = StringDecoder.decode("");

    /**
     * Immutable holder for one lazily computed value or the LinkageError that took its place; each
     * helper owns a fixed index into cells, so each slot is filled at most once.
     */
    private static final class CallSiteLink {
        final Object value;
        final java.lang.LinkageError error;

        /**
         * 27 slots, indexes 0 to 26, one per helper in this class; compare-and-set writes make a
         * filled slot permanent.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLink> cells =  new java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLink>(27);

        /**
         * Returns whatever the slot holds after the attempt: the new link if this call won, or the
         * one another thread stored first.
         */
        static CallSiteLink keep(int index, Object value, java.lang.LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLink(value, error));

            return cells.get(index);
        }

        CallSiteLink(Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Throws the stored error each time, so a failed link keeps failing the same way.
         */
        Object get() {
            if (error != null)
                throw error;

            return value;
        }

        /**
         * Invokes the bootstrap handle with (lookup, name, type, string) and checks that the
         * result is a CallSite whose target type equals arguments[2], the requested MethodType.
         * Errors pass through as they are; any other Throwable, including the ClassCastException
         * and WrongMethodTypeException raised here, is wrapped in BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle handle, Object... arguments) {
            Object site;

            try {
                site = handle.invokeWithArguments(arguments);

                if (site instanceof java.lang.invoke.CallSite == false)
                    throw new java.lang.ClassCastException();

                final java.lang.invoke.CallSite site2 = java.lang.invoke.CallSite.class.cast(site);

                if (site2.getTarget().type().equals(arguments[2]) == false)
                    throw new java.lang.invoke.WrongMethodTypeException();
            } catch (java.lang.Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
            return site;
        }

        /**
         * Requires a handle with at least two parameters, the first a Lookup; invokes it with the
         * arguments and casts the result to the class in arguments[2] through an identity handle.
         * Errors pass through; other failures become BootstrapMethodError.
         */
        static Object constant(java.lang.invoke.MethodHandle handle, Object... arguments) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
                    throw new java.lang.BootstrapMethodError();

               return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
            } catch (java.lang.Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError: a LinkageError cause is returned as
         * is; otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * NoSuchMethodError, NoSuchFieldException NoSuchFieldError, and any other kind
         * IncompatibleClassChangeError, each keeping the message.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException exception) {
            java.lang.LinkageError ex;

            if (exception.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) exception.getCause();
            else
                ex = new java.lang.IncompatibleClassChangeError(exception.getMessage());

            if (exception instanceof java.lang.IllegalAccessException)
                ex = new java.lang.IllegalAccessError(exception.getMessage());

            if (exception instanceof java.lang.NoSuchMethodException)
                ex = new java.lang.NoSuchMethodError(exception.getMessage());

            if (exception instanceof java.lang.NoSuchFieldException)
                ex = new java.lang.NoSuchFieldError(exception.getMessage());

            // The cause points at the exception's own cause if there is one, else at the exception
            // itself.
            ex.initCause(exception.getCause() == null ? exception : exception.getCause());

            return ex;
        }

        /**
         * Throws t as it is: the cast to T is unchecked and erased, so checked throwables escape
         * without a throws clause. The declared RuntimeException return type lets callers write
         * throw pass(t).
         */
        static <T extends Throwable> java.lang.RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
