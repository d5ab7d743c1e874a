package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds register entries indexed from zero, where a null slot means the register has no entry.
 */
public class w extends s {
    /**
     * Length is fixed at construction and equals the register count reported by b(); slots are
     * replaced in place and never resized.
     */
    private final com.android.dx.d.d.d[] a;

    public w(int registerCount) {
        // The superclass receives true only for a nonzero register count, so a zero-register set
        // is distinguished at construction.
        super(registerCount != 0);
        this.a = new com.android.dx.d.d.d[registerCount];
    }

    /**
     * Returns a new instance of the same length, filled through arrayCopy over the full range from
     * index 0 to length. a() relies on this for its copy.
     */
    public w f() {
        w result = new w(this.a.length);
        arrayCopy(this.a, 0, result.a, 0, this.a.length);
        return result;
    }

    @Override
    public void a(com.android.a.a.d writer) {
        // Emits one line per slot in index order, including empty slots, so the output always has
        // exactly a.length lines.
        for (int i = 0; i < a.length; i++) {
            com.android.dx.d.d.d t = a[i];
            // A null slot is printed with the text from v$F.S instead of calling toString, which
            // would throw on null.
            String tStr = (t == null) ? v$F.S("") : t.toString();
            // The innermost call runs first: appendHead on a fresh builder, then appendPad with
            // the register index text, then appendSep, then append with the entry text. toStringOf
            // turns the result into the value that write hands to the writer.
            write(writer, toStringOf(append(appendSep(appendPad(appendHead(new StringBuilder(),
                    v$F.S("")), indexName(i)), v$F.S("")), tStr)));
        }
    }

