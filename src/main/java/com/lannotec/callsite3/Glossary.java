/*
 * Builds an in-memory map of entries from the rows of a text file and answers key queries from it.
 * Calls on the map, the builder, the entries and the logger go through private static helpers,
 * each of which lazily links a CallSite through the bootstrap method and then invokes its target.
 * The bootstrap method derives the target class, method name and descriptor from a string
 * argument. Linkage.cells keeps each linked site, or the LinkageError raised while linking it, in
 * one fixed slot per helper. The static logger is created during class initialization through the
 * same path.
 */
package com.lannotec.callsite3;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

public class Glossary {
    /**
     * Filled only in the constructor through putEntry, then passed to the lookup helpers by
     * translate and lookup.
     */
    private HashMap<String, DataEntry> entries= new HashMap<String, DataEntry>();
    /**
     * Runs during class initialization, so a linking failure in className or loggerFor surfaces
     * when Glossary first loads, not on first use of the logger.
     */
    private static final Logger log=loggerFor(className(Glossary.class));

    public Glossary(File file) throws java.io.IOException {
        // The encoding argument is whatever Texts.text returns.
        List<String> lines= org.apache.commons.io.FileUtils.readLines(file, Texts.text(""));
        StringBuilder glossary= new StringBuilder(Texts.text(""));
        boolean firstLine=true;
        // the first two lines are skipped
        for (int i=2; i<lines.size(); i++){
            // Rows whose split result has fewer than five elements are skipped entirely; element 0
            // is never read.
            String[] columns=splitLine(lines.get(i), Texts.text(""));
            if (columns.length>=5) {
                String label=cleanLabel(columns[1]);
                String key=cleanKey(columns[2]);
                String value=cleanValue(columns[3]);
                String source=cleanSource(columns[4]);
                DataEntry entry=new DataEntry(label,key,value,source);
                // The entry is stored under its processed key, so translate and lookup must pass
                // keys in the same processed form to find it.
                putEntry(entries, key, entry);

                // firstLine makes the separator go between entries only, never before the first or
                // after the last.
                if (!firstLine) appendSeparator(glossary, Texts.text(""));
                firstLine=false;
                // The nested calls run innermost first: appendPrefix, then appendLabel with
                // labelOf(entry), appendSpacer, appendSource with sourceOf(entry), and
                // appendNewline, each receiving the StringBuilder returned by the call inside it.
                appendNewline(appendSource(appendSpacer(appendLabel(appendPrefix(glossary, Texts.text("")), labelOf(entry)), Texts.text("")), sourceOf(entry)), Texts.text(""));
            }
        }
        // appendTail runs once after the loop, even when no row qualified.
        appendTail(glossary, Texts.text(""));
        logInfo(log, toText(glossary));
    }

    public String translate(String label, String key){
        // A missing key does not throw; the miss is logged and the caller's label comes back
        // unchanged.
        if (hasTranslation(entries, key)){
            DataEntry entry=(DataEntry) fetchEntry(entries, key);
            return valueOf(entry);
        } else {
            // Both label and key go into the argument array for the formatted message.
            logMissingTranslation(log, formatTranslationMissing(Messages.text(""), new Object[]{label,key}));
            return label;
        }
    }

    public Result lookup(String key){
        // lookup falls back to Result.DEFAULT rather than null when the key is absent.
        if (hasEntry(entries, key)) {
            DataEntry entry = (DataEntry) fetchEntryOf(entries, key);
            return toResult(entry);
        } else {
            logMissingEntry(log, formatEntryMissing(Texts.text(""), new Object[]{key}));
            return Result.DEFAULT;
        }
    }

