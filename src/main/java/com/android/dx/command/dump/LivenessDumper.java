/*
 * Prints a block-by-block report for each matching method of a class. The a override skips members
 * that fail its checks. It then picks one of five builders by options.passName and sorts that
 * builder's blocks. For each block it writes into one StringBuffer: its number, the indices from
 * its BitSet, its instructions, its successors and two IntSet lines. The whole text goes out in a
 * single call at the end. Every outside call goes through a private static linkN helper: on first
 * use it resolves a handle via bootstrap, caches the result or the LinkageError in a numbered
 * CallLinkage.cells slot, and reuses that slot afterwards.
 */
package com.android.dx.command.dump;

import com.android.dx.util.ByteSlice;
import com.android.dx.util.IntList;
import com.android.dx.util.IntSet;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Adds no fields of its own. The private constructor means the only way in is the static dump
 * method, which always runs dumpClass on a new instance.
 */
public class LivenessDumper extends CodeDumper {
    /**
     * Forwards every argument to CodeDumper together with the fixed flag true, and does nothing
     * else.
     */
    private LivenessDumper(byte[] bytes, PrintStream out,
                           String filePath, DumpOptions options) {
        super(bytes, out, filePath, true, options);
    }

    /**
     * Builds a one-off instance for these class bytes and runs the inherited dumpClass on it. The
     * instance is dropped afterwards, so no state carries over from one class to the next.
     */
    public static void dump(byte[] bytes, PrintStream out,
                            String filePath, DumpOptions parsedArgs) {
        LivenessDumper bcd =
                new LivenessDumper(bytes, out, filePath, parsedArgs);
        bcd.dumpClass();
    }