    @Override
    public String e() {
        // Collects every slot's line into one builder and returns it as a single string, unlike
        // the writer overload, which emits line by line.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length; i++) {
            com.android.dx.d.d.d t = a[i];
            // Null slots get the text from j$g.y in place of toString, matching the null handling
            // in the writer overload.
            String tStr = (t == null) ? j$g.y("") : t.toString();
            // The nesting runs innermost first: appendBody, appendNote with indexLabel(i),
            // appendMark, appendTail with the entry text, and appendGap. toText converts that
            // per-slot builder, and appendLine adds the result to sb.
            appendLine(sb, toText(appendGap(appendTail(appendMark(appendNote(appendBody(new StringBuilder(),
                    j$g.y("")), indexLabel(i)), j$g.y("")), tStr),
                    j$g.y(""))));
        }
        return builderToString(sb);
    }

    @Override
    public void a(com.android.dx.d.d.c oldType) {
        // Replaces, in place, every slot that holds exactly oldType with the value that internType
        // produces for it.
        int length = this.a.length;
        // With zero registers nothing changes and m() is not called.
        if (length != 0) {
            m();
            // The replacement is computed once before the loop, so every matching slot receives
            // the same object.
            com.android.dx.d.d.c newDesc = internType(oldType);
            for (int i = 0; i < length; i++) {
                com.android.dx.d.d.d t = this.a[i];
                // Matching uses reference identity, not equals, so an equal but distinct entry
                // object is left unchanged.
                if (t == oldType) {
                    this.a[i] = newDesc;
                }
            }
        }
    }

    @Override
    public int b() {
        // The register count, which is the array length fixed at construction.
        return this.a.length;
    }

    @Override
    public void a(int reg, com.android.dx.d.d.d type) {
        // m() runs before any validation, so it is called even when the arguments then cause an
        // exception.
        m();
        com.android.dx.d.d.d sigType;
        try {
            // The stored value is type.b(), not type itself. Any NullPointerException raised here,
            // from a null type or from inside b(), is replaced by one carrying the h$B.w message.
            sigType = type.b();
        } catch (NullPointerException e) {
            NullPointerException ex = new NullPointerException(h$B.w(""));
            throw ex;
        }
        // Only negative indexes are rejected explicitly. An index at or past the length fails
        // later as an ArrayIndexOutOfBoundsException when a slot is written.
        if (reg < 0) {
            throw new IndexOutOfBoundsException(h$B.w(""));
        }
        // The next slot is cleared before the new entry is stored, so reg + 1 must also be inside
        // the array. Otherwise the store throws and reg is left unchanged.
        if (isWide(sigType.a())) {
            this.a[reg + 1] = null;
        }
        this.a[reg] = sigType;
        // Register 0 has no predecessor, so the backward check is skipped.
        if (reg != 0) {
            com.android.dx.d.d.d predecessor = this.a[reg - 1];
            // An empty predecessor is skipped. Otherwise isPrevWide decides from the predecessor's
            // a() whether its entry reaches into reg, and the predecessor is then dropped.
            if (predecessor != null && isPrevWide(predecessor.a())) {
                this.a[reg - 1] = null;
            }
        }
    }

    @Override
    public void a(com.android.dx.d.b.u reference) {
        a(regOf(reference), reference);
    }

    @Override
    public void a(int reg) {
        m();
        this.a[reg] = null;
    }

    @Override
    public com.android.dx.d.d.d b(int reg) {
        return this.a[reg];
    }

    @Override
    public com.android.dx.d.d.d c(int reg) {
        com.android.dx.d.d.d t = this.a[reg];
        if (t == null) {
            // The static a never returns normally. The return statement only satisfies the
            // compiler.
            return a(reg, v$F.S(""));
        }
        return t;
    }

    @Override
    public com.android.dx.d.d.d d(int reg) {
        com.android.dx.d.d.d t = c(reg);
        com.android.dx.d.d.c desc = t.a();
        // The isLong test comes first. When it matches, the isDouble test is never reached, and
        // each case throws with its own message from h$B.w.
        if (isLong(desc)) {
            return a(reg,
                    h$B.w(""));
        }
        if (isDouble(desc)) {
            return a(reg, h$B.w(""));
        }
        return t;
    }

    @Override
    public com.android.dx.d.d.d e(int reg) {
        com.android.dx.d.d.d sigType = c(reg);
        if (isWideCheck(sigType.a())) {
            return a(reg, o$u.u(""));
        }
        return sigType;
    }

    @Override
    public s a(s other) {
        if (other instanceof w) {
            return a((w) other);
        }
        return intersectWith(other, this);
    }

    /**
     * Merges through intersectRegs(this, other). If that throws I, the exception is passed to note
     * and report, handed to both this and other through a(e), and then rethrown unchanged.
     */
    public w a(w other) {
        try {
            return intersectRegs(this, other);
        } catch (I e) {
            note(e,
                    v$F.S(""));
            // This instance handles the exception before other does, matching the order of the two
            // report steps.
            a(e);
            report(e,
                    v$F.S(""));
            other.a(e);
            throw e;
        }
    }

    @Override
    public t a(s other, int which) {
        return replaceWith(new t(b()), other, which);
    }

    @Override
    protected w c() {
        return this;
    }

    private static com.android.dx.d.d.d a(int reg, String extra) {
        throw new I(errorText(appendInit(appendStart(appendEnd(appendDone(new StringBuilder(),
                v$F.S("")), indexText(reg)), v$F.S("")), extra)));
    }

    @Override
    public s a() {
        return f();
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, member name and
     * descriptor from the encoded data using a key taken from the site name, and
     * binds a constant call site to the static or virtual method found.
     */
    private static Object bq(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // The loop body runs at most once. state becomes 2 on entry, so an exception's continue
        // leaves the loop and a BootstrapMethodError is thrown.
        int unusedIndex = 0;
        Object unusedResult = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // Four key words are built from the first eight characters of the site name. Each
                // word packs an odd-indexed char into the high 16 bits and the preceding
                // even-indexed char into the low 16 bits. For example, chars with codes 0x41 then
                // 0x42 give 0x00420041. A name shorter than eight chars throws here and ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // The data characters are transformed in place in this char array. The String
                // passed in is left unchanged.
                char[] chars = data.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At the start of every block of eight characters, four accumulators run 48
                    // more rounds of mixing with the key. They are never reset, so each block
                    // depends on all the rounds before it, and int overflow simply wraps.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each position in a block is XORed with one accumulator: positions 0 and 4
                    // use mixA's high half, 1 and 5 mixB's low half, 2 and 6 mixC's high half, 3
                    // and 7 mixD's low half. The cast to char keeps only 16 bits.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // The transformed array is read as a layout. chars[1] is the owner-name length,
                // and the name starts at index 2. For example, with chars[1] = 5 the owner name
                // fills indexes 2 to 6 and the member-name length is at index 7.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                switch (chars[0]) {
                    case '\u00b8':
                        // The member name starts at chars[1] + 3 and has length chars[chars[1] +
                        // 2]. The descriptor takes the rest of the array. Continuing the example,
                        // a member-name length of 3 at index 7 puts the name at indexes 8 to 10
                        // and the descriptor from index 11 on.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                    default:
                        // For a virtual target the receiver becomes the first parameter of the
                        // handle, which is why the helpers pass the target object first.
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's type. CallLinkage.site later checks
                // that the resulting target type equals the requested one.
                handle = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // The site is constant, so the target bound here is fixed for the life of the site.
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        // The error carries no cause, so the original failure is not visible to callers.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0, signature (Object, int, Object, int, int) returning void; f() uses it to fill its
     * copy. This shows the pattern shared by all the cell helpers below.
     */
    private static void arrayCopy(Object src, int srcPos, Object dest, int destPos, int length) {
        // Cell 0 stays null until the first call links it. Later calls reuse the stored site or
        // the stored error.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Linking calls bqs handle with a fresh lookup, the site name, the exact method
                // type and the data string. keep stores the result only if the cell is still
                // empty, so racing threads all end up with the first stored result.
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A link failure is cached too, so every later call rethrows the same LinkageError
                // through get() without relinking.
                linked = CallLinkage.keep(0, null, error);
            }
        }
        // invokeExact needs the argument and return types here to match the site's type exactly,
        // so this call's types must stay in step with arrayCopyType().
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, length);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target throws, checked exceptions included, without
            // wrapping.
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle of this class's static bootstrap method, found by name with the
     * bootstrapType() signature, and every cell helper links through it.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic looks in w itself with a lookup created in w, so a private bootstrap
                // method is accessible.
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(w.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures become the matching LinkageError through failure, so
                // every cached failure has the same type.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        // If the lookup failed, get() throws the cached error here and the calling helper records
        // that error in its own cell.
        return (MethodHandle) linked.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the parameter shape of bq.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = { MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Signature for cell 0: (Object, int, Object, int, int) returning void.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] parameterTypes = { Object.class, int.class,
                Object.class, int.class, int.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Cell 2, signature (Object, Object) returning void; used by the writer overload of a with the
     * writer first and the built value second.
     */
    private static void write(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Shared by the cell helpers that take two objects and return nothing (cells 2, 27 and 28).
     */
    private static MethodType voidPairType() {
        Class<?>[] parameterTypes = { Object.class, Object.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Cell 3, signature (Object) returning String; it converts the built value in the writer
     * overload of a.
     */
    private static String toStringOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Shared by the helpers taking one object and returning String (cells 3, 10, 17 and 30).
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 4, signature (Object, Object) returning StringBuilder; applied to the entry text in the
     * writer overload of a.
     */
    private static StringBuilder append(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Shared by every builder-chaining helper taking two objects and returning StringBuilder.
     */
    private static MethodType appendType() {
        Class<?>[] parameterTypes = { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, parameterTypes);
    }

    /**
     * Cell 5, same signature as cell 4; the step between the index text and the entry text in the
     * writer overload of a.
     */
    private static StringBuilder appendSep(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 6, same signature as cell 4; applied to the result of indexName(i) in the writer
     * overload of a.
     */
    private static StringBuilder appendPad(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 7, same signature as cell 4; the first step on the fresh builder in the writer overload
     * of a, given the text from v$F.S.
     */
    private static StringBuilder appendHead(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 8, signature (int) returning String; gives the register index text for the writer
     * overload of a.
     */
    private static String indexName(int value) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Shared by the helpers that take an int and return String (cells 8, 16 and 35).
     */
    private static MethodType intToStringType() {
        Class<?>[] parameterTypes = { int.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 9, same signature as cell 4; adds each slot's text to the shared builder in e().
     */
    private static StringBuilder appendLine(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 10, signature (Object) returning String; converts each slot's builder in e().
     */
    private static String toText(Object value) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 11, same signature as cell 4; the last step of each per-slot chain in e().
     */
    private static StringBuilder appendGap(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 12, same signature as cell 4; applied to the entry text in e().
     */
    private static StringBuilder appendTail(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 13, same signature as cell 4; the step between the index label and the entry text in
     * e().
     */
    private static StringBuilder appendMark(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 14, same signature as cell 4; applied to indexLabel(i) in e().
     */
    private static StringBuilder appendNote(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 15, same signature as cell 4; the first step on each fresh per-slot builder in e().
     */
    private static StringBuilder appendBody(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 16, signature (int) returning String; gives the register label text used in e().
     */
    private static String indexLabel(int value) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 17, signature (Object) returning String; produces e()'s final result from the shared
     * builder.
     */
    private static String builderToString(Object value) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 18, signature (Object) returning the c type; computes the single replacement value in
     * the entry-replacing overload of a.
     */
    private static com.android.dx.d.d.c internType(Object value) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toTypeDescriptorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The return type is the c class, so the site's target must produce exactly that type.
     */
    private static MethodType toTypeDescriptorType() {
        Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(com.android.dx.d.d.c.class, parameterTypes);
    }

    /**
     * Cell 19, signature (Object) returning boolean; decides whether setting an entry also clears
     * the following slot.
     */
    private static boolean isWide(Object value) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Shared by the boolean tests in cells 19, 20, 22, 23 and 24.
     */
    private static MethodType objectToBooleanType() {
        Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Cell 20, same signature as cell 19; decides whether the predecessor entry is dropped when a
     * slot is set.
     */
    private static boolean isPrevWide(Object value) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 21, signature (Object) returning int; gives the register index for the overload of a
     * that takes a u reference.
     */
    private static int regOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Signature for cell 21: (Object) returning int.
     */
    private static MethodType objectToIntType() {
        Class<?>[] parameterTypes = { Object.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Cell 22, same signature as cell 19; the first rejection test in d(int).
     */
    private static boolean isLong(Object value) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 23, same signature as cell 19; the second rejection test in d(int), reached only when
     * cell 22 returns false.
     */
    private static boolean isDouble(Object value) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 24, same signature as cell 19; the rejection test in e(int).
     */
    private static boolean isWideCheck(Object value) {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(24, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 25, signature (Object, Object) returning s; merges with an s that is not a w.
     */
    private static s intersectWith(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intersectWithType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(25, null, error);
            }
        }
        try {
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Its return type is s, which lets the non-w merge return any subtype.
     */
    private static MethodType intersectWithType() {
        Class<?>[] parameterTypes = { Object.class, Object.class };
        return MethodType.methodType(s.class, parameterTypes);
    }

    private static w intersectRegs(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(26,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intersectRegsType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(26, null, error);
            }
        }
        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Signature for cell 26: (Object, Object) returning w.
     */
    private static MethodType intersectRegsType() {
        Class<?>[] parameterTypes = { Object.class, Object.class };
        return MethodType.methodType(w.class, parameterTypes);
    }

    /**
     * Cell 27, signature (Object, Object) returning void; the first step applied to a failed
     * merge's exception.
     */
    private static void note(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(27,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 28, same signature as cell 27; runs after this instance has handled the merge exception
     * and before other does.
     */
    private static void report(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(28,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 29, signature (Object, Object, int) returning t; fills the fresh t in a(s, int).
     */
    private static t replaceWith(Object target, Object value, int which) {
        CallLinkage linked = CallLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(29,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", replaceAtType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(29, null, error);
            }
        }
        try {
            return (t) ((CallSite) linked.get()).getTarget().invokeExact(target, value, which);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Signature for cell 29: (Object, Object, int) returning t.
     */
    private static MethodType replaceAtType() {
        Class<?>[] parameterTypes = { Object.class, Object.class, int.class };
        return MethodType.methodType(t.class, parameterTypes);
    }

    private static String errorText(Object value) {
        CallLinkage linked = CallLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(30,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendInit(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(31,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendStart(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(32,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendEnd(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(33,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendDone(Object target, Object value) {
        CallLinkage linked = CallLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(34,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String indexText(int value) {
        CallLinkage linked = CallLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(35,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Caches each lazily linked call site (or the linkage error it produced) in its own cell.
     */
    private static final class CallLinkage {
        /**
         * The 36 cells match indexes 0 to 35 used by the helpers above. Each cell is written at
         * most once through compareAndSet.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(36);
        /**
         * Holds either a linked object (a CallSite or a MethodHandle) or null when error is set.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first store into a cell wins. Later or racing callers get back the stored object,
         * which may differ from the one they built.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws a stored link failure on every call, so a failed cell never retries linking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the given arguments and returns its result. arguments[2] must
         * be the requested MethodType, because the returned site's target type has to equal it
         * exactly.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A non-CallSite result is turned into a ClassCastException and, through the catch
                // below, into a BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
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
         * Maps a reflective lookup exception to a LinkageError. A LinkageError cause is returned
         * as is. Otherwise the exception type picks IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError, with IncompatibleClassChangeError for anything else.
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
            // The new error's cause is the original exception's cause when there is one, and the
            // exception itself otherwise.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchanged without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so nothing is checked at runtime. Callers
            // write throw pass(...) so the compiler sees each catch block end in a throw.
            throw (T) thrown;
        }
    }
}
