/*
 * Builds an argument list and hands it to OS.exec to start an external command on a file found
 * under the work directory, passing the input file, the output file, a heap figure taken from the
 * running JVM and an integer option. Nearly every library call goes through a private static
 * helper that links a call site once through a bootstrap method shaped like bootstrapLink. The
 * helper caches the site, or its linkage error, in a numbered CallSiteCell slot and then calls the
 * site's target with invokeExact. run constructs the instance, which fixes workDirPath, and then
 * execute builds and runs the command.
 */
package com.lannotec.callsite3;

import com.galletec.nxt.utils.BaseUtils;
import com.galletec.nxt.utils.OS;
import com.galletec.nxt.utils.OSDetection;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

public class DiagnosticCollector {
    
    private final File inputFile;
    private final File outputFile;
    /**
     * Directory scanned by findMatchingFile, built once in the constructor from the work directory
     * and two separator-joined segments.
     */
    private final String workDirPath;
    /**
     * Set when the class loads by passing the class-name helper's result to getLogger, through
     * slots 2 and 0; a failure here aborts class initialization.
     */
    private static final Logger logger = getLogger(className(DiagnosticCollector.class));

    /**
     * Creates a collector for the two files and runs the command at once; crcOptions becomes the
     * final command argument after conversion to text.
     */
    public static void run(File inputFile, File outputFile, int crcOptions) {
        new DiagnosticCollector(inputFile, outputFile).execute(crcOptions);
    }

    /**
     * The nested calls read inside out: a fresh StringBuilder gets the work directory, then the
     * platform separator, a decoded segment, another separator and a second decoded segment, and
     * the result becomes workDirPath. The two File arguments are only stored.
     */
    private DiagnosticCollector(File inputFile, File outputFile) {
        workDirPath = buildString(appendObject(appendChar(appendWorkDir(appendSeparator(appendPrefix(new StringBuilder(), BaseUtils.getWorkDirS()),
                File.separatorChar), PathStrings.decode("")), File.separatorChar),
                PathStrings.decode("")));
        this.inputFile = inputFile;
        this.outputFile = outputFile;
    }

    /**
     * Returns the first entry of workDirPath's listing whose name ends with a decoded suffix,
     * logging its path first; a null listing is treated as empty, and null is returned when
     * nothing matches.
     */
    public File findMatchingFile() {
        File[] files = listFiles(new File(workDirPath));
        for (File file : files != null ? files : new File[0]) {
            // Matching is done on the bare name from fileName, not the full path, and in listing
            // order, so when several entries match, the first one listed wins.
            if (endsWithSuffix(fileName(file), PathStrings.decode(""))) {
                // The message is a decoded label followed by the matched file's path.
                logMessage(logger,
                        buildText(appendLogText(appendLabel(new StringBuilder(), PathStrings.decode("")),
                        pathOf(file))));
                return file;
            }
        }
        return null;
    }

    private void execute(int crcOptions) {
        List<String> commands = new ArrayList<>();
        // Only the first argument differs between Windows and other systems; everything after it
        // is the same on both.
        if (OSDetection.isWindows())
             commands.add(CommandStrings.decode(""));
        else {
             commands.add(CommandStrings.decode(""));
        }
        // Integer division by 1,048,576 drops any remainder, so 536,870,912 gives 512 and
        // 536,870,913 also gives 512.
        long maxHeap = memoryBytes(runtime()) / (1024 * 1024);
        // The same scaled value feeds two formatted arguments, each through its own separately
        // linked formatting and boxing slots.
        commands.add(formatLine(CommandStrings.decode(""), new Object[]{boxLong(maxHeap)}));
        commands.add(formatValue(CommandStrings.decode(""), new Object[]{boxCount(maxHeap)}));
        commands.add(CommandStrings.decode(""));
        // findMatchingFile can return null, and that value goes to the path helper as is, so the
        // helper's result decides what lands in this position.
        commands.add(filePath(findMatchingFile()));
        // Fixed decoded tokens sit between the input path, the output path and the option value,
        // so reordering these adds changes which token precedes which value.
        commands.add(inputPath(inputFile));
        commands.add(CommandStrings.decode(""));
        commands.add(outputPath(outputFile));
        commands.add(CommandStrings.decode(""));
        commands.add(intToString(crcOptions));
        // The list becomes an array in insertion order, and that order is the argument order given
        // to OS.exec.
        OS.exec(commands.toArray(new String[commands.size()]));
    }

