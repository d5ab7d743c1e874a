/*
 * Lays out two texts as side-by-side columns. Callers write left and right text through two
 * IndentingWriter instances, each backed by its own in-memory buffer, and c() later merges those
 * buffers line by line into the underlying writer, padding each left line with spaces up to the
 * left width before the right line. The static a builds an instance over a StringWriter, writes
 * both texts, commits them and returns the result. Calls such as those on the buffers and writers
 * go through private site$ methods; each one links a call site lazily through the bootstrap Ly,
 * caches it (or the linkage error) in its own cell of the shared Linkage$ array, and invokes it
 * with an exact type.
 */
package com.android.dx.f;

import com.android.dx.util.IndentingWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Writer that lays out two columns of text side by side, line by line.
 */
public final class z {
    /** {@code non-null;} real underlying writer */
    private final Writer a_3;

    /** {@code >= 1;} width of the left column, in characters */
    private final int b;

    /** {@code non-null;} left-hand side buffer */
    private final StringBuffer c;

    /** non-null; right-hand side buffer */
    private final StringBuffer d_2;

    /** {@code non-null;} left-hand writer */
    private final IndentingWriter e;

    /** non-null; right-hand side writer */
    private final IndentingWriter f;

    /**
     * Lays out the two given texts as a pair of columns and returns the
     * combined result.
     *
     * @param left {@code non-null;} the "left side"
     * @param width {@code >= 1;} width of the left column
     * @param separator {@code non-null;} spacer handed to the right
     * column's writer
     * @param right {@code non-null;} the "right side"
     * @param tabLength {@code >= 1;} width handed to the right column's
     * writer
     * @return {@code non-null;} the two-column result
     */
    public static String a(String left, int width,
            String separator, String right, int tabLength) {
        // Both inputs pass through linked calls whose results are used only to size the output
        // buffer below.
        int lenLeft = site$0(left);
        int lenRight = site$1(right);
        // Initial capacity is three times the sum of the two values; for example 20 and 30 give
        // 150. It is only a starting size, so a low estimate just means the buffer grows.
        StringWriter sw = new StringWriter((lenLeft + lenRight) * 3);
        // The instance writes into sw, so sw holds the merged columns once c() has run; tabLength
        // and separator go to the right-hand writer.
        z iw = new z(sw, width, tabLength, separator);
        try {
            // The linked calls may throw IOException without declaring it.
            if (false) {
                throw (IOException) null;
            }
            // Left text must go through the left writer and right text through the right writer;
            // nothing is merged yet, and the text only accumulates in the two column buffers.
            site$2(iw.a(), left);
            site$3(iw.b(), right);
        } catch (IOException ex) {
            // The checked IOException is wrapped so this method needs no throws clause.
            throw new RuntimeException(d$g.G(""), ex);
        }
        // c() sits outside the try because it wraps its own IOException; it is the step that moves
        // text from the column buffers into sw.
        iw.c();
        // Only after c() does sw hold the full output, so reading it before the commit would give
        // a partial result.
        return site$4(sw);
    }

    /**
     * Constructs an instance.
     *
     * @param out {@code non-null;} underlying writer to forward output to
     * @param width {@code >= 1;} width of the left column, in characters
     * @param leftPercent {@code >= 1;} width handed to the right column's
     * writer
     * @param rightGutter {@code non-null;} spacer handed to the right
     * column's writer
     */
    public z(Writer out, int width, int leftPercent,
            String rightGutter) {
        // Checks run in parameter order and fail before any field is set, so a rejected call
        // leaves no partly built instance.
        if (out == null) {
            throw new NullPointerException(q$a.g(""));
        }

        if (width < 1) {
            throw new IllegalArgumentException(q$a.g(""));
        }

        if (leftPercent < 1) {
            throw new IllegalArgumentException(q$a.g(""));
        }

        if (rightGutter == null) {
            throw new NullPointerException(q$a.g(""));
        }

        // Each column gets its own StringWriter; 1000 is only the initial capacity.
        StringWriter left = new StringWriter(1000);
        StringWriter right = new StringWriter(1000);

        this.a_3 = out;
        this.b = width;
        // The merge steps read c and d_2 to find finished lines, so they have to reflect what was
        // written through e and f, which write into these same two StringWriters.
        this.c = site$5(left);
        this.d_2 = site$6(right);
        // The left writer gets the column width b; the right writer gets leftPercent and
        // rightGutter, and no field records those two values.
        this.e = new IndentingWriter(left, width);
        this.f =
            new IndentingWriter(right, leftPercent, rightGutter);
    }

