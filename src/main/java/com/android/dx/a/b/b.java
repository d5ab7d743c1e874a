/*
 * Builds a table of position intervals for a code container by visiting its instructions and
 * recording markers for each position. The static entry creates a builder and runs c(), which
 * seeds position 0 and keeps handing the pending array b to a traversal that calls back into the
 * visitor methods here. It then runs b(), which cuts positions into intervals at the boundaries
 * recorded in d and attaches to each interval the nearest IntList from e_2 and the value from f.
 * Every helper whose target is not written out runs through a call site linked lazily via the
 * bootstrap handle from handle$0, with each link result cached once per slot.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Each instance holds state for a single program. The arrays are sized in the constructor and are
 * written only by the callbacks, by c() and by the helpers they call.
 */
public final class b implements k {

    /**
     * Analyzes {@code program} and returns the resulting list.
     *
     * @param program the code container to analyze
     * @return the collected entries
     * @throws NullPointerException if {@code program} is null
     */
    public static d a(l program) {
        // c() must run before b(), because b() only reads the markers and lists that the traversal
        // in c() records. Swapping the two calls would build the table from arrays the traversal
        // has not yet filled.
        b builder = new b(program);
        builder.c();
        return builder.b();
    }

    /**
     * Container passed to the constructor. c() asks it for the traversal object and the edges, b()
     * asks it for the interval count, and b(int,int,boolean) asks it for edge data.
     */
    private final l a;
    /**
     * Pending-position array. The constructor creates it via site$2, and c() seeds it at 0 and
     * loops until site$22 reports it done. a(int,boolean) adds a position only when site$31
     * returns false for that position in c_3.
     */
    private final int[] b;
    /**
     * Consulted by site$31 to decide whether a position may be queued again, and passed with each
     * visited instruction start to site$34. b() reads it through site$15 to decide whether an
     * interval is kept, and c() reads it through site$27 to filter edges.
     */
    private final int[] c_3;
    /**
     * Boundary array. a(int,boolean) with markDefined and the edge loop in c() pass positions to
     * it, and so does a(int,int,false) for the position just after its instruction. b() walks it
     * with site$13 to find each interval end.
     */
    private final int[] d;
    /**
     * IntList recorded at an instruction's start position: EMPTY, or a list from site$5, site$6,
     * site$10 or site$38. Null means nothing was recorded there, and b() uses the last non-null
     * entry inside each interval.
     */
    private final com.android.dx.util.IntList[] e_2;
    /**
     * Value from site$36, stored at the same start index as the e_2 entry that b(int,int,boolean)
     * writes. b() therefore reads f at the index where it found the e_2 list, and a null there
     * becomes e.a.
     */
    private final e[] f;
    /**
     * Last value passed to a(int); it stays -1 until that method is called.
     */
    private int g;

    /**
     * @param program container to analyze (non-null)
     * @throws NullPointerException if {@code program} is null
     */
    private b(l program) {
        // The null check comes first, so a null container fails before any site call receives it.
        if (program == null) {
            throw new NullPointerException(v$F.S(""));
        }

        a = program;

        // Arrays get one slot more than site$0 returns, so an index equal to that value, such as
        // begin + length past the final instruction, still fits. For example, a result of 20 gives
        // 21 slots, indexes 0 to 20.
        int size = site$0(site$1(program)) + 1;

        b = site$2(size);
        c_3 = site$3(size);
        d = site$4(size);
        e_2 = new com.android.dx.util.IntList[size];
        f = new e[size];
        g = -1;
    }

    @Override
    public void a(int opcode, int position, int length) {
        // No-operand callback. It records position in c_3 and passes position + length on to
        // a(int,boolean) for queueing, without marking it in d.
        a(position, length, true);
    }

