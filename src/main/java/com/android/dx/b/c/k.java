/*
 * Keeps a sorted map from type keys to j items and turns it into an ordered list in b(), where
 * assignOrder walks each item's declaring key and its listed keys depth first, so referenced items
 * get lower numbers. Lookups and additions check for null input and duplicate keys before touching
 * the map. a(AnnotatedOutput) writes the entry count and an offset as two ints. Map,
 * string-builder and item operations go through linkN helpers: each resolves a call site once
 * through a bootstrap handle, caches it or its failure in a CallLinkage slot, and then invokes it
 * with an exact type.
 */
package com.android.dx.b.c;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeMap;

/**
 * Items keyed by type. When prepared, every item is placed after the items
 * that its own keys refer to.
 */
public final class k extends ag {
    /**
     * Sorted map from type key to item, filled by a(j); b() and assignOrder look entries up here,
     * and b() iterates its keys in the map's key order.
     */
    private final TreeMap<com.android.dx.d.d.c, j> byType;
    /**
     * Null until b() runs; from then on a() returns this list instead of a view of byType.
     */
    private ArrayList<j> ordered = null;

    public k(v writer) {
        // The writer and the value 4 go straight to the superclass constructor.
        super(T$aa.O(""), writer, 4);
        // Starts empty; a(j) is the only shown method that adds to it.
        byType = new TreeMap<>();
    }

    @Override
    public Collection<? extends H> a() {
        // Once b() has built the ordered list it takes priority, so callers see dependency order
        // instead of key order.
        if (ordered != null) {
            return ordered;
        } else {
            // Before b() runs, the result comes from link0 applied to the map, so its order
            // follows byType.
            return link0(byType);
        }
    }

    @Override
    public G a(com.android.dx.d.c.a_2 cst) {
        // A null constant is rejected here, before any cast or map lookup.
        if (cst == null) {
            throw new NullPointerException(T$aa.O(""));
        }

        // j() runs before the cast and the lookup, so its checks apply even when the key would not
        // be found.
        j();
        com.android.dx.d.d.c td;
        G result;

        // The cast to z fails with ClassCastException for any other constant type; link1 then
        // turns the constant into the map key.
        td = link1((com.android.dx.d.c.z) cst);
        result = (G) link2(byType, td);

        // A key that was never added through a(j) gives null from the lookup, which is reported as
        // IllegalArgumentException rather than returned.
        if (result == null) {
            throw new IllegalArgumentException(T$aa.O(""));
        }

        return result;
    }

    public void a(com.android.dx.util.AnnotatedOutput out) {
        j();

        int size = link3(byType);
        // An empty map writes offset 0; otherwise h() supplies it, so h() is only called when
        // there is at least one entry.
        int offset = (size == 0) ? 0 : h();

        // Annotation text is built only when the output keeps marks, so plain output skips all
        // string building.
        if (out.hasMarks()) {
            // Width 4 matches the four bytes the first writeInt below produces, so the note covers
            // exactly the size field.
            out.annotate(4 ,
                    link4(link5(link6(new StringBuilder(), o$Y.e("")), link7(size))));
            // Again width 4, pairing this note with the offset int written second.
            out.annotate(4 ,
                    link8(link9(link10(new StringBuilder(), o$Y.e("")), link11(offset))));
        }

        // Size comes first and offset second; readers of this output depend on that order.
        out.writeInt(size);
        out.writeInt(offset);
    }

    public void a(j fakeCsl) {
        com.android.dx.d.d.c td;

        try {
            // The key is derived in two steps, link13 on the item and then link12 on that result,
            // so a null item or a null step fails here.
            td = link12(link13(fakeCsl));
        } catch (NullPointerException ex) {
            // Any NullPointerException from deriving the key is replaced with this class's own
            // message, hiding which step produced it.
            throw new NullPointerException(T$aa.O(""));
        }

        // k() runs only after the key has been derived, so a bad item fails before k() is reached.
        k();

        // A key already present causes IllegalArgumentException and leaves the existing entry in
        // place, so each key maps to exactly one item.
        if (link14(byType, td) != null) {
            throw new IllegalArgumentException(
                    link15(link16(link17(new StringBuilder(), T$aa.O("")), td)));
        }

        link18(byType, td, fakeCsl);
    }

