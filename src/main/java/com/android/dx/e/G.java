/*
 * Runs a fixed-point pass over the graph held in field a, using the BitSet b as the set of indexes
 * still to process. Seeding puts in b each non-null element whose flag from site$3 is zero. Each
 * index then taken from b is cast to D and recomputed by the instance method a(D). That method
 * folds the element's marked entries into one descriptor and one declaring value, and writes them
 * back only when they differ from what is stored. When a write happens, D elements in the list
 * from site$9 put their own indexes back in b, so the loop ends once recomputing changes nothing.
 * Most calls go through numbered static site$N helpers, which link a call site lazily through the
 * bootstrap method fV and cache it in Linkage$.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds the state of one run: the graph in a and the index set in b. The constructor is private,
 * so instances come only from the static a(Q).
 */
public class G
{
    /**
     * Index set handed to site$5, site$6, site$7 and site$11. Its indexes are the same positions
     * that site$2, site$8 and site$9 use to fetch from the graph.
     */
    private final BitSet b;
    /**
     * Graph given to the entry point. It is package-private and is also passed to site$14 at the
     * start of a(D).
     */
    Q a;
    
    /**
     * Builds a throwaway instance for the graph and runs the pass on it, so no index set is shared
     * between runs.
     */
    public static void a(final Q graph) {
        (new G(graph)).a();
    }
    
    private G(final Q graph) {
        this.a = graph;
        // site$0(graph) gives the BitSet its initial size. BitSet(int) only sizes storage, so a
        // small value still works, but a negative one throws NegativeArraySizeException.
        this.b = new BitSet(site$0(graph));
    }
    
