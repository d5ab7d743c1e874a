/*
 * Accumulates integer measurements of items into a count, sum, maximum and minimum, and formats
 * them as a text summary for an annotated output. The constructor seeds every statistic from the
 * first item, add folds in later items, and describe builds the text that writeTo passes on.
 * Measuring and each text-building step go through private static stubs. On first run, a stub
 * links a call site with linkCallSite as the bootstrap and stores the result in a shared 29-slot
 * array, so later calls reuse it. A linking failure is stored as well; once stored, every later
 * call through that slot rethrows it.
 */
package com.android.dx.constant;

import com.android.dx.b.c.H;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Keeps track of the count, sum, max, and min of a collection of numbers
 * and outputs a description.
 */
class RunningStats {

    /** description of numbers being measured */
    private final String label;

    /** number of data points summed together */
    private int count;

    /** running sum */
    private int sum;

    /** running max */
    private int max;

    /** running min */
    private int min;

    /**
     * The first item is measured through slot 0 and later items through slot 2, so the two
     * measurements are linked independently.
     */
    public RunningStats(H item, String label) {
        int initialVal = measure(item);
        this.label = label;
        // Starting at one means there is no empty state, so the sum / count in describe never
        // divides by zero.
        count = 1;

        // Everything else starts off all the same, as one data point.
        sum = initialVal;
        max = initialVal;
        min = initialVal;
    }

    /**
     * Adds an item to the running stats.
     */
    public void add(H item) {
        // Later items go through slot 2 and must give an int, because invokeExact there requires
        // the exact type int(Object).
        int val = measureAdded(item);
        count++;
        // Plain int addition, so a sum past Integer.MAX_VALUE wraps around to a negative value
        // with no error.
        sum += val;

        // Strict comparisons leave max and min unchanged for repeated values. For example, after 3
        // and 7, adding 5 keeps max 7 and min 3.
        if (val > max) max = val;
        if (val < min) min = val;
    }

    /**
     * Writes the count, sum, max, and min to the given annotated output.
     */
    public void writeTo(AnnotatedOutput out) {
        // The whole description goes out as a single annotation rather than one per statistic.
        out.annotate(describe());
    }



    /**
     * Returns a description of the count, sum, max, and min.
     */
    public String describe() {
        // Final text accumulator: each section is built in its own fresh builder, turned into a
        // String, and only then appended here.
        StringBuilder sb = new StringBuilder();

        // The nested calls run innermost first: prefix, label, text before the count, count, text
        // after it, a plural suffix only when count is not 1, text before the sum, sum, and text
        // after it. Each helper returns the StringBuilder handed to the next call.
        appendSummary(sb,
                summaryText(appendAfterSum(appendSum(appendBeforeSum(appendPlural(appendAfterCount(
                appendCount(appendBeforeCount(appendLabel(appendSummaryPrefix(new StringBuilder(),
                StringCodec.decode("")), label), StringCodec.decode("")), count), StringCodec.decode("")),
                count == 1 ? "" : StringCodec.decode("")), StringCodec.decode("")), sum),
                StringCodec.decode(""))));

        // Because min ≤ every value ≤ max, equal bounds mean all values were the same. For
        // example, values 4 and 4 give min = max = 4, and only that one value is printed.
        if (min == max) {
            appendOnly(sb,
                    onlyText(appendOnlySuffix(appendOnlyValue(appendOnlyPrefix(new StringBuilder(),
                    StringCodec.decode("")), min), StringCodec.decode(""))));
        } else {
            // Integer division truncates toward zero. Sum 10 over count 4 gives 2, and sum -7 over
            // count 2 gives -3.
            int avg = sum / count;
            // The range section is built in this order: prefix, min, text, max, text, average,
            // suffix; its String is then appended to sb.
            appendRange(sb,
                    rangeText(appendRangeSuffix(appendAverage(appendBeforeAverage(appendMax(appendBeforeMax(
                    appendMin(appendRangePrefix(new StringBuilder(), StringCodec.decode("")), min),
                    StringCodec.decode("")), max), StringCodec.decode("")), avg),
                    StringCodec.decode(""))));
        }

        // Turns the accumulated builder into the returned String through slot 28.
        return builderText(sb);
    }