    @Override
    protected void b() {
        int size = link19(byType);
        int index = 0;

        // The list is sized to the entry count because assignOrder adds each item it numbers at
        // most once per successful visit.
        ordered = new ArrayList<> (size);

        // Keys are visited in map order; an item already numbered by an earlier recursive visit
        // can be skipped through the link22 check inside assignOrder.
        for (Object td : link20(byType)) {
            // The depth budget passed in is the number of entries not yet numbered; for 5 entries
            // with 2 numbered, the budget is 3.
            index = assignOrder((com.android.dx.d.d.c) td, index, (size - index));
        }
    }

    /**
     * Returns the next free index after numbering this item and everything it refers to, or the
     * index unchanged when the item is skipped.
     */
    private int assignOrder(com.android.dx.d.d.c type, int index, int size) {
        j csl = (j) link21(byType, type);
        // Keys with no item in byType, and items for which link22 reports true, end the recursion
        // here without using an index.
        if (csl == null || link22(csl)) {
            return index;
        }

        // The budget drops by one at each recursion level, so a chain of references longer than
        // the entries left, such as a cycle A to B to A, ends here with a RuntimeException naming
        // the type instead of recursing without end.
        if (size < 0) {
            throw new RuntimeException(link23(link24(link25(new StringBuilder(), T$aa.O("")), type)));
        }

        // The declaring key, when link26 gives one, is numbered before the listed keys; a null
        // result skips this step.
        com.android.dx.d.c.z decl = link26(csl);
        if (decl != null) {
            index = assignOrder(link27(decl), index, (size - 1));
        }
        com.android.dx.d.d.e cat = link28(csl);
        // Each of the arity keys from link28 is visited in position order, from 0 to arity minus
        // one, threading index through every call.
        int arity = cat.b();
        for (int i = 0; i < arity; i++) {
            index = assignOrder(cat.a(i), index, (size - 1));
        }
        // The item's own number is given only after all of its references, so with A referring to
        // B and B referring to C, starting at 0, C gets 0, B gets 1, A gets 2 and the call returns
        // 3.
        link29(csl, index);
        // Appending in the same step as numbering keeps each item's position in ordered equal to
        // its assigned index.
        link30(ordered, csl);
        return index + 1;
    }