    @Override
    public void a(int opcode, int position, int length, com.android.dx.d.d.c type) {
        // Dispatches on the opcode number. After 191, 172 and 177 the next position is not queued;
        // instead it goes to d through site$35. The listed group queues position + length, and so
        // do 112 and 108 and the default case. The listed group, 191, and 112 or 108 with type c.r
        // or c.s also call b(int,int,boolean) to record edge data.
        switch (opcode) {
            case 191: {
                a(position, length, false);
                // With markEnd false, b(int,int,boolean) still stores f and e_2 for this position,
                // but it passes -1 to site$38 and does not queue or mark position + length.
                b(position, length, false);
                break;
            }
            case 112: {
                a(position, length, true);
                // Only these two types reach b(int,int,boolean). For any other type nothing is
                // stored in e_2 here, so b() keeps scanning earlier positions of its interval.
                if (type == com.android.dx.d.d.c.r || type == com.android.dx.d.d.c.s) {
                    b(position, length, true);
                }
                break;
            }
            case 108: {
                a(position, length, true);
                if (type == com.android.dx.d.d.c.r || type == com.android.dx.d.d.c.s) {
                    b(position, length, true);
                }
                break;
            }
            case 50:
            case 49:
            case 86:
            case 85:
            case 46:
            case 194:
            case 79:
            case 53:
            case 52:
            case 51:
            case 190:
            case 195:
            case 48:
            case 47:
            case 84:
            case 83:
            case 82:
            case 81:
            case 80: {
                a(position, length, true);
                b(position, length, true);
                break;
            }
            case 172:
            case 177: {
                a(position, length, false);
                // EMPTY rather than null, so b()'s backward scan stops here and the interval does
                // not take its list from site$16.
                e_2[position] = com.android.dx.util.IntList.EMPTY;
                break;
            }
            default: {
                a(position, length, true);
                break;
            }
        }
    }

    @Override
    public void a(int opcode, int begin, int length, int callTarget, com.android.dx.d.d.c catchType, int catchOrdinal) {
        // Opcode 169 is handled like 172 and 177: the next position is not queued and EMPTY is
        // stored. Every other opcode in this callback only records begin and queues the next
        // position.
        if (opcode == 169) {
            a(begin, length, false);
            e_2[begin] = com.android.dx.util.IntList.EMPTY;
        } else {
            a(begin, length, true);
        }
    }

    @Override
    public void a(int opcode, int begin, int length, com.android.dx.d.c.a_2 resolved, int catchOrdinal) {
        a(begin, length, true);
        // Resolved constants of type u, z or Utf8Constant also get edge data via
        // b(int,int,boolean) with markEnd true; other kinds only queue the next position.
        if (resolved instanceof com.android.dx.d.c.u || resolved instanceof com.android.dx.d.c.z
                || resolved instanceof com.android.dx.constant2.Utf8Constant) {
            b(begin, length, true);
        }
    }

    @Override
    public void a(int opcode, int begin, int length, int target) {
        switch (opcode) {
            // Opcode 168 first passes begin itself to a(int,boolean) with markDefined, then falls
            // through into the default block. Opcode 167 still matches its own case even though it
            // is written after default.
            case 168: {
                a(begin, true);
            }
            // falls through
            default: {
                // For every opcode except 167, both the following position and the target are
                // kept. For example, begin 10, length 3 and target 40 give beyond 13, e_2[10] =
                // site$6(13, 40), and then a(40, true) after the switch.
                int beyond = begin + length;
                a(begin, length, true);
                a(beyond, true);
                e_2[begin] = site$6(beyond, target);
                break;
            }
            case 167: {
                // Opcode 167 does not queue begin + length, and its list comes from site$5 with
                // the target alone.
                a(begin, length, false);
                e_2[begin] = site$5(target);
                break;
            }
        }
        // Runs for every opcode, 167 included, once the switch has finished.
        a(target, true);
    }

    @Override
    public void a(int opcode, int begin, int length, L value, int catchOrdinal) {
        // The next position is not queued. Instead, the position from site$7 and each position
        // from site$9 for j from 0 to site$8(value) - 1 are queued and marked, so a count of 0
        // leaves only the first one. The list stored at begin comes from site$10.
        a(begin, length, false);
        int labelIndex = site$7(value);
        a(labelIndex, true);
        int targetCount = site$8(value);
        for (int j = 0; j < targetCount; j++) {
            int targetIndex = site$9(value, j);
            a(targetIndex, true);
        }
        e_2[begin] = site$10(value);
    }

