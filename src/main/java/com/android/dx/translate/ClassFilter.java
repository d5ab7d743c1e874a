/*
 * Decides whether a class name passes an inclusion or exclusion list read from a file, and prints
 * a comparison of two results built from the same method. configure fills at most one of the two
 * static sets, once, and isAllowed then consults whichever set exists, accepting every name when
 * neither does. Collection, I/O, string-building and printing calls go through private helpers.
 * Each helper links a call site on first use through bootstrap and caches it, or the LinkageError
 * raised, in its own slot of Linkage.cells. bootstrap decodes the target class, method and
 * descriptor from its string arguments with a keystream keyed by the call-site name.
 */
package com.android.dx.translate;

import com.android.dx.b.a.a$d;
import com.android.dx.b.a.b;
import com.android.dx.d.b.C;
import com.android.dx.d.b.I;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A class filter, which designates classes to keep or reject, based on
 * name lists read from files.
 */
public class ClassFilter {

    /**
     * Set only at the end of a successful configure; once it is true, configure returns at once,
     * so the first successful call fixes both sets for the life of the class.
     */
    private static boolean configured = false;
    /**
     * Names from the exclusion file, or null when none was given; isAllowed consults it only while
     * includeSet is null.
     */
    private static HashSet<String> excludeSet = null;
    /**
     * Names from the inclusion file, or null when none was given; when non-null it alone decides
     * isAllowed.
     */
    private static HashSet<String> includeSet = null;

    /**
     * No instances: all state and behavior are static.
     */
    private ClassFilter() {}

    /**
     * Configure the class filter
     * @param onlyFile The file of the classes to include
     * @param butFile The file of the classes to exclude
     */
    public static void configure(String onlyFile, String butFile) {
        // Repeat calls are ignored even when they name different files. Because configured is set
        // last, a call that throws leaves it false, and a later call can try again.
        if (configured == true) { return; }
        // Asking for both lists is rejected before any file is read, so at most one of includeSet
        // and excludeSet is ever non-null; the message text comes from a$d.D.
        if (onlyFile != null && butFile != null) {
            throw new RuntimeException(a$d.D(""));
        }
        // Each set stays null unless its file is named; passing two nulls marks the filter
        // configured with no lists, which makes isAllowed accept every name.
        if (onlyFile != null) {
            includeSet = readNames(onlyFile);
        } 
        if (butFile != null) {
            excludeSet = readNames(butFile);
	}
        configured = true;
    }