    /**
     * Takes a lookup, a name, the call-site type and a coded string, and returns a
     * ConstantCallSite whose target has that call-site type, or throws BootstrapMethodError.
     */
    private static Object FP(MethodHandles.Lookup callerLookup, String name, MethodType type, String classCode) {
        // Decodes the owner class, method name and descriptor from classCode, keyed by name.
        MethodHandle target = null;
        // Set to true at the top of the loop body, so the body runs exactly once and the loop
        // never repeats.
        boolean run = false;
        // Holds the first exception from the body; any exception at all, including a bad index or
        // a failed lookup, ends in BootstrapMethodError.
        Exception bad_ex = null;

        while (!run) {
            try {
                run = true;
                int l_0 = 0;
                int l_1 = 0;
                int l_2 = 0;
                int l_3 = 0;

                // The key is built from the first eight chars of name, two per int with the
                // odd-position char in the high half; a name shorter than eight chars throws and
                // so fails the bootstrap.
                int[] k = new int[4];
                char[] src = name.toCharArray();
                k[0] = (src[1] << 16) + src[0];
                k[1] = (src[3] << 16) + src[2];
                k[2] = (src[5] << 16) + src[4];
                k[3] = (src[7] << 16) + src[6];
                // Counts chars of classCode; the four state words l_0 to l_3 carry over from one
                // group of eight chars to the next.
                int c = 0;
                src = classCode.toCharArray();

                for (char chr : src) {
                    // At the start of each group of eight chars the state is stirred for 48
                    // rounds, each round mixing in one key word chosen by round modulo 4, plus the
                    // round number.
                    if ((c % 8) == 0) {
                        for (int round = 0; round <= 47; round++) {
                            l_1 += (l_0 + ((l_0 << 6) ^ (l_0 >> 8))) + (k[round % 4] + round);
                            l_0 += (l_1 + ((l_1 << 6) ^ (l_1 >> 8))) + (k[round % 4] + round);
                            l_3 += (l_2 + ((l_2 << 6) ^ (l_2 >> 8))) + (k[round % 4] + round);
                            l_2 += (l_3 + ((l_3 << 6) ^ (l_3 >> 8))) + (k[round % 4] + round);
                        }
                    }

                    // Each char is XORed in place with one state word chosen by its position
                    // modulo 8; the compound assignment keeps only the low 16 bits, so l_0 and l_2
                    // contribute their high halves through the shift.
                    switch (c % 8) {
                        case 0:
                            src[c] ^= (l_0 >> 16);
                            break;
                        case 1:
                            src[c] ^= l_1;
                            break;
                        case 2:
                            src[c] ^= (l_2 >> 16);
                            break;
                        case 3:
                            src[c] ^= l_3;
                            break;
                        case 4:
                            src[c] ^= (l_0 >> 16);
                            break;
                        case 5:
                            src[c] ^= l_1;
                            break;
                        case 6:
                            src[c] ^= (l_2 >> 16);
                            break;
                        case 7:
                            src[c] ^= l_3;
                            break;
                        default:
                            break;
              }
              c++;
            }
                // Decoded layout: char 0 is a kind code, char 1 is the class-name length, and the
                // class name starts at char 2; with length 5 it spans chars 2 to 6.
                String className = new String(src, 2, src[1]);
                // The method-name length sits right after the class name, and the name follows it;
                // continuing the example, the length is char 7 and the name starts at char 8.
                String methodName = new String(src, 3 + src[1], src[2 + src[1]]);
                // Whatever remains after the method name is the method descriptor, running to the
                // end of the decoded chars.
                String methodType = new String(
                        src, 3 + src[1] + src[2 + src[1]],
                        src.length - (3 + src[1] + src[2 + src[1]]));

                // The class is loaded by name with Class.forName; a missing class throws and is
                // turned into BootstrapMethodError below.
                Class<?> obfuscatedTarget = Class.forName(className);

                // 0xb8 selects a static lookup; every other kind code falls through to a virtual
                // lookup.
                switch (src[0]) {
                    case 0xb8:
                {
                    // invokestatic opcode
                    MethodType target_msg_type =
                            MethodType.fromMethodDescriptorString(methodType, k.class.getClassLoader());
                    // The descriptor is resolved with this class's loader, and the static method
                    // is looked up with the caller's access rights.
                    target = callerLookup.findStatic(obfuscatedTarget, methodName, target_msg_type);
                }
                break;
                    default:
                    {
                        MethodType target_msg_type =
                                MethodType.fromMethodDescriptorString(methodType, k.class.getClassLoader());
                        // For the virtual case the resulting handle takes the receiver as its
                        // first argument.
                        target = callerLookup.findVirtual(obfuscatedTarget, methodName, target_msg_type);
                    }

                }
            // Adapting to the call-site type makes the target match the exact type that
            // invokeExact callers use; a mismatch throws and fails the bootstrap.
            target = target.asType(type);
            } catch (Exception e) { bad_ex = e; }
        }

        if (bad_ex == null) return new ConstantCallSite(target);

        // The stored exception is not attached as a cause, so the error carries no detail about
        // which step failed.
        throw new BootstrapMethodError();
    }

    // This class caches method linkages on their first invocation.
    private static final class CallLinkage {
        /**
         * Thirty-two slots: slot 1 holds the bootstrap handle and slots 0 and 2 to 31 hold the
         * call sites for link0 to link30, one slot each.
         */
        final static java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells
                = new java.util.concurrent.atomic.AtomicReferenceArray<>(32);

        /**
         * The resolved handle or call site; null when error is set.
         */
        final Object value;
        /**
         * A failure cached in place of a value, so every later call through the slot rethrows the
         * same error without retrying.
         */
        final LinkageError error;
        CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        /**
         * Only the first stored linkage for a slot survives; when threads race, the losers discard
         * their own result and all return what is in the slot.
         */
        static CallLinkage keep(int z, Object value, LinkageError error) {
            CallLinkage linkage = new CallLinkage(value, error);
            cells.compareAndSet(z, null, linkage);
            return cells.get(z);
        }