    /**
     * Links an invokedynamic call site: the target's owner, name and descriptor are decoded
     * from {@code info}, keyed by the first eight chars of {@code name}.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // state is set to 2 before anything can throw, so the loop body runs at most once: a
        // caught exception's continue re-tests the condition, leaves the loop and reaches the
        // BootstrapMethodError at the end.
        int state = 0;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int a = 0, b = 0, c = 0, d = 0;
                // Each key word packs two 16-bit chars of name, the odd-index char in the high
                // half; for chars with codes 0x0042 and 0x0041 at indexes 1 and 0, key[0] becomes
                // 0x00420041. A name shorter than eight chars throws here and ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] secret = name.toCharArray();
                key[0] = secret[1] << 16 | secret[0];
                key[1] = secret[3] << 16 | secret[2];
                key[2] = secret[5] << 16 | secret[4];
                key[3] = secret[7] << 16 | secret[6];
                char[] e = info.toCharArray();
                // The four state words are refreshed at positions 0, 8, 16 and so on, and are not
                // reset between blocks, so each block's stream depends on all earlier ones.
                for (int i = 0; i < e.length; i++) {
                    if (i % 8 == 0) {
                        // Each refresh runs 48 rounds, and round k mixes in key word k % 4 plus k,
                        // so all four key words are used twelve times per refresh.
                        for (int k = 0; k <= 47; k++) {
                            b += a + (a << 6 ^ a >> 8) + (key[k % 4] + k);
                            a += b + (b << 6 ^ b >> 8) + (key[k % 4] + k);
                            d += c + (c << 6 ^ c >> 8) + (key[k % 4] + k);
                            c += d + (d << 6 ^ d >> 8) + (key[k % 4] + k);
                        }
                    }
                    // Compound XOR narrows the int to char, so only its low 16 bits apply; a >> 16
                    // and c >> 16 supply bits 16 to 31 of a and c, while b and d supply their own
                    // low halves.
                    switch (i % 8) {
                        case 0 -> e[i] ^= a >> 16;
                        case 1 -> e[i] ^= b;
                        case 2 -> e[i] ^= c >> 16;
                        case 3 -> e[i] ^= d;
                        case 4 -> e[i] ^= a >> 16;
                        case 5 -> e[i] ^= b;
                        case 6 -> e[i] ^= c >> 16;
                        case 7 -> e[i] ^= d;
                    }
                }
                // The decoded layout is: e[0] selects the lookup kind, e[1] gives the class-name
                // length, and the class name starts at index 2.
                Class<?> cls = Class.forName(new String(e, 2, e[1]));
                MethodHandle found;
                // the first decoded char tells a static target from a virtual one
                switch (e[0]) {
                    // The method name starts at e[1] + 3 with length e[e[1] + 2], and the
                    // descriptor fills the rest; with e[1] = 5 and e[7] = 3, the name spans
                    // indexes 8 to 10 and the descriptor starts at 11. Value 184 selects
                    // findStatic; any other value selects findVirtual.
                    case 184 -> found = caller.findStatic(cls, new String(e, e[1] + 3, e[e[1] + 2]), MethodType.fromMethodDescriptorString(new String(e, e[1] + e[e[1] + 2] + 3, e.length - (e[1] + e[e[1] + 2] + 3)), Glossary.class.getClassLoader()));
                    default -> found = caller.findVirtual(cls, new String(e, e[1] + 3, e[e[1] + 2]), MethodType.fromMethodDescriptorString(new String(e, e[1] + e[e[1] + 2] + 3, e.length - (e[1] + e[e[1] + 2] + 3)), Glossary.class.getClassLoader()));
                }
                // asType adapts the found handle to the call-site type, such as (Object)String. An
                // impossible conversion throws WrongMethodTypeException, which the catch turns
                // into BootstrapMethodError.
                target = found.asType(type);
            } catch (Exception x) {
                continue;
            }
            // A ConstantCallSite never changes target, so a helper may cache it once and invoke it
            // forever.
            return new ConstantCallSite(target);
        }
        // Thrown without a cause, so the original exception from decoding or lookup is not kept.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0; it also shows the pattern every slot-backed helper repeats: look in its slot, link
     * once if empty, then invoke the cached site's target.
     */
    private static Logger loggerFor(Object name) {
        // A null slot means linking has not yet been tried; a stored Linkage holds either the site
        // or the error.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // If two threads both find the slot empty, both may run the bootstrap, but keep
                // stores only the first result and both go on with that one.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // The LinkageError is cached, so every later call rethrows the same error from
                // get() without linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to equal the target type, (Object)Logger;
            // the Object parameter and the Logger cast make it match, and changing either throws
            // WrongMethodTypeException.
            return (Logger) ((CallSite) linked.get()).getTarget().invokeExact(name);
        } catch (Throwable thrown) {
            // Anything the target throws, checked or not, propagates unchanged.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the bootstrap method's own handle, which every other slot needs before it can
     * link.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The handle is found by findStatic on Glossary with bootstrapType(), which must
                // match the bootstrap method's signature exactly.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Glossary.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into a LinkageError so it can be cached
                // and rethrown like the other slots' errors.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Order must match the bootstrap method: caller lookup, name, call-site type, then the
        // info string.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType loggerType() {
        // Site checks the linked target's type against this value exactly, so the helper's cast
        // and argument types must agree with it.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Logger.class, parameters);
    }

    /**
     * Slot 2, target type (Object)String; used while the static log field is being initialized.
     */
    private static String className(Object type) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 3; the caller's column check depends on the length of the returned array.
     */
    private static String[] splitLine(Object line, Object text) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(line, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Two Object parameters returning String[], matching the cast and the two arguments in
     * splitLine.
     */
    private static MethodType stringArrayType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(String[].class, parameters);
    }

