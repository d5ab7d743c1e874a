/*
 * Parses leading command-line options into the shared static options object, then treats each
 * remaining argument as a file name, reads it and dumps it in one mode chosen by those options.
 * Each private callN helper links its call site on first use: it invokes the handle from
 * bootstrapHandle with a lookup, a name, its MethodType and a descriptor string, caches the
 * resulting CallSite or LinkageError in its own slot of Linkage.cells, and on every call invokes
 * the cached target with invokeExact. The bootstrap method decodes a descriptor with a key taken
 * from the name's first eight chars and resolves a static or virtual handle adapted to the site's
 * type.
 */
package com.android.dx.command.dump;

import com.android.dx.a.e.j;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Main driver class for the class file dumper.
 */
public class Main {
    /** {@code non-null;} all the option values */
    /* package */ static DumpOptions options = new DumpOptions();

    /**
     * This class is uninstantiable.
     */
    private Main() {
    }

    /**
     * Main entry point.
     *
     * @param args {@code non-null;} command-line arguments
     */
    public static void main(String[] args) {
        // Index of the next argument. The option loop and the file loop share it, so the file loop
        // resumes exactly where option parsing stopped.
        int at = 0;

        for (; at < args.length; at++) {
            String arg = args[at];
            // An argument counts as an option only when call0 yields false and call1 yields true
            // for it. The first argument that fails this gate ends option parsing, and that
            // argument and every one after it are taken as file names.
            if (!call0(arg, DumpWriter.DumpCrypto.decryptA("")) && call1(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                // The option tests run in a fixed order and the first match wins, so an argument
                // matching two tests sets only the earlier one. Boolean flags are only ever set to
                // true here, so repeating such an option changes nothing.
                if (call2(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.basicBlocks = true;
                } else if (call3(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.brief = true;
                } else if (call4(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.detailed = true;
                } else if (call5(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.verbose = true;
                } else if (call6(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.details = true;
                } else if (call7(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    // The int that call9 returns for the argument and '=' is advanced by one and
                    // given to call8 as the start of the value. For example, a result of 7 makes
                    // call8 start from position 8.
                    String filterStr = call8(arg, call9(arg, '=') + 1); // 1 for '='
                    // A later occurrence of the same option overwrites the filter stored by an
                    // earlier one.
                    options.methodFilter = filterStr;
                } else if (call10(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.showStackTrace = true;
                } else if (call11(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.rawDump = true;
                } else if (call12(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    options.strict = true;
                } else if (call13(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    // This uses the same start-position pattern as the method filter: the int from
                    // call15 plus one is given to call14.
                    String arg4 = call14(arg, call15(arg, '=') + 1);
                    // call16 turns the text into an int, which is stored as the width as it is.
                    // Any exception from call16 is not caught in this loop and leaves main.
                    int w = call16(arg4);
                    options.width = w;
                } else if (call17(arg, DumpWriter.DumpCrypto.decryptA(""))) {
                    // The pass name is extracted in the same way, through call23 and then call22,
                    // and a repeated option keeps the last value.
                    String arg4 = call22(arg, call23(arg, '=') + 1);
                    options.passName = arg4;
                } else {
                    // For an unrecognised option, call21 and then call20 each take the builder and
                    // a value and return a builder that is passed on. call19 turns that builder
                    // into a String, and call18 receives System.err with it. main then throws, so
                    // no file is processed after a bad option.
                    call18(System.err, call19(call20(call21(new StringBuilder(),
                            DumpWriter.DumpCrypto.decryptA("")),
                            arg)));
                    throw new RuntimeException(DumpWriter.DumpCrypto.decryptA(""));
                }
            } else {
                // This break is the only normal way out of option parsing besides running out of
                // arguments.
                break;
            }
        }

        // This is reached when the arguments ran out during option parsing, which includes an
        // empty args array. With no file names left, main reports through call24 on System.err and
        // throws.
        if (at == args.length) {
            call24(System.err, DumpWriter.DumpCrypto.decryptA(""));
            throw new RuntimeException(DumpWriter.DumpCrypto.decryptA(""));
        }

        for (; at < args.length; at++) {
            // The try covers a single file, so a j thrown while reading or dumping that file is
            // handled here and the loop moves on to the next name. Any other exception leaves
            // main.
            try {
                String fileName = args[at];
                // Builds the header for this file before any reading. A new StringBuilder goes
                // through call29, call28 and call27 with text and the file name, call26 turns it
                // into a String, and call25 receives System.out with it.
                call25(System.out, call26(call27(call28(call29(new StringBuilder(),
                                DumpWriter.DumpCrypto.decryptA("")), fileName),
                                DumpWriter.DumpCrypto.decryptA(""))));

                // call30 produces the byte array for the file from its name alone.
                byte[] bytes = call30(fileName);
                String one = fileName;
                String two = DumpWriter.DumpCrypto.decryptA("");
                // call31 tests the file name against a second string. When it yields false, the
                // bytes are reinterpreted below before dumping.
                boolean matched = call31(one, two);

                if (!matched) {
                    String str;
                    try {
                        // The bytes are turned into text using the charset named by the decryptA
                        // result. An UnsupportedEncodingException is rethrown as a
                        // RuntimeException, which is not a j, so it ends main and not just this
                        // file.
                        str = new String(bytes, DumpWriter.DumpCrypto.decryptA(""));
                    } catch (UnsupportedEncodingException ex) {
                        throw new RuntimeException(DumpWriter.DumpCrypto.decryptA(""), ex);
                    }
                    // call32 maps the text back to a byte array, which is dumped in place of the
                    // raw contents read above.
                    bytes = call32(str);
                }

                dumpClass(fileName, bytes);
            } catch (j ex) {
                // This is the error path for one file. A message goes to System.err through
                // call33, then the exception is passed to call34 alone when showStackTrace is set,
                // or to call35 together with System.err otherwise.
                call33(System.err, DumpWriter.DumpCrypto.decryptA(""));
                if (options.showStackTrace) {
                    call34(ex);
                } else {
                    call35(ex, System.err);
                }
            }
        }
    }

    /**
     * Dumps one class in the form selected by the options.
     *
     * @param fileName {@code non-null;} file name of the class
     * @param bytes {@code non-null;} contents of the class
     */
    private static void dumpClass(String fileName, byte[] bytes) {
        // The modes are checked in a fixed order, so rawDump overrides brief, brief overrides
        // detailed, and detailed overrides details. Only one dump helper runs per file, and call40
        // runs when no mode flag is set. The shared options object is passed into every helper.
        if (options.rawDump) {
            call36(bytes, fileName, options);
        } else if (options.brief) {
            // brief and detailed reach helpers of the same shape, callType11, and differ only in
            // the boolean passed: false here and true for detailed.
            call37(bytes, System.out, fileName, false, options);
        } else if (options.detailed) {
            call38(bytes, System.out, fileName, true, options);
        } else if (options.details) {
            // Clearing verbose changes the shared static options, so every later file in this run
            // is dumped with verbose off even if verbose was requested.
            options.verbose = false;
            call39(bytes, System.out, fileName, options);
        } else {
            call40(bytes, System.out, fileName, options);
        }
    }

    // Decodes an encoded call-site descriptor and resolves it to a constant call site.
    private static java.lang.Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, java.lang.String str, java.lang.invoke.MethodType type, java.lang.String bytesString) {
        int unusedIndex = 0;
        Object unusedResult = null;
        // state becomes 2 as soon as the try body starts, so the loop body runs at most once.
        // Success returns a call site, and any exception ends the loop and leads to the
        // BootstrapMethodError at the end.
        int state = 0;
        Exception lastError = null;

        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // The key is the first eight chars of the name, packed in pairs into four ints
                // with the odd-index char in the high half. For example, chars 0x0041 and 0x0042
                // at indices 0 and 1 give key[0] = 0x00420041. A name shorter than eight chars
                // throws here, which ends linking with BootstrapMethodError.
                int[] key = new int[4];
                final char[] keyChars = str.toCharArray();
                key[0] = (keyChars[1] << 16 | keyChars[0]);
                key[1] = (keyChars[3] << 16 | keyChars[2]);
                key[2] = (keyChars[5] << 16 | keyChars[4]);
                key[3] = (keyChars[7] << 16 | keyChars[6]);
                char[] bytesChars = bytesString.toCharArray();
                // The descriptor is decoded in place in its char array, and each block of eight
                // chars gets fresh keystream.
                int length = bytesChars.length;

                for (int index = 0; index < length; ++index) {
                    // At the start of every eight-char block the four accumulators run 48 more
                    // mixing rounds. They are never reset, so each block's keystream depends on
                    // all earlier blocks, and chars have to be decoded in order from index 0.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            // Each round adds the partner accumulator, a shift-xor of it, and a
                            // key word chosen by round % 4 plus the round number. All arithmetic
                            // wraps in 32-bit int; for example, round 5 adds key[1] + 5.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }

                    // Each offset within a block uses a fixed accumulator half: offsets 0 and 4
                    // use the high 16 bits of mixA, 1 and 5 the low 16 bits of mixB, 2 and 6 the
                    // high half of mixC, and 3 and 7 the low half of mixD. The char cast keeps the
                    // low 16 bits. The default branch is never taken, because index % 8 is always
                    // 0 to 7.
                    switch (index % 8) {
                        case 0:
                            bytesChars[index] = (char) (bytesChars[index] ^ (mixA >> 16));
                            break;
                        case 1:
                            bytesChars[index] = (char) (bytesChars[index] ^ mixB);
                            break;
                        case 2:
                            bytesChars[index] = (char) (bytesChars[index] ^ (mixC >> 16));
                            break;
                        case 3:
                            bytesChars[index] = (char) (bytesChars[index] ^ mixD);
                            break;
                        case 4:
                            bytesChars[index] = (char) (bytesChars[index] ^ (mixA >> 16));
                            break;
                        case 5:
                            bytesChars[index] = (char) (bytesChars[index] ^ mixB);
                            break;
                        case 6:
                            bytesChars[index] = (char) (bytesChars[index] ^ (mixC >> 16));
                            break;
                        case 7:
                            bytesChars[index] = (char) (bytesChars[index] ^ mixD);
                            break;
                        default:
                            break;
                    }
                }

                // In the decoded chars, char 0 is a kind selector and char 1 the class name length
                // L. Chars 2 to L+1 hold the class name, char L+2 the method name length N, chars
                // L+3 to L+N+2 the method name, and the rest the method descriptor. For example, L
                // = 5 and N = 3 put the class at 2..6, N at 7, the name at 8..10 and the
                // descriptor from 11 to the end.
                Class<?> clazz = Class.forName(new String(bytesChars, 2, bytesChars[1]));
                MethodHandle target;
                // A selector of 184 resolves with findStatic, and any other value resolves with
                // findVirtual. findVirtual's handle takes the receiver as an extra first
                // parameter.
                switch (bytesChars[0]) {
                    case 184:
                        // The descriptor is parsed with Main's class loader, so class names inside
                        // it are looked up through the same loader that loaded Main.
                        target = lookup.findStatic(clazz, new String(bytesChars, bytesChars[1] + 3, bytesChars[bytesChars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(bytesChars, bytesChars[1] + bytesChars[bytesChars[1] + 2] + 3,
                                        bytesChars.length - (bytesChars[1] + bytesChars[bytesChars[1] + 2] + 3)), Main.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(clazz, new String(bytesChars, bytesChars[1] + 3, bytesChars[bytesChars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(bytesChars, bytesChars[1] + bytesChars[bytesChars[1] + 2] + 3,
                                        bytesChars.length - (bytesChars[1] + bytesChars[bytesChars[1] + 2] + 3)), Main.class.getClassLoader()));
                        break;
                }
                // asType adapts the resolved handle to the call site's MethodType, casting, boxing
                // or unboxing as needed. A conversion that is not possible throws
                // WrongMethodTypeException, which fails the link.
                handle = target.asType(type);
            } catch (Exception ex) {
                lastError = ex;
                continue;
            }
            // A ConstantCallSite fixes its target, so each site resolves once and its target never
            // changes afterwards.
            return new ConstantCallSite(handle);
        }

        Exception ex = lastError;
        throw new BootstrapMethodError();
    }

    /**
     * Uses slot 0 with callType1, (Object, Object) boolean, and is the first half of the option
     * gate in main. The first call links the site, and later calls reuse the cached Linkage.
     */
    private static boolean call0(java.lang.Object a0, java.lang.Object a1) {
        // cells holds one Linkage per site, and a null slot means the site has not been linked
        // yet.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.site runs the bootstrap handle and checks its result. keep stores it
                // only if the slot is still empty, so threads racing here all end up using
                // whichever Linkage was stored first.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                // A LinkageError is cached as well, including the BootstrapMethodError that site
                // wraps other failures in. Every later call then rethrows the same error without
                // trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // get rethrows a cached error or yields the CallSite. invokeExact needs the exact
            // static types, so each argument and the result are cast to the types in callType1.
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            // pass rethrows the Throwable unchanged, whether checked or not. The throw keyword
            // only satisfies the compiler, since pass never returns.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up, once, a static method of Main whose type is callType0, the same parameter list as
     * bootstrap, and caches it in slot 1 for use by all callN helpers.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                java.lang.invoke.MethodHandle handle = java.lang.invoke.MethodHandles.lookup().findStatic(Main.class, "", callType0());
                linked = Linkage.keep(1, handle, null);
            } catch (java.lang.ReflectiveOperationException error) {
                // Reflective lookup failures are converted by failure into the matching
                // LinkageError before caching, so the only error this slot can hold is a
                // LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // If the slot holds an error, get throws it here. The calling helper catches it as a
        // LinkageError and caches it in its own slot too.
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    /**
     * Builds the bootstrap-style type: (Lookup, String, MethodType, String) returning Object, with
     * the parameters in the same order that site receives them.
     */
    private static java.lang.invoke.MethodType callType0() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class,
                java.lang.invoke.MethodType.class, java.lang.String.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameterTypes);
    }

    /**
     * Builds (Object, Object) returning boolean, the type shared by the two-argument tests call0
     * to call7, call10 to call13, call17 and call31.
     */
    private static java.lang.invoke.MethodType callType1() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Boolean.TYPE, parameterTypes);
    }

    /**
     * Uses slot 2 and is the second half of the option gate, which must yield true for an argument
     * to count as an option.
     */
    private static boolean call1(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 3 with callType1; a true result makes main set basicBlocks.
     */
    private static boolean call2(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 4 with callType1; a true result makes main set brief.
     */
    private static boolean call3(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 5 with callType1; a true result makes main set detailed.
     */
    private static boolean call4(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 6 with callType1; a true result makes main set verbose.
     */
    private static boolean call5(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 7 with callType1; a true result makes main set details.
     */
    private static boolean call6(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 8 with callType1; a true result makes main extract the method filter with call9
     * and call8.
     */
    private static boolean call7(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 9 with callType2. It receives the argument and the start position one past call9's
     * result, and yields the text stored as the method filter.
     */
    private static java.lang.String call8(java.lang.Object a0, int a1) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (int) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object, int) returning String, the type shared by the three value extractors call8,
     * call14 and call22.
     */
    private static java.lang.invoke.MethodType callType2() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Integer.TYPE};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameterTypes);
    }

    /**
     * Uses slot 10 with callType3. The '=' char is widened to int to match the int parameter of
     * the site type.
     */
    private static int call9(java.lang.Object a0, int a1) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (int) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object, int) returning int, shared by call9, call15 and call23, whose results main
     * advances by one.
     */
    private static java.lang.invoke.MethodType callType3() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Integer.TYPE};
        return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE, parameterTypes);
    }

    /**
     * Uses slot 11 with callType1; a true result makes main set showStackTrace, which later
     * chooses between call34 and call35.
     */
    private static boolean call10(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 12 with callType1; a true result sets rawDump, the mode that dumpClass checks
     * first.
     */
    private static boolean call11(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 13 with callType1; a true result sets strict, which only reaches the dump helpers
     * through options.
     */
    private static boolean call12(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 14 with callType1; a true result makes main read a width value through call15,
     * call14 and call16.
     */
    private static boolean call13(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 15 with callType2 and yields the width text that call16 then converts.
     */
    private static java.lang.String call14(java.lang.Object a0, int a1) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (int) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 16 with callType3, and its result plus one is the start given to call14.
     */
    private static int call15(java.lang.Object a0, int a1) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (int) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 17 with callType4, (Object) int, and turns the width text into the stored width.
     */
    private static int call16(java.lang.Object a0) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object) returning int, used only by call16.
     */
    private static java.lang.invoke.MethodType callType4() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE, parameterTypes);
    }

    /**
     * Uses slot 18 with callType1. It is the last option test, and an argument that fails it
     * reaches the error branch.
     */
    private static boolean call17(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 19 with callType5. It receives System.err and the message built for an
     * unrecognised option, just before main throws.
     */
    private static void call18(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object, Object) returning void. call18, call24, call25 and call33 pass a stream
     * first with it, and call35 passes the exception first.
     */
    private static java.lang.invoke.MethodType callType5() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, parameterTypes);
    }

    /**
     * Uses slot 20 with callType6 and turns the builder from call20 into the String handed to
     * call18.
     */
    private static java.lang.String call19(java.lang.Object a0) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object) returning String, shared by call19 and call26.
     */
    private static java.lang.invoke.MethodType callType6() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameterTypes);
    }

    /**
     * Uses slot 21 with callType7 and receives the builder returned by call21 together with the
     * rejected argument.
     */
    private static java.lang.StringBuilder call20(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object, Object) returning StringBuilder, shared by the builder steps call20, call21,
     * call27, call28 and call29.
     */
    private static java.lang.invoke.MethodType callType7() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parameterTypes);
    }

    /**
     * Uses slot 22 and is the first builder step for the error message, receiving the new
     * StringBuilder.
     */
    private static java.lang.StringBuilder call21(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 23 with callType2 and yields the text stored as passName.
     */
    private static java.lang.String call22(java.lang.Object a0, int a1) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (int) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 24 with callType3, and its result plus one is the start given to call22.
     */
    private static int call23(java.lang.Object a0, int a1) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (int) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 25 with callType5 and receives System.err when no file names follow the options.
     */
    private static void call24(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 26 with callType5 and receives System.out with the per-file header before the file
     * is read.
     */
    private static void call25(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 27 with callType6 and turns the header builder into a String for call25.
     */
    private static java.lang.String call26(java.lang.Object a0) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 28 and is the last header builder step, taking the builder from call28 and a
     * trailing string.
     */
    private static java.lang.StringBuilder call27(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 29 and receives the builder from call29 together with the file name.
     */
    private static java.lang.StringBuilder call28(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 30 and is the first header builder step, receiving the new StringBuilder.
     */
    private static java.lang.StringBuilder call29(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 31 with callType8. It yields the file's bytes, and any exception from it other
     * than j ends main.
     */
    private static byte[] call30(java.lang.Object a0) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (byte[]) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object) returning byte[], shared by call30 and call32.
     */
    private static java.lang.invoke.MethodType callType8() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(byte[].class, parameterTypes);
    }

    /**
     * Uses slot 32 with callType1. A false result makes main reinterpret the bytes as text and
     * convert them again with call32.
     */
    private static boolean call31(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 33 with callType8 and turns the decoded text back into the bytes that are dumped.
     */
    private static byte[] call32(java.lang.Object a0) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (byte[]) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 34 with callType5 and receives System.err when a j is caught for a file.
     */
    private static void call33(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 35 with callType9 and receives only the caught j, when showStackTrace is set.
     */
    private static void call34(java.lang.Object a0) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType9(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (Object) returning void, used only by call34.
     */
    private static java.lang.invoke.MethodType callType9() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, parameterTypes);
    }

    /**
     * Uses slot 36 with callType5 and receives the caught j and System.err when showStackTrace is
     * not set.
     */
    private static void call35(java.lang.Object a0, java.lang.Object a1) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((java.lang.Object) a0, (java.lang.Object) a1);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 37 with callType10. It is the rawDump helper and receives the bytes, the file name
     * and options, with no output stream.
     */
    private static void call36(byte[] a0, java.lang.Object a1, java.lang.Object a2) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((byte[]) a0, (java.lang.Object) a1, (java.lang.Object) a2);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (byte[], Object, Object) returning void, used only by call36.
     */
    private static java.lang.invoke.MethodType callType10() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{byte[].class, java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, parameterTypes);
    }

    /**
     * Uses slot 38 with callType11; it is the brief helper and is called with false.
     */
    private static void call37(byte[] a0, java.lang.Object a1, java.lang.Object a2, boolean a3, java.lang.Object a4) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget()
                    .invokeExact((byte[]) a0, (java.lang.Object) a1, (java.lang.Object) a2, (boolean) a3, (java.lang.Object) a4);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (byte[], Object, Object, boolean, Object) returning void, shared by call37 and
     * call38.
     */
    private static java.lang.invoke.MethodType callType11() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{byte[].class, java.lang.Object.class, java.lang.Object.class,
                java.lang.Boolean.TYPE, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, parameterTypes);
    }

    /**
     * Uses slot 39 with callType11; it is the detailed helper and is called with true.
     */
    private static void call38(byte[] a0, java.lang.Object a1, java.lang.Object a2, boolean a3, java.lang.Object a4) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget()
                    .invokeExact((byte[]) a0, (java.lang.Object) a1, (java.lang.Object) a2, (boolean) a3, (java.lang.Object) a4);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 40 with callType12; it is the details helper, reached after verbose has been
     * cleared.
     */
    private static void call39(byte[] a0, java.lang.Object a1, java.lang.Object a2, java.lang.Object a3) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType12(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((byte[]) a0, (java.lang.Object) a1, (java.lang.Object) a2, (java.lang.Object) a3);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Builds (byte[], Object, Object, Object) returning void, shared by call39 and call40.
     */
    private static java.lang.invoke.MethodType callType12() {
        java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[]{byte[].class, java.lang.Object.class, java.lang.Object.class,
                java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, parameterTypes);
    }

    /**
     * Uses slot 41, the last of the 42, and is the default dump helper when no mode flag is set.
     */
    private static void call40(byte[] a0, java.lang.Object a1, java.lang.Object a2, java.lang.Object a3) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", callType12(), ""), null);
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact((byte[]) a0, (java.lang.Object) a1, (java.lang.Object) a2, (java.lang.Object) a3);
        } catch (java.lang.Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Holds the outcome of one link attempt: a value, either a CallSite or the bootstrap
     * MethodHandle, or the LinkageError raised instead. Every keep call in this class stores
     * exactly one of the two as non-null.
     */
    private static final class Linkage {
        /**
         * Has 42 slots: slot 1 holds the bootstrap handle, slot 0 is call0, and from call1 on,
         * callN uses slot N+1. The atomic array makes the first stored Linkage visible to all
         * threads.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(42);
        final java.lang.Object value;
        final java.lang.LinkageError error;

        Linkage(java.lang.Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a Linkage only into an empty slot and returns whatever the slot holds
         * afterwards, which may be another thread's entry. The first write wins and is never
         * replaced, so a cached error is permanent.
         */
        static Linkage keep(int key, java.lang.Object value, java.lang.LinkageError error) {
            Linkage.cells.compareAndSet(key, null, new Linkage(value, error));
            return Linkage.cells.get(key);
        }

        /**
         * Rethrows the same error object on every call, so each use of a failed site reports the
         * original failure.
         */
        java.lang.Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * The arguments are the lookup, name, MethodType and descriptor, in that order, so
         * arguments[2] is the site type that the target must match exactly.
         */
        static java.lang.Object site(java.lang.invoke.MethodHandle method, java.lang.Object... arguments) {
            try {
                java.lang.Object made = method.invokeWithArguments(arguments);
                if (!(made instanceof java.lang.invoke.CallSite)) {
                    // A result that is not a CallSite becomes a ClassCastException, which the
                    // catch below wraps in a BootstrapMethodError.
                    throw new java.lang.ClassCastException();
                } else if (!((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (java.lang.Error err) {
                // Errors, including LinkageErrors, pass through unwrapped. Every other Throwable,
                // such as the two exceptions thrown above, becomes a BootstrapMethodError.
                throw err;
            } catch (java.lang.Throwable boot) {
                throw new java.lang.BootstrapMethodError(boot);
            }
        }

        static java.lang.Object constant(java.lang.invoke.MethodHandle method, java.lang.Object... arguments) {
            try {
                // Rejects a handle that takes fewer than two parameters or whose first parameter
                // is not Lookup.
                if (method.type().parameterCount() < 2 || method.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                } else {
                    // The bootstrap result goes through an identity handle for the Class in
                    // arguments[2], which casts it to that type. A value that does not fit, or an
                    // arguments[2] that is not a Class, throws and is wrapped below.
                    return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) arguments[2]).invoke(method.invokeWithArguments(arguments));
                }
            } catch (java.lang.Error err) {
                throw err;
            } catch (java.lang.Throwable boot) {
                throw new java.lang.BootstrapMethodError(boot);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message,
         * caused by the exception itself.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned as it is, and no new error is
            // built.
            if (ex.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the fallback. The checks below replace it for the
            // three specific exception types, and the last match wins.
            java.lang.LinkageError err = new java.lang.IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof java.lang.IllegalAccessException) {
                err = new java.lang.IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof java.lang.NoSuchMethodException) {
                err = new java.lang.NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof java.lang.NoSuchFieldException) {
                err = new java.lang.NoSuchFieldError(ex.getMessage());
            }
            err.initCause(ex.getCause() == null ? ex : ex.getCause());
            return err;
        }

        /**
         * Throws th without wrapping it. Because T is erased, the cast is unchecked and never
         * fails at runtime, so checked Throwables escape helpers that declare none. The
         * RuntimeException return type is never produced and only lets callers write throw
         * pass(...).
         */
        static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable th) throws T {
            throw (T) th;
        }
    }
}
