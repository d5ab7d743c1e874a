/*
 * Holds the option values for one dexer run and fills them from a command line. parseArgs reads
 * the arguments through an ArgParser and sets the public fields option by option. It then merges
 * the input files, checks which option combinations are allowed, and ends by calling applyOptions,
 * which copies the final values into dexOptions and cfOptions. Most calls on other objects go
 * through a private static dispatch helper. Each helper links a CallSite on first use, caches it,
 * or its LinkageError, in CallSiteLinkage.cells at a fixed index, and then invokes it. dexOptions
 * and cfOptions stay null until parseArgs has completed.
 */
package com.android.dx.command.dexer;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Container for the option values for a single run of dexer.
 */
public class DexerArguments {
    /**
     * Computed once during class initialization, so an exception thrown by this call stops the
     * class from initializing at all.
     */
    private static final String FIRST_DECODED =
            k$f.w("");

    private static final String SECOND_DECODED =
            k$f.w("");

    private static final String THIRD_DECODED =
            k$f.w("");

    private static final String FOURTH_DECODED =
            k$f.w("");

    private static final String FIFTH_DECODED =
            k$f.w("");

    private static final String SIXTH_DECODED =
            k$f.w("");

    /**
     * Set to true only by the first option test in parseArgs; it is not passed into either option
     * object.
     */
    public boolean verbose = false;

    /**
     * Defaults to true and is cleared by its option; applyOptions uses it to choose between the
     * error stream and the silent stream for dexOptions.h.
     */
    public boolean warnings = true;

    /**
     * Set to true by its option; nothing in applyOptions reads it.
     */
    public boolean debug = false;

    /**
     * Set to true by its option; like debug, it stays on this object and is not copied into the
     * option objects.
     */
    public boolean dump = false;

    /**
     * Set by a different option from the one that clears optimize, and only optimize is copied
     * into dexOptions, so the two fields can disagree.
     */
    public boolean noOptimize = false;

    /**
     * Taken from its option's value; giving it also sets inputIsJar to false, and when no output
     * path is given parseArgs assigns outputPath a fixed default.
     */
    public String mainDexList = null;

    /**
     * Parsed from the option text through dispatch31 and then dispatch30; a failed conversion
     * propagates out of parseArgs unchanged.
     */
    public int minSdkVersion = 0;

    /**
     * Classified as soon as it is read, in this order: a directory, the dispatch20 test, or one of
     * the two tests dispatch21 and dispatch22. A directory given without a map file is later
     * replaced with the path of a child File.
     */
    public String inputPath = null;

    /**
     * Remains null unless given, except that a main dex list with no output path sets it to a
     * fixed value after the loop.
     */
    public String outputPath = null;

    /**
     * Defaults to true, and its option sets it to false; applyOptions copies it into dexOptions.c.
     */
    public boolean optimize = true;

    /**
     * When set, an empty input list is allowed; when inputs are also present, parseArgs prints a
     * message to System.out and continues instead of stopping.
     */
    public boolean showUsage = false;

    /**
     * Each input-path option overwrites it, and a later main-dex-list option sets it back to
     * false, so the last such option on the command line decides the value.
     */
    public boolean inputIsJar = false;

    /**
     * Set to true by its option and read nowhere else in this class.
     */
    public boolean verboseDump = false;

    /**
     * Starts at 2. Its option maps three recognised values to 1, 3 and 2 and rejects anything
     * else, so it can only ever hold 1, 2 or 3.
     */
    public int debugInfoLevel = 2;

    /**
     * Defaults to true and is cleared by its option; copied into dexOptions.b.
     */
    public boolean localOpt = true;

    /**
     * May not be combined with mapFileEnabled; parseArgs throws after the loop if both are set.
     */
    public boolean forceDex = false;

    /**
     * The only value that applyOptions copies into cfOptions, as cfOptions.d.
     */
    public boolean multiDex = false;

    /** input files; entries read from a list file come first */
    public String[] inputFiles;

    /**
     * Its option clears it, but the include and exclude options set it back to true, so order
     * matters: clearing it after an include leaves it false, while clearing it before an include
     * leaves it true.
     */
    public boolean filterEnabled = true;

    /**
     * The include option stores its value here; a second include option replaces the first one's
     * value.
     */
    public String includeNames = null;

    /**
     * Once set, a later include or exclude option makes parseArgs print an error and throw.
     */
    public String excludeNames = null;

    /**
     * Has no initializer, so it is false unless its option appears; copied into dexOptions.g.
     */
    public boolean forceJumbo;

    /** object constructed from several parameter values */
    public com.android.dx.b.a.b dexOptions;

    /** object constructed from several parameter values */
    public com.android.dx.b.a_2 cfOptions;

    /**
     * Defaults to 1 and is replaced by the integer from dispatch44 and dispatch43; this class does
     * not check its range, so zero or negative values pass through.
     */
    public int threadCount = 1;

    /**
     * Turns map-file handling on. It must be set when mapFile is given or when mapFileRequired is
     * set, and it is rejected together with forceDex or with an input that passed the dispatch21
     * or dispatch22 test.
     */
    public boolean mapFileEnabled = false;

    /**
     * Only allowed when mapFileEnabled is also set; otherwise parseArgs throws after the loop.
     */
    public String mapFile = null;

