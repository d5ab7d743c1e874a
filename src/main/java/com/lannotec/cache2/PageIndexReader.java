/*
 * Reads a text file into one string and scans it with two multiline regular expressions to build a
 * map from string keys to Integer values. Matches of the first pattern add a key with an integer
 * built from group 2, unless group 2 equals a given string. Matches of the second pattern add keys
 * mapped to null. Every call in readPages goes through a private static helper that links a call
 * site once through bootstrap, caches the result or the linkage error in a shared slot array under
 * a fixed cell number, and invokes its target exactly.
 */
package com.lannotec.cache2;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Holds no state beyond the file to read; the call-site cache and logger are static and shared by
 * all instances.
 */
public class PageIndexReader {

    /**
     * The file is stored as given and first read when readPages runs, so a missing file surfaces
     * only then, as an IOException.
     */
    public PageIndexReader(File file) {
        this.file = file;
    }

    /**
     * Steps run in a fixed order: both patterns are compiled, the whole file is read, then the
     * first match loop runs fully before the second, so a key found by both ends up mapped to
     * null.
     */
    public TMap<String, Integer> readPages() throws IOException {
        // A raw THashMap is cast to the generic map type; it accepts null values, which the second
        // loop relies on.
        TMap<String,Integer> Map = (TMap<String, Integer>) new THashMap();
        Pattern moin1 = compilePattern(StringCodec.decode(""), Pattern.MULTILINE);
        Pattern moin2 = compileOtherPattern(StringCodec.decode(""), Pattern.MULTILINE);
        // The file is read whole into memory, decoded with the charset name that StringCodec
        // supplies.
        String read = FileUtils.readFileToString(file, StringCodec.decode(""));
        // Each pass of the loop below reads groups from whatever match state hasNext leaves in s;
        // the loop ends when hasNext returns false.
        Matcher s = matcherOf(moin1, read);
        while (hasNext(s)) {
            // Matches whose group 2 equals the decoded string are skipped and add no key.
            if (!equalsValue(groupText(s, 2), StringCodec.decode(""))) {
                // Group 2 passes through unboxInt and then boxInt to become the stored Integer;
                // anything either target throws propagates unchanged through pass. A repeated
                // group 1 overwrites the earlier value, so the last match wins.
                Map.put(groupKey(s, 1), boxInt(unboxInt(groupValue(s, 2))));
            }
        }
        // Runs over the same text as the first loop.
        Matcher s1 = secondMatcher(moin2,read);
        while (hasNextSecond(s1)) {
            // The key from group 1 is stored with a null value, replacing any Integer the first
            // loop stored for it, so callers must handle null when unboxing.
            Map.put(secondGroup(s1, 1),null);
        }

        return Map;
    }

    /**
     * Set only by the constructor and read only by readPages.
     */
    private File file;

    /**
     * Built during class initialization through two linked sites (cells 2 and 0, with cell 1 in
     * between), so a linkage failure there surfaces the first time the class is initialized.
     */
    private static final Logger logger = newLogger(nameOf(PageIndexReader.class));