    /**
     * Writes nothing and returns early unless three checks pass in turn: the value is an h, the
     * key passes matchesFilter, and the flag test below finds neither bit set. Otherwise it builds
     * the whole report in a StringBuffer and passes it on in one call.
     */
    @Override
    public void a(ByteSlice slice,
                              int flags, String key, String name, com.android.dx.a.e.g value) {
        // This type test comes before the filter, so matchesFilter is only consulted for h values.
        if (!(value instanceof com.android.dx.a.e.h)) {
            return;
        }

        String methodName = key;

        // matchesFilter is inherited; a false result ends the call before any linking or building
        // work starts.
        if (!matchesFilter(methodName)) {
            return;
        }

        // 0x100 | 0x400: native or abstract
        if ((value.d() & 0x500) != 0) {
            return;
        }

        // The instanceof test above guarantees this cast succeeds.
        com.android.dx.a.e.h icode = (com.android.dx.a.e.h) value;
        // ctx wraps the member's code together with the inherited model field and two true flags.
        // Several later calls read from it.
        com.android.dx.a.b.l ctx = new com.android.dx.a.b.l(icode, model,
                true, true);

        // livaccess is built from ctx, the static h.a and the i that link1 gets from model. It
        // becomes the first argument of whichever builder runs below.
        com.android.dx.d.b.C livaccess = link0(ctx, com.android.dx.d.b.h.a, link1(model));
        com.android.dx.e.Q linkageDummy;
        // haveCppLocals comes from passing link3's int result for ctx through link2. Both
        // nodeLength and every builder receive it.
        boolean haveCppLocals = link2(link3(ctx));
        // nodeLength is inherited; its int result becomes the builders' second argument.
        int maxLabel = nodeLength(ctx, haveCppLocals);
        // avoidAssign is true on every path through this method, so each builder gets the same
        // flag value.
        boolean avoidAssign = true;
        // With no passName, only link4 runs, and it takes a sixth argument: the EnumSet that link5
        // makes from C.class. With a passName, the four tests below are tried in order and the
        // first true result picks its five-argument builder.
        if (options.passName == null) {
            linkageDummy = link4(livaccess,
                    maxLabel, haveCppLocals, avoidAssign, com.android.dx.d.b.h.a
                    , link5(com.android.dx.e.C.class));
        } else if (link6(StringDecoder.decode(""), options.passName)) {
            linkageDummy = link7(livaccess,
                    maxLabel, haveCppLocals, avoidAssign, com.android.dx.d.b.h.a
            );
        } else if (link8(StringDecoder.decode(""),
                options.passName)) {
            linkageDummy = link9(livaccess,
                    maxLabel, haveCppLocals, true, com.android.dx.d.b.h.a
            );
        } else if (link10(StringDecoder.decode(""), options.passName)) {
            linkageDummy = link11(livaccess,
                    maxLabel, haveCppLocals, avoidAssign, com.android.dx.d.b.h.a
            );
        } else if (link12(StringDecoder.decode(""), options.passName)) {
            linkageDummy = link13(livaccess,
                    maxLabel, haveCppLocals, avoidAssign, com.android.dx.d.b.h.a
            );
        } else {
            // If passName matches none of the tests, linkageDummy stays null and is still handed
            // to every call that reads it below.
            linkageDummy = null;
        }

        // 2000 is only the starting capacity and the buffer grows as needed. Every write below
        // goes into this one buffer, and its contents become the single output of the method.
        StringBuffer sb = new StringBuffer(2000);

        // The header line begins with a fixed string from StringDecoder.
        link14(sb, StringDecoder.decode(""));
        // Calls run innermost first. link18's int becomes the index passed to link17 with
        // linkageDummy, and link16 turns link17's int into the String that follows the header
        // text.
        String paramBase = link16(link17(linkageDummy, link18(linkageDummy)));
        link15(sb, paramBase);
        // The newline closes the header line before the per-block lines.
        link19(sb, '\n');

        // link21 returns an ArrayList, but link20 hands it on typed as Object, so an unchecked
        // cast back to ArrayList of K is needed.
        ArrayList<com.android.dx.e.K> bbs = (ArrayList<com.android.dx.e.K>) link20(link21(linkageDummy));
        // link22 takes bbs and K.COMPARATOR and returns nothing. Any reordering therefore has to
        // show in bbs itself, which is the list iterated next.
        link22(bbs,
                com.android.dx.e.K.COMPARATOR);

        // The raw Iterator from link23 makes a cast to K necessary for each element.
        Iterator iter = link23(bbs);

        while (iter.hasNext()) {
            com.android.dx.e.K bb = (com.android.dx.e.K) iter.next();

            // One line per block, built from the inside out: link26 gets sb and a fixed string,
            // link25 gets that result and link27's text for link28(bb)'s int, and link24 adds the
            // newline.
            link24(link25(link26(sb, StringDecoder.decode("")), link27(link28(bb))), '\n');

            // liveIn is link29's BitSet for this block. Only its indices are printed, one per
            // line.
            BitSet liveIn = link29(bb);
            // The first index search starts at 0.
            int startAt = 0;

            // link30 gives the first index and link31 each later one, searching from one past the
            // last index found. The first negative result ends the loop, so a set that yields
            // nothing writes no lines. Example: results 2, 5, then -1 write two lines.
            for (int ri = link30(liveIn, startAt); ri >= 0;
                 ri = link31(liveIn, ri + 1)) {

                link32(sb, StringDecoder.decode(""));
                // Each index is mapped through linkageDummy by link35, and link34 formats that int
                // as text.
                link33(sb, link34(link35(linkageDummy, ri)));
                link36(sb, '\n');
            }

            // A fresh StringBuilder gets a fixed string (link40) and then link41(bb)'s IntSet
            // (link39). link38 turns it into a String, and link37 writes that String to sb.
            link37(sb, link38(link39(link40(new StringBuilder(),
                    StringDecoder.decode("")), link41(bb))));

            // A fixed string follows the set line.
            link42(sb, StringDecoder.decode(""));

            // link44 gives the block's ArrayList and link43 an iterator over it. The order of
            // instructions is the list's order.
            Iterator insns = link43(link44(bb));
            while (insns.hasNext()) {
                // Each element is cast to O, so the list must hold only O values.
                com.android.dx.e.O insn = (com.android.dx.e.O) insns.next();
                link45(sb, StringDecoder.decode(""));
                // link47 turns each instruction into text. Each instruction goes on its own line
                // behind a fixed prefix.
                link46(sb, link47(insn));
                link48(sb, '\n');
            }

            // link49 reduces link50's BitSet for this block to an int. Zero writes one fixed line
            // in place of the successor list.
            if (link49(link50(bb)) == 0) {
                link51(sb, StringDecoder.decode(""));
            } else {
                // primarySucc is read once per block and compared with each successor below.
                int primarySucc = link52(bb);
                // successors is link53's IntList for this block, and link54 gives its size.
                IntList successors = link53(bb);
                int szSuccessors = link54(successors);
                int succIndex;

                // Writes one line per successor, in list order.
                for (succIndex = 0; succIndex < szSuccessors; succIndex++) {
                    link55(sb, StringDecoder.decode(""));

                    // link58 reads the int at succIndex and link57 formats it.
                    link56(sb, link57(link58(successors, succIndex)));
                    // The extra marker is written only when there is more than one successor and
                    // this entry equals primarySucc. With successors 4 and 7 and primarySucc 7,
                    // only the line for 7 gets it. With the single successor 4 and primarySucc 4,
                    // no marker is written. The entry is read again through link59 for this test.
                    if (szSuccessors != 1
                            && primarySucc == link59(successors, succIndex)) {
                        link60(sb, StringDecoder.decode(""));
                    }
                    link61(sb, '\n');
                }
            }

            // Closes the block in the same way as the earlier set line, but with link66(bb)'s
            // IntSet. A fixed string from link67 follows.
            link62(sb, link63(link64(link65(new StringBuilder(),
                    StringDecoder.decode("")), link66(bb))));
            link67(sb, StringDecoder.decode(""));

        }

        // verbose2 is switched off only for the single a call below and set back to true once it
        // returns.
        verbose2 = false;

        // The column is reset to 0 on slice before the report is handed over.
        setColumn(slice, 0);
        // link68 derives an int from slice and link69 turns the finished buffer into a String. The
        // whole report for this member goes out in this one call.
        a(slice, 0, link68(slice), link69(sb));
        verbose2 = true;
    }