    @Override
    public void a(int begin, int length, com.android.dx.d.c.z classPool, ArrayList<com.android.dx.d.c.a_2> constants) {
        // Same handling as the listed opcode group in the dispatcher: queue and mark the end
        // position, then record edge data.
        a(begin, length, true);
        b(begin, length, true);
    }

    /**
     * Walks boundaries starting at position 0, where each call to site$13 on d from blockStart + 1
     * gives the next end and a negative result stops the walk. For example, results 5, 9 and then
     * -1 give candidate intervals [0,5) and [5,9), and each is kept only if site$15 returns true
     * for its start in c_3.
     */
    private d b() {
        int blockCount = site$11(site$12(a));
        // Sized from site$11 on site$12(a). The final table is sized by index, the number of
        // intervals actually kept, which can be smaller.
        c[] intervals = new c[blockCount];
        int index = 0;
        int blockStart = 0;
        for (; ; ) {
            int scanStart = blockStart + 1;
            int blockEnd = site$13(d, scanStart);
            if (blockEnd < 0) {
                break;
            }
            if (site$15(c_3, blockStart)) {
                int cursor = blockEnd - 1;
                com.android.dx.util.IntList endList = null;
                int endAt = -1;
                // Scans backward from blockEnd - 1 down to blockStart for the last recorded e_2
                // entry. In [0,5) with only e_2[2] set, the cursor tests 4 and 3 and stops at 2,
                // so endList = e_2[2] and endAt = 2.
                while (cursor >= blockStart) {
                    com.android.dx.util.IntList candidate = e_2[cursor];
                    if (candidate != null) {
                        endList = candidate;
                        endAt = cursor;
                        break;
                    }
                    cursor--;
                }
                e edgeInfo;
                // No entry was found in the interval, so the list comes from site$16(blockEnd) and
                // the edge value defaults to e.a.
                if (endList == null) {
                    endList = site$16(blockEnd);
                    edgeInfo = e.a;
                } else {
                    // f is read at the same index as the list that was found, and a null there
                    // also defaults to e.a.
                    e stored = f[endAt];
                    if (stored == null) {
                        edgeInfo = e.a;
                    } else {
                        edgeInfo = stored;
                    }
                }

                intervals[index] = new c(blockStart, blockStart, blockEnd, endList, edgeInfo);
                index++;
            }
            // Advances even when the interval was skipped, so each search starts one past the
            // previous end.
            blockStart = blockEnd;
        }

        // Copies the kept intervals through site$14 into a d of exactly index entries, in the
        // order they were found.
        d table = new d(index);
        for (int i = 0; i < index; i++) {
            c interval = intervals[i];
            site$14(table, i, interval);
        }
        return table;
    }

    /**
     * Seeds b and d at position 0, then repeats until site$22 reports b done. On each pass,
     * site$23 runs the traversal over b with this object as the callback target. Afterwards, every
     * edge from site$18 whose two ends pass site$27 against c_3 has both ends passed to d, and the
     * position from site$30 is queued.
     */
    private void c() {
        h order = site$17(a);
        e edges = site$18(a);
        // The edge count is read once, before the loop, and reused on every pass.
        int edgeCount = site$19(edges);

        site$20(b, 0);
        site$21(d, 0);

        while (!site$22(b)) {
            try {
                site$23(order, b, this);
            } catch (IllegalArgumentException e) {
                throw new I(o$u.u(""), e);
            }

            for (int i = 0; i < edgeCount; i++) {
                f edge = site$24(edges, i);
                int pred = site$25(edge);
                int blk = site$26(edge);
                // All edges are checked on every pass, not only new ones. An edge that fails now
                // can pass later, after further callbacks have handed more positions to c_3
                // through site$34.
                if (!site$27(c_3, pred, blk)) {
                    continue;
                }
                site$28(d, pred);
                site$29(d, blk);
                a(site$30(edge), true);
            }
        }
    }