    // Decodes the packed owner class, method name and descriptor, then links a constant call site.
    private static Object bootstrapLink(MethodHandles.Lookup caller, String interfaceName, MethodType type, String encrypted) {
        Exception last = null;
        boolean done = false;
        // done is set true before any work, so the body runs once: success returns the site, and a
        // caught Exception ends the loop and falls through to the BootstrapMethodError.
        while (!done) {
            try {
                done = true;
                int s0 = 0, s1 = 0, s2 = 0, s3 = 0;
                int[] keys = new int[4];
                // The first eight chars of the call-site name form four 32-bit keys, with the
                // odd-index char as the high half; a name shorter than eight chars throws inside
                // the try and ends in BootstrapMethodError.
                char[] keyChars = interfaceName.toCharArray();
                // For example, chars 0x41 at index 0 and 0x42 at index 1 give keys[0] =
                // 0x00420041.
                keys[0] = ((int) keyChars[1] << 16) | keyChars[0];
                keys[1] = ((int) keyChars[3] << 16) | keyChars[2];
                keys[2] = ((int) keyChars[5] << 16) | keyChars[4];
                keys[3] = ((int) keyChars[7] << 16) | keyChars[6];

                char[] payload = encrypted.toCharArray();
                for (int i = 0; i < payload.length; i++) {
                    // At chars 0, 8, 16 and so on, both state pairs advance 48 rounds of adds,
                    // shifts and XORs with the keys taken in rotation; the states carry over from
                    // block to block rather than resetting.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (keys[j % 4] + j);
                            s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (keys[j % 4] + j);

                            s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (keys[j % 4] + j);
                            s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (keys[j % 4] + j);
                        }
                    }

                    // The compound XOR keeps only the low 16 bits of the int: s0 and s2 contribute
                    // their upper halves through the right shift, s1 and s3 their lower halves,
                    // and positions 4 to 7 reuse the same words as 0 to 3.
                    switch (i % 8) {
                        case 0:
                            payload[i] ^= s0 >> 16; break;
                        case 1:
                            payload[i] ^= s1; break;
                        case 2:
                            payload[i] ^= s2 >> 16; break;
                        case 3:
                            payload[i] ^= s3; break;
                        case 4:
                            payload[i] ^= s0 >> 16; break;
                        case 5:
                            payload[i] ^= s1; break;
                        case 6:
                            payload[i] ^= s2 >> 16; break;
                        case 7:
                            payload[i] ^= s3; break;
                    }
                }

                // Layout: char 0 picks the lookup kind, char 1 is the class-name length with the
                // name from index 2, the next char is the method-name length, and the descriptor
                // fills the rest. With a class length of 5, the name spans 2 to 6, index 7 holds
                // the method length, and the method name starts at 8; with a method length of 3,
                // the descriptor starts at 11.
                Class<?> targetClass = Class.forName(new String(payload, 2, payload[1]));
                MethodHandle mh;
                // 0xb8 selects a static lookup and any other value a virtual one, so only static
                // and virtual methods can be produced; the descriptor is resolved with this
                // class's loader.
                switch (payload[0]) {
                    case 0xb8 -> mh = caller.findStatic(targetClass,
                            new String(payload, (payload[1] + 3), payload[payload[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(payload,
                                            payload[1] + payload[payload[1] + 2] + 3,
                                            payload.length - (payload[1] + payload[payload[1] + 2] + 3)),
                                    DiagnosticCollector.class.getClassLoader()));
                    default -> mh = caller.findVirtual(targetClass,
                            new String(payload, (payload[1] + 3), payload[payload[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(payload,
                                            payload[1] + payload[payload[1] + 2] + 3,
                                            payload.length - (payload[1] + payload[payload[1] + 2] + 3)),
                                    DiagnosticCollector.class.getClassLoader()));
                }
                // asType adapts the handle to the call site's declared type, for example casting
                // an Object receiver to the target class; the adapted type is what
                // CallSiteCell.site compares with the requested type.
                return new ConstantCallSite(mh.asType(type));
            } catch (Exception ex) {
                last = ex;
            }
        }
        // Reached only when linking threw an Exception; an Error raised inside the try is not
        // caught and propagates directly.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0. On first use it links the site and stores it with keep, then reuses it; a
     * LinkageError during linking is stored instead, so every later call rethrows that same error
     * without retrying.
     */
    private static Logger getLogger(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(0,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static type to match the site type exactly: the Object
            // parameter and the Logger cast give (Object)Logger, as loggerType declares, and
            // changing p0's declared type or dropping the cast raises WrongMethodTypeException.
            return (Logger) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            // pass rethrows the target's Throwable unchanged, checked or not; its RuntimeException
            // return type only lets the line read as a throw.
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Resolves once the static method of this class whose type is lookupType and caches it in slot
     * 1; every linking helper calls this first, so a failure cached here is rethrown to each of
     * them.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                Object target = MethodHandles.lookup().findStatic(com.lannotec.callsite3.DiagnosticCollector.class, "", lookupType());
                cell = CallSiteCell.keep(1, target, null);
            } catch (ReflectiveOperationException e) {
                // failure converts the reflective exception into the matching LinkageError so the
                // cell can hold it.
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(1, null, e);
            }
        }
        return ((MethodHandle) cell.get());
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the parameter list of bootstrapLink,
     * where the site type is the third site argument.
     */
    private static MethodType lookupType() {
        Class<?>[] p = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, p);
    }

    /**
     * Site type for getLogger: one Object in, a Logger out.
     */
    private static MethodType loggerType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(Logger.class, p);
    }

    /**
     * Slot 2, used only to name the logger during class initialization.
     */
    private static String className(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Shared (Object)String site type for slots 2, 3, 11, 13, 16, 23, 24 and 25.
     */
    private static MethodType stringFromObject() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(String.class, p);
    }

    /**
     * Slot 3 turns the builder from the constructor's append chain into the workDirPath string.
     */
    private static String buildString(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 4 adds the last segment in the constructor chain; the builder travels as an Object so
     * the site type stays (Object, Object)StringBuilder, and the target's asType casts it back.
     */
    private static StringBuilder appendObject(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, Object)StringBuilder, shared by slots 4, 6, 8, 14 and 15.
     */
    private static MethodType appendType() {
        Class<?>[] p = { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Slot 5 appends the second separator char; the char parameter keeps a primitive in the site
     * type, so nothing is boxed before the call.
     */
    private static StringBuilder appendChar(Object p0, char p1) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, char)StringBuilder, used by slots 5 and 7.
     */
    private static MethodType appendCharType() {
        Class<?>[] p = { Object.class, char.class };
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Slot 6 appends the first decoded segment, right after the first separator in the constructor
     * chain.
     */
    private static StringBuilder appendWorkDir(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 7 appends the first File.separatorChar directly after the work-directory prefix.
     */
    private static StringBuilder appendSeparator(Object p0, char p1) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 8 is the innermost call of the constructor chain and puts the work-directory string
     * into the fresh builder.
     */
    private static StringBuilder appendPrefix(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(8,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 9 lists the scanned directory; its result is passed through untouched, and
     * findMatchingFile handles a null result.
     */
    private static File[] listFiles(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(9,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", listFilesType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(9, null, e);
            }
        }
        try {
            return (File[]) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object)File[], slot 9 only.
     */
    private static MethodType listFilesType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(File[].class, p);
    }

    /**
     * Slot 10; the result cast must stay the primitive boolean, since casting to Boolean would
     * change the call type and fail the exact match.
     */
    private static boolean endsWithSuffix(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(10,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", endsWithType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(10, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, Object)boolean, slot 10 only.
     */
    private static MethodType endsWithType() {
        Class<?>[] p = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, p);
    }

    /**
     * Slot 11 yields the name that findMatchingFile tests against the suffix.
     */
    private static String fileName(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(11,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 12 has a void site type, so invokeExact is called as a statement; assigning or casting
     * its result would change the call type.
     */
    private static void logMessage(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(12,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", logType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(12, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, Object)void, a logger and a message, for slot 12 only.
     */
    private static MethodType logType() {
        Class<?>[] p = { Object.class, Object.class };
        return MethodType.methodType(void.class, p);
    }

    /**
     * Slot 13 turns the log message builder into a String.
     */
    private static String buildText(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(13,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 14 appends the matched file's path after the label.
     */
    private static StringBuilder appendLogText(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(14,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 15 starts the log message with the decoded label on a fresh builder.
     */
    private static StringBuilder appendLabel(Object p0, Object p1) {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(15,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 16 gives the path text of the matched file for the log line.
     */
    private static String pathOf(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(16,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 17 returns a primitive long read from the Runtime passed in, which execute scales down
     * by 1,048,576.
     */
    private static long memoryBytes(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(17,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", longType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(17, null, e);
            }
        }
        try {
            return (long) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object)long, slot 17 only.
     */
    private static MethodType longType() {
        Class<?>[] p = { Object.class };
        return MethodType.methodType(long.class, p);
    }

    /**
     * Slot 18 takes no arguments, so the call is invokeExact() with an empty parameter list,
     * matching runtimeType.
     */
    private static Runtime runtime() {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(18,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", runtimeType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(18, null, e);
            }
        }
        try {
            return (Runtime) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static MethodType runtimeType() {
        Class<?>[] p = {};
        return MethodType.methodType(Runtime.class, p);
    }

    /**
     * Slot 19 formats the first heap argument; the caller builds the varargs array, which arrives
     * as one Object[] parameter, matching formatType.
     */
    private static String formatLine(Object p0, Object[] p1) {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(19,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (Object, Object[])String, used by slots 19 and 21.
     */
    private static MethodType formatType() {
        Class<?>[] p = { Object.class, Object[].class };
        return MethodType.methodType(String.class, p);
    }

    /**
     * Slot 20 boxes the scaled value for formatLine's argument array.
     */
    private static Long boxLong(long p0) {
        CallSiteCell cell = CallSiteCell.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(20,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", boxLongType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(20, null, e);
            }
        }
        try {
            return (Long) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (long)Long, used by slots 20 and 22.
     */
    private static MethodType boxLongType() {
        Class<?>[] p = { long.class };
        return MethodType.methodType(Long.class, p);
    }

    /**
     * Slot 21 formats the second heap argument from the same scaled value.
     */
    private static String formatValue(Object p0, Object[] p1) {
        CallSiteCell cell = CallSiteCell.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(21,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(21, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 22 boxes the same value again, this time for formatValue.
     */
    private static Long boxCount(long p0) {
        CallSiteCell cell = CallSiteCell.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(22,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", boxLongType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(22, null, e);
            }
        }
        try {
            return (Long) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 23 converts findMatchingFile's result, which may be null, into a command argument.
     */
    private static String filePath(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(23,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 24 supplies the input file's argument text.
     */
    private static String inputPath(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(24,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(24, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 25 supplies the output file's argument text.
     */
    private static String outputPath(Object p0) {
        CallSiteCell cell = CallSiteCell.cells.get(25);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(25,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObject(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(25, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 26 is the highest index in use, which is why the cell array holds 27 entries.
     */
    private static String intToString(int p0) {
        CallSiteCell cell = CallSiteCell.cells.get(26);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(26,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * (int)String, slot 26 only.
     */
    private static MethodType intToStringType() {
        Class<?>[] p = { int.class };
        return MethodType.methodType(String.class, p);
    }

    // Lazily linked call sites (or their linkage errors), one slot per site.
    private static final class CallSiteCell {
        /**
         * One entry for each slot from 0 to 26; entries start null, and keep writes each one at
         * most once.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(27);

        /**
         * Callers always pass keep either a linked object with a null error, or a null value with
         * an error.
         */
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so when two threads link the same site at once,
         * the first stored cell wins and both get it back; the other freshly linked object is
         * dropped.
         */
        static CallSiteCell keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteCell(value, error));
            return cells.get(slot);
        }

        /**
         * A cached error is rethrown on every call, so a failed slot never retries linking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are the lookup, name, site type and extra data; the result must be a CallSite whose
         * target type equals args[2], otherwise ClassCastException or WrongMethodTypeException is
         * raised and wrapped.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap that takes at least two parameters with a Lookup first, invokes it
         * with args and passes the result through an identity handle for the class in args[2],
         * which casts the value or, for a primitive class, unboxes it.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the exception kind picks the error,
         * with IncompatibleClassChangeError as the default, so NoSuchMethodException becomes
         * NoSuchMethodError.
         */
        static LinkageError failure(ReflectiveOperationException re) {
            if (re.getCause() instanceof LinkageError) {
                return (LinkageError) re.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(re.getMessage());
            if (re instanceof IllegalAccessException) {
                failure = new IllegalAccessError(re.getMessage());
            }
            if (re instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(re.getMessage());
            }
            if (re instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(re.getMessage());
            }
            // The cause is the original cause when there is one, else the reflective exception
            // itself.
            failure.initCause(re.getCause() == null ? re : re.getCause());
            return failure;
        }

        /**
         * The unchecked cast to T, inferred as RuntimeException by callers, lets any Throwable,
         * checked ones included, leave without wrapping; the method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
