/*
 * Holds one record of four public fields and turns a textual kind into a Result constant when it
 * is built. The constructor's kind lookup and the string building in toString both go through
 * small static helpers. On first use, each helper asks the bootstrap method to resolve a target
 * from an encoded descriptor, wraps that target in a constant call site and stores it in its own
 * slot of CallSiteCache. Later calls reuse the stored site. A linkage failure is stored too, so it
 * is rethrown on every later call instead of being retried.
 */
package com.lannotec.callsite3;

import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Represents a single data entry containing a label, value, source, and kind.
 * Provides access to these fields and a toString() method for display.
 */
public class DataEntry implements Serializable {
    public String label;
    public String value;
    public String source;
    /**
     * Null only when the constructor received a null kind string; any non-null string, known or
     * not, yields a constant.
     */
    public Result kind;

    /**
     * Constructs a DataEntry with the specified label, value, source, and kind string.
     *
     * @param label  The label of the data
     * @param value  The value of the data
     * @param source The source of the data
     * @param kind   The kind of result as a string, or null for no kind
     */
    public DataEntry(String label, String value, String source, String kind) {
        this.label = label;
        this.value = value;
        this.source = source;
        if (kind != null) {
            String selector = kind;
            // Stays -1 when no case matches, or when a hash matches but the equality check fails,
            // as with a different string sharing that hash; both fall to the default branch below.
            int index = -1;
            // String switch: hash first, then an equality check
            switch (switchHash(selector)) {
                case 2300:
                    // The second argument, from StringDecoder.decode, is what the selector must
                    // equal for this case to be taken.
                    if (matchesFirstKind(selector, StringDecoder.decode(""))) {
                        index = 0;
                    }
                    break;
                case 69570:
                    if (matchesDefaultKind(selector, StringDecoder.decode(""))) {
                        index = 1;
                    }
                    break;
                case 80141:
                    if (matchesThirdKind(selector, StringDecoder.decode(""))) {
                        index = 2;
                    }
                    break;
                case 2499905:
                    if (matchesFourthKind(selector, StringDecoder.decode(""))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
            // Convert string kind to Result enum
            switch (index) {
                case 0:
                    this.kind = Result.FIRST;
                    break;
                case 1:
                    this.kind = Result.DEFAULT;
                    break;
                case 2:
                    this.kind = Result.THIRD;
                    break;
                case 3:
                    this.kind = Result.FOURTH;
                    break;
                // Unrecognised strings land here and become DEFAULT, the same result as index 1,
                // so the field is never null for non-null input.
                default:
                    this.kind = Result.DEFAULT;
                    break;
            }
        } else {
            this.kind = null;
        }
    }

    /**
     * Gets the label of this DataEntry.
     *
     * @return The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets the value of this DataEntry.
     *
     * @return The value
     */
    public String getValue() {
        return value;
    }

    /**
     * Gets the source of this DataEntry.
     *
     * @return The source
     */
    public String getSource() {
        return source;
    }

    /**
     * Gets the kind/type of this DataEntry as a Result enum.
     *
     * @return The kind
     */
    public Result getKind() {
        return kind;
    }

    /**
     * Returns a string representation of this DataEntry.
     *
     * @return String representation
     */
    @Override
    public String toString() {
        // Build the string using StringBuilder and render it to a String
        return render(appendClosing(appendKind(appendThirdSeparator(appendSource(appendSecondSeparator(appendValue(appendFirstSeparator(appendLabel(appendOpening(new StringBuilder(),
                StringDecryptor.decrypt("")), label), StringDecryptor.decrypt("")), value),
                StringDecryptor.decrypt("")), source), StringDecryptor.decrypt("")), kind), StringDecryptor.decrypt("")));
    }

    // Bootstrap: decrypts the target descriptor and links it as a constant call site
    private static Object bootstrap(MethodHandles.Lookup l, String s, MethodType t, String a){
        boolean bln = true; Object z = null;
        // Runs once; any failure ends in a BootstrapMethodError
        while (bln){
            try{
                bln = false; CallSite se = null; MethodHandle ue = null;
                int mi2 = 0; int mi3 = 0; int mi4 = 0; int mi5 = 0;
                int [] mais = new int[4];
                // The first eight characters of the name s form the key; a shorter name throws
                // ArrayIndexOutOfBoundsException here, which the catch turns into the final
                // BootstrapMethodError.
                char [] mou = s.toCharArray();
                // Each key word packs two characters, the odd-indexed one in the high 16 bits and
                // the even-indexed one in the low 16; for 'b' (98) at index 1 and 'a' (97) at
                // index 0 that gives 98 << 16 | 97 = 6422625.
                mais[0] = mou[1] << 16 | mou[0]; mais[1] = mou[3] << 16 | mou[2];
                mais[2] = mou[5] << 16 | mou[4]; mais[3] = mou[7] << 16 | mou[6];
                // The extra argument a carries the encoded descriptor, which is decoded in place,
                // character by character, in mai.
                char [] mai = a.toCharArray();
                for (int i = 0, o = mai.length; i < o; i++){
                    // At the start of every block of eight characters, the running words mi2 to
                    // mi5 are stirred by 48 rounds that mix in the key words in turn (j % 4) plus
                    // the round number. The words carry over from block to block, so decoding must
                    // start at index 0 and go in order. Int overflow simply wraps.
                    if (i % 8 == 0){
                        for (int j = 0; j <= 47; j++){
                            mi3 += mi2 + ((mi2 << 6)^(mi2 >> 8)) + (mais[j%4] + j);
                            mi2 += mi3 + ((mi3 << 6)^(mi3 >> 8)) + (mais[j%4] + j);
                            mi5 += mi4 + ((mi4 << 6)^(mi4 >> 8)) + (mais[j%4] + j);
                            mi4 += mi5 + ((mi5 << 6)^(mi5 >> 8)) + (mais[j%4] + j);
                        }
                    }
                    // Positions 0-3 and 4-7 of each block use the same four words: even positions
                    // take the high 16 bits of mi2 or mi4, odd positions the low 16 bits of mi3 or
                    // mi5 through the char cast.
                    switch (i % 8){
                        case 0: mai[i] = (char) (mi2 >> 16 ^ mai[i]); break;
                        case 1: mai[i] = (char) (mi3 ^ mai[i]); break;
                        case 2: mai[i] = (char) (mi4 >> 16 ^ mai[i]); break;
                        case 3: mai[i] = (char) (mi5 ^ mai[i]); break;
                        case 4: mai[i] = (char) (mi2 >> 16 ^ mai[i]); break;
                        case 5: mai[i] = (char) (mi3 ^ mai[i]); break;
                        case 6: mai[i] = (char) (mi4 >> 16 ^ mai[i]); break;
                        case 7: mai[i] = (char) (mi5 ^ mai[i]); break;
                    }
                }Class er = Class.forName(new String(mai, 2, mai[1]));
                switch (mai[0]){
                    // The value 184 resolves a static method, and any other value an instance
                    // method, whose handle takes the receiver as its first parameter; descriptor
                    // types are resolved with this class's loader.
                    case 184: ue = l.findStatic(er, new String(mai, mai[1] + 3, mai[mai[1] + 2]), MethodType.fromMethodDescriptorString(new String(mai, mai[1] + mai[mai[1] + 2] + 3, mai.length-(mai[1] + mai[mai[1] + 2] + 3)),DataEntry.class.getClassLoader())); break;
                    default: ue = l.findVirtual(er, new String(mai, mai[1] + 3, mai[mai[1] + 2]), MethodType.fromMethodDescriptorString(new String(mai, mai[1] + mai[mai[1] + 2] + 3, mai.length-(mai[1] + mai[mai[1] + 2] + 3)),DataEntry.class.getClassLoader()));
                }se = new ConstantCallSite(ue.asType(t));
                return se;
            }catch (Exception e){
                // Any Exception, including a failed class or method lookup, ends up here; Errors
                // are not caught and propagate directly.
                z = e;
            }
        }throw new BootstrapMethodError();
    }

    /**
     * Slot 0 of CallSiteCache holds this helper's linked site. The first caller links it, and a
     * thread racing it keeps whichever entry was stored first. invokeExact needs the target to be
     * exactly (Object)int, which CallSiteCache.site has already checked against switchHashType.
     */
    private static int switchHash(Object o) {
        CallSiteCache stg = CallSiteCache.cells.get(0);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", switchHashType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(0, null, cs);
            }
        }
        try {
            // get() rethrows a stored LinkageError, and whatever the target throws is rethrown
            // unchanged through pass, checked exceptions included.
            return (int) ((CallSite) stg.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 1 caches the handle to this class's static four-argument bootstrap method, which every
     * other helper shares; a failed lookup is stored as a LinkageError, so every helper then fails
     * the same way.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache stg = CallSiteCache.cells.get(1);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(DataEntry.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException cs) {
                // Reflective exceptions are checked, so failure converts them into the matching
                // LinkageError before caching.
                stg = CallSiteCache.keep(1, null, CallSiteCache.failure(cs));
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(1, null, cs);
            }
        }
        return (MethodHandle) stg.get();
    }

    /**
     * Must match bootstrap's declared parameters and Object return exactly, or findStatic fails
     * with NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] p = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, p);
    }

    private static MethodType switchHashType() {
        Class<?>[] p = {Object.class};
        return MethodType.methodType(int.class, p);
    }

    /**
     * Follows the same lazy link-then-invoke pattern as switchHash, on slot 2 with the (Object,
     * Object)boolean type; the constructor calls it only after the hash matched case 2300.
     */
    private static boolean matchesFirstKind(Object o, Object a) {
        CallSiteCache stg = CallSiteCache.cells.get(2);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", matchType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(2, null, cs);
            }
        }
        try {
            return (boolean) ((CallSite) stg.get()).getTarget().invokeExact(o, a);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Shared by the four kind matchers, so each of their targets must take two Objects and return
     * boolean.
     */
    private static MethodType matchType() {
        Class<?>[] p = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, p);
    }