        /**
         * Returns the cached value or throws the cached error, so success and failure are replayed
         * the same way on each call.
         */
        Object get() { if (error != null) throw error; return value; }

        /**
         * Calls the bootstrap with lookup, name, type and extra argument, and checks that the
         * result is a CallSite whose target type equals args[2], the requested type.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object res = boot.invokeWithArguments(args);
                if (!(res instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                // A call site with any other target type is rejected, which keeps the invokeExact
                // calls in the linkN helpers valid.
                if (!((java.lang.invoke.CallSite) res).getTarget().type().equals(args[2])) throw new java.lang.invoke.WrongMethodTypeException();
                return res;
            } catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup, then converts
         * its result to the class in args[2] through an identity handle.
         */
        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error e) { throw e; }
            catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

    /**
     * Maps a reflective failure to the matching linkage error: a LinkageError cause is returned as
     * is, and otherwise access, missing method and missing field failures get their own error
     * types, with IncompatibleClassChangeError for any other kind.
     */
    static LinkageError failure(ReflectiveOperationException e) {
          if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();

        LinkageError res = new IncompatibleClassChangeError(e.getMessage());

        if (e instanceof IllegalAccessException) res = new IllegalAccessError(e.getMessage());
        if (e instanceof NoSuchMethodException) res = new NoSuchMethodError(e.getMessage());
        if (e instanceof NoSuchFieldException) res = new NoSuchFieldError(e.getMessage());

        // The cause is the original exception's cause when there is one, else the exception
        // itself, so the stack of the real failure is kept.
        res.initCause(e.getCause() != null ? e.getCause() : e);
        return res;
  }

