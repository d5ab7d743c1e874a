/*
 * Command-line entry point that reads three required path options and two flags, opens the input
 * zip and reads one entry's bytes as a package name, then passes everything to packFolders. Most
 * library calls go through private wrappers, each of which links a call site once through
 * resolveCallSite and caches it in one slot of CallSiteLinkage.cells. The wrappers declare Object
 * parameters so their invokeExact call types match the MethodType built by their companion *Type
 * method. Any exception in main is reported with the failing message and the joined arguments, and
 * the process exits with status 1.
 */
package com.galletec.arsc;

import com.lannotec.callsite2.CallSiteBridge;
import com.galletec.nxt.utils.IOUtils;
import com.galletec.nxt.utils.JobControl;

import java.io.File;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

public class Main {

    /**
     * Replaces every handler on the logger returned by getLogger with one ConsoleHandler whose
     * formatter is a BasicBlock. The handler array is fetched once before the loop, so removals
     * inside the loop do not change which handlers are visited.
     */
    private static void configureLogging() {
        Logger rootLogger = getLogger("");

        Handler[] handlers = getHandlers(rootLogger);
        for (Handler handler : handlers) {
            removeHandler(rootLogger, handler);
        }

        ConsoleHandler consoleHandler = new ConsoleHandler();
        addHandler(rootLogger, consoleHandler);

        // The formatter is set after the handler has been added, so the handler is briefly
        // attached with its default formatter; nothing is logged in between.
        setFormatter(consoleHandler, new BasicBlock());
    }

    /**
     * Steps run in a fixed order: logging setup, job start, banner output, option parsing, reading
     * the package name from the input zip, packing, and job end. Any exception inside the try
     * block goes to the catch, which prints diagnostics and calls exit(1).
     */
    public static void main(String[] args) {
        configureLogging();

        // Paired with JobControl.endJob at the end of main; endJob sits after the try/catch, and
        // the catch path calls exit(1) before reaching it.
        JobControl.startJob(b$Main.H(""));

        try {
            printHeader(System.out, b$Main.H(""));
            printSubheader(System.out, b$Main.H(""));
            printNote(System.out, b$Main.H(""));

            // Five options are registered: the three created with hasArg true take a value and are
            // all required by the check below; the two created with false are flags read only
            // through hasOption.
            Options options = new Options();
            options.addOption(b$Main.H(""), true, b$Main.H(""));
            options.addOption(b$Main.H(""), true, b$Main.H(""));
            options.addOption(b$Main.H(""), true, b$Main.H(""));
            options.addOption(b$Main.H(""), false, b$Main.H(""));
            options.addOption(b$Main.H(""), false, b$Main.H(""));

            CommandLineParser parser = new DefaultParser();

            // DefaultParser throws a ParseException for malformed input, which the catch below
            // reports like any other failure.
            CommandLine arguments = parser.parse(options, args);

            boolean restrictChunkType = arguments.hasOption(b$Main.H(""));
            boolean deleteTe = arguments.hasOption(b$Main.H(""));

            // A run missing any one of the three value options prints usage through reportFailure
            // and exits with status 1 before any File is built.
            if (!arguments.hasOption(b$Main.H("")) || !arguments.hasOption(b$Main.H("")) || !arguments.hasOption(b$Main.H(""))) {
                reportFailure(options);
                exit(1);
            }

            File workingDir = new File(arguments.getOptionValue(b$Main.H("")));
            File outputZipFile = new File(arguments.getOptionValue(b$Main.H("")));
            File inputZipFile = new File(arguments.getOptionValue(b$Main.H("")));

            // The zip is opened only to read one entry; the stream is closed before the zip,
            // because a ZipFile's entry streams depend on the ZipFile being open.
            ZipFile inputZip = new ZipFile(inputZipFile);

            ZipEntry entry = getEntry(inputZip, b$Main.H(""));

            InputStream inputStream = getInputStream(inputZip, entry);
            // IOUtils.readIs reads the whole entry into a byte array, which bytesToString turns
            // into the package name passed on to packFolders.
            String packageName = bytesToString(IOUtils.readIs(inputStream));
            close(inputStream);

            closeZip(inputZip);

            CallSiteBridge bridge = new CallSiteBridge();
            // The arguments go positionally into packFolders' nine-slot signature: bridge, input
            // zip, output zip, working directory, a child File of the working directory, package
            // name, the two flags, and false for the ignorePublicXml slot.
            packFolders(bridge, inputZipFile, outputZipFile, workingDir, new File(workingDir, b$Main.H("")), packageName, deleteTe, restrictChunkType, false);
        } catch (Exception ex) {
            // The nested calls evaluate innermost first, so the text is built in the order prefix,
            // args[0], separator, exception message, suffix, and is then turned into a String by
            // buildText.
            String message = buildText(appendSuffix(appendMessage(appendSeparator(appendArg(appendPrefix(new StringBuilder(), b$Main.H("")), args[0]), b$Main.H("")), messageOf(ex)), b$Main.H("")));
            printError(System.out, message);
            // A second line is built the same way from a label and all arguments joined by
            // joinArgs, so the whole command can be seen next to the error.
            printCommandLine(System.out, buildCommandLine(appendArgs(appendCommandLabel(new StringBuilder(), b$Main.H("")), joinArgs(args))));
            exit(1);
        }

        JobControl.endJob(b$Main.H(""));
    }