    /**
     * Bootstrap for the call sites below: derives a key from the site name,
     * deciphers the target description and binds the method it names.
     */
    private static Object linkCallSite(MethodHandles.Lookup lookup, String name, MethodType type, String spec) {
        // Stays unassigned if anything below throws, since every Exception becomes a
        // BootstrapMethodError.
        MethodHandle handle;
        try {
            // The four accumulators restart at zero on every link, so the character mask depends
            // only on the first eight characters of the site name.
            int mixA = 0;
            int mixB = 0;
            int mixC = 0;
            int mixD = 0;
            int[] key = new int[4];
            // The site name must have at least eight characters. A shorter one throws
            // ArrayIndexOutOfBoundsException, which the catch turns into BootstrapMethodError.
            char[] nameChars = name.toCharArray();
            // Each key word packs two characters, odd index high and even index low. For example,
            // chars 0x61 then 0x62 give key[0] = 0x00620061.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] data = spec.toCharArray();
            int length = data.length;
            // The accumulators carry over between blocks of eight characters, so each block gets a
            // fresh mask from 48 more rounds.
            for (int i = 0; i < length; i++) {
                if (i % 8 == 0) {
                    // Each round mixes in key[round % 4] plus the round number, so the four key
                    // words are cycled twelve times per block.
                    for (int round = 0; round <= 47; round++) {
                        mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                        mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                        mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                        mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                    }
                }
                // Casting to char keeps the low 16 bits. Positions 0/4 take bits 16–31 of mixA,
                // 1/5 the low half of mixB, 2/6 bits 16–31 of mixC, and 3/7 the low half of mixD.
                switch (i % 8) {
                    case 0:
                    case 4:
                        data[i] = (char) (mixA >> 16 ^ data[i]);
                        break;
                    case 1:
                    case 5:
                        data[i] = (char) (mixB ^ data[i]);
                        break;
                    case 2:
                    case 6:
                        data[i] = (char) (mixC >> 16 ^ data[i]);
                        break;
                    case 3:
                    case 7:
                        data[i] = (char) (mixD ^ data[i]);
                        break;
                    // Unreachable, since i is non-negative and i % 8 is always 0 to 7.
                    default:
                        break;
                }
            }
            // Decoded layout: data[0] is the lookup kind and data[1] is the owner name length n.
            // The owner class name fills indices 2 to n+1 and is loaded with Class.forName.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            // For example, with n = 5, the owner occupies indices 2–6, the method name length sits
            // at index 7, the name starts at 8, and the descriptor starts at 8 plus that length.
            int nameStart = data[1] + 3;
            int nameLength = data[data[1] + 2];
            int descriptorStart = data[1] + nameLength + 3;
            String methodName = new String(data, nameStart, nameLength);
            // The rest of the array is a method descriptor, resolved against this class's loader.
            MethodType methodType = MethodType.fromMethodDescriptorString(
                    new String(data, descriptorStart, data.length - descriptorStart),
                    RunningStats.class.getClassLoader());
            MethodHandle target;
            // 0xb8 is the invokestatic opcode
            if (data[0] == '\u00b8') {
                // Any other kind character selects a virtual lookup, where the receiver becomes
                // the handle's first parameter.
                target = lookup.findStatic(owner, methodName, methodType);
            } else {
                target = lookup.findVirtual(owner, methodName, methodType);
            }
            // Adapts the found method to the call site's type. If no such conversion exists,
            // WrongMethodTypeException is thrown and caught below.
            handle = target.asType(type);
        } catch (Exception e) {
            // The cause is dropped here, but Errors are not Exceptions, so they pass through
            // unwrapped.
            throw new BootstrapMethodError();
        }
        // The target of a ConstantCallSite can never be changed, so the link is permanent.
        return new ConstantCallSite(handle);
    }

    /*
     * Call sites below are linked on first use through linkCallSite and
     * cached in CallSiteCache.cells.
     */