    /**
     * Queues blockIndex in b only when site$31 returns false for it in c_3, which keeps a position
     * from being queued repeatedly. markDefined also passes the position to d through site$33,
     * regardless of the queue check.
     */
    private void a(int blockIndex, boolean markDefined) {
        boolean visited = site$31(c_3, blockIndex);
        if (!visited) {
            site$32(b, blockIndex);
        }

        if (markDefined) {
            site$33(d, blockIndex);
        }
    }

    /**
     * Records begin in c_3 via site$34. With markDefined true, the next position begin + length is
     * queued but not marked in d. With false, it is not queued and only goes to d through site$35.
     */
    private void a(int begin, int length, boolean markDefined) {
        site$34(c_3, begin);
        if (markDefined) {
            a(begin + length, false);
        } else {
            site$35(d, begin + length);
        }
    }

    /**
     * Fills f[begin] and e_2[begin] from the container's data: site$37(a) gives an e, site$36
     * picks the value for begin, and site$38 builds the list from it. For example, begin 7, length
     * 2 and markEnd true first call a(9, true) and then site$38(retained, 9); with markEnd false
     * the int passed is -1.
     */
    private void b(int begin, int length, boolean markEnd) {
        int endBoundary = begin + length;
        if (markEnd) {
            a(endBoundary, true);
        }
        e edges = site$37(a);
        e retained = site$36(edges, begin);
        f[begin] = retained;

        int validEnd = markEnd ? endBoundary : -1;
        com.android.dx.util.IntList ranges = site$38(retained, validEnd);
        e_2[begin] = ranges;
    }

    @Override
    public void a(int position) {
        // Stores the position for a() to return; nothing else in this class reads g.
        this.g = position;
    }

    @Override
    public int a() {
        return g;
    }