    // Resolves a call site: the key decodes the owner class, name and descriptor of the target
    private static Object bootstrap(MethodHandles.Lookup caller, String link, MethodType type, String cpp) {
        // state starts at 0, so the loop body runs once. The try sets it to 2 before doing any
        // work, so after a caught exception the continue re-tests the condition, the loop ends,
        // and the BootstrapMethodError below is thrown. A success returns from inside the loop.
        int state = 0;
        Exception pass = null;
        while (state == 0) {
            MethodHandle bootstraped;
            try {
                state = 2;
                int link1, link2, link3, link4, parts[], partsLen;
                char chars[], cpps[];
                link1 = link2 = link3 = link4 = 0;
                // The first eight chars of link are packed two per int, with the lower-indexed
                // char in the low half. Example: chars 0x61 and 0x62 at indices 0 and 1 give
                // parts[0] = 0x00620061.
                parts = new int[4];
                chars = link.toCharArray();
                parts[0] = (chars[1] << 16) | chars[0];
                parts[1] = (chars[3] << 16) | chars[2];
                parts[2] = (chars[5] << 16) | chars[4];
                parts[3] = (chars[7] << 16) | chars[6];
                // cpps is decoded in place, one char at a time; its length is fixed by cpp.
                cpps = cpp.toCharArray();
                partsLen = cpps.length;
                // Each char is XORed with 16 bits taken from one of four running sums. The sums
                // are stirred again before every group of eight chars, so chars i and i + 8 use
                // different key bits.
                for (int i = 0; i < partsLen; i++) {
                    if (i % 8 == 0) {
                        // There are 48 rounds per group, and each round cycles through parts with
                        // parts[i2 % 4] + i2. The sums are never reset, so each group continues
                        // from the last one. int overflow wraps, as Java arithmetic always does.
                        for (int i2 = 0; i2 <= 47; i2++) {
                            link1 += link2 + ((link2 << 6) ^ (link2 >> 8)) + (parts[i2 % 4] + i2);
                            link2 += link1 + ((link1 << 6) ^ (link1 >> 8)) + (parts[i2 % 4] + i2);
                            link3 += link4 + ((link4 << 6) ^ (link4 >> 8)) + (parts[i2 % 4] + i2);
                            link4 += link3 + ((link3 << 6) ^ (link3 >> 8)) + (parts[i2 % 4] + i2);
                        }
                    }
                    // Positions 0 and 4 use bits 16 to 31 of link2, positions 1 and 5 the low 16
                    // bits of link1, positions 2 and 6 bits 16 to 31 of link4, and positions 3 and
                    // 7 the low 16 bits of link3. The char cast keeps only the low 16 bits of each
                    // result.
                    switch (i % 8){
                        case 0:
                        case 4:
                            cpps[i] = (char) ((link2 >> 16) ^ cpps[i]);
                            break;
                        case 1:
                        case 5:
                            cpps[i] = (char) ((link1) ^ cpps[i]);
                            break;
                        case 2:
                        case 6:
                            cpps[i] = (char) ((link4 >> 16) ^ cpps[i]);
                            break;
                        case 3:
                        case 7:
                            cpps[i] = (char) ((link3) ^ cpps[i]);
                            break;
                    }
                }
                // After decoding, cpps[1] holds the class-name length, and the name starts at
                // index 2. Example: cpps[1] = 3 puts the name at indices 2 to 4. cpps[5] then
                // holds the method-name length; if it is 2, the name sits at 6 to 7 and the
                // descriptor runs from index 8 to the end.
                Class<?> owner = Class.forName(new String(cpps, 2, cpps[1]));
                MethodHandle methodHandle;
                // cpps[0] chooses the lookup. 0xb8 uses findStatic; any other value uses
                // findVirtual, whose handle takes the receiver as its first parameter.
                switch (cpps[0]) {
                    case 0xb8:
                        // The descriptor is resolved with this class's loader, so every type it
                        // names must be loadable from there.
                        methodHandle = caller.findStatic(owner, new String(cpps, cpps[1] + 3, cpps[cpps[1] + 2]), MethodType.fromMethodDescriptorString(new String(cpps, cpps[1] + cpps[cpps[1] + 2] + 3, cpps.length - (cpps[1] + cpps[cpps[1] + 2] + 3)), LivenessDumper.class.getClassLoader()));
                        break;
                    default:
                        methodHandle = caller.findVirtual(owner, new String(cpps, cpps[1] + 3, cpps[cpps[1] + 2]), MethodType.fromMethodDescriptorString(new String(cpps, cpps[1] + cpps[cpps[1] + 2] + 3, cpps.length - (cpps[1] + cpps[cpps[1] + 2] + 3)), LivenessDumper.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call site's type. A conversion that cannot be
                // made throws inside the try and ends in BootstrapMethodError.
                bootstraped = methodHandle.asType(type);
            } catch (Exception ex) {
                pass = ex;
                continue;
            }
            // A ConstantCallSite never changes its target, so each slot stays bound to the handle
            // it resolved first.
            return new ConstantCallSite(bootstraped);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 has type signature1: three Objects in, a C out. a uses it to build livaccess.
     */
    private static com.android.dx.d.b.C link0(Object obj, Object localInfo, Object liveness1) {
        CallLinkage linked = CallLinkage.cells.get(0);
        // A null slot means the site has not been linked yet. If two threads race here, keep
        // stores only the first result and both go on with the stored one.
        if (linked == null) {
            try {
                // A failed link is cached as its LinkageError, so every later call rethrows that
                // same error instead of linking again.
                linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(0, (CallSite) null, failed);
            }
        }
        try {
            // invokeExact needs the static call type to equal signature1 exactly. That is why the
            // parameters are typed Object and the result is cast to C.
            return (com.android.dx.d.b.C) ((CallSite) linked.get()).getTarget().invokeExact(obj, localInfo, liveness1);
        } catch (Throwable thrown) {
            // pass rethrows the original Throwable unchanged, checked or not. Writing throw in
            // front keeps the compiler satisfied that the method ends here.
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle that every link method passes to CallLinkage.site: a static method
     * of this class with signature0's type. A reflective failure is turned into a LinkageError by
     * failure and cached like any other.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, (MethodHandle) MethodHandles.lookup().findStatic(LivenessDumper.class, "", signature0()), (LinkageError) null);
            } catch (ReflectiveOperationException failed) {
                linked = CallLinkage.keep(1, (MethodHandle) null, CallLinkage.failure(failed));
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(1, (MethodHandle) null, failed);
            }
        }

        // If the lookup failed, get rethrows the cached error, so each link method that is not yet
        // linked fails at its first use.
        return (MethodHandle) linked.get();
    }

    /**
     * Has the same parameters as bootstrap (Lookup, String, MethodType, String) and its Object
     * result. The findStatic lookup needs this exact type.
     */
    private static MethodType signature0() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class};
        return MethodType.methodType(java.lang.Object.class, signature1);
    }

    /**
     * Gives link0's type of three Objects to C. site compares the linked target against it.
     */
    private static MethodType signature1() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class, java.lang.Object.class, java.lang.Object.class};
        return MethodType.methodType(com.android.dx.d.b.C.class, signature1);
    }

    /**
     * Slot 2, type signature2. a applies it to model, and its i result becomes link0's third
     * argument.
     */
    private static com.android.dx.a.e.i link1(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(2, (CallSite) null, failed);
            }
        }
        try {
            return (com.android.dx.a.e.i) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to i, used only by slot 2.
     */
    private static MethodType signature2() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class};
        return MethodType.methodType(com.android.dx.a.e.i.class, signature1);
    }

    /**
     * Slot 3 maps an int to a boolean. a passes link3's result through it to get haveCppLocals.
     */
    private static boolean link2(int x) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature3(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(3, (CallSite) null, failed);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Integer.TYPE and Boolean.TYPE name the primitive types, so link2's int argument and boolean
     * result match without boxing, as invokeExact requires.
     */
    private static MethodType signature3() {
        Class<?>[] signature1;
        signature1 = new Class[]{Integer.TYPE};
        return MethodType.methodType(java.lang.Boolean.TYPE, signature1);
    }

    /**
     * Slot 4 takes ctx and returns a primitive int, which a passes straight to link2.
     */
    private static int link3(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(4, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (Object)int is shared by slots 4, 19, 29, 50, 53, 55 and 69. Each slot still links its own
     * call site.
     */
    private static MethodType signature4() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class};
        return MethodType.methodType(java.lang.Integer.TYPE, signature1);
    }

    /**
     * Slot 5 is the only builder that takes six arguments. a uses it only when options.passName is
     * null, and the sixth argument is link5's EnumSet.
     */
    private static com.android.dx.e.Q link4(Object obj, int x, boolean y, boolean z, Object localInfo, Object booleans) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(5, (CallSite) null, failed);
            }
        }
        try {
            return (com.android.dx.e.Q) ((CallSite) linked.get()).getTarget().invokeExact(obj, x, y, z, localInfo, booleans);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The argument order is Object, int, boolean, boolean, Object, Object. It must match the
     * argument order in a exactly for invokeExact.
     */
    private static MethodType signature5() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class, java.lang.Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Object.class, java.lang.Object.class};
        return MethodType.methodType(com.android.dx.e.Q.class, signature1);
    }

    /**
     * Slot 6 builds a raw EnumSet from the object it is given. a passes C.class and forwards the
     * result as link4's last argument.
     */
    private static EnumSet link5(Object target) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature6(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(6, (CallSite) null, failed);
            }
        }
        try {
            return (EnumSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to EnumSet, used only by slot 6.
     */
    private static MethodType signature6() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class};
        return MethodType.methodType(EnumSet.class, signature1);
    }

    /**
     * Slot 7 holds the first passName test. a passes a StringDecoder result and passName, and a
     * true result selects link7.
     */
    private static boolean link6(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(7, (CallSite) null, failed);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (Object, Object)boolean is shared by the four passName tests in slots 7, 9, 11 and 13.
     */
    private static MethodType signature7() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class, Object.class};
        return MethodType.methodType(java.lang.Boolean.TYPE, signature1);
    }

    /**
     * Slot 8 is the five-argument builder chosen when link6 returns true. Its result becomes
     * linkageDummy.
     */
    private static com.android.dx.e.Q link7(Object obj, int x, boolean y, boolean z, Object localInfo) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature8(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(8, (CallSite) null, failed);
            }
        }
        try {
            return (com.android.dx.e.Q) ((CallSite) linked.get()).getTarget().invokeExact(obj, x, y, z, localInfo);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The builder type without the sixth argument, shared by slots 8, 10, 12 and 14.
     */
    private static MethodType signature8() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class, java.lang.Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Object.class};
        return MethodType.methodType(com.android.dx.e.Q.class, signature1);
    }

    /**
     * Slot 9 holds the second passName test; a consults it only when link6 returned false.
     */
    private static boolean link8(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(9, (CallSite) null, failed);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 10 is the builder chosen by link8. a passes it the literal true as its fourth argument.
     */
    private static com.android.dx.e.Q link9(Object obj, int x, boolean y, boolean z, Object localInfo) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature8(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(10, (CallSite) null, failed);
            }
        }
        try {
            return (com.android.dx.e.Q) ((CallSite) linked.get()).getTarget().invokeExact(obj, x, y, z, localInfo);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 11 holds the third passName test; a reaches it only when the first two were false.
     */
    private static boolean link10(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(11, (CallSite) null, failed);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 12 is the builder chosen by link10.
     */
    private static com.android.dx.e.Q link11(Object obj, int x, boolean y, boolean z, Object localInfo) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature8(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(12, (CallSite) null, failed);
            }
        }
        try {
            return (com.android.dx.e.Q) ((CallSite) linked.get()).getTarget().invokeExact(obj, x, y, z, localInfo);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 13 holds the last passName test. When it returns false, linkageDummy is set to null.
     */
    private static boolean link12(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(13, (CallSite) null, failed);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 14 is the builder chosen by link12.
     */
    private static com.android.dx.e.Q link13(Object obj, int x, boolean y, boolean z, Object localInfo) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature8(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(14, (CallSite) null, failed);
            }
        }
        try {
            return (com.android.dx.e.Q) ((CallSite) linked.get()).getTarget().invokeExact(obj, x, y, z, localInfo);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 15 takes sb and the fixed header text and returns a StringBuffer. a ignores that
     * result.
     */
    private static StringBuffer link14(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(15, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (Object, Object)StringBuffer is the type used for most writes into sb, in sixteen slots: 15,
     * 16, 26, 27, 33, 34, 38, 43, 46, 47, 52, 56, 57, 61, 63 and 68.
     */
    private static MethodType signature9() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class, Object.class};
        return MethodType.methodType(java.lang.StringBuffer.class, signature1);
    }

    /**
     * Slot 16 puts paramBase after the header text in sb.
     */
    private static StringBuffer link15(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(16, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 17 turns link17's int into the String that a calls paramBase.
     */
    private static String link16(int value) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature10(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(17, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (int)String is used by slots 17, 28, 35 and 58, each time to format one int before it is
     * written.
     */
    private static MethodType signature10() {
        Class<?>[] signature1;
        signature1 = new Class[]{Integer.TYPE};
        return MethodType.methodType(java.lang.String.class, signature1);
    }

    /**
     * Slot 18 takes linkageDummy and link18's int as its index, and returns an int for link16.
     */
    private static int link17(Object target, int index) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(18, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (Object, int)int is shared by slots 18, 31, 32, 36, 59 and 60.
     */
    private static MethodType signature11() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(java.lang.Integer.TYPE, signature1);
    }

    /**
     * Slot 19 supplies the index argument that link17 needs, read from linkageDummy.
     */
    private static int link18(Object target) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(19, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 20 writes the newline that ends the header line. The char argument matches
     * signature12's Character.TYPE.
     */
    private static StringBuffer link19(Object target, char ch) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(20, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (Object, char)StringBuffer is used by slots 20, 25, 37, 49 and 62 for line endings.
     */
    private static MethodType signature12() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class, Character.TYPE};
        return MethodType.methodType(java.lang.StringBuffer.class, signature1);
    }

    /**
     * Slot 21 returns its argument's result typed as Object, which is why a casts it back to
     * ArrayList of K.
     */
    private static Object link20(Object target) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature13(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(21, (CallSite) null, failed);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to Object, used only by slot 21.
     */
    private static MethodType signature13() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class};
        return MethodType.methodType(java.lang.Object.class, signature1);
    }

    /**
     * Slot 22 gets the ArrayList of blocks from linkageDummy; a passes it straight to link20.
     */
    private static ArrayList link21(Object target) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature14(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(22, (CallSite) null, failed);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to ArrayList, shared by slots 22 and 45.
     */
    private static MethodType signature14() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class};
        return MethodType.methodType(java.util.ArrayList.class, signature1);
    }

    /**
     * Slot 23 takes bbs and K.COMPARATOR and has a void result, so invokeExact is called without
     * using any value.
     */
    private static void link22(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature15(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(23, (CallSite) null, failed);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Void.TYPE as the return type gives this handle type a void result, so its call in link22 is
     * a plain statement.
     */
    private static MethodType signature15() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class, java.lang.Object.class};
        return MethodType.methodType(java.lang.Void.TYPE, signature1);
    }

    /**
     * Slot 24 supplies the iterator a uses to walk bbs after the sort call.
     */
    private static Iterator link23(Object target) {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature16(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(24, (CallSite) null, failed);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to Iterator, shared by slot 24 for blocks and slot 44 for instructions.
     */
    private static MethodType signature16() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class};
        return MethodType.methodType(java.util.Iterator.class, signature1);
    }

    /**
     * Slot 25 writes the newline after each block's number line; it is the outermost of the three
     * nested calls.
     */
    private static StringBuffer link24(Object target, char ch) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(25, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 26 adds the block's number text to the StringBuffer that link26 returned.
     */
    private static StringBuffer link25(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(26, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 27 is the innermost write of the block line, taking sb and a fixed string.
     */
    private static StringBuffer link26(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(27, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 28 formats link28's int for the block line.
     */
    private static String link27(int value) {
        CallLinkage linked = CallLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature10(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(28, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 29 reads an int from the block; it is the first number printed for each block.
     */
    private static int link28(Object target) {
        CallLinkage linked = CallLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(29, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 30 gives the BitSet whose indices a prints below each block line.
     */
    private static BitSet link29(Object target) {
        CallLinkage linked = CallLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature17(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(30, (CallSite) null, failed);
            }
        }
        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to BitSet, shared by slot 30 and slot 51.
     */
    private static MethodType signature17() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class};
        return MethodType.methodType(java.util.BitSet.class, signature1);
    }

    /**
     * Slot 31 returns the first index at or after startAt; a negative value means none, and the
     * loop writes nothing.
     */
    private static int link30(Object target, int index) {
        CallLinkage linked = CallLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(31, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 32 returns the next index, searching from ri + 1. A negative value ends the index loop.
     */
    private static int link31(Object target, int index) {
        CallLinkage linked = CallLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(32, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 33 writes the fixed string that starts each index line.
     */
    private static StringBuffer link32(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(33, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 34 writes the formatted value for each index.
     */
    private static StringBuffer link33(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(34, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 35 formats the int that link35 maps each index to.
     */
    private static String link34(int value) {
        CallLinkage linked = CallLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature10(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(35, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 36 maps an index through linkageDummy, which is null when no builder was chosen.
     */
    private static int link35(Object target, int index) {
        CallLinkage linked = CallLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(36, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 37 ends each index line.
     */
    private static StringBuffer link36(Object target, char ch) {
        CallLinkage linked = CallLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(37, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 38 writes the first IntSet line of a block into sb.
     */
    private static StringBuffer link37(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(38, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 39 turns the StringBuilder holding the prefix and the set into a String before it is
     * written.
     */
    private static String link38(Object target) {
        CallLinkage linked = CallLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature18(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(39, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to String, shared by slots 39, 48, 64 and 70.
     */
    private static MethodType signature18() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class};
        return MethodType.methodType(java.lang.String.class, signature1);
    }

    /**
     * Slot 40 adds link41's IntSet to the StringBuilder that link40 returned.
     */
    private static StringBuilder link39(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature19(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(40, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (Object, Object)StringBuilder is used by slots 40, 41, 65 and 66. These calls fill the
     * separate StringBuilders, not sb.
     */
    private static MethodType signature19() {
        Class<?>[] signature1;
        signature1 = new Class[]{Object.class, Object.class};
        return MethodType.methodType(java.lang.StringBuilder.class, signature1);
    }

    /**
     * Slot 41 starts the fresh StringBuilder with a fixed string.
     */
    private static StringBuilder link40(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature19(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(41, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 42 reads from the block the IntSet printed on the line before its instructions.
     */
    private static IntSet link41(Object target) {
        CallLinkage linked = CallLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature20(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(42, (CallSite) null, failed);
            }
        }
        try {
            return (IntSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to IntSet, shared by slots 42 and 67 for the block's two set lines.
     */
    private static MethodType signature20() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class};
        return MethodType.methodType(IntSet.class, signature1);
    }

    /**
     * Slot 43 writes the fixed text after the first set line.
     */
    private static StringBuffer link42(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(43, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 44 iterates link44's ArrayList of instructions.
     */
    private static Iterator link43(Object target) {
        CallLinkage linked = CallLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(44, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature16(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(44, (CallSite) null, failed);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 45 gets the block's instruction list. Every element is later cast to O.
     */
    private static ArrayList link44(Object target) {
        CallLinkage linked = CallLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(45, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature14(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(45, (CallSite) null, failed);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 46 writes the fixed prefix of each instruction line.
     */
    private static StringBuffer link45(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(46, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(46, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 47 writes the text of each instruction.
     */
    private static StringBuffer link46(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(47, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(47, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 48 turns one instruction into its text.
     */
    private static String link47(Object target) {
        CallLinkage linked = CallLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(48, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature18(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(48, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 49 ends each instruction line.
     */
    private static StringBuffer link48(Object target, char ch) {
        CallLinkage linked = CallLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(49, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(49, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 50 reduces link50's BitSet to an int. Zero selects the single fixed line instead of
     * listing successors.
     */
    private static int link49(Object target) {
        CallLinkage linked = CallLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(50, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(50, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 51 gives the block's BitSet for that zero test.
     */
    private static BitSet link50(Object target) {
        CallLinkage linked = CallLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(51, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature17(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(51, (CallSite) null, failed);
            }
        }
        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 52 writes the single fixed line used when link49 returns zero.
     */
    private static StringBuffer link51(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(52, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(52, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 53 reads primarySucc from the block.
     */
    private static int link52(Object target) {
        CallLinkage linked = CallLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(53, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(53, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 54 gives the block's successor IntList; its entries are read by index in the successor
     * loop.
     */
    private static IntList link53(Object target) {
        CallLinkage linked = CallLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(54, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature21(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(54, (CallSite) null, failed);
            }
        }
        try {
            return (IntList) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to IntList, used only by slot 54.
     */
    private static MethodType signature21() {
        Class<?>[] signature1;
        signature1 = new Class[]{java.lang.Object.class};
        return MethodType.methodType(IntList.class, signature1);
    }

    /**
     * Slot 55 gives the number of successors, which bounds the loop and decides whether a marker
     * can appear.
     */
    private static int link54(Object target) {
        CallLinkage linked = CallLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(55, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(55, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 56 writes the fixed prefix of each successor line.
     */
    private static StringBuffer link55(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(56, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(56, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 57 writes the formatted successor.
     */
    private static StringBuffer link56(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(57, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(57, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 58 formats the successor read by link58.
     */
    private static String link57(int value) {
        CallLinkage linked = CallLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(58, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature10(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(58, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 59 reads the successor at succIndex for printing.
     */
    private static int link58(Object target, int index) {
        CallLinkage linked = CallLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(59, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(59, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 60 reads the same entry again for the comparison with primarySucc.
     */
    private static int link59(Object target, int index) {
        CallLinkage linked = CallLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(60, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(60, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 61 writes the marker, only when there are several successors and this one equals
     * primarySucc.
     */
    private static StringBuffer link60(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(61, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(61, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 62 ends each successor line.
     */
    private static StringBuffer link61(Object target, char ch) {
        CallLinkage linked = CallLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(62, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(62, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 63 writes the closing IntSet line of a block into sb.
     */
    private static StringBuffer link62(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(63, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(63, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 64 turns the closing StringBuilder into a String.
     */
    private static String link63(Object target) {
        CallLinkage linked = CallLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(64, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature18(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(64, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 65 adds link66's IntSet to the closing StringBuilder.
     */
    private static StringBuilder link64(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(65, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature19(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(65, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 66 starts the closing StringBuilder with a fixed string.
     */
    private static StringBuilder link65(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(66, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature19(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(66, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 67 reads the block's second IntSet, printed on its closing line.
     */
    private static IntSet link66(Object target) {
        CallLinkage linked = CallLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(67, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature20(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(67, (CallSite) null, failed);
            }
        }
        try {
            return (IntSet) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 68 writes the fixed text that ends each block's section.
     */
    private static StringBuffer link67(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(68, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(68, (CallSite) null, failed);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 69 derives from slice the int argument of the final a call.
     */
    private static int link68(Object target) {
        CallLinkage linked = CallLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(69, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(69, (CallSite) null, failed);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 70 turns the finished sb into the String passed to the final a call.
     */
    private static String link69(Object target) {
        CallLinkage linked = CallLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(70, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature18(), ""), (LinkageError) null);
            } catch (LinkageError failed) {
                linked = CallLinkage.keep(70, (CallSite) null, failed);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Each cell holds one immutable record: either a linked value or the LinkageError from linking
     * it. keep fills a cell at most once, so a slot never changes after its first result.
     */
    private static final class CallLinkage {
        /**
         * 71 cells cover slots 0 to 70. Adding a call site needs the next free index and a larger
         * array, because an index past the end makes get throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(71);
        /**
         * Holds a CallSite for call sites and a MethodHandle for slot 1. It is null when linking
         * failed.
         */
        final Object value;
        /**
         * When this is non-null, get throws it instead of returning value.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError failure) {
            this.value = value;
            this.error = failure;
        }

        /**
         * compareAndSet from null only fills an empty cell. The re-read returns whichever record
         * won, so a thread that lost a race drops its own record and uses the winner's.
         */
        static CallLinkage keep(int entry, Object value, LinkageError failure) {
            cells.compareAndSet(entry, (CallLinkage) null, new CallLinkage(value, failure));
            return cells.get(entry);
        }

        /**
         * A failed slot rethrows the same stored error on every call, so the failure stays the
         * same instead of changing on a retry.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Runs the bootstrap handle with (lookup, name, type, key). The result is accepted only if
         * it is a CallSite whose target type equals args[2], the requested MethodType. Errors pass
         * through unchanged; any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object boot = bootstrap.invokeWithArguments(args);
                if (!(boot instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite)boot).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return boot;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable failed) {
                throw new BootstrapMethodError(failed);
            }
        }

        /**
         * Accepts only a bootstrap whose first parameter is a Lookup and which has at least two
         * parameters. It invokes it with args and returns the result converted to the class in
         * args[2].
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    // invoke on the identity handle for args[2] converts the result, unboxing for
                    // a primitive or casting for a reference. A failed conversion is not an Error,
                    // so it ends up wrapped in BootstrapMethodError.
                    return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable failed) {
                throw new BootstrapMethodError(failed);
            }
        }

        /**
         * Turns a reflective failure into the matching LinkageError. A cause that is already a
         * LinkageError is returned as is.
         */
        static LinkageError failure(ReflectiveOperationException failed) {
            if (failed.getCause() instanceof LinkageError) {
                return (LinkageError)failed.getCause();
            } else {
                // The default is IncompatibleClassChangeError, replaced by IllegalAccessError,
                // NoSuchMethodError or NoSuchFieldError for those exception types. The new error's
                // cause is the original's cause if it has one, else the original itself. initCause
                // works because each error is built with a message only.
                LinkageError error = new IncompatibleClassChangeError(failed.getMessage());
                if (failed instanceof IllegalAccessException) {
                    error = new IllegalAccessError(failed.getMessage());
                }

                if (failed instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(failed.getMessage());
                }

                if (failed instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(failed.getMessage());
                }

                ((Throwable)error).initCause(failed.getCause() == null ? failed : failed.getCause());
                return (LinkageError)error;
            }
        }

        /**
         * Declared to return RuntimeException so callers can write throw pass(x). The cast to T is
         * erased, so the original Throwable leaves unchanged, checked or not, and the method never
         * returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
    }
}