    /**
     * Requires both mapFileEnabled and a non-null mapFile, or parseArgs throws.
     */
    public boolean mapFileRequired = false;

    /** {@code null-ok;} files read from a list file */
    private List<String> extraInputs = null;

    /**
     * Defaults to 65536 and is replaced by the integer its option yields, converted through
     * dispatch53 and dispatch52.
     */
    private int maxFileSize = 65536;

    /**
     * Parses command-line arguments into the public fields and builds the option objects.
     *
     * @param args command-line arguments
     */
    public void parseArgs(String[] args) {
        // Every option test and value read below receives this parser as its first argument, so
        // all of them act on the same position in the argument array.
        ArgParser parser = new ArgParser(args);
        // set when the input path is a directory
        boolean mark = false;
        // set when the input path passed one of the two suffix checks
        boolean markIsJar = false;
        // The loop runs while dispatch0 reports true for the parser. Each pass either matches one
        // branch or reaches the final else, which throws, so an unrecognised option ends parsing
        // at once.
        while (dispatch0(parser)) {
            // The tests run in chain order and the first one that returns true handles the
            // argument; reordering the chain changes which branch wins when more than one test
            // accepts it.
            if (dispatch1(parser, l$d.V(""))) {
                verbose = true;
            } else if (dispatch2(parser, l$d.V(""))) {
                // Only cleared here; no option sets warnings back to true, so the first time this
                // option appears the result is final.
                warnings = false;
            } else if (dispatch3(parser, l$d.V(""))) {
                debug = true;
            } else if (dispatch4(parser, l$d.V(""))) {
                dump = true;
            } else if (dispatch5(parser, l$d.V(""))) {
                showUsage = true;
            } else if (dispatch6(parser, l$d.V(""))) {
                // Can be undone by a later include or exclude option, because both set
                // filterEnabled to true again.
                filterEnabled = false;
            } else if (dispatch7(parser, l$d.V(""))) {
                optimize = false;
            } else if (dispatch8(parser, l$d.V(""))) {
                noOptimize = true;
            } else if (dispatch9(parser, l$d.V(""))) {
                forceJumbo = true;
            } else if (dispatch10(parser, l$d.V(""))) {
                // The guard tests excludeNames, so an include option given after an exclude option
                // is rejected with a message on System.err before any field changes.
                if (excludeNames != null) {
                    dispatch11(System.err, l$d.V(""));
                    throw new com.android.dx.command.c();
                }
                // Filtering is switched back on even if an earlier option turned it off.
                filterEnabled = true;
                includeNames = dispatch12(parser);
            } else if (dispatch13(parser, l$d.V(""))) {
                // The same excludeNames guard as the include branch: a second exclude option is
                // rejected, while an exclude after an include is accepted.
                if (excludeNames != null) {
                    dispatch14(System.err, l$d.V(""));
                    throw new com.android.dx.command.c();
                }
                filterEnabled = true;
                // The value replaces nothing because of the guard above, so excludeNames is
                // assigned at most once per parse.
                excludeNames = dispatch15(parser);
            } else if (dispatch16(parser, l$d.V(""))) {
                verboseDump = true;
            } else if (dispatch17(parser, l$d.V(""))) {
                // The path is classified right away, so a later input option overwrites both
                // inputPath and the classification flags.
                inputPath = dispatch18(parser);
                // The first test runs on a File built from the path. When it passes, the path
                // counts as a directory: inputIsJar becomes false and the directory flag is set.
                if (dispatch19(new File(inputPath))) {
                    inputIsJar = false;
                    mark = true;
                } else if (dispatch20(inputPath)) {
                    inputIsJar = true;
                } else if (dispatch21(inputPath, l$d.V(""))
                        || dispatch22(inputPath, l$d.V(""))) {
                    // Either of the two tests above leads here. The input is not treated as a jar,
                    // and the suffix flag is recorded so the map-file check after the loop can
                    // reject this input.
                    inputIsJar = false;
                    markIsJar = true;
                } else {
                    // No test accepted the path. The message is built from a fixed text plus
                    // inputPath through dispatch26, dispatch25 and dispatch24, printed by
                    // dispatch23 to System.err, and then parsing stops with an exception.
                    dispatch23(System.err,
                            dispatch24(dispatch25(dispatch26(new StringBuilder(),
                                    l$d.V("")), inputPath)));
                    throw new com.android.dx.command.c();
                }
            } else if (dispatch27(parser, l$d.V(""))) {
                // Read as given; only the mainDexList default after the loop writes to it
                // otherwise.
                outputPath = dispatch28(parser);
            } else if (dispatch29(parser, l$d.V(""))) {
                // The value is read as a String and converted to an int in one expression, so both
                // steps happen before minSdkVersion changes.
                minSdkVersion = dispatch30(dispatch31(parser));
            } else if (dispatch32(parser, l$d.V(""))) {
                mainDexList = dispatch33(parser);
                // Clearing inputIsJar here means a jar input option that comes before the
                // main-dex-list option loses its jar setting.
                inputIsJar = false;
            } else if (dispatch34(parser, l$d.V(""))) {
                // dispatch36 reads the raw value and dispatch35 transforms it before the
                // comparisons.
                String val = dispatch35(dispatch36(parser));
                // The three tests use ==, so they compare String references and not contents.
                if (val == l$d.V("")) {
                    // First recognised value: level 1.
                    debugInfoLevel = 1;
                } else if (val == l$d.V("")) {
                    // Second recognised value: level 3.
                    debugInfoLevel = 3;
                } else if (val == l$d.V("")) {
                    // Third recognised value: level 2, the same as the field's default.
                    debugInfoLevel = 2;
                } else {
                    // Any other value builds a message from a fixed text followed by val, prints
                    // it to System.err and stops parsing.
                    dispatch37(System.err,
                            dispatch38(dispatch39(dispatch40(new StringBuilder(),
                                    l$d.V("")), val)));
                    throw new com.android.dx.command.c();
                }
            } else if (dispatch41(parser, l$d.V(""))) {
                localOpt = false;
            } else if (dispatch42(parser, l$d.V(""))) {
                // Read and converted in the same way as minSdkVersion, through a value read and an
                // int conversion.
                threadCount = dispatch43(dispatch44(parser));
            } else if (dispatch45(parser, l$d.V(""))) {
                forceDex = true;
            } else if (dispatch46(parser, l$d.V(""))) {
                multiDex = true;
            } else if (dispatch47(parser, l$d.V(""))) {
                mapFileEnabled = true;
            } else if (dispatch48(parser, l$d.V(""))) {
                // Stored without checking mapFileEnabled; the consistency checks after the loop
                // handle that, because the two options may come in any order.
                mapFile = dispatch49(parser);
            } else if (dispatch50(parser, l$d.V(""))) {
                mapFileRequired = true;
            } else if (dispatch51(parser, l$d.V(""))) {
                // maxFileSize is only assigned in this class; nothing here reads it back.
                maxFileSize = dispatch52(dispatch53(parser));
            } else if (dispatch54(parser, l$d.V(""))) {
                // The option value becomes a File, and its String form from dispatch57 is what
                // dispatch56 reads.
                File fileListPath = new File(dispatch55(parser));
                try {
                    // A new list is created each time this option appears, so entries from an
                    // earlier list-file option are dropped.
                    extraInputs = new ArrayList<String>();
                    // dispatch56 fills extraInputs from the file at the given path and is the only
                    // helper declared to throw IOException.
                    dispatch56(dispatch57(fileListPath), extraInputs);
                } catch (IOException e) {
                    // On a read failure the message is a fixed text plus the File's String form
                    // from dispatch62, printed to System.err before the exception.
                    dispatch58(System.err,
                            dispatch59(dispatch60(dispatch61(new StringBuilder(),
                                    l$d.V("")), dispatch62(fileListPath))));
                    throw new com.android.dx.command.c();
                }
            } else {
                // Reached when no test matched; the message adds the String that dispatch67 gets
                // from the parser, and parsing stops.
                dispatch63(System.err,
                        dispatch64(dispatch65(dispatch66(new StringBuilder(),
                                l$d.V("")), dispatch67(parser))));
                throw new com.android.dx.command.c();
            }
        }

        // Whatever the parser still holds after the loop becomes the input file array, returned by
        // dispatch68 as String[].
        inputFiles = (String[]) dispatch68(parser);

        // List-file entries go first and command-line inputs after them. For example, a list file
        // naming a and b plus a command-line input c gives inputFiles of a, b, c. An empty list
        // file leaves inputFiles as the parser returned it.
        if (extraInputs != null && !extraInputs.isEmpty()) {
            // dispatch69 turns the array into a List so that addAll can append it after the
            // entries already read.
            extraInputs.addAll(dispatch69(inputFiles));
            inputFiles = extraInputs.toArray(new String[extraInputs.size()]);
        }

        // No inputs is an error unless usage was requested; with usage requested and no inputs,
        // parsing continues to the checks below.
        if ((inputFiles.length == 0)) {
            if (!showUsage) {
                dispatch70(System.err, l$d.V(""));
                throw new com.android.dx.command.c();
            }
        } else if (showUsage) {
            // Inputs plus the usage option print a message to System.out and do not stop parsing.
            dispatch71(System.out, l$d.V(""));
        }

        // The default output path is applied only when a main dex list was given; otherwise
        // outputPath may stay null.
        if ((outputPath == null) && (mainDexList != null)) {
            outputPath = l$d.V("");
        }

        // A map file name without map-file mode enabled is rejected.
        if ((mapFile != null) && !mapFileEnabled) {
            dispatch72(System.err, l$d.V(""));
            throw new com.android.dx.command.c();
        }
        // A required map file needs both a name and map-file mode; missing either one is rejected.
        if (mapFileRequired && ((mapFile == null) || !mapFileEnabled)) {
            dispatch73(System.err, l$d.V(""));
            throw new com.android.dx.command.c();
        }
        // Map-file mode and forceDex cannot be used together.
        if (mapFileEnabled && forceDex) {
            dispatch74(System.err, l$d.V(""));
            throw new com.android.dx.command.c();
        }
        // Map-file mode is rejected for an input that passed the dispatch21 or dispatch22 test.
        // The message is built from a fixed text, inputPath and three more fixed texts, then
        // converted by dispatch76 and printed by dispatch75.
        if (mapFileEnabled && markIsJar) {
            dispatch75(System.err,
                    dispatch76(dispatch77(dispatch78(dispatch79(dispatch80(dispatch81(
                            new StringBuilder(), l$d.V("")), inputPath),
                            l$d.V("")), l$d.V("")),
                            l$d.V(""))));
            throw new com.android.dx.command.c();
        }
        // A directory input is rewritten only when map-file mode is off; with map-file mode on,
        // the directory path is kept as given.
        if (mark && !mapFileEnabled) {
            inputPath = dispatch82(new File(inputPath, l$d.V("")));
        }

        // Runs last so that the option objects see the final values after every override and
        // default above.
        applyOptions();
    }

