/*
 * Defines a 4-byte item whose add step passes the section and the value of e() to addEntry, and
 * whose write step finds an index for that value and writes it as one int, with optional text
 * annotations. Every call to another component goes through a private helper. Each helper links a
 * call site on first use through bootstrapCallSite, which decodes the target class, method name
 * and descriptor from its data argument. Linked sites, the bootstrap handle and any linkage error
 * are kept in the shared CallLinkage.cells array, one fixed slot per helper, so each site is
 * linked once and reused by all later calls.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ad extends F {
    public ad(com.android.dx.d.c.z pool) {
        super(pool);
    }

    @Override
    public I a() {
        return I.c;
    }

    @Override
    public int d_() {
        // Matches the single writeInt in the write step, the only data that method emits.
        return 4;
    }

    @Override
    public void a(v section) {
        // Java evaluates the arguments left to right, so sectionOf and utf8Of run before addEntry
        // is even linked; a failure in either stops the add before addEntry's cell is touched.
        addEntry(sectionOf(section), utf8Of(e()));
    }

    @Override
    public void a(v section, com.android.dx.util.AnnotatedOutput out) {
        // value and idx are computed before the marks check because the index is written whether
        // or not annotations are wanted.
        com.android.dx.constant2.Utf8Constant value = utf8Value(e());
        int idx = indexOf(sectionFor(section), value);

        // Annotation text is built only when the output records marks, so plain writes never link
        // or call the string-building sites in cells 7 to 15.
        if (out.hasMarks()) {
            // The chain runs innermost first: k() is appended to a new builder, then a space, then
            // constantText(value), and toText turns the builder into the message, passed with 0 as
            // the width argument.
            out.annotate(0, toText(appendConstant(appendChar(append(new StringBuilder(), k()), ' '), constantText(value))));
            // Second message: the result of i$h.Z, then the index as rendered by hexString, passed
            // with width 4, the size of the int written next.
            out.annotate(4, toIndexText(appendIndex(appendHeader(new StringBuilder(), i$h.Z("")), hexString(idx))));
        }
        // Written on every call, annotated or not; this int is the item's whole body.
        out.writeInt(idx);
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method name and
     * descriptor from {@code data} with a key taken from {@code name}, then binds a
     * constant call site to the resolved method.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        try {
            // Each key word packs two name chars, the higher index in the upper 16 bits; for a
            // name starting "AB", a = 'B' << 16 | 'A' = 0x00420041. The name needs at least 8
            // chars, or charAt throws and the catch below reports BootstrapMethodError.
            int key = name.charAt(1) << 16 | name.charAt(0);
            int a = key;
            key = name.charAt(3) << 16 | name.charAt(2);
            int b = key;
            key = name.charAt(5) << 16 | name.charAt(4);
            int c = key;
            key = name.charAt(7) << 16 | name.charAt(6);
            int d = key;
            // lock keeps the four key words; the registers a to d are then reset to 0, so the
            // mixing state starts the same for every call site and differs only through the key.
            int[] lock = {a, b, c, d};
            char[] buffer = data.toCharArray();
            a = 0;
            b = 0;
            c = 0;
            d = 0;
            // Decodes in place, one char at a time; the register state carries over from one
            // 8-char block to the next, so chars must be handled in order and each block depends
            // on all earlier ones.
            for (int i = 0, l = buffer.length; i < l; i++) {
                // At the start of each 8-char block, from index 0, the state advances through 48
                // rounds (0 to 47) before that block's chars are XORed.
                if (i % 8 == 0) {
                    for (int round = 0; round <= 47; round++) {
                        // Each round adds a shifted mix of one register plus the key word at round
                        // % 4 and the round number; int addition wraps on overflow, so the result
                        // is fixed for any given key.
                        b += a + (a << 6 ^ a >> 8) + (lock[round % 4] + round);
                        a += b + (b << 6 ^ b >> 8) + (lock[round % 4] + round);
                        d += c + (c << 6 ^ c >> 8) + (lock[round % 4] + round);
                        c += d + (d << 6 ^ d >> 8) + (lock[round % 4] + round);
                    }
                }
                // Positions cycle through a, b, c, d twice per block: even positions take the
                // upper 16 bits of a or c, odd ones the low 16 bits of b or d, because the cast to
                // char keeps only the low 16 bits.
                switch (i % 8) {
                    case 0:
                        buffer[i] ^= (char) (a >> 16);
                        break;
                    case 1:
                        buffer[i] ^= (char) b;
                        break;
                    case 2:
                        buffer[i] ^= (char) (c >> 16);
                        break;
                    case 3:
                        buffer[i] ^= (char) d;
                        break;
                    case 4:
                        buffer[i] ^= (char) (a >> 16);
                        break;
                    case 5:
                        buffer[i] ^= (char) b;
                        break;
                    case 6:
                        buffer[i] ^= (char) (c >> 16);
                        break;
                    case 7:
                        buffer[i] ^= (char) d;
                        break;
                }
            }
            MethodHandle handle;
            // Decoded layout: char 0 picks the lookup kind, char 1 is the class-name length n,
            // chars 2 to n+1 the class, char n+2 the method-name length m, chars n+3 to n+m+2 the
            // name, and the rest the descriptor. For n = 5 and m = 3, the class is chars 2-6, the
            // length sits at 7, the name is 8-10 and the descriptor starts at 11.
            Class<?> cls = Class.forName(new String(buffer, 2, buffer[1]));
            switch (buffer[0]) {
                // 184 is the invokestatic opcode; anything else is bound as a virtual method
                case 184: {
                    handle = lookup.findStatic(cls,
                            new String(buffer, buffer[1] + 3, buffer[buffer[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(buffer, buffer[1] + buffer[buffer[1] + 2] + 3,
                                    buffer.length - (buffer[1] + buffer[buffer[1] + 2] + 3)), ad.class.getClassLoader()));
                    break;
                }
                default: {
                    // A virtual handle takes the receiver as its first parameter, so the call-site
                    // type must include it.
                    handle = lookup.findVirtual(cls,
                            new String(buffer, buffer[1] + 3, buffer[buffer[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(buffer, buffer[1] + buffer[buffer[1] + 2] + 3,
                                    buffer.length - (buffer[1] + buffer[buffer[1] + 2] + 3)), ad.class.getClassLoader()));
                    break;
                }
            }
            // asType adapts the handle to the call site's type, for example widening parameters to
            // Object; if no conversion exists it throws WrongMethodTypeException, which the catch
            // below reports as BootstrapMethodError.
            handle = handle.asType(type);
            // A constant call site never changes target, so a helper can keep it in its cell for
            // good.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            // Every failure, from a short name to a missing class, surfaces as the same
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Pattern shared by all helpers below: read the helper's cell, and if empty link a call site
     * with its exact method type and keep it; then call the target with invokeExact. Cell 0
     * belongs to this helper.
     */
    private static ab addEntry(Object p0, Object p1) {
        CallLinkage linked = CallLinkage.cells.get(0);
        // Two threads may both see null and both link; keep stores only the first result, and both
        // then use it.
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addEntryType(), ""),
                        null);
            } catch (LinkageError e) {
                // A linkage failure is kept too, so every later call rethrows the same error
                // instead of linking again.
                linked = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // get rethrows a kept LinkageError; it sits inside the try, but pass rethrows it
            // unchanged.
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            // invokeExact needs the call shape, two Object arguments returning ab, to equal
            // addEntryType exactly; site has already checked the target against that type.
            ab result = (ab) mh.invokeExact(p0, p1);
            return result;
        } catch (Throwable t) {
            // pass lets any Throwable, checked or not, leave this method unwrapped.
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 1 keeps the handle to bootstrapCallSite, used by every other helper, found by a static
     * lookup with lookupType.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(ad.class, "", lookupType()), null);
            } catch (ReflectiveOperationException ex) {
                // Reflective exceptions become LinkageErrors through failure so they fit the
                // cell's error slot.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError e) {
                linked = CallLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches bootstrapCallSite's four parameters and Object return; changing that method's
     * signature requires changing this too.
     */
    private static MethodType lookupType() {
        Class<?>[] paramsOrRtypes = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, paramsOrRtypes);
    }

    /**
     * Must match the call shape of addEntry's invokeExact, or site rejects the linked target.
     */
    private static MethodType addEntryType() {
        Class<?>[] paramsOrRtypes = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(ab.class, paramsOrRtypes);
    }

    /**
     * Cell 2; same linking pattern as addEntry, taking one Object and returning a Section.
     */
    private static com.android.dx.constant.Section sectionOf(Object p0) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sectionType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(2, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            com.android.dx.constant.Section result = (com.android.dx.constant.Section) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Shared by sectionOf and sectionFor, though each has its own cell and its own linked site.
     */
    private static MethodType sectionType() {
        Class<?>[] paramsOrRtypes = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.constant.Section.class, paramsOrRtypes);
    }

    /**
     * Cell 3; one Object argument, Utf8Constant result.
     */
    private static com.android.dx.constant2.Utf8Constant utf8Of(Object p0) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(3, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            com.android.dx.constant2.Utf8Constant result = (com.android.dx.constant2.Utf8Constant) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType utf8Type() {
        Class<?>[] paramsOrRtypes = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.constant2.Utf8Constant.class, paramsOrRtypes);
    }

    /**
     * Cell 4; same type as utf8Of but linked and kept separately from it.
     */
    private static com.android.dx.constant2.Utf8Constant utf8Value(Object p0) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(4, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            com.android.dx.constant2.Utf8Constant result = (com.android.dx.constant2.Utf8Constant) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 5; the (int) cast is part of the exact call shape and must match indexType's primitive
     * int return.
     */
    private static int indexOf(Object p0, Object p1) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(5, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            int result = (int) mh.invokeExact(p0, p1);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType indexType() {
        Class<?>[] paramsOrRtypes = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(int.class, paramsOrRtypes);
    }

    /**
     * Cell 6; same type as sectionOf but its own site.
     */
    private static com.android.dx.constant.Section sectionFor(Object p0) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sectionType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(6, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            com.android.dx.constant.Section result = (com.android.dx.constant.Section) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 7; used on the annotation path only.
     */
    private static String toText(Object p0) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(7, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            String result = (String) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType textType() {
        Class<?>[] paramsOrRtypes = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, paramsOrRtypes);
    }

    /**
     * Cell 8; two Object arguments returning the StringBuilder, so calls can be nested as in the
     * write step.
     */
    private static StringBuilder appendConstant(Object p0, Object p1) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(8, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            StringBuilder result = (StringBuilder) mh.invokeExact(p0, p1);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType appendType() {
        Class<?>[] paramsOrRtypes = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, paramsOrRtypes);
    }

    /**
     * Cell 9; the char argument stays primitive, matching appendCharType.
     */
    private static StringBuilder appendChar(Object p0, char p1) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(9, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            StringBuilder result = (StringBuilder) mh.invokeExact(p0, p1);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType appendCharType() {
        // If char.class became Object.class here, appendChar's invokeExact call shape would no
        // longer match and linking would fail.
        Class<?>[] paramsOrRtypes = new Class<?>[]{Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, paramsOrRtypes);
    }

    /**
     * Cell 10; reuses appendType with its own slot.
     */
    private static StringBuilder append(Object p0, Object p1) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(10, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            StringBuilder result = (StringBuilder) mh.invokeExact(p0, p1);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 11.
     */
    private static String constantText(Object p0) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(11, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            String result = (String) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 12; yields the second annotation's text.
     */
    private static String toIndexText(Object p0) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(12, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            String result = (String) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 13.
     */
    private static StringBuilder appendIndex(Object p0, Object p1) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(13, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            StringBuilder result = (StringBuilder) mh.invokeExact(p0, p1);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 14.
     */
    private static StringBuilder appendHeader(Object p0, Object p1) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(14, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            StringBuilder result = (StringBuilder) mh.invokeExact(p0, p1);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 15, the last slot in the 16-slot array.
     */
    private static String hexString(int p0) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hexType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(15, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linked.get();
            MethodHandle mh = callSite.getTarget();
            String result = (String) mh.invokeExact(p0);
            return result;
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType hexType() {
        // The int parameter stays primitive to match hexString's exact call.
        Class<?>[] paramsOrRtypes = new Class<?>[]{int.class};
        return MethodType.methodType(String.class, paramsOrRtypes);
    }

    /**
     * Lazily linked call sites and bootstrap handle, one cell each; a cell keeps
     * either the linked value or the linkage error it failed with.
     */
    private static final class CallLinkage {
        /**
         * One slot per index 0 to 15, each used by exactly one helper; a new call site needs a new
         * index and a larger array. Slots start null and are filled at most once through
         * compareAndSet.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(16);

        /**
         * In every keep call shown, one of value and error is null.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int p, Object value, LinkageError error) {
            // compareAndSet fills only an empty slot, so a losing racer's result is dropped and
            // the winner's is returned.
            CallLinkage.cells.compareAndSet(p, null, new CallLinkage(value, error));
            return CallLinkage.cells.get(p);
        }

        Object get() {
            if (error != null) {
                // LinkageError is unchecked, so it is thrown directly without wrapping.
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap handle with stk as its arguments, then requires a CallSite whose
         * target type equals stk[2], the MethodType passed in third position.
         */
        static Object site(MethodHandle con, Object... stk) {
            try {
                Object callSiteObj = con.invokeWithArguments(stk);
                if (callSiteObj instanceof CallSite) {
                    CallSite callSite = (CallSite) callSiteObj;
                    MethodHandle mh = callSite.getTarget();
                    // MethodType.equals compares return and parameter types, so a mismatch shows
                    // up here at linking rather than at the later invokeExact.
                    if (mh.type().equals(stk[2])) {
                        return callSiteObj;
                    } else {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle with at least two parameters and Lookup first, calls it with stk, and
         * passes the result through an identity handle for the class in stk[2], which casts it to
         * that class.
         */
        static Object constant(MethodHandle con, Object... stk) {
            try {
                if (con.type().parameterCount() < 2 || con.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) stk[2]).invoke(con.invokeWithArguments(stk));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is; otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and any
         * other exception to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the original cause when present, else the exception itself; a
            // NoSuchMethodException with no cause yields a NoSuchMethodError caused by that
            // exception. initCause succeeds because each error here was just created without one.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        /**
         * Never returns: the cast to T is erased, so t is thrown as it is, and callers infer T as
         * RuntimeException, letting checked exceptions pass without a throws clause. The
         * RuntimeException return type lets callers write throw pass(t) to end a path.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
