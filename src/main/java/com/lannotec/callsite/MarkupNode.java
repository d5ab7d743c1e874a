/*
 * Builds nodes that carry a kind, a level, text and an optional list of Key fragments, found by
 * scanning the text for paired opening and closing tags. parse runs parseFragments on the raw
 * text, strips the tag matches with removePattern, and stores the trimmed result. toString picks
 * the output: for kind 3 it re-inserts tags at the recorded offsets through render and appendTag,
 * or escapes plain text as XML; other kinds format the kind and level. bootstrapCallSite and the
 * nested Linkage class resolve method references for call sites at link time, caching the first
 * result of each cell in a shared atomic array.
 */
package com.lannotec.callsite;

import com.lannotec.pool.Key;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkupNode {

    /**
     * Static and shared by every instance, so switching it on enables logIfVerbose output for all
     * parsing at once.
     */
    public static boolean verbose = false;

    private final int level;

    private String text;

    /**
     * Null, not empty, when the text had no matched pair; toString relies on that null to choose
     * escaping over render.
     */
    private List<Key> fragments;

    private final int kind;

    private static final Logger logger = Logger.getLogger(MarkupNode.class.getName());

    public MarkupNode(int kind, int level, String text, List<Key> fragments) {
        this.kind = kind;
        this.level = level;
        this.text = text;
        this.fragments = fragments;
    }

    public static void logIfVerbose(String text){
        if(verbose)logger.info(text);
    }

    /**
     * With fragments found, the kept list depends on the k$C.l literal check below. If the text
     * starts or ends with that literal, the offsets from the raw text are kept; otherwise the text
     * is trimmed and parsed again. Either way the stored text has its tag matches removed and is
     * then trimmed.
     */
    public static MarkupNode parse(int kind, int level, String text){
        List<Key> fragments = parseFragments(text);
        if(fragments != null){
            logIfVerbose(k$C.l("")+fragments+k$C.l("")+ text);
            if(text.startsWith(k$C.l("")) || text.endsWith(k$C.l("")) ){
                MarkupNode node =  new MarkupNode(kind, level, removePattern(text).trim(), fragments);
                logIfVerbose(k$C.l("")+node);
                return node;
            } else {
                // Parsing the trimmed text means leading whitespace removed by trim no longer
                // counts in the offsets.
                List<Key> f2 = parseFragments(text.trim());
                MarkupNode node = new MarkupNode(kind, level, removePattern(text).trim(), f2);
                logIfVerbose(k$C.l("")+node);
                return node;
            }
        } else {
            // No pair was found, so fragments stay null and toString escapes the text instead of
            // rendering it.
            return new MarkupNode(kind, level,  removePattern(text).trim(),null);
        }
    }

    /**
     * Unlike parse, stores the text exactly as given, with no tag stripping, no trimming and no
     * fragments.
     */
    public static MarkupNode createText(int kind, int level, String text){
        return new MarkupNode(kind, level, text, null);
    }

    /**
     * Needs non-null fragments; toString only calls it when they exist. For each character index
     * i, it first emits an opening tag for every fragment whose offset is i, then the character,
     * then a closing tag for every fragment whose length equals i. So length holds the last
     * enclosed index: with offset 0 and length 1 over "hi", the output is the open tag, "h", "i",
     * then the close tag.
     */
    private String render(){
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++){
            for (Key fragment : fragments){
                if(fragment.offset == i){
                    appendTag( fragment.label, result, false);
                }
            }
            // The replace runs over the whole text on every iteration, and charAt(i) indexes the
            // replaced string, not the original.
            result.append( text.replace(u$b.D(""),u$b.D("")).charAt(i) );
            for (Key fragment : fragments){
                if(fragment.length == i){
                    appendTag( fragment.label, result, true);
                }
            }
        }
        return result.toString().replace(u$b.D(""),u$b.D(""));
    }

    /**
     * Only a separator found after position 0 triggers rewriting; an index of 0 or -1 returns the
     * input unchanged. The rewrite keeps the prefix before the separator and appends group 1 and
     * group 2 of each pattern match, with literals between them.
     */
    private static String normalizeTag(String input){
        Matcher m = Pattern.compile(u$b.D("")).matcher(input);
        int splitIndex = input.indexOf(u$b.D(""));
        if(splitIndex > 0){
            StringBuilder builder = new StringBuilder(input.substring(0, splitIndex));
            while (m.find()){
                builder.append(u$b.D("")).append(m.group(1)).append(u$b.D(""))
                        .append(m.group(2).replace(u$b.D(""), ""));
            }
            return builder.toString();
        } else {
            return input;
        }
    }

    /**
     * Deletes every match of the pattern, giving the text that the fragment offsets index into.
     */
    private static String removePattern(String input){
        return Pattern.compile(u$J.u("")).matcher(input)
                .replaceAll("");
    }

    /**
     * Names without the leading marker are openers, recorded with their position; a later opener
     * with the same name overwrites the earlier one. A closer drops its first character and pairs
     * with a pending opener of that name. Closers with no opener are ignored, and openers never
     * closed are dropped. Returns null rather than an empty list when nothing pairs.
     */
    private static List<Key> parseFragments(String text) {
        Matcher m;
        List<Key> fragments = null;
        Map<String, Integer> tags = new HashMap<String, Integer>();
        Map<String, String> tagsExtended = new HashMap<String, String>();
        Pattern tagsRegex = Pattern.compile(u$J.u(""));
        m = tagsRegex.matcher(text);
        while (m.find()) {
            String tagName = m.group(1);
            if (!tagName.startsWith(u$J.u(""))) {
                String realExtendedTagName = normalizeTag(tagName);
                int separatorIndex = realExtendedTagName.indexOf(u$J.u(""));
                // With parameters, the part before the separator is the pairing key, while the
                // full normalized name is kept so the fragment label carries the parameters.
                if(separatorIndex > 0){
                    tags.put(realExtendedTagName.substring(0, separatorIndex), m.start());
                    tagsExtended.put(realExtendedTagName.substring(0, separatorIndex), realExtendedTagName);
                } else {
                    tags.put(realExtendedTagName, m.start());
                }
            } else {
                String realTagName = tagName.substring(1);
                if (tags.containsKey(realTagName)) {
                    if (fragments == null) {
                        fragments = new ArrayList<Key>();
                    }
                    fragments.add(Key.of( tagsExtended.containsKey(realTagName)? tagsExtended.get(realTagName): realTagName,
                            tags.get(realTagName), m.start() - 1));
                    tags.remove(realTagName);
                    tagsExtended.remove(realTagName);
                }
            }
            // Cutting each match out and restarting the matcher makes every later m.start() a
            // position in the tag-free text, so offsets line up with the stripped text stored in
            // the node.
            text = text.substring(0, m.start()) + text.substring(m.end(), text.length());
            m = tagsRegex.matcher(text);
        }
        return fragments;
    }

    /**
     * Closing tags get the name only, with parameters dropped. For an opening tag "a;k=v" it emits
     * "<a", a space, "k", the u$b.D literal, "v", a double quote, then ">".
     */
    private void appendTag(String tag, StringBuilder builder, boolean closing) {
        // Start tag delimiter
        builder.append('<');
        if (closing) {
            // Add slash before tag name
            builder.append('/');
        }
        // This will be the index of first
        // semicolon which delimits the tag name and first parameter (if present)
        int hasParameters = tag.indexOf(';');
        if (hasParameters == -1) {
            // No tag parameters
            builder.append(tag);
        } else {
            // Add tag name only
            builder.append(tag.substring(0, hasParameters));
            if (!closing) {
                boolean parsingParameters = true;
                while (parsingParameters) {
                    // Parse parameter name
                    int equalSymbol = tag.indexOf('=', hasParameters + 1);
                    // A segment without '=' ends parameter parsing, and any text after it is not
                    // emitted.
                    if (equalSymbol != -1) {
                        // Append parameter name
                        builder.append(' ').append(tag.substring(hasParameters + 1, equalSymbol)).append(u$b.D(""));

                        // Parse parameter value, which starts from parameter
                        // last delimiter to possible next delimiter or tag ending
                        hasParameters = tag.indexOf(';', equalSymbol + 1);
                        String paramValue;
                        if (hasParameters != -1) {
                            // Has more parameters
                            paramValue = tag.substring(equalSymbol + 1, hasParameters);
                        } else {
                            // This is last parameter
                            parsingParameters = false;
                            paramValue = tag.substring(equalSymbol + 1);
                        }

                        // Append its value followed by a quote
                        builder.append(paramValue).append('"');
                    } else {
                        // Stop parsing parameters
                        parsingParameters = false;
                    }
                }
            }
        }
        // Finally add closing bracket
        builder.append('>');
    }

    /**
     * Only kind 3 outputs content; every other kind yields the k$C.l format applied to kind and
     * level, ignoring the text.
     */
    @Override
    public String toString() {
        if (kind == 3) {
            if(fragments != null){
                return render();
            } else {
                // Escapes XML 1.0 special characters so plain text cannot be read as markup.
                return org.apache.commons.lang3.StringEscapeUtils.escapeXml10(text);
            }
        } else {
            return String.format(k$C.l(""), kind, level);
        }
    }

    public String getText() {
        return text;
    }

    public int getKind() {
        return kind;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<Key> getFragments() {
        return fragments;
    }

    // Resolves an encoded method reference into a constant call site.
    private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String fixedArg1, MethodType type, String encoded){
        // fixedArg1 must hold at least eight characters, because the four key ints each pack two
        // of them, the higher index into the upper 16 bits. Shorter input throws inside the try
        // and ends in BootstrapMethodError.
        MethodHandle methodHandle = null;
        boolean generatorComplete = false;
        Exception exception = null;
        int i1, i2, i3, i4;
        i1 = i2 = i3 = i4 = 0;
        // generatorComplete is set true before any step that can throw, so a failure's continue
        // exits the loop and reaches the BootstrapMethodError below; the body never runs twice.
        while (! generatorComplete){
            try {
                i1 = 0; i2 = 0; i3 = 0; i4 = 0;
                generatorComplete = true;
                int rounds = 4;
                int[] key = new int[rounds];
                char[] keyChars = fixedArg1.toCharArray();
                int j = 0;
                key[j++] = keyChars[1] << 16 | keyChars[0];
                key[j++] = keyChars[3] << 16 | keyChars[2];
                key[j++] = keyChars[5] << 16 | keyChars[4];
                key[j++] = keyChars[7] << 16 | keyChars[6];
                char[] literal = encoded.toCharArray();
                int length = literal.length;
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        for (j = 0; j <= 47; j++) {
                            // Every eight characters the four accumulators are stirred through 48
                            // rounds using the key ints. They are not reset between blocks, so
                            // each block's mask depends on all earlier blocks.
                            i1 += i2 + (i2 << 6 ^ i2 >> 8) + (key[j % rounds] + j);
                            i2 += i1 + (i1 << 6 ^ i1 >> 8) + (key[j % rounds] + j);
                            i3 += i4 + (i4 << 6 ^ i4 >> 8) + (key[j % rounds] + j);
                            i4 += i3 + (i3 << 6 ^ i3 >> 8) + (key[j % rounds] + j);
                        }
                    }
                    switch (i % 8) {
                        case 0: literal[i] ^= i2 >> 16; break;
                        case 1: literal[i] ^= i1; break;
                        case 2: literal[i] ^= i4 >> 16; break;
                        case 3: literal[i] ^= i3; break;
                        case 4: literal[i] ^= i2 >> 16; break;
                        case 5: literal[i] ^= i1; break;
                        case 6: literal[i] ^= i4 >> 16; break;
                        case 7: literal[i] ^= i3; break;
                    }
                }
                // The decoded layout has a selector at index 0 and the owner name length at index
                // 1, followed by the owner name. The method name length comes next, then the
                // method name. The rest is the descriptor.
                Class<?> owner = Class.forName(new String(literal, 2, literal[1]));
                switch (literal[0]) {
                    // invokestatic opcode
                    case '\u00b8':
                        methodHandle = lookup
                                .findStatic(owner,
                                        new String(literal, 3 + literal[1], literal[2 + literal[1]]),
                                        MethodType.fromMethodDescriptorString(new String(literal,
                                                        3 + literal[1] + literal[2 + literal[1]],
                                                        literal.length - (3 + literal[1] + literal[2 + literal[1]])),
                                                MarkupNode.class.getClassLoader())
                                );
                        break;
                    default:
                        methodHandle = lookup
                                .findVirtual(owner,
                                        new String(literal, 3 + literal[1], literal[2 + literal[1]]),
                                        MethodType.fromMethodDescriptorString(new String(literal,
                                                        3 + literal[1] + literal[2 + literal[1]],
                                                        literal.length - (3 + literal[1] + literal[2 + literal[1]])),
                                                MarkupNode.class.getClassLoader())
                                );
                }
                // Adapts the handle to the call site type; an incompatible type throws, is caught
                // and ends in BootstrapMethodError.
                methodHandle = methodHandle.asType(type);
            } catch (Exception e){
                exception = e;
                continue;
            }
            return new ConstantCallSite(methodHandle);
        }
        throw new BootstrapMethodError();
    }

    // Caches the linked value or linkage error of each call site cell.
    private static final class Linkage {
        /**
         * Holds 88 cells, so any index passed to keep must fall in 0 to 87.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(88);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only the first result for a cell; threads that race lose
            // quietly and read back the winner, so every caller sees the same linkage.
            cells.compareAndSet (cell, null, new Linkage(value, error));
            return cells.get (cell);
        }
        Object get () {
            // A stored error is thrown again on every access rather than linking again.
            if (error != null) throw error;
            return value;
        }
        /**
         * The unchecked cast to T lets a checked Throwable be thrown without declaring it; the
         * method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass (Throwable e) throws T {
            throw (T) (e);
        }

        /**
         * args[2] must be the expected MethodType; a non-CallSite result or a target of another
         * type is rejected. Errors pass through unwrapped, and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object callSite (MethodHandle mh, Object... args) {
            Object callsite;
            try {
                callsite = mh.invokeWithArguments(args);
                if (! (callsite instanceof CallSite)) throw new ClassCastException ();
                if (! ((CallSite)callsite).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
            return callsite;
        }

        /**
         * The bootstrap handle must take at least two parameters with a Lookup first. Its result
         * goes through the identity handle of the class in args[2], which converts it to that type
         * or throws.
         */
        static Object constant (MethodHandle mh, Object... args) {
            try {
                if (! (mh.type().parameterCount() >= 2 && mh.type().parameterType(0) == MethodHandles.Lookup.class))
                    throw new BootstrapMethodError ();
                return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Prefers a LinkageError already present as the cause. Otherwise it maps by exception
         * type, with the later checks overriding the IncompatibleClassChangeError default, and
         * attaches the original cause or the exception itself.
         */
        static LinkageError failure (ReflectiveOperationException e) {
            if (e.getCause () instanceof LinkageError) return (LinkageError) e.getCause ();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause () == null ? e : e.getCause ());
            return error;
        }
    }
}