    /**
     * Prints a usage line and the table of registered options through Commons CLI's HelpFormatter.
     */
    private static void reportFailure(Options options) {
        new HelpFormatter().printHelp(b$Main.H(""), options);
    }

    // Bootstrap for the call sites below: decodes the owner class, member name and descriptor, then links a constant call site.
    private static Object resolveCallSite(MethodHandles.Lookup lookup, String encStringTrusted, MethodType methodType, String encodedPassword) {
        // The loop runs at most once: attempt is set to 2 before any work, so a caught exception
        // makes continue re-test the condition, leave the loop and reach the BootstrapMethodError
        // at the end.
        Exception e = null;
        int attempt = 0;
        while (attempt == 0) {
            MethodHandle mh;
            try {
                attempt = 2;
                int delta = 0;
                int sum = 0;
                int h2 = 0;
                int sum2 = 0;
                // The four key words come from the first eight chars of encStringTrusted, two
                // 16-bit chars per int with the odd-indexed char in the high half; a string
                // shorter than eight chars throws inside the try and ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] tmpChars = encStringTrusted.toCharArray();
                key[0] = (tmpChars[1] << 16) | tmpChars[0];
                key[1] = (tmpChars[3] << 16) | tmpChars[2];
                key[2] = (tmpChars[5] << 16) | tmpChars[4];
                key[3] = (tmpChars[7] << 16) | tmpChars[6];
                char[] encodedChars = encodedPassword.toCharArray();
                int enclen = encodedChars.length;
                // At the start of each eight-char block, 48 mixing rounds update the four running
                // ints from the key; the state carries over between blocks, so each block is
                // transformed with a different keystream and output depends on position.
                for (int index = 0; index < enclen; index++) {
                    if (index % 8 == 0) {
                        for (int i = 0; i <= 47; i++) {
                            sum += delta + (delta << 6 ^ delta >> 8) + (key[i % 4] + i);
                            delta += sum + (sum << 6 ^ sum >> 8) + (key[i % 4] + i);
                            sum2 += h2 + (h2 << 6 ^ h2 >> 8) + (key[i % 4] + i);
                            h2 += sum2 + (sum2 << 6 ^ sum2 >> 8) + (key[i % 4] + i);
                        }
                    }
                    // Each char is XORed with one of four 16-bit values chosen by its position in
                    // the block: the upper half of delta or h2 via >> 16, or the lower half of sum
                    // or sum2 via the char cast. Positions 4 to 7 repeat the choices of 0 to 3.
                    switch (index % 8) {
                        case 0:
                            encodedChars[index] = (char) (encodedChars[index] ^ (delta >> 16));
                            break;
                        case 1:
                            encodedChars[index] = (char) (encodedChars[index] ^ sum);
                            break;
                        case 2:
                            encodedChars[index] = (char) (encodedChars[index] ^ (h2 >> 16));
                            break;
                        case 3:
                            encodedChars[index] = (char) (encodedChars[index] ^ sum2);
                            break;
                        case 4:
                            encodedChars[index] = (char) (encodedChars[index] ^ (delta >> 16));
                            break;
                        case 5:
                            encodedChars[index] = (char) (encodedChars[index] ^ sum);
                            break;
                        case 6:
                            encodedChars[index] = (char) (encodedChars[index] ^ (h2 >> 16));
                            break;
                        case 7:
                            encodedChars[index] = (char) (encodedChars[index] ^ sum2);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded chars are laid out as: kind at index 0, owner-name length at 1,
                // owner name, member-name length, member name, then the descriptor to the end.
                // With encodedChars[1] = 5 the owner is chars 2 to 6, the name length sits at
                // index 7 and the name starts at 8; with a name length of 3 the descriptor starts
                // at 5 + 3 + 3 = 11.
                Class<?> owner = Class.forName(new String(encodedChars, 2, encodedChars[1]));
                MethodHandle found;
                // A first decoded char of 184 selects findStatic; every other value selects
                // findVirtual, whose handle takes the receiver as its first argument.
                switch (encodedChars[0]) {
                    case 184:
                        // The descriptor is parsed with Main's class loader, so every class it
                        // names must be visible to that loader or the lookup throws and linking
                        // fails.
                        found = lookup.findStatic(owner, new String(encodedChars, encodedChars[1] + 3, encodedChars[encodedChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(encodedChars, encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3, encodedChars.length - (encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3)), Main.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(encodedChars, encodedChars[1] + 3, encodedChars[encodedChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(encodedChars, encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3, encodedChars.length - (encodedChars[1] + encodedChars[encodedChars[1] + 2] + 3)), Main.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the requested call-site type, for example from
                // a typed receiver to Object; CallSiteLinkage.site then checks the call site's
                // target against that same type.
                mh = found.asType(methodType);
            } catch (Exception ex) {
                e = ex;
                continue;
            }
            return new ConstantCallSite(mh);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 holds this wrapper's call site; the first call links it, and every later call reuses
     * the cached site or rethrows the cached LinkageError.
     */
    private static Logger getLogger(Object name) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(0);
        if (cs == null) {
            try {
                // site invokes the bootstrap with the lookup, name, type and extra string as one
                // argument list, in the order of bootstrapType, so the type must stay at argument
                // index 2 where site checks it.
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) getLoggerType(), "");
                cs = CallSiteLinkage.keep(0, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's symbolic type (Object)Logger to equal getLoggerType
            // exactly, which is why the parameter is Object and the result is cast right at the
            // call.
            return (Logger) ((CallSite) cs.get()).getTarget().invokeExact(name);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Caches in slot 1 a handle to a static method of Main with bootstrapType's signature, the
     * same shape as resolveCallSite. A failed lookup is stored too, so cs.get() rethrows the same
     * error on every call.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(1);
        if (cs == null) {
            try {
                MethodHandle methodHandle = MethodHandles.lookup().findStatic(Main.class, "", bootstrapType());
                cs = CallSiteLinkage.keep(1, methodHandle, null);
            } catch (ReflectiveOperationException e) {
                // Reflective exceptions are not LinkageErrors, so failure converts them into the
                // matching LinkageError subtype before they are cached.
                cs = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e2) {
                cs = CallSiteLinkage.keep(1, null, e2);
            }
        }
        MethodHandle methodHandle = (MethodHandle) cs.get();
        return methodHandle;
    }

    /**
     * Lookup, String, MethodType, String returning Object, in the same order and with the same
     * types as resolveCallSite's parameters; any change must be made in both places.
     */
    private static MethodType bootstrapType() {
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = String.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    private static MethodType getLoggerType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Logger.class, clsArr);
    }

    /**
     * Slot 2; the call's symbolic type (Object)Handler[] must equal getHandlersType, so the logger
     * parameter stays typed as Object.
     */
    private static Handler[] getHandlers(Object logger) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(2);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) getHandlersType(), "");
                cs = CallSiteLinkage.keep(2, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (Handler[]) ((CallSite) cs.get()).getTarget().invokeExact(logger);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType getHandlersType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Handler[].class, clsArr);
    }

    /**
     * Slot 3; the statement form of invokeExact has a void return, which matches the void return
     * in voidPairType.
     */
    private static void removeHandler(Object logger, Object handler) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(3);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(3, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(logger, handler);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by every two-argument void wrapper; each still links its own call site in its own
     * slot, with its own target, and only the type is shared.
     */
    private static MethodType voidPairType() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Slot 4, same shape as removeHandler; each wrapper's slot index is distinct, so two wrappers
     * never share a cached call site.
     */
    private static void addHandler(Object logger, Object handler) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(4);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(4, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(logger, handler);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 5; handler and formatter are passed in that order as the first and second arguments of
     * the linked target.
     */
    private static void setFormatter(Object handler, Object formatter) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(5);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(5, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(handler, formatter);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 6; takes the stream first and the text second, as the calls in main pass System.out and
     * then the text.
     */
    private static void printHeader(Object stream, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(6);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(6, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(stream, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 7; same two-argument void shape as printHeader, linked separately.
     */
    private static void printSubheader(Object stream, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(7);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(7, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(stream, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 8; the last of the three banner wrappers called before option parsing in main.
     */
    private static void printNote(Object stream, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(8);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(8, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(stream, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 9; exitType has a primitive int parameter, so the int argument goes through invokeExact
     * unboxed and matches the type exactly.
     */
    private static void exit(int code) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(9);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) exitType(), "");
                cs = CallSiteLinkage.keep(9, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(code);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType exitType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Slot 10; returns InputStream for two Object arguments, in the order zip first, entry second,
     * as main calls it.
     */
    private static InputStream getInputStream(Object zipFile, Object entry) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(10);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) getInputStreamType(), "");
                cs = CallSiteLinkage.keep(10, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (InputStream) ((CallSite) cs.get()).getTarget().invokeExact(zipFile, entry);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType getInputStreamType() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(InputStream.class, clsArr);
    }

    /**
     * Slot 11; main passes the ZipEntry this returns straight to getInputStream.
     */
    private static ZipEntry getEntry(Object zipFile, Object name) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(11);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) getEntryType(), "");
                cs = CallSiteLinkage.keep(11, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (ZipEntry) ((CallSite) cs.get()).getTarget().invokeExact(zipFile, name);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType getEntryType() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(ZipEntry.class, clsArr);
    }

    /**
     * Slot 12; the byte[] parameter matches the byte[] in bytesToStringType, so IOUtils.readIs's
     * result passes through without a cast.
     */
    private static String bytesToString(byte[] bytes) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(12);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) bytesToStringType(), "");
                cs = CallSiteLinkage.keep(12, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(bytes);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType bytesToStringType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = byte[].class;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Slot 13; the one-argument void type in closeType is shared with closeZip.
     */
    private static void close(Object inputStream) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(13);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) closeType(), "");
                cs = CallSiteLinkage.keep(13, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(inputStream);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType closeType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Slot 14; linked apart from close, so the two calls can reach different targets.
     */
    private static void closeZip(Object zipFile) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(14);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) closeType(), "");
                cs = CallSiteLinkage.keep(14, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(zipFile);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 15; six Object parameters followed by three primitive booleans, matching
     * packFoldersType position by position so invokeExact's call type is exact.
     */
    private static void packFolders(Object cb, Object input, Object output, Object workDir, Object outDir, Object packageName, boolean deleteTe, boolean restrictChunkType, boolean ignorePublicXml) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(15);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) packFoldersType(), "");
                cs = CallSiteLinkage.keep(15, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(cb, input, output, workDir, outDir, packageName, deleteTe, restrictChunkType, ignorePublicXml);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * The boolean slots use Boolean.TYPE, the primitive type; using Boolean.class would no longer
     * match the wrapper's primitive boolean parameters and invokeExact would throw
     * WrongMethodTypeException.
     */
    private static MethodType packFoldersType() {
        Class<?>[] clsArr = new Class[9];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        clsArr[2] = Object.class;
        clsArr[3] = Object.class;
        clsArr[4] = Object.class;
        clsArr[5] = Object.class;
        clsArr[6] = Boolean.TYPE;
        clsArr[7] = Boolean.TYPE;
        clsArr[8] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Slot 16; prints the message built in main's catch block to the given stream.
     */
    private static void printError(Object stream, Object message) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(16);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(16, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(stream, message);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 17; the (Object)String type from stringOfType is also used by messageOf and
     * buildCommandLine.
     */
    private static String buildText(Object builder) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(17);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) stringOfType(), "");
                cs = CallSiteLinkage.keep(17, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(builder);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType stringOfType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Slot 18; each append wrapper returns a StringBuilder, so main can chain them by nesting
     * calls.
     */
    private static StringBuilder appendSuffix(Object builder, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(18);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) appendType(), "");
                cs = CallSiteLinkage.keep(18, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType appendType() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, clsArr);
    }

    /**
     * Slot 19; receives the text returned by messageOf for the caught exception.
     */
    private static StringBuilder appendMessage(Object builder, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(19);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) appendType(), "");
                cs = CallSiteLinkage.keep(19, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 20; placed between the argument and the exception message in main's error text.
     */
    private static StringBuilder appendSeparator(Object builder, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(20);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) appendType(), "");
                cs = CallSiteLinkage.keep(20, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 21; main passes args[0] here.
     */
    private static StringBuilder appendArg(Object builder, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(21);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) appendType(), "");
                cs = CallSiteLinkage.keep(21, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 22; the innermost call of the chain, applied first to the new StringBuilder.
     */
    private static StringBuilder appendPrefix(Object builder, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(22);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) appendType(), "");
                cs = CallSiteLinkage.keep(22, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 23; takes the caught exception typed as Object, as stringOfType requires.
     */
    private static String messageOf(Object error) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(23);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) stringOfType(), "");
                cs = CallSiteLinkage.keep(23, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(error);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 24; prints the second diagnostic line built from the joined arguments.
     */
    private static void printCommandLine(Object stream, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(24);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) voidPairType(), "");
                cs = CallSiteLinkage.keep(24, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(stream, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 25; turns the builder holding the label and the arguments into the String printed by
     * printCommandLine.
     */
    private static String buildCommandLine(Object builder) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(25);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) stringOfType(), "");
                cs = CallSiteLinkage.keep(25, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(builder);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 26; the argument is the String from joinArgs, passed as Object to match appendType.
     */
    private static StringBuilder appendArgs(Object builder, Object args) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(26);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) appendType(), "");
                cs = CallSiteLinkage.keep(26, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(builder, args);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 27; appends the label that comes before the joined arguments.
     */
    private static StringBuilder appendCommandLabel(Object builder, Object text) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(27);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) appendType(), "");
                cs = CallSiteLinkage.keep(27, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Slot 28, the last index of cells; the Object[] parameter matches joinArgsType, so main's
     * String[] args goes in as is.
     */
    private static String joinArgs(Object[] argv) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(28);
        if (cs == null) {
            try {
                CallSite callSite = (CallSite) CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", (Object) joinArgsType(), "");
                cs = CallSiteLinkage.keep(28, callSite, null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(argv);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    private static MethodType joinArgsType() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object[].class;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Holds one cached link result per wrapper: either a linked value or the LinkageError from
     * linking it. Once a slot is set it never changes, so a linking failure is permanent for that
     * wrapper for the life of the class.
     */
    private static final class CallSiteLinkage {
        /**
         * Size 29 covers slot indexes 0 to 28, each used by exactly one method above; a new
         * wrapper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(29);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, so when two threads link at once the first
         * stored result wins and both callers go on with the value read back from the slot.
         */
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the stored error on every call, so callers either get the linked value or the
         * same failure each time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Besides the bootstrap's own failures, rejects any result that is not a CallSite and any
         * site whose target type differs from args[2]. Errors pass through unchanged and other
         * throwables are wrapped in BootstrapMethodError.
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

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the exception type
         * is mapped to IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError for any other reflective exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError runtimeException = new IncompatibleClassChangeError(e.getMessage());

            if (e instanceof IllegalAccessException) {
                runtimeException = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
                runtimeException = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
                runtimeException = new NoSuchFieldError(e.getMessage());
            }

            // The cause is the original exception's cause when it has one, otherwise the exception
            // itself, so the stack trace of the underlying failure is kept.
            runtimeException.initCause(e.getCause() == null ? e : e.getCause());
            return runtimeException;
        }

        /**
         * Throws any Throwable, checked or not, without wrapping, because the cast to T is erased.
         * It never returns; the RuntimeException return type lets callers write throw pass(th) so
         * the compiler sees that the path ends.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