        /**
         * Rethrows any throwable without wrapping, checked ones included, since T is erased; it
         * never returns, and the RuntimeException return type only lets callers write throw
         * pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

    private static MethodHandle bootstrapHandle() {
        // The first call looks up the bootstrap method and caches it in slot 1; later calls reuse
        // the slot.
        CallLinkage linkage = CallLinkage.cells.get(1);

        if (linkage == null) {
            try {
                MethodHandle target
                        = java.lang.invoke.MethodHandles.lookup().findStatic(k.class, "", methodType0());
                linkage = CallLinkage.keep(1, target , null);
            } catch (ReflectiveOperationException e) { linkage = CallLinkage.keep(1, null, CallLinkage.failure(e)); }
      catch (LinkageError e) { linkage = CallLinkage.keep(1, null, e); }
        }

    return (MethodHandle) linkage.get();
    }

  private static java.lang.invoke.MethodType methodType0() {
        // The shape matches FP's parameters: lookup, name, call-site type and coded string,
        // returning Object.
        return java.lang.invoke.MethodType.methodType(Object.class,
            MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class);
  }

    private static Collection link0(Object a0) {
        // Each linkN helper follows this pattern: read its slot, resolve on first use, cache
        // success or LinkageError, then invoke exactly.
        CallLinkage linkage = CallLinkage.cells.get(0);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // The call-site type passed here must equal the types used by invokeExact below,
                // or site rejects it.
                Object site = CallLinkage.site(boot, primary, "", methodType1(), "");
                linkage = CallLinkage.keep(0, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(0, null, e); }
        }

        try {
          // invokeExact needs the static argument and return types to match methodType1 exactly,
          // hence the Object argument and the cast to Collection.
          return (Collection) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType1() {
        // One Object argument returning Collection, used only by link0.
        return java.lang.invoke.MethodType.methodType(Collection.class, Object.class);
    }

    private static com.android.dx.d.d.c link1(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(2);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Shares methodType2 with link12 and link27, all taking one Object and returning a
                // type key.
                Object site = CallLinkage.site(boot, primary, "", methodType2(), "");
                linkage = CallLinkage.keep(2, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(2, null, e); }
        }

        try {
            // The returned key is what a(G) looks up in byType.
            return (com.android.dx.d.d.c) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType2() {
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
    }

    private static Object link2(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(3);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType3(), "");
                linkage = CallLinkage.keep(3, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(3, null, e); }
        }

        try {
            return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType3() {
        // Two Object arguments returning Object; shared by link2, link14 and link21, the three map
        // accesses made with a key.
        return java.lang.invoke.MethodType.methodType(Object.class, Object.class, Object.class);
    }

    private static int link3(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(4);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType4(), "");
                linkage = CallLinkage.keep(4, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(4, null, e); }
        }

        try {
            // The int returned here is the count that a(AnnotatedOutput) writes first.
            return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType4() {
        // Shared by link3 and link19, both called with byType.
        return java.lang.invoke.MethodType.methodType(int.class, Object.class);
    }

    private static String link4(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(5);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Shared type methodType5 is also used by link8, link15 and link23, each turning a
                // builder into a String.
                Object site = CallLinkage.site(boot, primary, "", methodType5(), "");
                linkage = CallLinkage.keep(5, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(5, null, e); }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType5() {
        // One Object argument returning String.
        return java.lang.invoke.MethodType.methodType(String.class, Object.class);
    }

    private static StringBuilder link5(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(6);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // link5, link6, link9, link10, link16, link17, link24 and link25 all use
                // methodType6 but each keeps its own slot, so each resolves its own call site.
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(6, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(6, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType6() {
        // Two Object arguments returning StringBuilder, so builder calls can be chained.
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder link6(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(7);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(7, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(7, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static String link7(int a0) {
        CallLinkage linkage = CallLinkage.cells.get(8);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // methodType7 takes a primitive int, so the counts passed in by a(AnnotatedOutput)
                // are not boxed.
                Object site = CallLinkage.site(boot, primary, "", methodType7(), "");
                linkage = CallLinkage.keep(8, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(8, null, e); }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType7() {
        // Shared by link7 and link11.
        return java.lang.invoke.MethodType.methodType(String.class, int.class);
    }

    private static String link8(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(9);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType5(), "");
                linkage = CallLinkage.keep(9, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(9, null, e); }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static StringBuilder link9(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(10);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(10, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(10, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static StringBuilder link10(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(11);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(11, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(11, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static String link11(int a0) {
        CallLinkage linkage = CallLinkage.cells.get(12);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType7(), "");
                linkage = CallLinkage.keep(12, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(12, null, e); }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static com.android.dx.d.d.c link12(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(13);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Used by a(j) as the second step of turning an item into its key.
                Object site = CallLinkage.site(boot, primary, "", methodType2(), "");
                linkage = CallLinkage.keep(13, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(13, null, e); }
        }

        try {
            return (com.android.dx.d.d.c) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static com.android.dx.d.c.z link13(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(14);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // methodType8 is shared with link26; both take one Object and return a z constant.
                Object site = CallLinkage.site(boot, primary, "", methodType8(), "");
                linkage = CallLinkage.keep(14, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(14, null, e); }
        }

        try {
            return (com.android.dx.d.c.z) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType8() {
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.c.z.class, Object.class);
    }

    private static Object link14(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(15);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType3(), "");
                // Used by a(j) to check whether the key is already present before adding.
                linkage = CallLinkage.keep(15, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(15, null, e); }
        }

        try {
            return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static String link15(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(16);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType5(), "");
                linkage = CallLinkage.keep(16, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(16, null, e); }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static StringBuilder link16(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(17);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(17, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(17, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static StringBuilder link17(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(18);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(18, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(18, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static Object link18(Object a0, Object a1, Object a2) {
        CallLinkage linkage = CallLinkage.cells.get(19);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // The only three-argument call site; a(j) passes the map, key and item.
                Object site = CallLinkage.site(boot, primary, "", methodType9(), "");
                linkage = CallLinkage.keep(19, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(19, null, e); }
        }

        try {
            return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1,a2);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType9() {
        // Three Object arguments returning Object.
        return java.lang.invoke.MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    private static int link19(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(20);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Gives b() the entry count used both for the list capacity and the depth budget.
                Object site = CallLinkage.site(boot, primary, "", methodType4(), "");
                linkage = CallLinkage.keep(20, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(20, null, e); }
        }

        try {
            return (int) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static Set link20(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(21);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // The Set returned here is what b() iterates over to visit every key.
                Object site = CallLinkage.site(boot, primary, "", methodType10(), "");
                linkage = CallLinkage.keep(21, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(21, null, e); }
        }

        try {
            return (Set) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType10() {
        return java.lang.invoke.MethodType.methodType(Set.class, Object.class);
    }

    private static Object link21(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(22);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Used by assignOrder to fetch the item for a key; a null result stops that branch
                // of the recursion.
                Object site = CallLinkage.site(boot, primary, "", methodType3(), "");
                linkage = CallLinkage.keep(22, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(22, null, e); }
        }

        try {
            return (Object) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static boolean link22(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(23);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Its result decides whether assignOrder skips an item.
                Object site = CallLinkage.site(boot, primary, "", methodType11(), "");
                linkage = CallLinkage.keep(23, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(23, null, e); }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType11() {
        return java.lang.invoke.MethodType.methodType(boolean.class, Object.class);
    }

    private static String link23(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(24);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType5(), "");
                linkage = CallLinkage.keep(24, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(24, null, e); }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static StringBuilder link24(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(25);

        if (linkage == null) {
            try {
                // Resolved only on the first reference chain too long for its budget, since
                // assignOrder builds this message only before throwing.
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(25, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(25, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static StringBuilder link25(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(26);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                Object site = CallLinkage.site(boot, primary, "", methodType6(), "");
                linkage = CallLinkage.keep(26, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(26, null, e); }
        }

        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static com.android.dx.d.c.z link26(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(27);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Supplies the declaring constant that assignOrder visits before the listed keys.
                Object site = CallLinkage.site(boot, primary, "", methodType8(), "");
                linkage = CallLinkage.keep(27, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(27, null, e); }
        }

        try {
            return (com.android.dx.d.c.z) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static com.android.dx.d.d.c link27(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(28);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Turns the declaring constant into the key that assignOrder recurses on.
                Object site = CallLinkage.site(boot, primary, "", methodType2(), "");
                linkage = CallLinkage.keep(28, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(28, null, e); }
        }

        try {
            return (com.android.dx.d.d.c) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static com.android.dx.d.d.e link28(Object a0) {
        CallLinkage linkage = CallLinkage.cells.get(29);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Supplies the e value whose b() and a(i) give assignOrder the count and the keys
                // to visit.
                Object site = CallLinkage.site(boot, primary, "", methodType12(), "");
                linkage = CallLinkage.keep(29, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(29, null, e); }
        }

        try {
            return (com.android.dx.d.d.e) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType12() {
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.d.e.class, Object.class);
    }

    private static void link29(Object a0, int a1) {
        CallLinkage linkage = CallLinkage.cells.get(30);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Gives an item its number; the void return type means nothing comes back to
                // assignOrder.
                Object site = CallLinkage.site(boot, primary, "", methodType13(), "");
                linkage = CallLinkage.keep(30, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(30, null, e); }
        }

        try {
            ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
            // A void target has nothing to return, so the call returns right after invoking it.
            return;
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType13() {
        // An Object and a primitive int returning void.
        return java.lang.invoke.MethodType.methodType(void.class, Object.class, int.class);
    }

    private static boolean link30(Object a0, Object a1) {
        CallLinkage linkage = CallLinkage.cells.get(31);

        if (linkage == null) {
            try {
                Object primary
                       = java.lang.invoke.MethodHandles.lookup();
                MethodHandle boot = bootstrapHandle();
                // Appends to the ordered list; assignOrder ignores the boolean result.
                Object site = CallLinkage.site(boot, primary, "", methodType14(), "");
                linkage = CallLinkage.keep(31, site , null);
            } catch (LinkageError e) { linkage = CallLinkage.keep(31, null, e); }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(a0,a1);
        } catch (Throwable t) { throw CallLinkage.pass(t);    }
    }

    private static MethodType methodType14() {
        // Two Object arguments returning boolean; used only by link30.
        return java.lang.invoke.MethodType.methodType(boolean.class, Object.class, Object.class);
    }
}
