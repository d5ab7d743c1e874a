/*
 * Runs a command whose steps are all reached through lazily linked call sites. An AnnotationTool
 * and argv go to the first call; on ToolException a second call obtains a message and a third
 * writes it to System.err before a RuntimeException ends the run, otherwise an
 * AnnotationUsageScanner built from the tool goes to a fourth call. Each call method links its
 * site once through the bootstrap handle and caches the outcome in the shared Linkage cells. The
 * bootstrap turns its string arguments into a class, method name and descriptor, finds that method
 * and adapts it to the site's type.
 */
package com.android.dx.command.annotool;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class Main {
    private Main() {}

    public static void main(String argv[]) {
        AnnotationTool args = new AnnotationTool();
        try {
            // lets the exception be caught although the call below is linked dynamically
            if (false) {
                // Java's reachability rules allow an if (false) body, so this throw compiles but
                // never runs.
                throw (ToolException) null;
            }
            callParseArgs(args, argv);
        } catch (ToolException ex) {
            // The message comes from one linked call and a second one writes it to System.err.
            callPrintError(System.err, callMessage(ex));
            throw new RuntimeException(Strings.resolve(""));
        }

        // Reached only when the first linked call returns without throwing.
        AnnotationUsageScanner a = new AnnotationUsageScanner(args);
        callScan(a);
    }

    // bootstrap method

    private static Object bootstrap(MethodHandles.Lookup lookup, String name,
                                    MethodType type, String invokedType)
    {
        Object rt = null;
        int  mode = 0;
        Exception ee = null;

        // The body runs once: mode becomes 2 before any work, so a caught exception ends the loop
        // and falls through to the BootstrapMethodError.
        while (mode == 0) {

            try {
                mode = 2;
                // decryption key
                final int LAST_ROUND = 47, M1 = 6, M2 = 8;
                int[] key1 = { 0 };
                int[] key2 = { 0 };
                int[] key3 = { 0 };
                int[] key4 = { 0 };
                int[] key = { 0 };
                int[] buf = new int[4];
                char[] cn = name.toCharArray();

                // name needs at least eight characters; each pair is packed into one int with the
                // odd index in the high half, so cn[0] = 0x41 and cn[1] = 0x42 give buf[0] =
                // 0x00420041.
                buf[0] = cn[1] << 16 | cn[0];
                buf[1] = cn[3] << 16 | cn[2];
                buf[2] = cn[5] << 16 | cn[4];
                buf[3] = cn[7] << 16 | cn[6];

                // decrypt invokedType
                char[] ct = invokedType.toCharArray();
                final int l = ct.length;
                for (int li = 0; li < l;  li++) {
                    // At the start of each eight-character block the accumulators advance 48
                    // rounds (ii from 0 to LAST_ROUND), taking buf words in turn; they are never
                    // reset, so each block builds on the state left by earlier blocks, and int
                    // overflow wraps silently.
                    if (li % 8 == 0) {
                        for (int ii = 0; ii <= LAST_ROUND; ii++) {
                            key2[0] += key1[0] + (key1[0] << M1 ^ key1[0] >> M2)
                                    + (buf[ii % buf.length] + ii);
                            key1[0] += key2[0] + (key2[0] << M1 ^ key2[0] >> M2)
                                    + (buf[ii % buf.length] + ii);
                            key4[0] += key3[0] + (key3[0] << M1 ^ key3[0] >> M2)
                                    + (buf[ii % buf.length] + ii);
                            key3[0] += key4[0] + (key4[0] << M1 ^ key4[0] >> M2)
                                    + (buf[ii % buf.length] + ii);
                        }
                    }
                    // The char cast keeps only the low 16 bits, so key1 >> 16 and key3 >> 16
                    // supply those accumulators' high halves while key2 and key4 supply their low
                    // halves; the pattern repeats every four characters.
                    switch (li % 8) {
                        case 0:
                            ct[li] = (char)(ct[li] ^ key1[0] >> 16);
                            break;
                        case 1:
                            ct[li] = (char)(ct[li] ^ key2[0]);
                            break;
                        case 2:
                            ct[li] = (char)(ct[li] ^ key3[0] >> 16);
                            break;
                        case 3:
                            ct[li] = (char)(ct[li] ^ key4[0]);
                            break;
                        case 4:
                            ct[li] = (char)(ct[li] ^ key1[0] >> 16);
                            break;
                        case 5:
                            ct[li] = (char)(ct[li] ^ key2[0]);
                            break;
                        case 6:
                            ct[li] = (char)(ct[li] ^ key3[0] >> 16);
                            break;
                        case 7:
                            ct[li] = (char)(ct[li] ^ key4[0]);
                            break;
                    }
                }

                // lookup class
                int index = 2;
                // After the transform ct[0] selects the lookup kind, ct[1] is the class-name
                // length and the name starts at ct[2]; Class.forName uses the loader of Main.
                Class<?> d = Class.forName(new String(ct, index,  ct[1]));

                // lookup method
                MethodHandle mh = null;
                // For example, with ct[1] = 5 the class name fills ct[2..6], ct[7] holds the
                // method-name length m, the name fills ct[8..7+m] and the descriptor runs from
                // ct[8+m] to the end.
                switch(ct[0]) {
                    case 184:
                        // invokestatic
                        mh = lookup.findStatic(d, new String(ct, ct[1] + 3, 
                                ct[ct[1] + 2]),

                                MethodType.fromMethodDescriptorString(new String(ct,
                                        ct[1] + ct[ct[1] + 2] + 3,
                                        ct.length - (ct[1] + ct[ct[1] + 2] + 3)),
                                        Main.class.getClassLoader()));
                        break;
                    // Any other value gives a virtual lookup, whose handle takes the receiver as
                    // an extra first parameter before asType adapts it.
                    default:
                        
                        mh = lookup.findVirtual(d, new String(ct, ct[1] + 3, 
                                ct[ct[1] + 2]),
                                
                                MethodType.fromMethodDescriptorString(new String(ct,
                                        ct[1] + ct[ct[1] + 2] + 3,
                                        ct.length - (ct[1] + ct[ct[1] + 2] + 3)),
                                        Main.class.getClassLoader()));
                        break;
                }

                // The unmodified method reference is cast to the correct type
                // before returning it
                mh = mh.asType(type);

                // return call site
                return new ConstantCallSite(mh);
            } catch (Exception e) {
                ee = e;
            }
        }

        // Thrown without the caught exception as its cause.
        throw new BootstrapMethodError();
    }

    // linked call site and static constants

    private static final class Linkage {

        /**
         * One slot per linked item: 0 callParseArgs, 1 bootstrapHandle, 2 callPrintError, 3
         * callMessage, 4 callScan; each starts null.
         */
        private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(5);

        private final Object value;
        private final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value; this.error = error;
        }

        /**
         * compareAndSet admits only the first linkage into an empty cell, so racing threads all
         * get the same stored value or error, and a stored error is never replaced, so a failed
         * link is not retried.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage linkage = new Linkage(value, error);
            cells.compareAndSet(cell, null, linkage);
            return cells.get(cell);
        }

        /**
         * Rethrows the cached LinkageError on every use instead of returning a value.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Accepts only a CallSite whose target type equals the third argument, which callers pass
         * as the site's MethodType; Errors pass through and other failures become
         * BootstrapMethodError.
         */
        static Object makeCallSite(MethodHandle m, Object lookup,
                                   Object name, Object argNum, Object p5)
        {
            try {
                Object rt = m.invokeWithArguments(lookup, name, argNum, p5);
                if (!(rt instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)rt).getTarget().type().equals(argNum))
                    throw new WrongMethodTypeException();
                return rt;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Helper to perform implicit cast of return of BSMs used to bootstrap constant.
         */
        static Object makeConstant(MethodHandle m, Object lookup,
                                   Object name, Object argNum)
        {
            try {
                // Requires at least two parameters with Lookup first; invoking identity for class
                // argNum converts the result to that type, so a mismatch raises
                // ClassCastException, wrapped below.
                if (m.type().parameterCount() < 2 || m.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class)argNum).invoke(m.invokeWithArguments(lookup, name, argNum));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Transforms a reflective exception into the matching LinkageError.
         */
        static LinkageError toError(ReflectiveOperationException e) {
            // A LinkageError cause is returned unchanged; otherwise later checks override the
            // default, so NoSuchMethodException without a cause becomes NoSuchMethodError caused
            // by that exception.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so any Throwable, checked ones included, is thrown unwrapped;
         * the return type lets callers write throw Linkage.rethrow(e).
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T)t;
        }
    }

    private static void callParseArgs(Object a, String[] args) {
        // invokeExact needs the call's static types to be exactly (Object, String[])void, the
        // parseArgsType that makeCallSite checked against the target.
        Linkage b = Linkage.cells.get(0);
        if (b == null) {
            // A LinkageError from bootstrapHandle or makeCallSite is stored so later calls rethrow
            // it.
            try {
                b = Linkage.keep(0, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", parseArgsType(), ""), null);
            } catch (LinkageError e) {
                b = Linkage.keep(0, null, e);
            }
        }
        try {
             ((CallSite) b.get()).getTarget().invokeExact(a, args);
        } catch (Throwable e) {
            // Target exceptions propagate unchanged, which lets main catch ToolException.
            throw Linkage.rethrow(e);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Holds the handle of bootstrap itself, shared by all four sites; reflective lookup
        // failures become the matching LinkageError before caching.
        Linkage b = Linkage.cells.get(1);
        if (b == null) {
            try {
                b = Linkage.keep(1, MethodHandles.lookup().findStatic(Main.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                b = Linkage.keep(1, null, Linkage.toError(e));
            } catch (LinkageError e) {
                b = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle)b.get();
    }

    private static MethodType bootstrapType() {
        // Matches bootstrap's declared signature, (Lookup, String, MethodType, String) returning
        // Object.
        return MethodType.methodType(Object.class, new Class[] { MethodHandles.Lookup.class, String.class,
            MethodType.class, String.class } );
    }

    private static MethodType parseArgsType() {
        return MethodType.methodType(void.class, new Class[] { Object.class, String[].class } );
    }

    private static void callPrintError(Object a, Object b) {
        // Same caching pattern; the target takes two Object arguments, here System.err and the
        // message.
        Linkage c = Linkage.cells.get(2);
        if (c == null) {
            try {
                c = Linkage.keep(2, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", printErrorType(), ""), null);
            } catch (LinkageError e) {
                c = Linkage.keep(2, null, e);
            }
        }
        try {
             ((CallSite) c.get()).getTarget().invokeExact(a, b);
        } catch (Throwable e) {
            throw Linkage.rethrow(e);
        }
    }

    private static MethodType printErrorType() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Object.class } );
    }

    private static String callMessage(Object a) {
        Linkage b = Linkage.cells.get(3);
        if (b == null) {
            try {
                b = Linkage.keep(3, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", messageType(), ""), null);
            } catch (LinkageError e) {
                b = Linkage.keep(3, null, e);
            }
        }
        try {
            // The String cast is part of the exact call type, matching messageType's return.
            return (String) ((CallSite) b.get()).getTarget().invokeExact(a);
        } catch (Throwable e) {
            throw Linkage.rethrow(e);
        }
    }

    private static MethodType messageType() {
        return MethodType.methodType(String.class, new Class[] { Object.class } );
    }

    private static void callScan(Object a) {
        // The target receives the scanner alone and returns nothing.
        Linkage b = Linkage.cells.get(4);
        if (b == null) {
            try {
                b = Linkage.keep(4, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", scanType(), ""), null);
            } catch (LinkageError e) {
                b = Linkage.keep(4, null, e);
            }
        }
        try {
             ((CallSite) b.get()).getTarget().invokeExact(a);
        } catch (Throwable e) {
            throw Linkage.rethrow(e);
        }
    }

    private static MethodType scanType() {
        return MethodType.methodType(void.class, new Class[] { Object.class } );
    }
}