    // Decrypts the call-site descriptor in data with a key taken from name and resolves the target method.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // Stays null unless the lookup and the type adaptation below both succeed.
        MethodHandle methodHandle = null;
        boolean flag = false;
        // Runs at most once: flag becomes true before any step that can throw, so continue after a
        // failure leaves the loop and reaches the BootstrapMethodError at the end.
        while (!flag) {
            try {
                flag = true;
                // The 128-bit key packs the first eight characters of name two per int, the
                // odd-indexed char in the high half; for chars 'a' (0x61) and 'b' (0x62), key[0]
                // is 0x00620061. A name shorter than eight characters throws here and ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] ch = name.toCharArray();
                key[0] = ch[1] << 16 | ch[0];
                key[1] = ch[3] << 16 | ch[2];
                key[2] = ch[5] << 16 | ch[4];
                key[3] = ch[7] << 16 | ch[6];
                // The four state words start at zero for every call and are never reset between
                // eight-character blocks, so each block's stream depends on all earlier blocks.
                int x, y, z, w;
                x = y = z = w = 0;
                ch = data.toCharArray();
                int len = ch.length;
                for (int index = 0; index < len; index++) {
                    // the key stream state is stirred again every eight characters
                    if (index % 8 == 0) {
                        // Forty-eight rounds (0 through 0x2F) stir the state; each round cycles
                        // through the four key words, indexed by round % 4, and adds the round
                        // number.
                        for (int round = 0; round <= 0x2F; round++) {
                            y += x + (x << 6 ^ x >> 8) + (key[round % 4] + round);
                            x += y + (y << 6 ^ y >> 8) + (key[round % 4] + round);
                            w += z + (z << 6 ^ z >> 8) + (key[round % 4] + round);
                            z += w + (w << 6 ^ w >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one state word, chosen by its position in
                    // the block: x's high half at positions 0 and 4, y's low half at 1 and 5, z's
                    // high half at 2 and 6, w's low half at 3 and 7; the char cast keeps the low
                    // 16 bits.
                    switch (index % 8) {
                        case 0:
                            ch[index] = (char) (x >> 16 ^ ch[index]);
                            break;
                        case 1:
                            ch[index] = (char) (y ^ ch[index]);
                            break;
                        case 2:
                            ch[index] = (char) (z >> 16 ^ ch[index]);
                            break;
                        case 3:
                            ch[index] = (char) (w ^ ch[index]);
                            break;
                        case 4:
                            ch[index] = (char) (x >> 16 ^ ch[index]);
                            break;
                        case 5:
                            ch[index] = (char) (y ^ ch[index]);
                            break;
                        case 6:
                            ch[index] = (char) (z >> 16 ^ ch[index]);
                            break;
                        case 7:
                            ch[index] = (char) (w ^ ch[index]);
                            break;
                    }
                }
                // Decoded layout: ch[0] selects the lookup kind and ch[1] holds the owner class
                // name length n, with the name in ch[2..n+1]; ch[n+2] holds the method name length
                // m, the name follows, and the descriptor fills the rest. With n = 5, m = 3 and 20
                // chars, the name is ch[8..10] and the descriptor ch[11..19].
                Class<?> owner = Class.forName(new String(ch, 2, ch[1]));
                MethodHandle found;
                // 0xB8 is the invokestatic opcode; anything else is resolved as a virtual method
                switch (ch[0]) {
                    case '\u00b8':
                        // The descriptor is resolved with this class's loader, so it can name
                        // types visible to that loader.
                        found = lookup.findStatic(owner, new String(ch, ch[1] + 3, ch[ch[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ch,
                                        ch[1] + ch[ch[1] + 2] + 3,
                                        ch.length - (ch[1] + ch[ch[1] + 2] + 3)),
                                        PageIndexReader.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(ch, ch[1] + 3, ch[ch[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ch,
                                        ch[1] + ch[ch[1] + 2] + 3,
                                        ch.length - (ch[1] + ch[ch[1] + 2] + 3)),
                                        PageIndexReader.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type; if it can't convert, the
                // exception is caught and linking fails.
                methodHandle = found.asType(type);
            } catch (Exception exception) {
                // Swallows every failure from decoding, class loading, lookup or adaptation, so
                // the resulting error carries no cause.
                continue;
            }
            // A constant call site fixes the target for good; the helpers cache it and never
            // relink.
            return new ConstantCallSite(methodHandle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Holds the outcome of one linking attempt: either a value (a CallSite or MethodHandle) or the
     * LinkageError raised while producing it.
     */
    private static final class CallSiteLinker {
        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * A cached failure is rethrown on every later use, so a site that failed once never
         * retries linking.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Sixteen slots, one per helper: cells 0 through 15 are each used by one method below.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(16);

        /**
         * Only the first result stored in a cell is kept; a thread that loses the race gets the
         * winner's linker back, so all threads see the same outcome.
         */
        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        /**
         * Runs the bootstrap handle with (lookup, name, type, data) and accepts the result only if
         * it is a CallSite whose target type equals args[2], the requested type.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object caller = bsm.invokeWithArguments(args);
                if (!(caller instanceof CallSite))
                    throw new ClassCastException();
                if (!(((CallSite) caller).getTarget().type().equals(args[2])))
                    throw new WrongMethodTypeException();
                return caller;
            } catch(Error error) {
                throw error;
            } catch(Throwable invoker) {
                throw new BootstrapMethodError(invoker);
            }

        }

        static Object constant(MethodHandle bsmConstant, Object... mutex) {
            try {
                if (bsmConstant.type().parameterCount() < 2 || bsmConstant.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)  mutex[2]).invoke(bsmConstant.invokeWithArguments(mutex));
            } catch(Error error) {
                throw error;
            } catch(Throwable invoker) {
                throw new BootstrapMethodError(invoker);
            }

        }

        /**
         * Maps a reflective exception to the matching LinkageError subclass, falling back to
         * IncompatibleClassChangeError, or returns its cause as is when that is already a
         * LinkageError. The new error's cause is the exception's cause if present, else the
         * exception itself.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) return (LinkageError)failure.getCause();
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) error = new IllegalAccessError(failure.getMessage());
            if (failure instanceof NoSuchMethodException) error = new NoSuchMethodError(failure.getMessage());
            if (failure instanceof NoSuchFieldException) error = new NoSuchFieldError(failure.getMessage());
            error.initCause(((failure.getCause() != null) ? failure.getCause() : failure));
            return error;
        }

        /**
         * Rethrows any throwable, checked ones included, without declaring it, because the cast to
         * T is erased; the RuntimeException return type lets callers write throw pass(...) so the
         * compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T)failure;
        }

        final Object value;
        final LinkageError error;
    }

    /**
     * Call type for cell 0: one Object argument returning Logger.
     */
    private static MethodType loggerType() {
        
        return MethodType.methodType(Logger.class, new Class<?>[] {Object.class});
    }
    /**
     * Each helper follows the same pattern: read its cell, link and cache on first use (a
     * LinkageError is cached too), then invoke the target exactly.
     */
    private static Logger newLogger(Object class$) {
        final int cell = 0;

        // The read is not locked; two threads may both link, and keep decides whose result is
        // stored.
        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            // invokeExact needs the call's static type to match the target exactly, hence the
            // Object parameter and the Logger cast.
            return (Logger) ((CallSite)linker.get()).getTarget().invokeExact(class$);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }
    /**
     * Finds the bootstrap handle itself and caches it in cell 1, so every other helper's first use
     * runs through here.
     */
    private static MethodHandle bootstrapHandle() {
        final int cell = 1;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                // Looks up a static method of this class whose type must be exactly bootstrapType,
                // which matches bootstrap's own signature.
                linker = CallSiteLinker.keep(cell, MethodHandles.lookup().findStatic(PageIndexReader.class, "", bootstrapType()), null);
            }catch (ReflectiveOperationException x) {
                linker = CallSiteLinker.keep(cell, null, CallSiteLinker.failure(x));
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        return (MethodHandle)linker.get();
    }

    /**
     * Lookup, name, call-site type and data string, returning Object, as bootstrap takes them.
     */
    private static MethodType bootstrapType() {
        
        return MethodType.methodType(Object.class,
                new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class,
                        String.class});
    }

    private static MethodType nameType() {
        
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }
    /**
     * Linked with type (Object)String and cached in cell 2; used only when the logger field is
     * initialized.
     */
    private static String nameOf(Object class$) {
        final int cell = 2;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (String) ((CallSite)linker.get()).getTarget().invokeExact(class$);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType patternType() {
        
        return MethodType.methodType(Pattern.class,
                new Class<?>[] {Object.class, int.class});
    }
    /**
     * Cells 3 and 4 share one call type but link separately, so each caches its own target.
     */
    private static Pattern compilePattern(Object pattern, int flags) {
        final int cell = 3;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (Pattern) ((CallSite)linker.get()).getTarget().invokeExact(pattern, flags);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }
    /**
     * Same shape as compilePattern, but cached in cell 4 and used for the second pattern.
     */
    private static Pattern compileOtherPattern(Object pattern, int flags) {
        final int cell = 4;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (Pattern) ((CallSite)linker.get()).getTarget().invokeExact(pattern, flags);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType matcherType() {
        
        return MethodType.methodType(Matcher.class,
                new Class<?>[] {Object.class, Object.class});
    }
    /**
     * Takes pattern and text as Object so the call matches matcherType exactly; cached in cell 5
     * for the first loop.
     */
    private static Matcher matcherOf(Object pattern, Object string) {
        final int cell = 5;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (Matcher) ((CallSite)linker.get()).getTarget().invokeExact(pattern, string);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType booleanType() {
        
        return MethodType.methodType(boolean.class, new Class<?>[] {Object.class});
    }
    /**
     * Cell 6; called once per loop pass, so after the first call it costs only the cache read and
     * the exact invoke.
     */
    private static boolean hasNext(Object moin) {
        final int cell = 6;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (boolean) ((CallSite)linker.get()).getTarget().invokeExact(moin);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType booleanPairType() {
        
        return MethodType.methodType(boolean.class, new Class<?>[] {Object.class, Object.class});
    }
    /**
     * Cell 7; compares group 2 against the skip string in readPages.
     */
    private static boolean equalsValue(Object arg1, Object arg2) {
        final int cell = 7;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (boolean) ((CallSite)linker.get()).getTarget().invokeExact(arg1, arg2);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType stringGroupType() {
        
        return MethodType.methodType(String.class, new Class<?>[] {Object.class, int.class});
    }
    /**
     * groupText, groupKey, groupValue and secondGroup share stringGroupType but use cells 8, 9, 12
     * and 15, so each links its own target.
     */
    private static String groupText(Object matcher, int group) {
        final int cell = 8;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGroupType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (String)((CallSite)linker.get()).getTarget().invokeExact(matcher, group);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }
    /**
     * Cell 9; supplies the map key from group 1 in the first loop.
     */
    private static String groupKey(Object matcher, int group) {
        final int cell = 9;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGroupType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (String)((CallSite)linker.get()).getTarget().invokeExact(matcher, group);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType boxType() {
        
        return MethodType.methodType(Integer.class, new Class<?>[] {int.class});
    }
    /**
     * Cell 10; the int argument and Integer result must match boxType exactly for invokeExact.
     */
    private static Integer boxInt(int value) {
        final int cell = 10;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (Integer)((CallSite)linker.get()).getTarget().invokeExact(value);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType unboxType() {
        
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }
    /**
     * Cell 11; takes the group text as Object and returns a primitive int.
     */
    private static int unboxInt(Object value) {
        final int cell = 11;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", unboxType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (int)((CallSite)linker.get()).getTarget().invokeExact(value);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 12; reads group 2 a second time for the value, separately from the check done through
     * groupText.
     */
    private static String groupValue(Object matcher, int group) {
        final int cell = 12;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGroupType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (String)((CallSite)linker.get()).getTarget().invokeExact(matcher, group);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Cell 13; matches the second pattern against the same text, separately from cell 5.
     */
    private static Matcher secondMatcher(Object pattern, Object string) {
        final int cell = 13;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (Matcher) ((CallSite)linker.get()).getTarget().invokeExact(pattern, string);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }
    /**
     * Cell 14; drives the second loop in readPages.
     */
    private static boolean hasNextSecond(Object moin) {
        final int cell = 14;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (boolean) ((CallSite)linker.get()).getTarget().invokeExact(moin);
        }catch (Throwable throwable) {
         throw CallSiteLinker.pass(throwable);
       }
    }
    /**
     * Cell 15; supplies group 1 keys for the entries stored with null values.
     */
    private static String secondGroup(Object matcher, int group) {
        final int cell = 15;

        CallSiteLinker linker = CallSiteLinker.cells.get(cell);
        if (linker == null)
            try{
                linker = CallSiteLinker.keep(cell, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGroupType(), ""), null);
            }catch (LinkageError x) {
                linker = CallSiteLinker.keep(cell, null, x);
            }

        try{
            return (String)((CallSite)linker.get()).getTarget().invokeExact(matcher, group);
        }catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }
}