    /**
     * Slot 3; a true result sets index 1.
     */
    private static boolean matchesDefaultKind(Object o, Object a) {
        CallSiteCache stg = CallSiteCache.cells.get(3);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", matchType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(3, null, cs);
            }
        }
        try {
            return (boolean) ((CallSite) stg.get()).getTarget().invokeExact(o, a);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 4; a true result sets index 2.
     */
    private static boolean matchesThirdKind(Object o, Object a) {
        CallSiteCache stg = CallSiteCache.cells.get(4);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", matchType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(4, null, cs);
            }
        }
        try {
            return (boolean) ((CallSite) stg.get()).getTarget().invokeExact(o, a);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 5; a true result sets index 3. Each helper owns a distinct slot, so a new helper needs
     * a free index below 16.
     */
    private static boolean matchesFourthKind(Object o, Object a) {
        CallSiteCache stg = CallSiteCache.cells.get(5);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", matchType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(5, null, cs);
            }
        }
        try {
            return (boolean) ((CallSite) stg.get()).getTarget().invokeExact(o, a);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    // Renders the StringBuilder to a String
    private static String render(Object o) {
        // Slot 6 with the (Object)String type; toString calls it last, after every append has run.
        CallSiteCache stg = CallSiteCache.cells.get(6);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", renderType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(6, null, cs);
            }
        }
        try {
            return (String) ((CallSite) stg.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType renderType() {
        Class<?>[] p = {Object.class};
        return MethodType.methodType(String.class, p);
    }

    /**
     * Slot 7; appends the closing text last. All nine append helpers share the (Object,
     * Object)StringBuilder type, and toString feeds each returned StringBuilder into the next
     * helper.
     */
    private static StringBuilder appendClosing(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(7);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(7, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Both parameters are Object, so the label, value and source strings, the Result kind and the
     * separator strings all fit the same shape.
     */
    private static MethodType appendType() {
        Class<?>[] p = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, p);
    }

    /**
     * Slot 8; its second argument is the Result kind, passed as an Object.
     */
    private static StringBuilder appendKind(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(8);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(8, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 9; adds the separator placed before the kind.
     */
    private static StringBuilder appendThirdSeparator(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(9);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(9, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 10; appends the source field.
     */
    private static StringBuilder appendSource(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(10);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(10, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 11; adds the separator placed before the source.
     */
    private static StringBuilder appendSecondSeparator(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(11);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(11, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 12; appends the value field.
     */
    private static StringBuilder appendValue(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(12);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(12, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 13; adds the separator placed before the value.
     */
    private static StringBuilder appendFirstSeparator(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(13);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(13, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 14; appends the label field.
     */
    private static StringBuilder appendLabel(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(14);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(14,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(14, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 15, the highest index the 16-slot array allows; toString gives it the fresh
     * StringBuilder first.
     */
    private static StringBuilder appendOpening(Object o, Object s) {
        CallSiteCache stg = CallSiteCache.cells.get(15);
        if (stg == null) {
            try {
                stg = CallSiteCache.keep(15,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError cs) {
                stg = CallSiteCache.keep(15, null, cs);
            }
        }
        try {
            return (StringBuilder) ((CallSite) stg.get()).getTarget().invokeExact(o, s);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Write-once holder for a linked object or for the LinkageError raised while linking it.
     * Entries are never replaced or cleared, so a failure lasts for the life of the class.
     */
    private final static class CallSiteCache{
        /**
         * One slot per helper, indices 0 to 15; an index of 16 or more throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(16);
        final java.lang.Object value; final LinkageError thrown;
        CallSiteCache(java.lang.Object proxy, LinkageError cs){value = proxy; thrown = cs;}
        static CallSiteCache keep(int o, java.lang.Object proxy, LinkageError cs){
            // compareAndSet stores only into an empty slot, so when two threads link at once the
            // loser's entry is dropped and both return the stored one.
            cells.compareAndSet(o, null, new CallSiteCache(proxy, cs));
            return cells.get(o);
        }
        java.lang.Object get(){
            // A cached failure is rethrown on every call, as the same error object each time.
            if (thrown != null) throw thrown;
            return value;
        }
        /**
         * Throws its argument unchanged while the compiler treats it as unchecked. The declared
         * return type only lets callers write throw pass(t); the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(java.lang.Throwable proxy) throws T{
            throw (T) proxy;
        }
        /**
         * e holds the bootstrap's four arguments (lookup, name, type, extra); e[2] is the
         * requested MethodType.
         */
        static java.lang.Object site(MethodHandle mh, Object... e) throws Error{
            java.lang.Object re;
            try{re = mh.invokeWithArguments(e);
                // Rejects a bootstrap result that is not a CallSite or whose target type differs
                // from the requested one, so the later invokeExact sees the type it expects.
                if (!(re instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) re).getTarget().type().equals(e[2])) {
                    throw new WrongMethodTypeException();
                }
            }catch (Error cs){
                throw cs;
            }catch (Throwable th){
                throw new BootstrapMethodError(th);
            }
            return re;
        }
        /**
         * Treats the bootstrap result as a constant value. It requires a handle with at least two
         * parameters, the first being a Lookup, and passes the result through an identity handle
         * for the class in e[2], which casts it to that class.
         */
        static java.lang.Object constant(MethodHandle mh, Object... e) throws Error{
            java.lang.Object re;
            try{
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                re = (MethodHandles.identity((Class<?>) e[2]))
                        .invoke(mh.invokeWithArguments(e));
            }catch (Error cs){
                throw cs;
            }catch (Throwable th){
                throw new BootstrapMethodError(th);
            }
            return re;
        }
        /**
         * Maps a reflective failure to the LinkageError that normal linking would raise. A
         * LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException become their Error counterparts, and
         * anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cs){
            if (cs.getCause() instanceof LinkageError) return (LinkageError) cs.getCause();
            LinkageError thr = new IncompatibleClassChangeError(cs.getMessage());
            if (cs instanceof IllegalAccessException) thr = new IllegalAccessError(cs.getMessage());
            if (cs instanceof NoSuchMethodException) thr = new NoSuchMethodError(cs.getMessage());
            if (cs instanceof NoSuchFieldException) thr = new NoSuchFieldError(cs.getMessage());
            // The new error's cause is the original cause when present, otherwise the exception
            // itself, so the reflective details stay in the stack trace.
            thr.initCause(cs.getCause()!=null ? cs.getCause() : cs); return thr;
        }
    }
}