    /**
     * Bootstrap for the call sites below: decodes owner class, member name and
     * descriptor from {@code encoded} and binds the resolved handle.
     */
    private static Object ao(MethodHandles.Lookup lookup, String kind, MethodType type, String encoded) {
        // Decodes encoded in place using a keystream built from kind, then resolves a method
        // handle from the result. The first eight chars of kind form four key words, with char 1
        // high and char 0 low in the first word and so on, so kind must hold at least eight chars.
        boolean retry = true;
        Exception failure = null;
        while (retry) {
            MethodHandle adapted;
            try {
                retry = false;
                int accumulator = 0;
                int checksum = 0;
                int balance = 0;
                int carry = 0;
                int[] permutation = new int[4];
                char[] order = kind.toCharArray();
                permutation[0] = order[1] << 16 | order[0];
                permutation[1] = order[3] << 16 | order[2];
                permutation[2] = order[5] << 16 | order[4];
                permutation[3] = order[7] << 16 | order[6];
                char[] decoded = encoded.toCharArray();
                // Every eight chars, 48 mixing rounds update the four state words, cycling through
                // the key words and adding the round number. Offsets 0 and 4 use the high half of
                // accumulator, 1 and 5 the low 16 bits of checksum, 2 and 6 the high half of
                // balance, and 3 and 7 the low bits of carry.
                for (int i = 0, end = decoded.length; i < end; i++) {
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            checksum += accumulator + (accumulator << 6 ^ accumulator >> 8) + (permutation[round % 4] + round);
                            accumulator += checksum + (checksum << 6 ^ checksum >> 8) + (permutation[round % 4] + round);
                            carry += balance + (balance << 6 ^ balance >> 8) + (permutation[round % 4] + round);
                            balance += carry + (carry << 6 ^ carry >> 8) + (permutation[round % 4] + round);
                        }
                    }
                    switch (i % 8) {
                        case 0: {
                            decoded[i] = (char) (decoded[i] ^ accumulator >> 16);
                            break;
                        }
                        case 1: {
                            decoded[i] = (char) (decoded[i] ^ checksum);
                            break;
                        }
                        case 2: {
                            decoded[i] = (char) (decoded[i] ^ balance >> 16);
                            break;
                        }
                        case 3: {
                            decoded[i] = (char) (decoded[i] ^ carry);
                            break;
                        }
                        case 4: {
                            decoded[i] = (char) (decoded[i] ^ accumulator >> 16);
                            break;
                        }
                        case 5: {
                            decoded[i] = (char) (decoded[i] ^ checksum);
                            break;
                        }
                        case 6: {
                            decoded[i] = (char) (decoded[i] ^ balance >> 16);
                            break;
                        }
                        case 7: {
                            decoded[i] = (char) (decoded[i] ^ carry);
                            break;
                        }
                    }
                }
                // Decoded layout: char 0 selects the lookup kind, char 1 is the owner name length
                // n, and chars 2 to n+1 are the owner name. Char n+2 is the member name length m,
                // the next m chars are the name, and the rest is the method descriptor, resolved
                // with this class's loader.
                Class<?> owner = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle handle;
                // The value 184 selects findStatic; any other value selects findVirtual.
                switch (decoded[0]) {
                    case 184: {
                        handle = lookup.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), b.class.getClassLoader()));
                        break;
                    }
                    default: {
                        handle = lookup.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), b.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the handle to the type the call site asks for, so the
                // ConstantCallSite target has exactly that type, which Linkage$.site checks.
                adapted = handle.asType(type);
            } catch (Exception cause) {
                // Any exception ends the loop, because retry was cleared at the start of the try.
                // The method then throws BootstrapMethodError.
                failure = cause;
                continue;
            }
            return new ConstantCallSite(adapted);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Each site$ helper follows the same steps: read its slot in Linkage$.cells, link it once
     * through handle$0 with its MethodType, cache a LinkageError in the slot instead if linking
     * fails, and call the target with invokeExact. Slot 0 takes an Object and returns an int, and
     * gives the constructor its array size.
     */
    private static int site$0(Object _blockList) {
        Linkage$ rec = Linkage$.cells.get(0);
        if (rec == null) {
            try {
                rec = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the cast to match the site type exactly. Any throwable, checked or
            // not, is rethrown unchanged through Linkage$.pass.
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_blockList);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Resolves, in slot 1, a static method of b with the type$0 shape, which matches ao's
     * parameters and return type. Reflective failures are turned by Linkage$.failure into the
     * matching LinkageError and cached, so every later call rethrows it.
     */
    private static MethodHandle handle$0() {
        Linkage$ rec = Linkage$.cells.get(1);
        if (rec == null) {
            try {
                rec = Linkage$.keep(1, MethodHandles.lookup().findStatic(b.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                rec = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                rec = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle) rec.get();
    }

    private static MethodType type$0() {
        // Same shape as ao: lookup, kind, type and encoded string, returning Object.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType type$1() {
        // Shape (Object)int, shared by slots 0, 8, 9, 12, 20, 26, 27 and 31.
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Slot 2, (Object)h; the constructor passes its result straight to site$0.
     */
    private static h site$1(Object _method) {
        Linkage$ rec = Linkage$.cells.get(2);
        if (rec == null) {
            try {
                rec = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (h) ((CallSite) rec.get()).getTarget().invokeExact(_method);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$2() {
        // Used by slots 2, 13 and 18.
        return MethodType.methodType(h.class, Object.class);
    }

    /**
     * Slots 3, 4 and 5 share the (int)int[] shape and create b, c_3 and d in turn from the same
     * size. This one, slot 3, creates b.
     */
    private static int[] site$2(int _size) {
        Linkage$ rec = Linkage$.cells.get(3);
        if (rec == null) {
            try {
                rec = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (int[]) ((CallSite) rec.get()).getTarget().invokeExact(_size);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(int[].class, int.class);
    }

    /**
     * Slot 4 creates c_3.
     */
    private static int[] site$3(int _size) {
        Linkage$ rec = Linkage$.cells.get(4);
        if (rec == null) {
            try {
                rec = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (int[]) ((CallSite) rec.get()).getTarget().invokeExact(_size);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 5 creates d.
     */
    private static int[] site$4(int _size) {
        Linkage$ rec = Linkage$.cells.get(5);
        if (rec == null) {
            try {
                rec = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (int[]) ((CallSite) rec.get()).getTarget().invokeExact(_size);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 6, (int)IntList; gives the list stored for opcode 167 from the target alone.
     */
    private static com.android.dx.util.IntList site$5(int _value) {
        Linkage$ rec = Linkage$.cells.get(6);
        if (rec == null) {
            try {
                rec = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) rec.get()).getTarget().invokeExact(_value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        // Also used by slot 17, the fallback list in b().
        return MethodType.methodType(com.android.dx.util.IntList.class, int.class);
    }

    /**
     * Slot 7; called with the position after the instruction and the branch target, in that order.
     */
    private static com.android.dx.util.IntList site$6(int _first, int _second) {
        Linkage$ rec = Linkage$.cells.get(7);
        if (rec == null) {
            try {
                rec = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) rec.get()).getTarget().invokeExact(_first, _second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(com.android.dx.util.IntList.class, new Class[]{int.class, int.class});
    }

    /**
     * Slot 8; its result is the first position queued and marked by the switch-style callback.
     */
    private static int site$7(Object _insn) {
        Linkage$ rec = Linkage$.cells.get(8);
        if (rec == null) {
            try {
                rec = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_insn);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 9; the count that bounds the loop over site$9.
     */
    private static int site$8(Object _switch) {
        Linkage$ rec = Linkage$.cells.get(9);
        if (rec == null) {
            try {
                rec = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_switch);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 10; called with indexes from 0 up to the site$8 count minus one.
     */
    private static int site$9(Object _switch, int _index) {
        Linkage$ rec = Linkage$.cells.get(10);
        if (rec == null) {
            try {
                rec = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_switch, _index);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(int.class, new Class[]{Object.class, int.class});
    }

    /**
     * Slot 11; the list stored at the switch-style instruction's start.
     */
    private static com.android.dx.util.IntList site$10(Object _switch) {
        Linkage$ rec = Linkage$.cells.get(11);
        if (rec == null) {
            try {
                rec = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) rec.get()).getTarget().invokeExact(_switch);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(com.android.dx.util.IntList.class, Object.class);
    }

    /**
     * Slot 12; sizes b()'s temporary interval array.
     */
    private static int site$11(Object _list) {
        Linkage$ rec = Linkage$.cells.get(12);
        if (rec == null) {
            try {
                rec = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_list);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 13; same shape as slots 2 and 18 but a separate slot, so each is linked and cached on
     * its own.
     */
    private static h site$12(Object _method) {
        Linkage$ rec = Linkage$.cells.get(13);
        if (rec == null) {
            try {
                rec = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (h) ((CallSite) rec.get()).getTarget().invokeExact(_method);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 14; b() stops walking when it returns a negative value.
     */
    private static int site$13(int[] _types, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(14);
        if (rec == null) {
            try {
                rec = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_types, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(int.class, new Class[]{int[].class, int.class});
    }

    /**
     * Slot 15, (Object,int,Object)void; writes each kept interval into the table at its index.
     */
    private static void site$14(Object _table, int _index, Object _interval) {
        Linkage$ rec = Linkage$.cells.get(15);
        if (rec == null) {
            try {
                rec = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(15, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_table, _index, _interval);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(void.class, new Class[]{Object.class, int.class, Object.class});
    }

    /**
     * Slot 16; a true result keeps the interval that starts at the given position.
     */
    private static boolean site$15(int[] _defined, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(16);
        if (rec == null) {
            try {
                rec = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) rec.get()).getTarget().invokeExact(_defined, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(boolean.class, new Class[]{int[].class, int.class});
    }

    /**
     * Slot 17; supplies the list when no e_2 entry exists inside an interval.
     */
    private static com.android.dx.util.IntList site$16(int _blockEnd) {
        Linkage$ rec = Linkage$.cells.get(17);
        if (rec == null) {
            try {
                rec = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) rec.get()).getTarget().invokeExact(_blockEnd);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 18; gives the traversal object that c() passes to site$23.
     */
    private static h site$17(Object _method) {
        Linkage$ rec = Linkage$.cells.get(18);
        if (rec == null) {
            try {
                rec = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (h) ((CallSite) rec.get()).getTarget().invokeExact(_method);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 19; gives the edge collection that c() iterates.
     */
    private static e site$18(Object _bl) {
        Linkage$ rec = Linkage$.cells.get(19);
        if (rec == null) {
            try {
                rec = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (e) ((CallSite) rec.get()).getTarget().invokeExact(_bl);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(e.class, Object.class);
    }

    /**
     * Slot 20; the edge count, read once by c().
     */
    private static int site$19(Object _col) {
        Linkage$ rec = Linkage$.cells.get(20);
        if (rec == null) {
            try {
                rec = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_col);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 21; c() calls it with b and position 0 before the loop.
     */
    private static void site$20(int[] _out, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(21);
        if (rec == null) {
            try {
                rec = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(21, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_out, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(void.class, new Class[]{int[].class, int.class});
    }

    /**
     * Slot 22; c() calls it with d and position 0.
     */
    private static void site$21(int[] _blockStarts, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(22);
        if (rec == null) {
            try {
                rec = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(22, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_blockStarts, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 23; c() keeps looping while this returns false.
     */
    private static boolean site$22(int[] _out) {
        Linkage$ rec = Linkage$.cells.get(23);
        if (rec == null) {
            try {
                rec = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) rec.get()).getTarget().invokeExact(_out);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$13() {
        return MethodType.methodType(boolean.class, int[].class);
    }

    /**
     * Slot 24; receives the traversal object, b and this builder, so the visitor callbacks run
     * during this call.
     */
    private static void site$23(Object _bl, int[] _out, Object _liveness) {
        Linkage$ rec = Linkage$.cells.get(24);
        if (rec == null) {
            try {
                rec = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(24, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_bl, _out, _liveness);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$14() {
        return MethodType.methodType(void.class, new Class[]{Object.class, int[].class, Object.class});
    }

    /**
     * Slot 25; picks the edge at an index below the count from site$19.
     */
    private static f site$24(Object _col, int _index) {
        Linkage$ rec = Linkage$.cells.get(25);
        if (rec == null) {
            try {
                rec = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(25, null, e);
            }
        }
        try {
            return (f) ((CallSite) rec.get()).getTarget().invokeExact(_col, _index);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$15() {
        return MethodType.methodType(f.class, new Class[]{Object.class, int.class});
    }

    /**
     * Slot 26; the first edge end tested and passed to d.
     */
    private static int site$25(Object _edge) {
        Linkage$ rec = Linkage$.cells.get(26);
        if (rec == null) {
            try {
                rec = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_edge);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 27; the second edge end.
     */
    private static int site$26(Object _edge) {
        Linkage$ rec = Linkage$.cells.get(27);
        if (rec == null) {
            try {
                rec = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(27, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_edge);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 28; both ends are tested together against c_3.
     */
    private static boolean site$27(int[] _defined, int _pred, int _blk) {
        Linkage$ rec = Linkage$.cells.get(28);
        if (rec == null) {
            try {
                rec = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(28, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) rec.get()).getTarget().invokeExact(_defined, _pred, _blk);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$16() {
        return MethodType.methodType(boolean.class, new Class[]{int[].class, int.class, int.class});
    }

    /**
     * Slot 29; c() calls it with d and the first end.
     */
    private static void site$28(int[] _blockStarts, int _pred) {
        Linkage$ rec = Linkage$.cells.get(29);
        if (rec == null) {
            try {
                rec = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(29, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_blockStarts, _pred);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 30; c() calls it with d and the second end.
     */
    private static void site$29(int[] _blockStarts, int _blk) {
        Linkage$ rec = Linkage$.cells.get(30);
        if (rec == null) {
            try {
                rec = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(30, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_blockStarts, _blk);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 31; the edge's position that c() passes to a(int,boolean) with markDefined true.
     */
    private static int site$30(Object _edge) {
        Linkage$ rec = Linkage$.cells.get(31);
        if (rec == null) {
            try {
                rec = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) rec.get()).getTarget().invokeExact(_edge);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 32; a false result is what lets a(int,boolean) add a position to b.
     */
    private static boolean site$31(int[] _defined, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(32);
        if (rec == null) {
            try {
                rec = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(32, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) rec.get()).getTarget().invokeExact(_defined, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 33; called with b only when slot 32 returned false.
     */
    private static void site$32(int[] _out, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(33);
        if (rec == null) {
            try {
                rec = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(33, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_out, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 34; called with d when markDefined is true.
     */
    private static void site$33(int[] _blockStarts, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(34);
        if (rec == null) {
            try {
                rec = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(34, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_blockStarts, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 35; called with c_3 and each instruction start.
     */
    private static void site$34(int[] _defined, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(35);
        if (rec == null) {
            try {
                rec = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(35, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_defined, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 36; called with d and the position after an instruction whose next position is not
     * queued.
     */
    private static void site$35(int[] _blockStarts, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(36);
        if (rec == null) {
            try {
                rec = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(36, null, e);
            }
        }
        try {
            ((CallSite) rec.get()).getTarget().invokeExact(_blockStarts, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 37; picks the e value for a start position from the container's e.
     */
    private static e site$36(Object _params, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(37);
        if (rec == null) {
            try {
                rec = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(37, null, e);
            }
        }
        try {
            return (e) ((CallSite) rec.get()).getTarget().invokeExact(_params, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$17() {
        return MethodType.methodType(e.class, new Class[]{Object.class, int.class});
    }

    /**
     * Slot 38; reads an e from the container on every call to b(int,int,boolean).
     */
    private static e site$37(Object _code) {
        Linkage$ rec = Linkage$.cells.get(38);
        if (rec == null) {
            try {
                rec = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(38, null, e);
            }
        }
        try {
            return (e) ((CallSite) rec.get()).getTarget().invokeExact(_code);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Slot 39; builds the e_2 list, receiving -1 as its int when markEnd is false.
     */
    private static com.android.dx.util.IntList site$38(Object _params, int _blockStart) {
        Linkage$ rec = Linkage$.cells.get(39);
        if (rec == null) {
            try {
                rec = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""), null);
            } catch (LinkageError e) {
                rec = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) rec.get()).getTarget().invokeExact(_params, _blockStart);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$18() {
        return MethodType.methodType(com.android.dx.util.IntList.class, new Class[]{Object.class, int.class});
    }

    /** Per-slot cache of linked call sites or the error that linking raised. */
    private static final class Linkage$ {
        /**
         * One slot per linked item: slot 1 holds the bootstrap handle, and slots 0 and 2 to 39
         * hold call sites. An empty slot means the item is not linked yet.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(40);

        final Object value;

        /**
         * Non-null when linking failed; get() then rethrows it.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps only the first record stored in a slot, so when threads race, each
         * one returns the winner's record rather than its own.
         */
        static Linkage$ keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage$(value, error));
            return cells.get(slot);
        }

        Object get() {
            // A cached failure is thrown on every call, so a slot that failed to link never tries
            // again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with lookup, kind, type and encoded string, and requires a CallSite
         * whose target type equals args[2], the requested MethodType. Errors pass through, and
         * other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object site = boot.invokeWithArguments(args);
                if (site instanceof CallSite) {
                    if (!((CallSite) site).getTarget().type().equals(args[2])) {
                        throw new WrongMethodTypeException();
                    } else {
                        return site;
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

        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // Returns the cause directly when it is already a LinkageError. Otherwise it maps by
            // exception kind, defaulting to IncompatibleClassChangeError, and sets the cause to
            // the original cause or to the exception itself.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError fail = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                fail = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                fail = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                fail = new NoSuchFieldError(e.getMessage());
            }
            fail.initCause(e.getCause() == null ? e : e.getCause());
            return fail;
        }

        /**
         * Throws t unchanged without declaring it: the unchecked cast to T is erased, and the
         * RuntimeException return type lets callers write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