    /**
     * Measures the first item.
     */
    private static int measure(Object a) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(0);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(0,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", measureType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(0, null, error);}}try {return (int) ((CallSite) cached.get()).getTarget().invokeExact(a);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }




    /**
     * Slot 1 caches a handle to a static method of this class, looked up by name with
     * bootstrapType. Reflective failures are turned into a LinkageError by failure and stored, so
     * every stub's first link afterwards fails the same way.
     */
    private static MethodHandle bootstrapHandle() {AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(1);if (cached == null) {try {MethodType type = bootstrapType();MethodHandle method = MethodHandles.lookup().findStatic(RunningStats.class,"",type);cached = RunningStats.CallSiteCache.keep(1, method, null);} catch (ReflectiveOperationException e) {cached = RunningStats.CallSiteCache.keep(1, null, RunningStats.CallSiteCache.failure(e));} catch (LinkageError e) {cached = RunningStats.CallSiteCache.keep(1, null, e);}}return (MethodHandle) cached.get();
    }
    /**
     * Matches linkCallSite's parameters (Lookup, String, MethodType, String) and its Object
     * result.
     */
    private static MethodType bootstrapType() {return MethodType.methodType(Object.class,MethodHandles.Lookup.class,String.class,MethodType.class,String.class);
    }

    /**
     * Type int(Object), used by the measuring slots 0 and 2.
     */
    private static MethodType measureType() {return MethodType.methodType(int.class,Object.class);
    }

    /**
     * Slot 2. CallSiteCache.site checks the linked target's type against args[2], which is
     * measureType(), before invokeExact relies on it.
     */
    private static int measureAdded(Object a) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(2);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(2,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", measureType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(2, null, error);}}try {return (int) ((CallSite) cached.get()).getTarget().invokeExact(a);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }

    /**
     * Slot 3 appends the finished summary String to the accumulator.
     */
    private static StringBuilder appendSummary(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(3);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(3,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(3, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Type StringBuilder(Object, Object), shared by every helper that appends text.
     */
    private static MethodType appendType() {return MethodType.methodType(StringBuilder.class,Object.class,Object.class);
    }

    /**
     * Slot 4 turns the summary builder into a String.
     */
    private static String summaryText(Object a) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(4);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(4,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", textType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(4, null, error);}}try {return (String) ((CallSite) cached.get()).getTarget().invokeExact(a);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }


    /**
     * Type String(Object), used by slots 4, 15, 20 and 28.
     */
    private static MethodType textType() {return MethodType.methodType(String.class,Object.class);
    }
    /**
     * Slot 5 appends the text that follows the sum in the summary.
     */
    private static StringBuilder appendAfterSum(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(5);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(5,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(5, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }


    /**
     * Slot 6 appends the sum and uses the int-argument type.
     */
    private static StringBuilder appendSum(Object a, int b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(6);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(6,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendIntType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(6, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Type StringBuilder(Object, int), used by slots 6, 10, 17, 22, 24 and 26, which append
     * numbers.
     */
    private static MethodType appendIntType() {return MethodType.methodType(StringBuilder.class,Object.class,int.class);
    }

    /**
     * Slot 7 appends the text that precedes the sum.
     */
    private static StringBuilder appendBeforeSum(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(7);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(7,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(7, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 8 appends the plural suffix, or the other string when count is 1.
     */
    private static StringBuilder appendPlural(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(8);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(8,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(8, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 9 appends the text that follows the count.
     */
    private static StringBuilder appendAfterCount(Object a, Object b){final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(9);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(9,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(9, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }

    /**
     * Slot 10 appends count as an int.
     */
    private static StringBuilder appendCount(Object a, int b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(10);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(10,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendIntType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(10, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 11 appends the text that precedes the count.
     */
    private static StringBuilder appendBeforeCount(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(11);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(11,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(11, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 12 appends the label field.
     */
    private static StringBuilder appendLabel(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(12);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(12,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(12, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 13 runs first on the fresh summary builder.
     */
    private static StringBuilder appendSummaryPrefix(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(13);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(13,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(13, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }

    /**
     * Slot 14 appends the single-value section to the accumulator.
     */
    private static StringBuilder appendOnly(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(14);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(14,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(14, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }

    /**
     * Slot 15 turns the single-value builder into a String.
     */
    private static String onlyText(Object a) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(15);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(15,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", textType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(15, null, error);}}try {return (String) ((CallSite) cached.get()).getTarget().invokeExact(a);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }


    /**
     * Slot 16 appends the text after the single value.
     */
    private static StringBuilder appendOnlySuffix(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(16);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(16,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(16, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 17 appends min, which equals max in this branch.
     */
    private static StringBuilder appendOnlyValue(Object a, int b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(17);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(17,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendIntType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(17, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 18 runs first on the fresh single-value builder.
     */
    private static StringBuilder appendOnlyPrefix(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(18);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(18,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(18, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }

    /**
     * Slot 19 appends the range section to the accumulator.
     */
    private static StringBuilder appendRange(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(19);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(19,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(19, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }

    /**
     * Slot 20 turns the range builder into a String.
     */
    private static String rangeText(Object a) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(20);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(20,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", textType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(20, null, error);}}try {return (String) ((CallSite) cached.get()).getTarget().invokeExact(a);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }


    /**
     * Slot 21 appends the text after the average.
     */
    private static StringBuilder appendRangeSuffix(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(21);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(21,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(21, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 22 appends the truncated average.
     */
    private static StringBuilder appendAverage(Object a, int b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(22);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(22,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendIntType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(22, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 23 appends the text before the average.
     */
    private static StringBuilder appendBeforeAverage(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(23);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(23,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(23, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 24 appends max.
     */
    private static StringBuilder appendMax(Object a, int b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(24);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(24,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendIntType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(24, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 25 appends the text before max.
     */
    private static StringBuilder appendBeforeMax(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(25);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(25,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(25, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 26 appends min.
     */
    private static StringBuilder appendMin(Object a, int b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(26);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(26,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendIntType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(26, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * Slot 27 runs first on the fresh range builder.
     */
    private static StringBuilder appendRangePrefix(Object a, Object b) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(27);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(27,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", appendType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(27, null, error);}}try {return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(a, b);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }

    /**
     * Slot 28 is the last step of describe.
     */
    private static String builderText(Object a) {final AtomicReferenceArray<RunningStats.CallSiteCache> cells = RunningStats.CallSiteCache.cells;RunningStats.CallSiteCache cached = cells.get(28);if (cached == null) {try {MethodHandle handle = bootstrapHandle();cached = RunningStats.CallSiteCache.keep(28,RunningStats.CallSiteCache.site(handle, MethodHandles.lookup(), "", textType(), ""),null);} catch (LinkageError error) {cached = RunningStats.CallSiteCache.keep(28, null, error);}}try {return (String) ((CallSite) cached.get()).getTarget().invokeExact(a);} catch (Throwable t) {throw RunningStats.CallSiteCache.pass(t);}

    }
    /**
     * keep uses compareAndSet, so the first stored entry wins and racing threads all return that
     * entry. get rethrows a stored error on every call. site checks that the bootstrap returned a
     * CallSite whose target type equals args[2]. constant requires a Lookup as the first of at
     * least two parameters. failure maps reflective exceptions onto matching LinkageErrors. pass
     * rethrows any Throwable unchecked and unwrapped, and callers write throw pass(t) so the
     * compiler sees the method end.
     */
    private static final class CallSiteCache {static final AtomicReferenceArray<RunningStats.CallSiteCache> cells = new AtomicReferenceArray<RunningStats.CallSiteCache>(29);final Object value;final LinkageError error;CallSiteCache(Object value, LinkageError error) {this.value = value;this.error = error;}static RunningStats.CallSiteCache keep(int index, Object site, LinkageError error) {cells.compareAndSet(index, null, new RunningStats.CallSiteCache(site, error));return cells.get(index);}Object get() {if (error != null) {throw error;}return value;}static Object site(MethodHandle bootstrap, Object... args) {try {Object result = bootstrap.invokeWithArguments(args);if (!(result instanceof CallSite)) {throw new ClassCastException();}if (!((CallSite) result).getTarget().type().equals(args[2])) {throw new WrongMethodTypeException();}return result;} catch (Error e) {throw e;} catch (Throwable t) {throw new BootstrapMethodError(t);}}static Object constant(MethodHandle bootstrap, Object... args) {try {if (bootstrap.type().parameterCount() < 2 ||bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {throw new BootstrapMethodError();}return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));} catch (Error e) {throw e;} catch (Throwable t) {throw new BootstrapMethodError(t);}}static LinkageError failure(ReflectiveOperationException cause) {if (cause.getCause() instanceof LinkageError) {return (LinkageError) cause.getCause();}LinkageError error = new IncompatibleClassChangeError(cause.getMessage());if (cause instanceof IllegalAccessException) {error = new IllegalAccessError(cause.getMessage());}if (cause instanceof NoSuchMethodException) {error = new NoSuchMethodError(cause.getMessage());}if (cause instanceof NoSuchFieldException) {error = new NoSuchFieldError(cause.getMessage());}error.initCause(cause.getCause() == null ? cause : cause.getCause());return error;}@SuppressWarnings("unchecked")static <T extends Throwable> RuntimeException pass(Throwable t) throws T {throw (T) t;}}}