    /**
     * Constructs an instance.
     *
     * @param out {@code non-null;} underlying stream to forward output to
     * @param width {@code >= 1;} width of the left column, in characters
     * @param leftPercent {@code >= 1;} width handed to the right column's
     * writer
     * @param rightGutter {@code non-null;} spacer handed to the right
     * column's writer
     */
    public z(OutputStream out, int width, int leftPercent,
            String rightGutter) {
        // OutputStreamWriter encodes with the platform default charset; every argument check
        // happens in the Writer constructor this delegates to.
        this(new OutputStreamWriter(out), width, leftPercent, rightGutter);
    }

    /**
     * Gets the writer for the left hand side.
     *
     * @return {@code non-null;} the writer
     */
    public Writer a() {
        // Returns the field itself; text written to it stays in the left buffer until c() merges
        // it.
        return e;
    }

    /**
     * Gets the writer for the right hand side.
     *
     * @return {@code non-null;} the writer
     */
    public Writer b() {
        // Returns the field itself; its text stays in d_2 until c() runs.
        return f;
    }

    /**
     * Commits the text to the underlying writer. Do <em>not</em> call any
     * method on either of the two writers ({@link #a()} and
     * {@link #b()}) after this is called.
     */
    public void c() {
        try {
            // The linked calls may throw IOException without declaring it.
            if (false) {
                throw (IOException) null;
            }
            // Each buffer is first made to end with a newline, written through its own writer, so
            // a trailing unterminated line still counts as complete in d().
            a(c, this.e);
            a(d_2, f);
            // d() runs first so lines are paired while both sides still have text; e() then drains
            // leftover left lines against blank right lines, and f() does the reverse for the
            // right side.
            d();
            e();
            f();
        } catch (IOException ex) {
            // An IOException from any step is rethrown unchecked; output already written to a_3
            // stays written.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Commits the buffers until there are no more complete line pairs to
     * commit.
     */
    private void d() {
        for (;;) {
            // A negative result from this call on the left buffer means the left side holds no
            // finished line yet, and the loop stops rather than emit half a pair.
            int leftLen = site$7(c, q$a.g(""));
            if (leftLen < 0) {
                // No more complete line pairs.
                return;
            }
            // The right side is checked only after the left has a finished line; both must be
            // complete before anything is written.
            int rightLen = site$8(d_2, q$a.g(""));
            if (rightLen < 0) {
                // No more complete line pairs.
                return;
            }
            // Here leftLen and rightLen serve as the length of each first line; an empty left line
            // writes no text but still counts toward the padding.
            if (leftLen != 0) {
                site$9(a_3, site$10(c, 0, leftLen));
            }
            // When the right line is empty, neither padding nor text is written, so the output
            // line carries no trailing spaces.
            if (rightLen != 0) {
                // Padding is b minus the left line's length, so the right column starts at column
                // b. With b = 10 and a 4-char left line, 6 spaces follow; a 12-char left line
                // gives -2, which writes no spaces.
                a(a_3, b - leftLen);
                site$11(a_3, site$12(d_2, 0, rightLen));
            }
            // Each pass ends with exactly one newline on a_3, even when both lines are empty.
            site$13(a_3, '\n');
            // Removing leftLen + 1 chars drops the line and its newline from the front, so the
            // next pass sees the following line; with leftLen 4, five chars go.
            site$14(c, 0, leftLen + 1); // For the newline.
            site$15(d_2, 0, rightLen + 1); // For the newline.
        }
    }

    /**
     * Commits remaining left hand side lines.
     */
    private void e() {
        a(c, e);
        // Each pass adds one empty right line so d() can pair it with the next left line; the loop
        // ends once the linked call on the left buffer returns 0.
        while (site$16(c) != 0) {
            // The newline goes through the right writer, the same way a(StringBuffer, Writer) adds
            // newlines, so it lands in d_2 where d() looks for it.
            site$17(f, '\n');
            d();
        }
    }

    /**
     * Commits remaining right hand side lines.
     */
    private void f() {
        a(d_2, f);
        // Mirror of e(): each pass feeds an empty left line through e so the next right line can
        // be emitted, padded by b spaces since the left length is 0.
        while (site$18(d_2) != 0) {
            site$19(e, '\n');
            d();
        }
    }

    /**
     * Makes sure that the given buffer ends with a newline.
     *
     * @param buf {@code non-null;} the buffer
     * @param writer {@code non-null;} writer into which the extra newline
     * is written, if necessary
     */
    private static void a(StringBuffer buf, Writer writer) {
        int len = site$20(buf);
        // An empty buffer is left alone, so a side with no text adds no blank line; a buffer
        // already ending in '\n' is also left alone, so this never doubles a newline.
        if ((len != 0) && (site$21(buf, len - 1) != '\n')) {
            // The newline goes through the writer rather than straight into buf, so it reaches buf
            // the same way the column's other text does.
            site$22(writer, '\n');
        }
    }

    /**
     * Writes the given number of spaces.
     *
     * @param writer {@code non-null;} where to write
     * @param count how many spaces to write
     */
    private static void a(Writer writer, int count) {
        // Zero or negative counts write nothing; d() relies on this when a left line is as wide as
        // the column or wider.
        while (count > 0) {
            site$23(writer, ' ');
            count--;
        }
    }

    /**
     * Bootstrap for the linked calls of this class: decodes the target's
     * owner, name and descriptor from {@code cryptedAccess}, keyed by
     * {@code name}, and binds a constant call site to it.
     */
    private static Object Ly(MethodHandles.Lookup lookup, String name, MethodType type, String cryptedAccess) {
        // state starts at 0 so the body runs, and it is set to 2 on entry, so the loop runs at
        // most once and any caught exception leads straight to the BootstrapMethodError below.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int r0 = 0;
                int r1 = 0;
                int r2 = 0;
                int r3 = 0;
                // The key comes from the first eight chars of name, two 16-bit chars per int with
                // the odd-indexed char in the high half; a name shorter than eight chars throws
                // inside the try and ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] seed = name.toCharArray();
                key[0] = seed[1] << 16 | seed[0];
                key[1] = seed[3] << 16 | seed[2];
                key[2] = seed[5] << 16 | seed[4];
                key[3] = seed[7] << 16 | seed[6];
                char[] crypted = cryptedAccess.toCharArray();
                int length = crypted.length;
                // Decoding works in place on the char array copy; cryptedAccess itself is not
                // changed.
                for (int index = 0; index < length; index++) {
                    // The keystream is refreshed every eight characters.
                    if (index % 8 == 0) {
                        // Each refresh runs 48 rounds using key[n % 4] plus n, and the four
                        // registers carry over between refreshes, so each block of eight chars
                        // gets a keystream that depends on every earlier round.
                        for (int n = 0; n <= 47; n++) {
                            r1 += r0 + (r0 << 6 ^ r0 >> 8) + (key[n % 4] + n);
                            r0 += r1 + (r1 << 6 ^ r1 >> 8) + (key[n % 4] + n);
                            r3 += r2 + (r2 << 6 ^ r2 >> 8) + (key[n % 4] + n);
                            r2 += r3 + (r3 << 6 ^ r3 >> 8) + (key[n % 4] + n);
                        }
                    }
                    // Positions 0 and 4 of a block use r0's high 16 bits, 2 and 6 use r2's high
                    // bits, and 1, 3, 5 and 7 use r1 or r3 directly, of which the char cast keeps
                    // only the low 16 bits.
                    switch (index % 8) {
                        case 0:
                            crypted[index] = (char) (r0 >> 16 ^ crypted[index]);
                            break;
                        case 1:
                            crypted[index] = (char) (r1 ^ crypted[index]);
                            break;
                        case 2:
                            crypted[index] = (char) (r2 >> 16 ^ crypted[index]);
                            break;
                        case 3:
                            crypted[index] = (char) (r3 ^ crypted[index]);
                            break;
                        case 4:
                            crypted[index] = (char) (r0 >> 16 ^ crypted[index]);
                            break;
                        case 5:
                            crypted[index] = (char) (r1 ^ crypted[index]);
                            break;
                        case 6:
                            crypted[index] = (char) (r2 >> 16 ^ crypted[index]);
                            break;
                        case 7:
                            crypted[index] = (char) (r3 ^ crypted[index]);
                            break;
                        default:
                            break;
                    }
                }
                // In the decoded layout, char 0 is the lookup kind, char 1 is the class name
                // length L, and the class name fills chars 2 to L + 1. Class.forName here uses the
                // loader of this class.
                Class<?> declaringClass = Class.forName(new String(crypted, 2, crypted[1]));
                MethodHandle target;
                // Only 0xb8 selects findStatic; any other kind value is looked up as a virtual
                // method on declaringClass.
                switch (crypted[0]) {
                    // 0xb8 is the invokestatic opcode.
                    case '\u00b8':
                        // After the class name, char L + 2 holds the method name length M, the
                        // name starts at L + 3, and the descriptor is the rest. With L = 5 and M =
                        // 3, the length sits at index 7, the name at 8 to 10, and the descriptor
                        // runs from 11 to the end.
                        target = lookup.findStatic(declaringClass,
                                new String(crypted, crypted[1] + 3, crypted[crypted[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(crypted, crypted[1] + crypted[crypted[1] + 2] + 3,
                                                crypted.length - (crypted[1] + crypted[crypted[1] + 2] + 3)),
                                        z.class.getClassLoader()));
                        break;
                    default:
                        // findVirtual yields a handle whose first parameter is the receiver, which
                        // is why the call-site types take the receiver as their first Object
                        // argument. The descriptor is resolved with this class's loader, so its
                        // types must be visible to it.
                        target = lookup.findVirtual(declaringClass,
                                new String(crypted, crypted[1] + 3, crypted[crypted[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(crypted, crypted[1] + crypted[crypted[1] + 2] + 3,
                                                crypted.length - (crypted[1] + crypted[crypted[1] + 2] + 3)),
                                        z.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, for example casting an
                // Object first argument to the declaring class; a type that cannot be adapted
                // throws and ends in BootstrapMethodError.
                handle = target.asType(type);
            } catch (Exception exception) {
                failure = exception;
                continue;
            }
            // A ConstantCallSite never changes its target, so the site cached in a Linkage$ cell
            // can serve every later call.
            return new ConstantCallSite(handle);
        }
        // Reached only after a caught exception, since success returns inside the loop.
        throw new BootstrapMethodError();
    }

    /**
     * Used by the static a to size its buffer. Like every site$ method, it checks its own cell of
     * Linkage$.cells (here 0) and, on first use, links a call site through the bootstrap from
     * handle$0 with the exact type type$1, (Object)int.
     */
    private static int site$0(Object p0) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A LinkageError is stored in place of a site, so later calls rethrow the same
                // error from get() without linking again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the target type to match exactly; Linkage$.site has already
            // checked that it equals type$1, so the int cast and the single Object argument line
            // up.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, so an IOException from a
            // writer call reaches the catch blocks in a() and c().
            throw Linkage$.pass(thrown);
        }
    }

    /** Resolves the bootstrap method {@link #Ly} once and caches it. */
    private static MethodHandle handle$0() {
        // Cell 1 holds the bootstrap handle itself, shared by all site$ methods, so the lookup
        // runs once.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // The method found must have the type from type$0, (Lookup, String, MethodType,
                // String)Object, which is Ly's signature.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(z.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError so they can be cached and
                // rethrown like any other link failure.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get() rethrows a cached error; a site$ method catches it as a LinkageError and caches it
        // in its own cell as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap shape: lookup, name, call-site type and the encoded target string, returning
     * Object so Linkage$.site can check that it is a CallSite.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Call-site type for one Object argument returning int, shared by site$0, site$1, site$16,
     * site$18 and site$20.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Same as site$0 for the right input, in cell 2; separate cells mean each call site is linked
     * and cached on its own.
     */
    private static int site$1(Object p0) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 3, type$2 (Object, Object)void; the static a calls it with the left writer and the left
     * text.
     */
    private static void site$2(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Object arguments and no result; used by site$2, site$3, site$9 and site$11.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4; the right-hand counterpart of site$2, given the right writer and the right text.
     */
    private static void site$3(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 5, type$3; its String result is what the static a returns.
     */
    private static String site$4(Object p0) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object argument returning String; only site$4 uses it.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 6, type$4; called once per instance in the constructor, and its StringBuffer result
     * becomes c.
     */
    private static StringBuffer site$5(Object p0) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by site$5 and site$6 alike.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Cell 7; yields d_2 from the right StringWriter.
     */
    private static StringBuffer site$6(Object p0) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8, type$5 (Object, Object)int; d() calls it on c and treats a negative result as no
     * finished left line.
     */
    private static int site$7(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by site$7 and site$8 only.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 9; the right-hand check in d(), reached only when site$7 found a left line.
     */
    private static int site$8(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10; d() calls it with a_3 and the left line's text.
     */
    private static void site$9(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11, type$6 (Object, int, int)String; d() passes c, 0 and leftLen.
     */
    private static String site$10(Object p0, int p1, int p2) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by site$10 and site$12; the two int arguments stay unboxed in the call-site type, so
     * invokeExact takes them as int.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 12; d() calls it to write the right line after the padding.
     */
    private static void site$11(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13; the right-hand twin of site$10, applied to d_2 with 0 and rightLen.
     */
    private static String site$12(Object p0, int p1, int p2) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14, type$7 (Object, int)void; d() passes a_3 and '\n', the char widened to int so it
     * fits the int parameter.
     */
    private static void site$13(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by site$13, site$17, site$19, site$22 and site$23; a char argument fits because Java
     * widens it to int at each call.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 15, type$8; d() calls it with c, 0 and leftLen + 1 and ignores the StringBuffer it
     * returns.
     */
    private static StringBuffer site$14(Object p0, int p1, int p2) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by site$14 and site$15.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class, int.class, int.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Cell 16; the same call as site$14, for d_2 and rightLen + 1.
     */
    private static StringBuffer site$15(Object p0, int p1, int p2) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17; e() loops while this returns a nonzero value for c.
     */
    private static int site$16(Object p0) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18; e() uses it to send '\n' to f.
     */
    private static void site$17(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 19; f() loops while this is nonzero for d_2.
     */
    private static int site$18(Object p0) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20; f() sends '\n' to e with it.
     */
    private static void site$19(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 21; a(StringBuffer, Writer) uses a zero result to skip an empty buffer.
     */
    private static int site$20(Object p0) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 22, type$9 (Object, int)char; it is called with len - 1 and reached only when len is
     * not 0, because the && short-circuits.
     */
    private static char site$21(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Only site$21 uses this char-returning type.
     */
    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(char.class, parameters);
    }

    /**
     * Cell 23; adds the missing '\n' through the given writer.
     */
    private static void site$22(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 24, the last of the 25 cells; a(Writer, int) calls it once per space.
     */
    private static void site$23(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cache of linked call sites and handles, one cell per slot; a failed
     * link is remembered and rethrown on every use.
     */
    private static final class Linkage$ {
        /**
         * 25 slots: 0 for site$0, 1 for the bootstrap handle, and 2 to 24 for site$1 to site$23,
         * one each.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(25);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so when threads race the first stored
            // result wins and every caller gets that same object back from cells.get.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cell holds either a value or an error; a stored error is thrown on every call and
            // is never cleared.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array into the bootstrap's four parameters:
                // lookup, name, type and encoded target.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; a site whose target type differs would
                // make invokeExact fail later, so it is rejected here.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as it is; otherwise the exception type picks the
            // error: IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
            // NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else
            // gives IncompatibleClassChangeError.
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
            // The new error's cause is the exception's own cause when it has one, and otherwise
            // the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /** Rethrows {@code thrown} unchanged, checked or not. */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Declaring a RuntimeException return lets callers write throw pass(t), so the
            // compiler sees each catch path end in a throw.
            throw (T) thrown;
        }
    }
}