    /**
     * Each line read is passed unchanged to add, so repeated lines collapse into one entry and an
     * empty line adds the empty string.
     */
    private static HashSet<String> readNames(String file) {
        HashSet<String> set = new HashSet<String>();
        try {
            // A missing or unreadable file raises an IOException here, which the catch below turns
            // into a RuntimeException.
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader);
            String line;
            // The loop stops when the slot-0 call returns null; an IOException from that call
            // reaches the catch unchanged because Linkage.pass rethrows it without wrapping.
            while ((line = readLine(reader)) != null) {
                add(set, line); }
            // Closing happens once, after the last line has been read.
            close(fileReader);
            return set;
        } catch (IOException ex) {
            // The message is the a$d.D text followed by the file name, and the IOException stays
            // attached as the cause.
            throw new RuntimeException(toText(append(appendMessage(new StringBuilder(),
                    a$d.D("")),
                    file)), ex);
        }
    }

    /**
     * Builds a second result from {@code method} with the given step set and prints
     * its counts next to those of {@code optimized}.
     */
    public static void printReport(C method, int width, boolean flag, b options, I hints, C optimized) {
        // The step set starts empty and receives one constant, com.android.dx.e.C.d, before it is
        // handed to filter.
        EnumSet steps = noneOf(com.android.dx.e.C.class);
        applyStep(steps, com.android.dx.e.C.d);
        // Of options only the field b is passed; method, width, flag and hints go through
        // unchanged, and the result is the value compared against optimized.
        C compared = filter(method, width, flag, options.b, hints, steps);
        // Both counts are kept in locals because the second percentage reuses them: one comes from
        // optimized's graph, the other from compared's.
        int optimizedInsns = insnCount(graphOf(optimized));
        int comparedInsns = comparedInsnCount(comparedGraphOf(compared));
        // Six values go to System.err with the a$d.D format: a value from optimized, a value from
        // compared, a percentage, the two counts above and a second percentage. Example:
        // optimizedInsns 150 and comparedInsns 200 give 100.0 * (50 / 200.0) = 25.0. The float
        // casts make both divisions floating-point, so a zero divisor yields NaN or an infinity
        // instead of an exception.
        printf(System.err,
                a$d.D(""),
                new Object[]{boxInt(sizeOf(sizeGraphOf(optimized))), boxComparedSize(comparedSizeOf(comparedSizeGraphOf(compared))),
                boxDouble(100.0 * ((float) (diffSizeOf(diffGraphOf(compared)) - baseSizeOf(baseGraphOf(optimized))) / totalSizeOf(totalGraphOf(compared)))),
                boxInsnCount(optimizedInsns), boxComparedInsnCount(comparedInsns), boxInsnRatio(100.0 * ((float) (comparedInsns - optimizedInsns) / comparedInsns))});
    }

    /**
     * Return whether or not the given class should be included based on the
     * include or exclude list.
     * @return true if the class is to be included, or if neither list
     * was configured, and false otherwise.
     */
    public static boolean isAllowed(String name) {
        // The include list wins when present and only listed names pass. Example: with includeSet
        // holding a.B, the name a.B gives true and a.C gives false.
        if (includeSet != null) {
            return contains(includeSet, name);
        } else if (excludeSet != null) {
            // With only an exclude list, every name not in it passes.
            return !containsExcluded(excludeSet, name);
        } else {
            // Before configure, or after a configure that got no files, both sets are null and all
            // names pass.
            return true;
        }
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method name and
     * descriptor from {@code info} with a key taken from {@code name}.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // flag becomes true before anything that can throw, so a caught exception's continue
        // re-tests !flag, leaves the loop and ends in a BootstrapMethodError with no cause; the
        // body therefore runs once.
        boolean flag = false;
        do {
            MethodHandle descriptor2;
            try {
                int offset3;
                int offset2;
                int offset1;
                char[] infoArray;
                int key1;
                // All four accumulators start at zero on every call, so the keystream depends only
                // on key2 and the character position.
                key1 = offset1 = offset2 = offset3 = 0;
                flag = true;
                int[] key2 = new int[4];
                char[] seedArray = name.toCharArray();
                // Each key word packs two characters of name, the odd-indexed one high and the
                // even-indexed one low; a name shorter than eight characters throws here and ends
                // in BootstrapMethodError.
                key2[0] = seedArray[1] << 16 | seedArray[0];
                key2[1] = seedArray[3] << 16 | seedArray[2];
                key2[2] = seedArray[5] << 16 | seedArray[4];
                key2[3] = seedArray[7] << 16 | seedArray[6];
                infoArray = info.toCharArray();
                // cachedArray is the same array as infoArray, so decoding happens in place; each
                // position is read just before it is overwritten, giving the same result as
                // decoding into a fresh array.
                char[] cachedArray = infoArray;
                int startIndex = cachedArray.length;
                int index = 0;
                while (index < startIndex) {
                    // Every 8 characters the accumulators run 48 more mixing rounds; they carry
                    // over between refreshes, so each 8-character group depends on every earlier
                    // refresh.
                    if (index % 8 == 0) {
                        int offset = 0;
                        while (offset <= 47) {
                            // offset % 4 cycles through the key words while offset itself is
                            // added, so the 48 rounds use each key word 12 times with different
                            // addends.
                            key1 += offset1 + (offset1 << 6 ^ offset1 >> 8) + (key2[offset % 4] + offset);
                            offset1 += key1 + (key1 << 6 ^ key1 >> 8) + (key2[offset % 4] + offset);
                            offset3 += offset2 + (offset2 << 6 ^ offset2 >> 8) + (key2[offset % 4] + offset);
                            offset2 += offset3 + (offset3 << 6 ^ offset3 >> 8) + (key2[offset % 4] + offset);
                            offset++;
                        }
                    }
                    // Positions 0 and 4 use the high half of offset1, 1 and 5 the low 16 bits of
                    // key1, 2 and 6 the high half of offset2, and 3 and 7 the low 16 bits of
                    // offset3; the char cast drops the upper bits.
                    switch (index % 8) {
                        case 0:
                            infoArray[index] = (char) (cachedArray[index] ^ offset1 >> 16);
                            break;
                        case 1:
                            infoArray[index] = (char) (cachedArray[index] ^ key1);
                            break;
                        case 2:
                            infoArray[index] = (char) (cachedArray[index] ^ offset2 >> 16);
                            break;
                        case 3:
                            infoArray[index] = (char) (cachedArray[index] ^ offset3);
                            break;
                        case 4:
                            infoArray[index] = (char) (cachedArray[index] ^ offset1 >> 16);
                            break;
                        case 5:
                            infoArray[index] = (char) (cachedArray[index] ^ key1);
                            break;
                        case 6:
                            infoArray[index] = (char) (cachedArray[index] ^ offset2 >> 16);
                            break;
                        case 7:
                            infoArray[index] = (char) (cachedArray[index] ^ offset3);
                            break;
                    }
                    index++;
                }
                // Decoded layout: char 0 is the kind, char 1 the class-name length n, the class
                // name from index 2, the method-name length m at index 2 + n, the method name from
                // 3 + n, and the descriptor in all remaining characters. Example: n = 5 and m = 3
                // put the class name at 2..6, m at 7, the method name at 8..10 and the descriptor
                // from 11 on.
                String className = new String(infoArray, 2, infoArray[1]);
                String methodName = new String(infoArray, 3 + infoArray[1], infoArray[2 + infoArray[1]]);
                String descriptorString = new String(infoArray, 3 + infoArray[1] + infoArray[2 + infoArray[1]],
                                                     infoArray.length - (3 + infoArray[1] + infoArray[2 + infoArray[1]]));
                Class<?> targetClass = Class.forName(className);
                // The descriptor is resolved with ClassFilter's class loader, so every type it
                // names must be visible there.
                MethodType descriptor = MethodType.fromMethodDescriptorString(descriptorString,
                                                                              ClassFilter.class.getClassLoader());
                // A kind of 184 selects a static lookup; any other value looks up a virtual
                // method, whose handle takes the receiver as its first parameter.
                MethodHandle method = infoArray[0] == 184
                                      ? caller.findStatic(targetClass, methodName, descriptor)
                                      : caller.findVirtual(targetClass, methodName, descriptor);
                // asType adapts the handle to the type the call site declares; an incompatible
                // type throws and ends in BootstrapMethodError.
                descriptor2 = method.asType(type);
            } catch (Exception ex) {
                continue;
            }
            // A ConstantCallSite keeps this target permanently, so each site is linked only once.
            return new ConstantCallSite(descriptor2);
        } while (!flag);
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0, call-site type (Object)String; readNames treats a null result as end of input. Every
     * helper below follows the same steps: link on first use, cache in Linkage.cells, then invoke.
     */
    private static String readLine(Object reader) {
        // Once the slot holds a Linkage, later calls skip linking and reuse it.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linking calls the bootstrap handle with this lookup, a name, the site type and
                // an info string; keep stores the result with compareAndSet, so when two threads
                // link at once both continue with whichever Linkage was stored first.
                linked = Linkage.keep(0,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A failed link is stored as well, so later calls rethrow the same error instead
                // of retrying. createCallSite wraps non-Error failures in BootstrapMethodError, a
                // LinkageError, so they land here; any other Error propagates and leaves the slot
                // empty.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // get throws a stored error; invokeExact needs the exact type (Object)String, which
            // createCallSite has already checked against the target.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(reader);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable as it is, so checked exceptions such as
            // IOException reach the caller without a throws clause here.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the handle every helper passes to createCallSite: a static method of
     * ClassFilter looked up with the siteType0 type, which matches bootstrap's parameter and
     * return types.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ClassFilter.class, "", siteType0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned by Linkage.failure into the matching LinkageError
                // and stored like any other link error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // When the lookup failed this throws the stored error on every call, so every helper's
        // linking fails too.
        return (MethodHandle) linked.get();
    }

    private static MethodType siteType0() {
        // Parameter order lookup, name, type, info matches the argument order the helpers pass,
        // which is why createCallSite finds the MethodType at args[2].
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, new Class[]{ String.class, MethodType.class, String.class });
    }

    /**
     * Shared by slots 0 and 4: one Object in, a String out.
     */
    private static MethodType siteType1() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 2, type (Object,Object)boolean; readNames uses it to put each line into the set and
     * ignores the result.
     */
    private static boolean add(Object set, Object element) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(set, element);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 2, 8, 31 and 32.
     */
    private static MethodType siteType2() {
        return MethodType.methodType(Boolean.TYPE, Object.class, new Class[]{ Object.class });
    }

    /**
     * Slot 3 has a void type, so the invokeExact result is discarded and nothing is cast.
     */
    private static void close(Object reader) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(reader);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType3() {
        return MethodType.methodType(Void.TYPE, Object.class);
    }

    /**
     * Slot 4 reuses the (Object)String type of slot 0 but is linked separately, because each slot
     * is linked by its own helper.
     */
    private static String toText(Object builder) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 5, (Object,Object)StringBuilder; in readNames it receives the builder returned by
     * appendMessage together with the file name.
     */
    private static StringBuilder append(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 5 and 6.
     */
    private static MethodType siteType4() {
        return MethodType.methodType(StringBuilder.class, Object.class, new Class[]{ Object.class });
    }

    /**
     * Slot 6, same type as slot 5; readNames calls it first, on a new StringBuilder with the a$d.D
     * text, and its result feeds append.
     */
    private static StringBuilder appendMessage(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7, (Object)EnumSet; printReport passes the com.android.dx.e.C class and gets back the
     * set it then fills.
     */
    private static EnumSet noneOf(Object enumClass) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (EnumSet) ((CallSite) linked.get()).getTarget().invokeExact(enumClass);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType5() {
        return MethodType.methodType(EnumSet.class, Object.class);
    }

    /**
     * Slot 8, the same boolean-returning type as add; printReport ignores the result.
     */
    private static boolean applyStep(Object set, Object step) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(set, step);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 9; width, flag and option keep their primitive types in siteType6, so they pass without
     * boxing and the result comes back already typed as C.
     */
    private static C filter(Object method, int width, boolean flag, boolean option, Object hints, Object steps) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(method, width, flag, option, hints, steps);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType6() {
        return MethodType.methodType(C.class, Object.class,
                                     new Class[]{ Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Object.class, Object.class
                                                });
    }

    /**
     * Slot 10, (Object)int; the seven count and size helpers share this siteType7 type but each
     * has its own slot.
     */
    private static int insnCount(Object graph) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType7() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 11, (Object)d; each of the seven graph helpers is a separate slot using the siteType8
     * type.
     */
    private static com.android.dx.d.b.d graphOf(Object method) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType8() {
        return MethodType.methodType(com.android.dx.d.b.d.class, Object.class);
    }

    /**
     * Slot 12; printReport applies it to compared's graph, and its result is the divisor of the
     * second percentage.
     */
    private static int comparedInsnCount(Object graph) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 13; supplies the graph that comparedInsnCount reads.
     */
    private static com.android.dx.d.b.d comparedGraphOf(Object method) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 14, (Object,Object,Object[])PrintStream; the argument array is passed as one value and
     * is not spread.
     */
    private static PrintStream printf(Object stream, Object format, Object[] args) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (PrintStream) ((CallSite) linked.get()).getTarget().invokeExact(stream, format, args);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType9() {
        return MethodType.methodType(PrintStream.class, Object.class,
                                     new Class[]{ Object.class, Object[].class });
    }

    /**
     * Slot 15, (int)Integer; this and the other boxing helpers turn report values into the objects
     * the print argument array holds.
     */
    private static Integer boxInt(int value) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType10() {
        return MethodType.methodType(Integer.class, Integer.TYPE);
    }

    /**
     * Slot 16; produces the first printed value, from optimized.
     */
    private static int sizeOf(Object graph) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 17; graph source for sizeOf.
     */
    private static com.android.dx.d.b.d sizeGraphOf(Object method) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 18; boxes the second printed value.
     */
    private static Integer boxComparedSize(int value) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 19; applied to compared's graph to produce the second printed value.
     */
    private static int comparedSizeOf(Object graph) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 20; graph source for comparedSizeOf.
     */
    private static com.android.dx.d.b.d comparedSizeGraphOf(Object method) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 21, (double)Double; boxes the first percentage.
     */
    private static Double boxDouble(double value) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType11() {
        return MethodType.methodType(Double.class, Double.TYPE);
    }

    /**
     * Slot 22; produces the minuend of the first percentage, from compared.
     */
    private static int diffSizeOf(Object graph) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 23; graph source for diffSizeOf.
     */
    private static com.android.dx.d.b.d diffGraphOf(Object method) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 24; produces the subtrahend of the first percentage, from optimized.
     */
    private static int baseSizeOf(Object graph) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 25; graph source for baseSizeOf.
     */
    private static com.android.dx.d.b.d baseGraphOf(Object method) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 26; produces the divisor of the first percentage, from compared; a zero here makes that
     * percentage NaN or infinite.
     */
    private static int totalSizeOf(Object graph) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 27; graph source for totalSizeOf.
     */
    private static com.android.dx.d.b.d totalGraphOf(Object method) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 28; boxes optimizedInsns.
     */
    private static Integer boxInsnCount(int value) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 29; boxes comparedInsns.
     */
    private static Integer boxComparedInsnCount(int value) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 30; boxes the second percentage.
     */
    private static Double boxInsnRatio(double value) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 31; isAllowed's include test, where true means the name passes.
     */
    private static boolean contains(Object set, Object name) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(set, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 32; isAllowed negates this result for the exclude list.
     */
    private static boolean containsExcluded(Object set, Object name) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(set, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * One slot per call site: the linked value, or the error raised while linking it.
     */
    private static final class Linkage {
        /**
         * Only one of value and error carries meaning per instance, because every keep call passes
         * null for the other.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first keep for a slot takes effect; later ones are dropped and the caller gets
         * the stored Linkage, so all threads see one outcome per slot.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * Throws the stored error on every call, so a failed link fails each later use in the same
         * way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are lookup, name, type and info, with args[2] the expected MethodType; the result
         * must be a CallSite whose target type equals it exactly, which is what lets the helpers
         * use invokeExact.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error _ex) {
                throw _ex;
            } catch (Throwable _ex) {
                throw new BootstrapMethodError(_ex);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, invokes it, and
         * passes the result through an identity handle for the class in args[2], which casts it; a
         * failed cast becomes a BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error _ex) {
                throw _ex;
            } catch (Throwable _ex) {
                throw new BootstrapMethodError(_ex);
            }
        }

        /**
         * Erasure makes the cast to T unchecked, so any throwable, checked or not, is rethrown
         * unchanged; the RuntimeException return type lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T) exception;
        }

        /**
         * A cause that is already a LinkageError is returned as it is; otherwise the exception's
         * type picks NoSuchFieldError, NoSuchMethodError or IllegalAccessError, and any other kind
         * gets IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError ccce = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) {
                ccce = new NoSuchFieldError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                ccce = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof IllegalAccessException) {
                ccce = new IllegalAccessError(exception.getMessage());
            }
            // The new error's cause is the original cause when there is one, or else the exception
            // itself, so the chain keeps the root failure.
            ccce.initCause(exception.getCause() == null ? exception : exception.getCause());
            return ccce;
        }

        /**
         * 33 slots, indices 0 to 32: slot 1 for the bootstrap handle and one for each helper.
         * Every index is used by exactly one method, so a new helper needs a new index and a
         * larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(33);
    }
}