    // Worklist pass: seeds the pending set, then re-resolves dependents whenever a result changes.
    private void a() {
        // count is read once from site$1, which fixes the seeding range at the start. Index i is
        // the same position later passed to site$8 and site$9.
        for (int i = 0, count = site$1(a); i < count; ++i) {
            final O item = site$2(a, i);
            // Null elements are skipped, so their indexes are never seeded.
            if (item != null) {
                final int flags = site$3(site$4(item));
                // Only a zero result from site$3 seeds index i. Any nonzero value leaves the index
                // out of the starting set, though site$11 can still add it later.
                if (flags == 0)
                    site$5(b, i);
            }
        }
        int n;
        // Loops until site$6, called with b and starting position 0, returns a negative number.
        // The non-negative result n is the index processed in this round.
        while (0 <= (n = site$6(b, 0))) {
            // This call on b with n comes before the recompute. Moving it after the inner loop
            // would make it follow any site$11 call made for n in that loop.
            site$7(b, n);
            // The element at n is cast to D without a check, so an index whose element is not a D
            // throws ClassCastException here.
            final D handler = (D)site$8(a, n);
            // Related elements are visited only when a(D) reports a change. A false return ends
            // the work for n, and that is what lets the outer loop finish.
            if (a(handler)) {
                final List preds = site$9(a, n);
                // size is read once before the loop, so the loop assumes the list does not shrink
                // while it is walked.
                for (int size = preds.size(), j = 0; j < size; ++j) {
                    // Elements are cast to O first; the instanceof D test below then filters them.
                    final O t = (O)preds.get(j);
                    final com.android.dx.d.b.u ref = site$10(t);
                    // An element puts an index back only when it yields a non-null reference and
                    // is itself a D. The index comes from site$12 on that reference, not from the
                    // element's position in the list.
                    if (ref != null) {
                        if (t instanceof D) {
                            site$11(b, site$12(ref));
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Null-aware equality for declaring values. The same reference, including both null, gives
     * true; a null t with a non-null u gives false; a non-null t defers to site$13(t, u) even when
     * u is null.
     */
    private static boolean a(final com.android.dx.access.TypePair t, final com.android.dx.access.TypePair u) {
        return t == u || (t != null && site$13(t, u));
    }
    
    /**
     * Recomputes one D. Returns true only after writing a new descriptor and declaring value
     * through site$29. Returns false when no entry is marked or when the result matches what is
     * stored. The outer loop uses this boolean to decide whether to put dependents back.
     */
    boolean a(final D handler) {
        // site$14 receives the handler and the graph before any entry is read.
        site$14(handler, a);
        com.android.dx.d.b.u match = null;
        int matchIndex = -1;
        // comp holds the entries, and count is read once. It bounds all three loops below, so
        // entries added later are not seen.
        final com.android.dx.d.b.x comp = site$15(handler);
        final int count = site$16(comp);
        // The last marked entry is taken as the reference one.
        for (int i = 0; i < count; ++i) {
            final com.android.dx.d.b.u ref = site$17(comp, i);
            // Any nonzero site$18 result counts as marked.
            if (site$18(ref) != 0) {
                match = ref;
                matchIndex = i;
            }
        }
        // With no marked entry nothing is written and false is returned, so this element puts no
        // index back.
        if (match == null) {
            return false;
        }
        // The chosen entry supplies both the starting declaring value and the starting descriptor
        // that the next loop folds into.
        com.android.dx.access.TypePair declaring = site$19(match);
        com.android.dx.d.d.d descriptor = site$20(match);
        // Starts true and can only turn false; one disagreeing marked entry is enough to drop the
        // declaring value.
        boolean commonDeclaring = true;
        // Folds the other marked entries into the result. Example: with count 3 and entries 0 and
        // 2 marked, match is index 2. k=0 is folded, k=1 is skipped by its zero flag, and k=2 is
        // skipped as matchIndex, so exactly one fold happens.
        for (int k = 0; k < count; ++k) {
            if (k != matchIndex) {
                final com.android.dx.d.b.u otherRef = site$21(comp, k);
                if (site$22(otherRef) != 0) {
                    // Because of the short-circuit &&, the comparison stops running after the
                    // first mismatch. The fold on the next line still runs for every marked entry.
                    commonDeclaring = (commonDeclaring && a(declaring, site$23(otherRef)));
                    // site$24 takes the running descriptor and this entry's value, and its result
                    // replaces the running descriptor. A null reaching the check below aborts the
                    // method.
                    descriptor = site$24(descriptor, site$25(otherRef));
                }
            }
        }
        // A null combined descriptor is fatal. The message holds the text from j$B.d followed by
        // the site$31 text of all count entries, marked or not, each followed by a space.
        if (descriptor == null) {
            final StringBuilder sb = new StringBuilder();
            for (int l = 0; l < count; ++l) {
                site$30(sb, site$31(site$32(comp, l)));
                site$33(sb, ' ');
            }
            // The calls are nested, so site$36 receives the fresh builder and the prefix first,
            // site$35 then receives sb, and site$34 turns the result into the message string.
            throw new RuntimeException(site$34(site$35(site$36(new StringBuilder(), j$B.d("")), sb)));
        }
        // The declaring value is kept only if all marked entries agreed with it. Otherwise null is
        // stored, which a(t, u) treats as equal only to another null.
        declaring = (commonDeclaring ? declaring : null);
        final com.android.dx.d.b.u ref2 = site$26(handler);
        // The descriptor is compared by reference, so only the very same instance counts as
        // unchanged; the declaring values use a(t, u). Both must match for the method to return
        // false and skip the write.
        if (site$27(ref2) == descriptor && a(declaring, site$28(ref2))) {
            return false;
        }
        // The write happens only when something differs, and the true return tells the caller to
        // put the related elements back in b.
        site$29(handler, descriptor, declaring);
        return true;
    }
    
    // Bootstrap method for the call sites below: decodes the owner class, member name and descriptor.
    private static Object fV(final MethodHandles.Lookup lookup, final String key, final MethodType type, final String encoded) {
        // state is set to 2 at the top of the try, so the while loop runs at most once. Success
        // returns a call site. Any exception reaches continue, fails the state == 0 test and falls
        // through to BootstrapMethodError, and the original cause is discarded.
        int state = 0;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                // The first eight chars of key are packed into four ints, two chars each, with the
                // higher-indexed char in the upper 16 bits. A key shorter than eight chars throws
                // inside the try and ends in BootstrapMethodError.
                final int[] keyWords = new int[4];
                final char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                final char[] data = encoded.toCharArray();
                final int length = data.length;
                for (int index = 0; index < length; index++) {
                    // The four accumulators start at zero and carry over between blocks. At the
                    // start of each 8-char block they advance by 48 rounds. Each round mixes in
                    // key word round % 4 plus the round number, so each block gets new masks.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mix1 += mix0 + (mix0 << 6 ^ mix0 >> 8) + (keyWords[round % 4] + round);
                            mix0 += mix1 + (mix1 << 6 ^ mix1 >> 8) + (keyWords[round % 4] + round);
                            mix3 += mix2 + (mix2 << 6 ^ mix2 >> 8) + (keyWords[round % 4] + round);
                            mix2 += mix3 + (mix3 << 6 ^ mix3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the upper half of mix0, 1 and 5 the
                    // lower half of mix1, 2 and 6 the upper half of mix2, and 3 and 7 the lower
                    // half of mix3. The char cast keeps only the low 16 bits. index % 8 is always
                    // 0 to 7 here, so the default branch is never taken.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (mix0 >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (mix1 ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (mix2 >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (mix3 ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (mix0 >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (mix1 ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (mix2 >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (mix3 ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                // In the decoded layout, data[1] is the length of the owner class name, which
                // starts at index 2. Example: with data[1] = 5 the owner is chars 2 to 6, the
                // member name length sits at index 7 and the name starts at 8. If that length is
                // 3, the descriptor runs from index 11 to the end.
                final Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // data[0] picks the lookup kind: the one compared value gives findStatic, and any
                // other value gives findVirtual.
                switch (data[0]) {
                    case '\u00b8':
                        // The descriptor is parsed with G's class loader, so any type it names
                        // must be loadable from there or the lookup fails.
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), G.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), G.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type. A mismatch that cannot
                // be adapted throws and is handled like any other lookup failure.
                handle = found.asType(type);
            }
            catch (Exception ignored) {
                continue;
            }
            // A ConstantCallSite never changes its target, so each linked site keeps the handle
            // resolved here for the rest of the run.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }
    
    /**
     * Typed wrapper for cell 0. The first call links through the bootstrap handle, and later calls
     * invoke the cached site's target with the exact (Object)int type of type$1.
     */
    private static int site$0(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(0);
        // A null cell means the site is not linked yet. Two threads may both link, but keep leaves
        // only the first result in the cell, and both threads use that one.
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                // A LinkageError is cached too, so each later call rethrows the same error through
                // get() without trying to link again.
                callSiteLinker = Linkage$.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the static type of the call, here an Object argument and an int
            // result, to match the target type exactly. Linkage$.site has already checked that
            // type against type$1.
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            // Any Throwable from the target, checked ones included, is rethrown unchanged through
            // pass.
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Resolves the static bootstrap handle on G that all site$N wrappers use and caches it in cell
     * 1. Its type, type$0, is the signature of fV.
     */
    private static MethodHandle handle$0() {
        Linkage$ callSiteLinker = Linkage$.cells.get(1);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(1, MethodHandles.lookup().findStatic(G.class, "", type$0()), null);
            }
            catch (ReflectiveOperationException inner) {
                // Reflective failures are turned into the matching LinkageError before caching, so
                // callers of get() always see an Error.
                callSiteLinker = Linkage$.keep(1, null, Linkage$.failure(inner));
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinker.get();
    }
    
    /**
     * (Lookup, String, MethodType, String) returning Object: the shape of fV, and the order of the
     * arguments that Linkage$.site passes through.
     */
    private static MethodType type$0() {
        final Class<?>[] array = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, array);
    }
    
    /**
     * (Object)int, shared by site$0, site$1, site$3, site$12, site$16, site$18 and site$22, each
     * of which links its own call site.
     */
    private static MethodType type$1() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(Integer.TYPE, array);
    }
    
    /**
     * Same pattern as site$0, on cell 2. From here on site$N uses cell N + 1, up to site$36 on
     * cell 37.
     */
    private static int site$1(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(2);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(2, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * (Object, int) returning O, through type$2 in cell 3. site$8 has the same type but links
     * separately in cell 9, so the two never share a call site.
     */
    private static O site$2(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(3);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(3, null, linkageError);
            }
        }
        try {
            return (O)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$2() {
        final Class<?>[] array = { Object.class, Integer.TYPE };
        return MethodType.methodType(O.class, array);
    }
    
    private static int site$3(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(4);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(4, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Returns the value whose result from site$3 decides seeding. type$3 is also used by site$10
     * and site$26.
     */
    private static com.android.dx.d.b.u site$4(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(5);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(5, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$3() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(com.android.dx.d.b.u.class, array);
    }
    
    /**
     * Void wrapper for cell 6: the target returns nothing and the wrapper returns nothing. Its
     * type, type$4 (Object, int)void, is shared with site$7 and site$11.
     */
    private static void site$5(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(6);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(6, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$4() {
        final Class<?>[] array = { Object.class, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * The only (Object, int)int site, using type$5 in cell 7. A negative result from it is what
     * ends the main loop in a().
     */
    private static int site$6(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(7);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(7, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$5() {
        final Class<?>[] array = { Object.class, Integer.TYPE };
        return MethodType.methodType(Integer.TYPE, array);
    }
    
    private static void site$7(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(8);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(8, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Fetches the element at an index through cell 9. The caller casts the result to D.
     */
    private static O site$8(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(9);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(9, null, linkageError);
            }
        }
        try {
            return (O)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * (Object, int) returning a raw List, in cell 10. The caller casts the list's elements to O.
     */
    private static List site$9(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(10);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(10, null, linkageError);
            }
        }
        try {
            return (List)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$6() {
        final Class<?>[] array = { Object.class, Integer.TYPE };
        return MethodType.methodType(List.class, array);
    }
    
    /**
     * Cell 11. A null result makes the caller skip that list element.
     */
    private static com.android.dx.d.b.u site$10(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(11);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(11, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Void (Object, int) wrapper in cell 12, called with b and an index derived from site$12.
     */
    private static void site$11(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(12);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(12, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Cell 13. Its int result is used as an index into b.
     */
    private static int site$12(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(13);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(13, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * (Object, Object)boolean in cell 14. The primitive boolean cast on invokeExact must match the
     * return type of type$7.
     */
    private static boolean site$13(final Object receiver, final Object argument) {
        Linkage$ callSiteLinker = Linkage$.cells.get(14);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(14, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$7() {
        final Class<?>[] array = { Object.class, Object.class };
        return MethodType.methodType(Boolean.TYPE, array);
    }
    
    /**
     * (Object, Object)void in cell 15, with its own type$8. Its parameters equal those of type$7;
     * only the return type differs.
     */
    private static void site$14(final Object receiver, final Object argument) {
        Linkage$ callSiteLinker = Linkage$.cells.get(15);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(15, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$8() {
        final Class<?>[] array = { Object.class, Object.class };
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Returns the x that a(D) reads entries from, through type$9 in cell 17's neighbour cell 16.
     */
    private static com.android.dx.d.b.x site$15(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(16);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(16, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$9() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(com.android.dx.d.b.x.class, array);
    }
    
    /**
     * Cell 17. Its result bounds the three entry loops in a(D).
     */
    private static int site$16(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(17);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(17, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * (Object, int) returning u, through type$10. site$21 and site$32 share the type, each in its
     * own cell.
     */
    private static com.android.dx.d.b.u site$17(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(18);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(18, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$10() {
        final Class<?>[] array = { Object.class, Integer.TYPE };
        return MethodType.methodType(com.android.dx.d.b.u.class, array);
    }
    
    /**
     * Cell 19. Its int result is the marked test for the first loop of a(D).
     */
    private static int site$18(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(19);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(19, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * type$11 returning TypePair is shared with site$23 and site$28.
     */
    private static com.android.dx.access.TypePair site$19(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(20);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(20, null, linkageError);
            }
        }
        try {
            return (com.android.dx.access.TypePair)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$11() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(com.android.dx.access.TypePair.class, array);
    }
    
    /**
     * Returns c through type$12, which site$25 shares. a(D) stores the result in a variable of
     * type d.
     */
    private static com.android.dx.d.d.c site$20(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(21);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(21, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$12() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(com.android.dx.d.d.c.class, array);
    }
    
    private static com.android.dx.d.b.u site$21(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(22);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(22, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static int site$22(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(23);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(23, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static com.android.dx.access.TypePair site$23(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(24);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(24, null, linkageError);
            }
        }
        try {
            return (com.android.dx.access.TypePair)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * The two-argument fold in cell 25. Its (Object, Object) parameters take the running
     * descriptor and the next entry's value.
     */
    private static com.android.dx.d.d.d site$24(final Object receiver, final Object argument) {
        Linkage$ callSiteLinker = Linkage$.cells.get(25);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(25, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.d.d)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$13() {
        final Class<?>[] array = { Object.class, Object.class };
        return MethodType.methodType(com.android.dx.d.d.d.class, array);
    }
    
    private static com.android.dx.d.d.c site$25(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(26);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(26, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Cell 27. Returns the reference whose stored values a(D) compares against the new result.
     */
    private static com.android.dx.d.b.u site$26(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(27);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(27, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Cell 28. Uses type$14, a one-argument type separate from the two-argument type$13 of
     * site$24.
     */
    private static com.android.dx.d.d.d site$27(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(28);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(28, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.d.d)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$14() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(com.android.dx.d.d.d.class, array);
    }
    
    private static com.android.dx.access.TypePair site$28(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(29);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(29, null, linkageError);
            }
        }
        try {
            return (com.android.dx.access.TypePair)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * Three-argument void wrapper in cell 30. The declaring argument may be null, because a(D)
     * passes null when the marked entries disagree.
     */
    private static void site$29(final Object receiver, final Object first, final Object second) {
        Linkage$ callSiteLinker = Linkage$.cells.get(30);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(30, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, first, second);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$15() {
        final Class<?>[] array = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * type$16 returns StringBuilder and is shared with site$35 and site$36.
     */
    private static StringBuilder site$30(final Object receiver, final Object argument) {
        Linkage$ callSiteLinker = Linkage$.cells.get(31);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(31, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$16() {
        final Class<?>[] array = { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, array);
    }
    
    /**
     * type$17 is (Object)String and is shared with site$34.
     */
    private static String site$31(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(32);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(32, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$17() {
        final Class<?>[] array = { Object.class };
        return MethodType.methodType(String.class, array);
    }
    
    private static com.android.dx.d.b.u site$32(final Object receiver, final int n) {
        Linkage$ callSiteLinker = Linkage$.cells.get(33);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(33, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, n);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    /**
     * The only site that takes a char, using type$18 (Object, char). The space from a(D) must stay
     * a primitive char, as invokeExact requires.
     */
    private static StringBuilder site$33(final Object receiver, final char c) {
        Linkage$ callSiteLinker = Linkage$.cells.get(34);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(34, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, c);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static MethodType type$18() {
        final Class<?>[] array = { Object.class, Character.TYPE };
        return MethodType.methodType(StringBuilder.class, array);
    }
    
    private static String site$34(final Object receiver) {
        Linkage$ callSiteLinker = Linkage$.cells.get(35);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(35, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static StringBuilder site$35(final Object receiver, final Object argument) {
        Linkage$ callSiteLinker = Linkage$.cells.get(36);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(36, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    private static StringBuilder site$36(final Object receiver, final Object argument) {
        Linkage$ callSiteLinker = Linkage$.cells.get(37);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = Linkage$.keep(37, null, linkageError);
            }
        }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
    
    // Lazily linked call sites, cached per cell together with any linkage failure.
    private static final class Linkage$
    {
        /**
         * One slot per link, 38 in all: cell 0 for site$0, cell 1 for the bootstrap handle, and
         * cells 2 to 37 for site$1 to site$36. A slot stays null until first linked and is never
         * reset.
         */
        static final AtomicReferenceArray<Linkage$> cells;
        final Object value;
        final LinkageError error;
        
        /**
         * The callers shown pass either a value with a null error, or a null value with an error.
         * get() checks the error first.
         */
        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet installs the holder only while the slot is still null, and the slot is
         * read back afterwards. A thread that loses the race therefore returns the winner's holder
         * and drops its own.
         */
        static Linkage$ keep(final int n, final Object o, final LinkageError linkageError) {
            cells.compareAndSet(n, null, new Linkage$(o, linkageError));
            return cells.get(n);
        }
        
        /**
         * A cached failure is rethrown on each call, and it is the same error object every time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs the bootstrap with (lookup, name, type, extra), so array[2] must be the expected
         * MethodType. The returned call site's target must have exactly that type, which the
         * site$N wrappers need for invokeExact.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Requires a bootstrap with at least two parameters and a Lookup first. It passes the
         * bootstrap's result through an identity handle for the Class in array[2], which converts
         * the value to that type or throws.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
         * Otherwise IllegalAccess, NoSuchMethod and NoSuchField map to their Error counterparts,
         * and anything else maps to IncompatibleClassChangeError, with the cause attached, or the
         * exception itself when it has none.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        /**
         * Rethrows any Throwable without declaring it, because the cast to T is erased and checked
         * exceptions pass unchanged. The RuntimeException return type lets callers write throw
         * pass(t), and the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
        
        static {
            cells = new AtomicReferenceArray<Linkage$>(38);
        }
    }
}
