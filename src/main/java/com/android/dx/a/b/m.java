/*
 * Keeps a bounded stack of values in slots filled from index 0 upward, with a parallel array of
 * boolean markers. A value whose size is 2 gets a null filler slot beneath it, so size counts
 * slots rather than values, and queries name slots by distance from the top, where 0 is the last
 * used slot. Each method that changes the arrays first calls m(). Nearly every helper call, from
 * array copies and text building to merging, goes through a call site that is linked on first use
 * by bootstrap and kept in CallLinkage.cells, so a link failure is stored and thrown again on
 * every later call.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class m extends com.android.dx.f.v {
    /**
     * Slot contents, with index 0 at the bottom; holds null in the filler slot under a wide value
     * and in slots freed by pop or clear.
     */
    private final com.android.dx.d.d.d[] values;

    /**
     * Same length as values and indexed the same way; markTop sets an entry, while pop and clear
     * reset entries.
     */
    private final boolean[] markers;

    /**
     * Number of used slots, filler slots included, kept between 0 and values.length by the checks
     * in push and peek.
     */
    private int size;

    public m(int maxSize) {
        // The superclass gets true only for a nonzero capacity; capacity never changes after
        // construction.
        super(maxSize != 0);
        this.values = new com.android.dx.d.d.d[maxSize];
        this.markers = new boolean[maxSize];
        this.size = 0;
    }

    public m copy() {
        // Builds a stack of equal capacity, then hands over both arrays over their full length,
        // not just the used part, with the new stack's arrays as targets.
        m result = new m(this.values.length);
        copyValues(this.values, 0, result.values, 0, this.values.length);
        copyMarkers(this.markers, 0, result.markers, 0, this.markers.length);
        // size is set last, after both array transfers have returned.
        result.size = this.size;
        return result;
    }

    public void dump(com.android.a.a.d sb) {
        int end = this.size;
        // Each entry e is printed with j = last - e; for size 3, e = 0 gives 2 and e = 1 gives 1,
        // and the final entry uses a fixed header instead of textAt.
        int last = end - 1;
        for (int e = 0; e < end; e++) {
            int j = last - e;
            String header = (e == last) ? j$g.y("") : textAt(j);
            // The line text is built by chained append helpers, turned into a String by stringOf
            // and written to sb; describe lets a null filler slot print too.
            appendLine(sb, stringOf(appendFirst(appendSecond(appendThird(appendFourth(new StringBuilder(),
                    j$g.y("")), header), j$g.y("")), describe(this.values[e]))));
        }
    }

    public void replace(com.android.dx.d.d.c type) {
        // An empty stack returns here, before m() is called.
        if (this.size == 0)
            return;
        m();
        // The replacement is computed once, so every matching slot receives the same object.
        com.android.dx.d.d.c replacement = intern(type);
        for (int i = 0; i < this.size; i++) {
            // Matches by identity only, so an equal but distinct object in a slot is left as it
            // is.
            if (this.values[i] == type)
                this.values[i] = replacement;
        }
    }

    public int capacity() {
        // The length fixed in the constructor, independent of how many slots are used.
        return this.values.length;
    }

    public int size() {
        return this.size;
    }

    public void clear() {
        m();
        // Only slots below size are reset; the loop does not touch entries at or above size.
        for (int i = 0; i < this.size; i++) {
            this.values[i] = null;
            this.markers[i] = false;
        }
        this.size = 0;
    }

    public void push(com.android.dx.d.d.d type) {
        int sz;
        m();

        try {
            // The stored value is the result of b(), not the argument itself, and its size comes
            // from fixedSize applied to a() of that result.
            type = type.b();
            sz = fixedSize(type.a());
        } catch (NullPointerException ex) {
            // A null argument, or any NullPointerException raised by b() or fixedSize, is rethrown
            // with this class's own message.
            throw new NullPointerException(v$F.S(""));
        }
        // Checked before any write, so a push that cannot fit leaves the stack unchanged; with
        // capacity 4, size 3 and sz 2, 5 > 4 fails.
        if (this.size + sz > this.values.length) {
            // fail always throws, so the return after it is never reached.
            fail(v$F.S(""));
            return;
        }
        // wide values take an empty slot below them
        if (sz == 2) {
            // With size 1 and sz 2, slot 1 gets null and slot 2 the value, leaving size 3; any sz
            // other than 2 adds one slot.
            this.values[this.size] = null;
            this.size++;
        }
        this.values[this.size] = type;
        this.size++;
    }

    public void markTop() {
        m();
        // Marks index size, the slot the next push fills, not the current top; on a full stack
        // that index equals the array length and the store throws ArrayIndexOutOfBoundsException.
        this.markers[this.size] = true;
    }

    public com.android.dx.d.d.d peek(int n) {
        // n counts slots down from the top, so with size 3 n = 0 reads index 2 and n = 2 reads
        // index 0; a filler slot yields null.
        if (n < 0)
            throw new IllegalArgumentException(h$B.w(""));
        // An n past the used slots throws through fail rather than returning.
        if (n >= this.size)
            return fail(h$B.w(""));
        return this.values[this.size - n - 1];
    }

    public boolean isMarked(int n) {
        if (n < 0)
            throw new IllegalArgumentException(h$B.w(""));
        if (n >= this.size)
            throw new I(h$B.w(""));
        return this.markers[this.size - n - 1];
    }

    public com.android.dx.d.d.c typeAt(int n) {
        // A filler slot makes peek return null, so the call on it throws NullPointerException.
        com.android.dx.d.d.d top = peek(n);
        return top.a();
    }

    public com.android.dx.d.d.d pop() {
        m();
        // peek(0) throws on an empty stack before anything is changed.
        com.android.dx.d.d.d top = peek(0);
        this.values[this.size - 1] = null;
        this.markers[this.size - 1] = false;
        // Lowers size by fixedSizeTop of the popped value; if that gives 2, size 3 becomes 1,
        // passing over the null filler at slot 1, whose marker is not reset here.
        this.size -= fixedSizeTop(top.a());
        return top;
    }

    public void set(int n, com.android.dx.d.d.d type) {
        m();

        try {
            // As in push, the stored value is the result of b(), and a NullPointerException is
            // rethrown with a new message.
            type = type.b();
        } catch (NullPointerException ex) {
            throw new NullPointerException(v$F.S(""));
        }
        // No range check on n: when n is at least size, top is negative and the array read throws
        // ArrayIndexOutOfBoundsException.
        int top = this.size - n - 1;
        com.android.dx.d.d.d old = this.values[top];
        // A filler slot, or a kind from kindOf of the old value that differs from kindOfOther of
        // the new one, fails with a message naming both.
        if (old == null || kindOf(old.a()) != kindOfOther(type.a()))
            fail(finish(appendFifth(appendSixth(appendSeventh(appendEighth(new StringBuilder(), v$F.S("")),
                    describe(old)), v$F.S("")), describe(type))));
        // Reached only once the check has passed, so a rejected set leaves the slot as it was.
        this.values[top] = type;
    }

    public m merge(m that) {
        try {
            // The combined stack is whatever mergeStacks returns for this and that.
            return mergeStacks(this, that);
        } catch (I ae) {
            logFirst(ae,
                    h$B.w(""));

            dump(ae);
            logSecond(ae,
                    h$B.w(""));

            that.dump(ae);
            throw ae;
        }
    }

    private static String describe(com.android.dx.d.d.d type) {
        // Null gives fixed placeholder text, so filler slots can be printed.
        return (type == null) ? h$B.w("") : type.toString();
    }

    private static com.android.dx.d.d.d fail(String message) {
        // Always throws I; the declared return type lets callers write return fail(...).
        throw new I(textOf(appendNinth(appendTenth(new StringBuilder(), o$u.u("")), message)));
    }

    // Decodes the call site descriptor in arg with a key taken from name and resolves the target method.
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String arg) {
        // intercepted becomes true only after every step has worked; any exception before that
        // ends in BootstrapMethodError.
        boolean intercepted = false;
        Object result = null;
        Exception pending = null;

        try {
            int x = 0;
            int a = 0;
            int b = 0;
            int c = 0;
            int[] key = new int[4];
            char[] s = name.toCharArray();
            // The key packs two 16-bit chars of name into each of four ints, so name needs at
            // least 8 chars; a shorter one throws and is caught below.
            key[0] = s[1] << 16 | s[0];
            key[1] = s[3] << 16 | s[2];
            key[2] = s[5] << 16 | s[4];
            key[3] = s[7] << 16 | s[6];
            char[] data = arg.toCharArray();
            for (int i = 0, length = data.length; i < length; i++) {
                // At the start of every block of 8 chars, 48 mixing rounds advance the four
                // accumulators x, a, b and c, each round using one key int in turn.
                if (i % 8 == 0) for (int round = 0; round <= 47; round++) {
                    a += x + (x << 6 ^ x >> 8) + key[round % 4] + round;
                    x += a + (a << 6 ^ a >> 8) + key[round % 4] + round;
                    c += b + (b << 6 ^ b >> 8) + key[round % 4] + round;
                    b += c + (c << 6 ^ c >> 8) + key[round % 4] + round;
                }
                // Each char is XORed with one accumulator picked by its position in the block, the
                // high half for x and b and the low 16 bits for a and c.
                switch (i % 8) {
                    case 0:
                        data[i] = (char) (data[i] ^ x >> 16);
                        break;
                    case 1:
                        data[i] = (char) (data[i] ^ a);
                        break;
                    case 2:
                        data[i] = (char) (data[i] ^ b >> 16);
                        break;
                    case 3:
                        data[i] = (char) (data[i] ^ c);
                        break;
                    case 4:
                        data[i] = (char) (data[i] ^ x >> 16);
                        break;
                    case 5:
                        data[i] = (char) (data[i] ^ a);
                        break;
                    case 6:
                        data[i] = (char) (data[i] ^ b >> 16);
                        break;
                    case 7:
                        data[i] = (char) (data[i] ^ c);
                        break;
                }

            }
            // In the transformed text, data[1] gives the class name length and the name starts at
            // index 2; with data[1] = 5 the name spans 2 to 6, the method name length sits at 7
            // and the method name starts at 8.
            result = new String(data, 2, data[1]);
            // Loading the class can fail, and that failure is caught below like any other.
            Class caller_stringtype = Class.forName((String) result);

            // One particular char in data[0] selects findStatic; any other value selects
            // findVirtual.
            switch (data[0]) {
                case '\u00b8':
                    // The method descriptor is whatever text follows the method name, resolved
                    // with this class's loader.
                    result = caller.findStatic(caller_stringtype, new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),

                                    m.class.getClassLoader()));
                    break;

                default:
                    result = caller.findVirtual(caller_stringtype, new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),

                                    m.class.getClassLoader()));
                    break;
            }

            // Adapts the handle to the call site type, so link's later type check succeeds.
            result = ((MethodHandle) result).asType(type);
            intercepted = true;
        } catch (Exception ex) {
            pending = ex;
        }

        if (intercepted) {
            // A ConstantCallSite keeps its target fixed, so each site resolves to a method only
            // once.
            return new ConstantCallSite((MethodHandle) result);
        }
        throw new BootstrapMethodError();
    }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use.
    private static final class CallLinkage {
        /**
         * Holds 26 cells, indexed 0 to 25; each helper below uses its own index, and null means
         * that site is not linked yet.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(26);

        /**
         * The linked result, either a call site or a method handle; null when error is set.
         */
        final Object value;
        /**
         * Set when linking failed; get throws it on every later use.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index, Object value, LinkageError error) {
            // Installs only into an empty cell and then reads the cell back, so threads racing to
            // link all get the first entry stored.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        static Object link(MethodHandle bootstrap, Object... args) {
            // args is the lookup, a name, the expected type and one extra string, in the order
            // bootstrap takes them.
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                // The target must have exactly the type passed as args[2], the type the caller
                // then uses with invokeExact.
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                // Errors pass through unchanged; any other throwable is wrapped in
                // BootstrapMethodError.
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Rejects handles that take fewer than two parameters or whose first parameter is
                // not a Lookup.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Object value = bootstrap.invokeWithArguments(args);
                // Passes the value through an identity handle for the class in args[2], which
                // checks or converts it to that type.
                return MethodHandles.identity((Class<?>) args[2]).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError cause is returned as it is; otherwise the error class follows the
            // exception type, with IncompatibleClassChangeError as the default.
            if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
            LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) result = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) result = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) result = new NoSuchFieldError(ex.getMessage());
            // The cause is the original's cause when it has one, otherwise the original exception.
            result.initCause(ex.getCause() == null ? ex : ex.getCause());
            return result;
        }

        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The unchecked cast lets checked exceptions pass without being declared; it never
            // returns, so callers write throw pass(...) to satisfy the compiler.
            throw (T) ex;
        }
    }

    private static void copyValues(Object source, int sourceIndex, Object target, int targetIndex, int count) {
        // Uses cell 0: links the site on first use, stores a link failure instead of the site,
        // then calls the target with exactly the parameter types from copyType; every helper below
        // follows this pattern.
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", copyType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(source, sourceIndex, target, targetIndex, count);
        } catch (Throwable thrown) {
            // Anything the target throws is passed on unchanged.
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds a handle rather than a call site, found as a static method of m with the
        // type from bootstrapType, which has the same shape as bootstrap.
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(m.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are turned into the matching LinkageError before they are
                // stored.
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Must match bootstrap's parameters exactly, or findStatic fails and that failure is kept
        // in cell 1.
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType copyType() {
        // The type given to link must match the invokeExact call exactly; a mismatch fails the
        // link check or throws WrongMethodTypeException at the call.
        return MethodType.methodType(void.class, new Class[]{Object.class, int.class, Object.class, int.class, int.class});
    }

    private static void copyMarkers(Object source, int sourceIndex, Object target, int targetIndex, int count) {
        // Cell 2 with the same type as copyValues, but linked on its own, so the two sites may
        // resolve to different targets.
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", copyType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(2, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(source, sourceIndex, target, targetIndex, count);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String textAt(int index) {
        // Cell 3; takes an int and returns a String, used for each dump header except the last.
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", indexType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType indexType() {
        return MethodType.methodType(String.class, new Class[]{int.class});
    }

    private static void appendLine(Object target, Object value) {
        // Cell 4; takes two Objects and returns nothing, the type also used by logFirst and
        // logSecond.
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", voidPairType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(4, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String stringOf(Object value) {
        // Cell 5; its result is the finished text of one dump line.
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", stringType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType stringType() {
        // One Object in, a String out; shared by stringOf, finish and textOf.
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    private static StringBuilder appendFirst(Object builder, Object value) {
        // Cells 6 to 9 serve the four dump append steps, one step per site.
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendSecond(Object builder, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendThird(Object builder, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendFourth(Object builder, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c intern(Object type) {
        // Cell 10; the result of intern is stored into every slot that replace matches.
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", internType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType internType() {
        return MethodType.methodType(com.android.dx.d.d.c.class, new Class[]{Object.class});
    }

    private static int fixedSize(Object value) {
        // Cell 11; push treats a result of 2 as a wide value that needs a filler slot.
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", intType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(int.class, new Class[]{Object.class});
    }

    private static int fixedSizeTop(Object value) {
        // Cell 12; its result is how many slots pop removes.
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", intType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int kindOf(Object value) {
        // Cell 13, applied to the old slot's value in set; cell 14 is applied to the new value,
        // and the two results must be equal.
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", intType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int kindOfOther(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", intType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String finish(Object value) {
        // Cell 15; turns the rejection message in set into a String.
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", stringType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendFifth(Object builder, Object value) {
        // Cells 16 to 19 serve the four append steps of the rejection message in set.
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendSixth(Object builder, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(17, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendSeventh(Object builder, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(18, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendEighth(Object builder, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(19, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(19, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static m mergeStacks(Object first, Object second) {
        CallLinkage linkage = CallLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(20, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", mergeType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(20, null, e);
            }
        }
        try {
            return (m) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType mergeType() {
        return MethodType.methodType(m.class, new Class[]{Object.class, Object.class});
    }

    private static void logFirst(Object target, Object value) {
        // Cells 21 and 22 write the two header lines that merge adds to a failure.
        CallLinkage linkage = CallLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(21, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", voidPairType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(21, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static void logSecond(Object target, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(22, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", voidPairType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(22, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType voidPairType() {
        return MethodType.methodType(void.class, new Class[]{Object.class, Object.class});
    }

    private static String textOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(23, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", stringType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendNinth(Object builder, Object value) {
        // Cells 24 and 25 serve the two append steps of the message in fail.
        CallLinkage linkage = CallLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(24, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(24, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendTenth(Object builder, Object value) {
        CallLinkage linkage = CallLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(25, CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                        "", builderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(25, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType builderType() {
        // Two Objects in and a StringBuilder out, so append calls can be chained.
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }
}