    /**
     * Slot 4, target type (Object)String, applied to element 1 of each qualifying row.
     */
    private static String cleanLabel(Object label) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(label);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 5, same type as slot 4, applied to element 2; its result is the map key.
     */
    private static String cleanKey(Object key) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6, same type, applied to element 3.
     */
    private static String cleanValue(Object value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7, same type, applied to element 4.
     */
    private static String cleanSource(Object source) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8, target type (Object,Object,Object)Object; the constructor discards its result.
     */
    private static Object putEntry(Object map, Object key, Object entry) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Three Object parameters because the map, the key and the entry are all passed untyped to
     * match invokeExact.
     */
    private static MethodType putType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 9, target type (Object,Object)StringBuilder; called before every entry except the
     * first.
     */
    private static StringBuilder appendSeparator(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by all builder helpers in slots 9 to 14 and 17; each returns the builder so the
     * constructor can nest the calls.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 10; the outermost call in the constructor's chain, so it runs last for each entry.
     */
    private static StringBuilder appendNewline(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 11; receives the builder returned by appendSpacer together with sourceOf(entry).
     */
    private static StringBuilder appendSource(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 12; receives the builder returned by appendLabel.
     */
    private static StringBuilder appendSpacer(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 13; its second argument is labelOf(entry), not a Texts value.
     */
    private static StringBuilder appendLabel(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 14; the innermost call, so it runs first for each entry.
     */
    private static StringBuilder appendPrefix(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 15, target type (Object)String, called on each new DataEntry.
     */
    private static String labelOf(Object entry) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 16, same type as slot 15.
     */
    private static String sourceOf(Object entry) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 17; runs once after all rows, its result unused.
     */
    private static StringBuilder appendTail(Object builder, Object text) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 18, void target; the call has no cast because invokeExact on a void type must be used
     * as a statement.
     */
    private static void logInfo(Object logger, Object message) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the three logging helpers in slots 18, 23 and 28.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 19; converts the finished builder once for the single log call in the constructor.
     */
    private static String toText(Object builder) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 20; its boolean result chooses translate's branch.
     */
    private static boolean hasTranslation(Object map, Object key) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            // The (boolean) cast is a primitive one, matching booleanType's return exactly as
            // invokeExact requires.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 21; yields the string translate returns on a hit.
     */
    private static String valueOf(Object entry) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 22; only reached after hasTranslation returned true.
     */
    private static Object fetchEntry(Object map, Object key) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Object return, so translate and lookup cast the result to DataEntry themselves.
     */
    private static MethodType getType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 23; reached only on translate's miss branch.
     */
    private static void logMissingTranslation(Object logger, Object message) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 24, target type (Object,Object[])String; the array carries label and key.
     */
    private static String formatTranslationMissing(Object pattern, Object[] args) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(pattern, args);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The second parameter is Object[] rather than Object so the argument array passes through as
     * one value.
     */
    private static MethodType formatType() {
        Class<?>[] parameters = {Object.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 25; a separate slot from hasTranslation with the same type, each linked from its own
     * info string.
     */
    private static boolean hasEntry(Object map, Object key) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 26; converts the fetched entry into the Result that lookup returns.
     */
    private static Result toResult(Object entry) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", resultType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (Result) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType resultType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Result.class, parameters);
    }

    /**
     * Slot 27; the lookup-side counterpart of fetchEntry, with its own slot.
     */
    private static Object fetchEntryOf(Object map, Object key) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 28; reached only on lookup's miss branch.
     */
    private static void logMissingEntry(Object logger, Object message) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 29, the last index, so cells must keep at least 30 slots.
     */
    private static String formatEntryMissing(Object pattern, Object[] args) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(pattern, args);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /** Keeps each linked call site, or the error raised while linking it, in its own slot. */
    private static final class Linkage {
        /**
         * Thirty slots, indexes 0 to 29, each owned by exactly one helper in Glossary; a new
         * helper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(30);
        /**
         * Holds the CallSite or MethodHandle when linking succeeded; the helpers store null here
         * whenever they store an error.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null means the first stored result wins and later attempts are
            // dropped.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            // Reading back returns the winning Linkage, which may belong to another thread, so all
            // callers share one outcome.
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on every call instead of linking again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are the caller lookup, name, call-site type and info string, so arguments[2]
         * is the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // The bootstrap method is declared to return Object, so its result is checked here
                // before use as a CallSite.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested type exactly; this guards the later
                // invokeExact in each helper.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Any other throwable is wrapped so the helpers' LinkageError catch can cache it.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as-is; otherwise the exception is mapped to
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by its type, falling back to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is set to the exception's own cause when it has one, else to the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The RuntimeException return type only lets callers write throw Linkage.pass(...), so
            // the compiler treats that branch as ending; the method itself never returns.
            throw (T) thrown;
        }
    }
}