    /**
     * Builds the option objects from the parsed values.
     */
    private void applyOptions() {
        // A new object on each call, so calling parseArgs again replaces the previous dexOptions
        // instead of updating it.
        dexOptions = new com.android.dx.b.a.b();
        // Copies debugInfoLevel, localOpt, optimize, filterEnabled, includeNames, excludeNames and
        // forceJumbo into fields a through g, in that order.
        dexOptions.a = debugInfoLevel;
        dexOptions.b = localOpt;
        dexOptions.c = optimize;
        dexOptions.d = filterEnabled;
        dexOptions.e = includeNames;
        dexOptions.f = excludeNames;
        dexOptions.g = forceJumbo;

        // Only the stream choice depends on warnings: the error stream when warnings are on, the
        // silent stream when they are off.
        if (warnings) {
            dexOptions.h = com.android.dx.command.OutputStreams.err;
        } else {
            dexOptions.h = com.android.dx.command.OutputStreams.silent;
        }

        // cfOptions is rebuilt on each call and only its field d is set here, from multiDex.
        cfOptions = new com.android.dx.b.a_2();
        cfOptions.d = multiDex;
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method name and
     * descriptor from {@code text}, keyed by {@code name}, and binds a constant call site.
     */
    private static Object bootstrapCallSite(
            MethodHandles.Lookup caller, String name, MethodType type, String text
    ) {
        // Stays null until a lookup succeeds, then holds the found method handle, which is adapted
        // to the call-site type before it is wrapped.
        MethodHandle callSite = null;
        // A small state machine: 0 moves to 2; 2 either resolves the target and moves to 3, or
        // moves to 1 when any Exception occurs; 3 returns the site and 1 throws.
        int state = 0;
        while (true)
            switch (state) {
                case 0:
                    state = 2;
                    break;
                case 1:
                    // The error has no cause attached, so the original exception from state 2 is
                    // not kept.
                    throw new BootstrapMethodError();
                case 2:
                    try {
                        // The four accumulators start at zero on every call, so the same name and
                        // text always give the same result.
                        int a1 = 0, a2 = 0, a3 = 0, a4 = 0;

                        // Only the first eight characters of name are used. A shorter name throws
                        // an index exception, which leads to state 1.
                        int[] keys = new int[4];
                        char[] iv = name.toCharArray();
                        // Two characters are packed into each key, the higher-indexed one in the
                        // upper 16 bits. For example, characters c0 and c1 give keys[0] = (c1 <<
                        // 16) | c0.
                        keys[0] = (iv[1] << 16) | iv[0];
                        keys[1] = (iv[3] << 16) | iv[2];
                        keys[2] = (iv[5] << 16) | iv[4];
                        keys[3] = (iv[7] << 16) | iv[6];
                        // The text is transformed in place in this char array; its length never
                        // changes.
                        char[] data = text.toCharArray();
                        for (int i = 0, datalen = data.length; i < datalen; i++) {
                            // At the start of every block of eight characters, 48 rounds advance
                            // the four accumulators. They are not reset between blocks, so each
                            // block depends on all earlier rounds.
                            if (i % 8 == 0)
                                for (int j = 0; j <= 47; j++) {
                                    // Int arithmetic wraps on overflow, and >> is an arithmetic
                                    // shift, so negative accumulators shift in one bits from the
                                    // left.
                                    a2 += a1 + ((a1 << 6) ^ (a1 >> 8)) + (keys[j % 4] + j);
                                    a1 += a2 + ((a2 << 6) ^ (a2 >> 8)) + (keys[j % 4] + j);
                                    a4 += a3 + ((a3 << 6) ^ (a3 >> 8)) + (keys[j % 4] + j);
                                    a3 += a4 + ((a4 << 6) ^ (a4 >> 8)) + (keys[j % 4] + j);
                                }
                            // Within a block, positions 0 to 3 and then 4 to 7 use a1, a2, a3, a4
                            // in turn. The a1 and a3 steps take the upper half through >> 16; for
                            // a2 and a4 the compound assignment keeps the low 16 bits when
                            // narrowing to char.
                            switch (i % 8) {
                                case 0:
                                    data[i] ^= a1 >> 16;
                                    break;
                                case 1:
                                    data[i] ^= a2;
                                    break;
                                case 2:
                                    data[i] ^= a3 >> 16;
                                    break;
                                case 3:
                                    data[i] ^= a4;
                                    break;
                                case 4:
                                    data[i] ^= a1 >> 16;
                                    break;
                                case 5:
                                    data[i] ^= a2;
                                    break;
                                case 6:
                                    data[i] ^= a3 >> 16;
                                    break;
                                case 7:
                                    data[i] ^= a4;
                            }
                        }
                        // The result is read as a layout. data[0] selects the lookup kind and
                        // data[1] holds a class-name length n, with the name in data[2] to
                        // data[n+1]. data[n+2] holds a method-name length m, with the name
                        // starting at n+3, and the rest is the descriptor. For example, n = 3 and
                        // m = 2 give a class name at 2 to 4, a method name at 6 to 7, and a
                        // descriptor from 8 to the end.
                        Class<?> extractedClass = Class.forName(new String(data, 2, data[1]));

                        // Only this one value of data[0] selects a static lookup; any other value
                        // selects a virtual lookup.
                        switch (data[0]) {
                            case 0xB8: // static target
                                // The method name and descriptor offsets come from the two lengths
                                // described above; the descriptor's class names are resolved with
                                // this class's loader.
                                callSite = caller.findStatic(extractedClass,
                                        new String(data, data[1] + 3, data[data[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(data, data[1] + data[data[1] + 2] + 3,
                                                        data.length - (data[1] + data[data[1] + 2] + 3)),
                                                DexerArguments.class.getClassLoader()
                                        )
                                );
                                break;
                            default: // instance target
                                // For a virtual target the receiver becomes the handle's first
                                // parameter, so the call-site type must have one more parameter
                                // than the descriptor.
                                callSite = caller.findVirtual(extractedClass,
                                        new String(data, data[1] + 3, data[data[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(data, data[1] + data[data[1] + 2] + 3,
                                                        data.length - (data[1] + data[data[1] + 2] + 3)),
                                                DexerArguments.class.getClassLoader()
                                        )
                                );
                                break;
                        }

                        // asType adapts the found handle to the requested type. An incompatible
                        // type throws here and goes to state 1 like every other failure in this
                        // block.
                        callSite = callSite.asType(type);
                        state = 3;
                    } catch (Exception e) {
                        state = 1;
                    }
                    break;
                case 3:
                    // The site's target can never change, so each helper links at most once.
                    return new ConstantCallSite(callSite);
            }
    }

    /**
     * Slot 0. Its result is the loop condition of parseArgs: the loop keeps going while the linked
     * target returns true for the parser.
     */
    private static boolean dispatch0(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(0);
        // A null slot means no link has been attempted yet. Two threads may both link here, but
        // keep stores only the first result and both continue with it.
        if (retainer == null) {
            try {
                // The bootstrap handle, a lookup for this class, a name, the call type and a text
                // are passed on; CallSiteLinkage.site checks that the result is a CallSite of
                // exactly this type.
                retainer = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType1(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                // The error is cached, so every later call rethrows the same LinkageError instead
                // of trying to link again.
                retainer = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact type (Object)boolean; the Object parameter and the
            // boolean cast keep this call in step with dispatchType1.
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it; the
            // throw keyword is there only for the compiler, because pass never returns.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle that every dispatch helper uses; it is looked up once and
     * then shared.
     */
    private static MethodHandle dispatchHandle() {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(1);
        if (retainer == null) {
            try {
                // Looks up a static method of this class with dispatchType0's type, the same shape
                // as bootstrapCallSite.
                retainer = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(DexerArguments.class, "", dispatchType0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError through failure, so the
                // slot always caches an Error that get can throw.
                retainer = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(1, null, error);
            }
        }
        // When the lookup failed, get throws the cached error here, and the calling helper then
        // stores that error in its own slot.
        return (MethodHandle) retainer.get();
    }

    /**
     * Object (Lookup, String, MethodType, String): the parameter list that CallSiteLinkage.site
     * supplies and that bootstrapCallSite declares.
     */
    private static MethodType dispatchType0() {
        Class<?>[] classes
                = new Class<?>[]{
                MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class
        };
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * (Object)boolean, shared by the single-argument tests dispatch0, dispatch19 and dispatch20.
     */
    private static MethodType dispatchType1() {
        Class<?>[] classes
                = new Class<?>[]{Object.class};
        return MethodType.methodType(boolean.class, classes);
    }

    /**
     * Slot 2. It tests the parser against the first option text, and true sets verbose; an option
     * name is always passed as the second argument.
     */
    private static boolean dispatch1(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(2);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        2,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object, Object)boolean, shared by every option test and by the path tests dispatch21 and
     * dispatch22.
     */
    private static MethodType dispatchType2() {
        Class<?>[] classes
                = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(boolean.class, classes);
    }

    /**
     * Slot 3. Its true result clears warnings; like every option test it gets the same parser
     * object that dispatch0 uses.
     */
    private static boolean dispatch2(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(3);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        3,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 4. It decides whether debug is set; since it comes third in the chain, it only runs
     * when the two tests before it return false.
     */
    private static boolean dispatch3(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(4);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        4,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 5. A true result sets dump. Each test is linked the first time the chain reaches it,
     * not when the class loads.
     */
    private static boolean dispatch4(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(5);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        5,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 6. Sets showUsage, which later decides whether an empty input list is accepted.
     */
    private static boolean dispatch5(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(6);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        6,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 7. A true result clears filterEnabled, which a later include or exclude option can turn
     * back on.
     */
    private static boolean dispatch6(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(7);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        7,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 8. A true result clears optimize, the value copied into dexOptions.c.
     */
    private static boolean dispatch7(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(8);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        8,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 9. A true result sets noOptimize, a separate field from optimize.
     */
    private static boolean dispatch8(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(9);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        9,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 10. A true result sets forceJumbo, which is copied into dexOptions.g.
     */
    private static boolean dispatch9(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(10);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        10,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 11. This test opens the include branch, which checks excludeNames before storing
     * anything.
     */
    private static boolean dispatch10(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(11);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        11,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 12. It prints the include-conflict message; the call type is void, so no value comes
     * back and only thrown errors report a failure.
     */
    private static void dispatch11(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(12);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        12,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object, Object)void, shared by every print helper and by the list reader dispatch56.
     */
    private static MethodType dispatchTypeVoid() {
        Class<?>[] classes
                = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(void.class, classes);
    }

    /**
     * Slot 13. It returns the String that parseArgs stores as includeNames.
     */
    private static String dispatch12(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(13);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        13,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object)String, shared by value reads from the parser, StringBuilder-to-String conversions,
     * File-to-String conversions and dispatch35.
     */
    private static MethodType dispatchType4() {
        Class<?>[] classes
                = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, classes);
    }

    /**
     * Slot 14. This test opens the exclude branch; like the include branch it rejects the option
     * when excludeNames is already set.
     */
    private static boolean dispatch13(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(14);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        14,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 15. It prints the exclude-conflict message to the stream it is given, System.err in
     * parseArgs.
     */
    private static void dispatch14(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(15);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        15,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 16. It returns the value stored as excludeNames.
     */
    private static String dispatch15(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(16);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        16,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 17. A true result sets verboseDump.
     */
    private static boolean dispatch16(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(17);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        17,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 18. This test opens the input-path branch, where the value is read and classified at
     * once.
     */
    private static boolean dispatch17(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(18);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        18,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 19. It returns the input path; the File built from it must be created after this call,
     * so the two calls run in that order.
     */
    private static String dispatch18(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(19);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        19,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 20. It receives a File, not a String; a true result makes the input count as a
     * directory.
     */
    private static boolean dispatch19(Object file) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(20);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        20,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType1(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 21. It receives the path string; a true result is the only case that sets inputIsJar to
     * true.
     */
    private static boolean dispatch20(Object path) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(21);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        21,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType1(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(path);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 22. The first of the two path tests joined by ||; when it returns true, dispatch22 is
     * not called.
     */
    private static boolean dispatch21(Object path, Object text) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(22);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        22,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(path, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 23. The second path test, called only when dispatch21 returns false; a true result sets
     * the suffix flag.
     */
    private static boolean dispatch22(Object path, Object text) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(23);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        23,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(path, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 24. It prints the message for an input path that matched no test.
     */
    private static void dispatch23(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(24);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        24,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 25. It turns the finished builder into the String that dispatch23 prints.
     */
    private static String dispatch24(Object builder) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(25);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        25,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 26. It appends inputPath to the builder and returns a StringBuilder, so the appends
     * nest from the inside out.
     */
    private static java.lang.StringBuilder dispatch25(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(26);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        26,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object, Object)StringBuilder, shared by every append helper; each one returns a builder so
     * that calls can be chained.
     */
    private static MethodType dispatchType5() {
        Class<?>[] classes
                = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(java.lang.StringBuilder.class, classes);
    }

    /**
     * Slot 27. It appends the fixed text to a new builder; being the innermost call, it runs
     * first.
     */
    private static java.lang.StringBuilder dispatch26(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(27);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        27,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 28. A true result stores the value read by dispatch28 as outputPath.
     */
    private static boolean dispatch27(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(28);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        28,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 29. It returns the output path string.
     */
    private static String dispatch28(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(29);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        29,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 30. This test opens the minSdkVersion branch.
     */
    private static boolean dispatch29(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(30);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        30,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 31. It converts text to an int; whatever its target throws on bad text leaves parseArgs
     * unchanged through pass.
     */
    private static int dispatch30(Object text) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(31);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        31,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType6(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) retainer.get())
                    .getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object)int, shared by the three integer conversions dispatch30, dispatch43 and dispatch52.
     */
    private static MethodType dispatchType6() {
        Class<?>[] classes
                = new Class<?>[]{Object.class};
        return MethodType.methodType(int.class, classes);
    }

    /**
     * Slot 32. It reads the text that dispatch30 converts for minSdkVersion.
     */
    private static String dispatch31(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(32);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        32,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 33. This test opens the mainDexList branch, which also clears inputIsJar.
     */
    private static boolean dispatch32(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(33);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        33,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 34. It returns the main dex list value; a non-null value here later triggers the
     * default output path.
     */
    private static String dispatch33(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(34);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        34,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 35. This test opens the debugInfoLevel branch.
     */
    private static boolean dispatch34(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(35);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        35,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 36. It transforms the raw value from dispatch36 before the three comparisons; its
     * result is what gets compared by reference.
     */
    private static String dispatch35(Object text) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(36);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        36,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 37. It reads the raw debug-info value from the parser.
     */
    private static String dispatch36(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(37);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        37,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 38. It prints the message for an unrecognised debug-info value.
     */
    private static void dispatch37(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(38);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        38,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 39. It turns the debug-info message builder into its String.
     */
    private static String dispatch38(Object builder) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(39);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        39,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 40. It appends the rejected value val after the fixed text.
     */
    private static java.lang.StringBuilder dispatch39(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(40);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        40,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 41. It appends the fixed message text to a new builder.
     */
    private static java.lang.StringBuilder dispatch40(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(41);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        41,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 42. A true result clears localOpt.
     */
    private static boolean dispatch41(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(42);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        42,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(42, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 43. This test opens the threadCount branch.
     */
    private static boolean dispatch42(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(43);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        43,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 44. It converts the thread-count text to an int; the result is stored without a range
     * check.
     */
    private static int dispatch43(Object text) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(44);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        44,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType6(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) retainer.get())
                    .getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 45. It reads the thread-count text.
     */
    private static String dispatch44(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(45);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        45,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 46. A true result sets forceDex, which conflicts with map-file mode.
     */
    private static boolean dispatch45(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(46);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        46,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(46, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 47. A true result sets multiDex, which is copied into cfOptions.d.
     */
    private static boolean dispatch46(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(47);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        47,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(47, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 48. A true result enables map-file mode.
     */
    private static boolean dispatch47(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(48);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        48,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(48, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 49. This test opens the branch that stores mapFile.
     */
    private static boolean dispatch48(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(49);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        49,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(49, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 50. It returns the map file name, stored without checking mapFileEnabled.
     */
    private static String dispatch49(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(50);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        50,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 51. A true result sets mapFileRequired.
     */
    private static boolean dispatch50(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(51);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        51,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(51, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 52. This test opens the maxFileSize branch.
     */
    private static boolean dispatch51(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(52);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        52,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(52, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 53. It converts the max-size text to an int.
     */
    private static int dispatch52(Object text) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(53);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        53,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType6(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(53, null, error);
            }
        }
        try {
            return (int) ((CallSite) retainer.get())
                    .getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 54. It reads the max-size text.
     */
    private static String dispatch53(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(54);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        54,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 55. This test opens the list-file branch.
     */
    private static boolean dispatch54(Object parser, Object option) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(55);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        55,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType2(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(55, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser, option);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 56. It returns the list-file path, which is wrapped in a File.
     */
    private static String dispatch55(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(56);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        56,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    // the linked target may throw IOException
    private static void dispatch56(Object path, Object inputs) throws IOException {
        // Slot 57. Because pass rethrows the target's exceptions unwrapped, an IOException from
        // the target reaches the catch block in parseArgs even though invokeExact declares
        // Throwable.
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(57);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        57,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(57, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(path, inputs);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 58. It converts the list File to the String passed to dispatch56.
     */
    private static String dispatch57(Object file) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(58);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        58,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 59. It prints the list-file read error.
     */
    private static void dispatch58(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(59);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        59,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(59, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 60. It turns the list-file error builder into its String.
     */
    private static String dispatch59(Object builder) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(60);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        60,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 61. It appends the File's String form from dispatch62.
     */
    private static java.lang.StringBuilder dispatch60(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(61);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        61,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(61, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 62. It appends the fixed list-file error text to a new builder.
     */
    private static java.lang.StringBuilder dispatch61(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(62);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        62,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(62, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 63. It converts the list File to the String that goes into the error message.
     */
    private static String dispatch62(Object file) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(63);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        63,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 64. It prints the unknown-option message.
     */
    private static void dispatch63(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(64);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        64,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(64, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 65. It turns the unknown-option builder into its String.
     */
    private static String dispatch64(Object builder) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(65);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        65,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(65, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 66. It appends the String that dispatch67 got from the parser.
     */
    private static java.lang.StringBuilder dispatch65(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(66);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        66,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(66, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 67. It appends the fixed unknown-option text to a new builder.
     */
    private static java.lang.StringBuilder dispatch66(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(67);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        67,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(67, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 68. It returns the parser's String that is shown when no option test matched.
     */
    private static String dispatch67(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(68);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        68,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(68, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 69. It returns the remaining arguments as a String[], which becomes inputFiles.
     */
    private static String[] dispatch68(Object parser) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(69);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        69,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType7(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(69, null, error);
            }
        }
        try {
            return (String[]) ((CallSite) retainer.get())
                    .getTarget().invokeExact(parser);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object)String[], used only by dispatch68.
     */
    private static MethodType dispatchType7() {
        Class<?>[] classes
                = new Class<?>[]{Object.class};
        return MethodType.methodType(String[].class, classes);
    }

    /**
     * Slot 70. A String[] is accepted because arrays are covariant, and the raw List it returns is
     * appended to extraInputs.
     */
    private static java.util.List dispatch69(Object[] files) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(70);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        70,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType8(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(70, null, error);
            }
        }
        try {
            return (java.util.List) ((CallSite) retainer
                    .get()).getTarget().invokeExact(files);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * (Object[])List, used only by dispatch69; the call-site type must match this exactly for
     * invokeExact.
     */
    private static MethodType dispatchType8() {
        Class<?>[] classes
                = new Class<?>[]{Object[].class};
        return MethodType.methodType(java.util.List.class, classes);
    }

    /**
     * Slot 71. It prints the no-input error to System.err.
     */
    private static void dispatch70(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(71);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        71,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(71, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 72. It prints to System.out when usage is requested and inputs are present.
     */
    private static void dispatch71(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(72);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        72,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(72, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 73. It prints the error for a map file given without map-file mode.
     */
    private static void dispatch72(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(73);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        73,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(73, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 74. It prints the error for a required map file whose name or mode is missing.
     */
    private static void dispatch73(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(74);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        74,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(74, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 75. It prints the error for map-file mode combined with forceDex.
     */
    private static void dispatch74(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(75);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        75,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(75, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 76. It prints the error for map-file mode combined with an input that passed a path
     * test.
     */
    private static void dispatch75(Object stream, Object message) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(76);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        76,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchTypeVoid(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(76, null, error);
            }
        }
        try {
            ((CallSite) retainer.get())
                    .getTarget().invokeExact(stream, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 77. It turns that message builder into its String.
     */
    private static String dispatch76(Object builder) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(77);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        77,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(77, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 78. The outermost append: it adds the last fixed text.
     */
    private static java.lang.StringBuilder dispatch77(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(78);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        78,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(78, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 79. It appends the third fixed text.
     */
    private static java.lang.StringBuilder dispatch78(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(79);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        79,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(79, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 80. It appends the fixed text that follows inputPath.
     */
    private static java.lang.StringBuilder dispatch79(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(80);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        80,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(80, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 81. It appends inputPath after the opening text.
     */
    private static java.lang.StringBuilder dispatch80(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(81);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        81,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(81, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 82. It appends the opening fixed text to a new builder; being the innermost call, it
     * runs first.
     */
    private static java.lang.StringBuilder dispatch81(Object builder,
                                                      Object value) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(82);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        82,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType5(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(82, null, error);
            }
        }
        try {
            return (java.lang.StringBuilder) (
                    (CallSite) retainer.get())
                    .getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 83. It returns the String form of the child File that replaces a directory inputPath.
     */
    private static String dispatch82(Object file) {
        CallSiteLinkage retainer
                = CallSiteLinkage.cells.get(83);
        if (retainer == null) {
            try {
                retainer = CallSiteLinkage.keep(
                        83,
                        CallSiteLinkage.site(
                                dispatchHandle(),
                                MethodHandles.lookup(),
                                "",
                                dispatchType4(),
                                ""
                        ),
                        null
                );
            } catch (LinkageError error) {
                retainer = CallSiteLinkage.keep(83, null, error);
            }
        }
        try {
            return (String) ((CallSite) retainer.get())
                    .getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Caches each linked call site (or its linkage error) by index, linking it once.
     */
    private static final class CallSiteLinkage {
        /**
         * 84 slots: index 0 for dispatch0, index 1 for the bootstrap handle, and index N + 1 for
         * dispatchN from 1 to 82. A new helper needs a free index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells
                = new AtomicReferenceArray<CallSiteLinkage>(84);
        /**
         * A CallSite in a dispatch slot and the MethodHandle in slot 1; null when linking failed.
         */
        final Object value;
        /**
         * Non-null marks a failed link; get throws it on every call.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs an entry only while the slot is empty and get returns whatever
         * ended up there. A thread that loses the race uses the winner's entry, even when the
         * winner stored an error and this thread succeeded, or the other way round.
         */
        static CallSiteLinkage keep(int key, Object value, LinkageError error) {
            cells.compareAndSet(key, null, new CallSiteLinkage(value, error));
            return cells.get(key);
        }

        /**
         * Throws the stored error again on every call, so a failed slot never retries linking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with its arguments in order: lookup, name, type, text. It requires a
         * CallSite whose target type equals parms[2], the requested type. Errors pass through
         * unchanged; any other Throwable, including the two exceptions thrown here, is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle handle, Object... parms) {
            try {
                Object result = handle.invokeWithArguments(parms);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(parms[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error ownError) {
                throw ownError;
            } catch (Throwable wrapped) {
                throw new BootstrapMethodError(wrapped);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is a Lookup. It invokes the
         * handle with parms and passes the result through an identity handle typed by the Class in
         * parms[2], so the value is converted to that class. Failures are handled as in site.
         */
        static Object constant(MethodHandle handle, Object... parms) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) parms[2])
                        .invoke(handle.invokeWithArguments(parms));
            } catch (Error ownError) {
                throw ownError;
            } catch (Throwable wrapped) {
                throw new BootstrapMethodError(wrapped);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is;
         * otherwise the result is IncompatibleClassChangeError, or the access, method or field
         * error matching the exception type.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError)
                return (LinkageError) error.getCause();
            LinkageError result = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException)
                result = new IllegalAccessError(error.getMessage());
            if (error instanceof NoSuchMethodException)
                result = new NoSuchMethodError(error.getMessage());
            if (error instanceof NoSuchFieldException)
                result = new NoSuchFieldError(error.getMessage());
            // The cause is the original cause when there is one, and otherwise the exception
            // itself. For example, a NoSuchMethodException with no cause becomes a
            // NoSuchMethodError whose cause is that exception.
            result.initCause(error.getCause() == null ? error : error.getCause());
            return result;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown
         * unchanged. T is inferred as RuntimeException at the call sites, so no checked exception
         * has to be declared, and the RuntimeException return type lets callers write throw before
         * the call.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
