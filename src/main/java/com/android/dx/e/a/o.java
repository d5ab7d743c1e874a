/*
 * Gives subclasses a Q and an InterferenceGraph, plus protected helpers that read the insn at an
 * index, report its result or result size, test whether it is an A with op code 3, and replace a
 * block's final insn with one writing a new u that is then joined in the graph to the block's live
 * set and to the old insn's sources. Each call into another type goes through a private static
 * helper that builds its call site on first use with bootstrap, stores it or its LinkageError in
 * one slot of CallSiteLinkage.cells, then invokes the target exactly.
 */
package com.android.dx.e.a;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.access.SourcePosition;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.e.A;
import com.android.dx.e.H;
import com.android.dx.e.K;
import com.android.dx.e.O;
import com.android.dx.e.Q;
import com.android.dx.e.editor.InterferenceGraph;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Base class that works on a {@link Q} together with a {@link InterferenceGraph}. All calls into other classes
 * go through lazily linked call sites.
 */
public abstract class o {
    /**
     * The code worked on: b(int), c(int) and d(int) look insns up in it by index, and a(O, u)
     * reads a count from it to number the new u and invalidates it after editing.
     */
    protected final Q a;

    /**
     * Graph that a(O, u) adds edges to for the new u; this class only writes to it and never reads
     * from it.
     */
    protected final InterferenceGraph b;

    /**
     * Both references are kept as given, with no null checks, and neither field can be reassigned
     * afterwards.
     */
    public o(Q code, InterferenceGraph registers) {
        this.a = code;
        this.b = registers;
    }

    public abstract boolean a();

    public abstract H b();

    /**
     * Returns the size reported for the result of the insn at {@code index}, or 1 when there is
     * no such insn.
     */
    protected final int b(int index) {
        final O insn = insnAt(a, index);

        // A missing insn counts as size 1 without consulting widthOf, so callers get a width even
        // when no insn exists.
        if (insn == null) {
            return 1;
        }

        // The width comes from the insn's result u, fetched through cell 3 and measured through
        // cell 2.
        return widthOf(resultOf(insn));
    }

    /**
     * Returns the result of the insn at {@code index}, or {@code null} when there is no such insn.
     */
    protected final u c(int index) {
        // Uses the cell 4 lookup, which is linked separately from the cell 0 lookup that b(int)
        // uses, although both have the same (Object, int) call type.
        final O insn = insnOrNull(a, index);
        // Returning null for a missing insn lets callers test for presence and fetch the result
        // with one call.
        return insn == null ? null : resultOrNull(insn);
    }

    /**
     * Determines whether the insn at {@code index} is an {@link A} whose op code is 3.
     */
    protected boolean d(int index) {
        final O insn = findInsn(a, index);
        // The instanceof test runs first, so specOf only ever sees insns that are A; for any other
        // insn, or a null one, the result is false without touching cells 7 and 8.
        return insn instanceof A && opcodeOf(specOf((A) insn)) == 3;
    }

    /**
     * Puts a new insn writing a fresh register in place of {@code insn}, which must be the last
     * insn of its block, and links the fresh register in {@link #b} to the block's live set and
     * to every source of {@code insn}.
     *
     * @return the fresh register
     */
    protected final u a(O insn, u src) {
        // The block and its insn list both come from insn itself, so the later steps edit the list
        // of the block that insn is in.
        final K block = blockOf(insn);
        final ArrayList insns = insnsOf(block);
        final int index = indexOfInsn(insns, insn);

        // A negative index means insn is not in its own block's list; any index other than the
        // last one is rejected next. For example, index 2 in a list of size 5, whose last index is
        // 4, fails, and the insn's description is appended to the message.
        if (index < 0) {
            throw new IllegalArgumentException(h$l.J(""));
        } else if (index != sizeOf(insns) - 1) {
            throw new IllegalArgumentException(
                    toText(appendString(appendText(new StringBuilder(), h$l.J("")),
                            describeInsn(insn))));
        }

        // The new u gets whatever number cell 18 returns for the code (a count of 10 gives a u
        // numbered 10) and takes src's type. The count is read here, before invalidateGraph runs
        // at the end.
        final u dest = newMember(registerCount(a), typeOf(src));
        // The replacement is a new s built from a spec chosen by dest's type descriptor, with no
        // source position, dest as its result and the sources derived from src. attachedInsn ties
        // it to block, and its result is what setInsn stores at the last index.
        setInsn(
                insns,
                index,
                attachedInsn(
                        new com.android.dx.d.b.s(specForType(descriptorOf(dest)), SourcePosition.NO_POSITION,
                                dest, sourcesOf(src)), block));

        // idx is dest's node in the graph; it is read once and reused for every edge added below.
        final int idx = indexOfMember(dest);
        // Walks the block's live set through the Indentable that iterator() returns, calling
        // depth() for each element.
        final com.android.dx.util.Indentable live = liveSetOf(block).iterator();

        // Each value that depth() yields is joined to idx through cell 27; the loop stops once
        // hasContent() is false, so an empty live set adds no edge.
        while (live.hasContent()) {
            addEdge(b, idx, live.depth());
        }

        // insn is the object just taken out of the list, so its sources are the ones it had before
        // the swap.
        final x sources = sourcesOfInsn(insn);
        final int count = sourceCount(sources);

        // Each source of the old insn is joined to idx through cell 30, and a count of 0 adds
        // nothing. Cells 27 and 30 share the (Object, int, int) call type but are linked
        // separately.
        for (int i = 0; i < count; i++) {
            connect(b, idx, indexOfSource(sourceAt(sources, i)));
        }

        // Called last, after every list and graph edit above has been made.
        invalidateGraph(a);

        return dest;
    }

    /**
     * Bootstrap for the call sites below: decodes {@code encoded} with a key taken from
     * {@code name} and binds the static or virtual method it describes.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type,
            String encoded) {
        // state is the loop guard; it becomes 2 as soon as the try starts, so the body runs at
        // most once.
        int state = 0;

        while (state == 0) {
            final MethodHandle target;
            try {
                state = 2;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                // Each key int packs two chars of name, with the higher-indexed char in the upper
                // 16 bits. For example, 0x0041 at index 0 and 0x0042 at index 1 give key[0] =
                // 0x00420041. Chars 0 through 7 are read.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];

                // The char array is rewritten in place, so after the loop parts holds the layout
                // that the code below reads.
                char[] parts = encoded.toCharArray();
                int length = parts.length;

                for (int position = 0; position < length; position++) {
                    // New mixing runs at every eighth position (0, 8, 16 and so on). The four
                    // accumulators carry over between blocks, so each block's values depend on
                    // every earlier block.
                    if (position % 8 == 0) {
                        // There are 48 rounds, each adding key[work % 4] + work, so rounds 0, 4
                        // and 8 use key[0] plus 0, 4 and 8.
                        for (int work = 0; work <= 47; work++) {
                            second += first + (first << 6 ^ first >> 8) + (key[work % 4] + work);
                            first += second + (second << 6 ^ second >> 8) + (key[work % 4] + work);
                            fourth += third + (third << 6 ^ third >> 8) + (key[work % 4] + work);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (key[work % 4] + work);
                        }
                    }

                    // Positions 0 and 4 of a block use the top 16 bits of first, and 2 and 6 those
                    // of third; positions 1, 3, 5 and 7 use the low 16 bits of second or fourth,
                    // which the char cast keeps. The default case cannot be reached, because
                    // position % 8 is never negative.
                    switch (position % 8) {
                        case 0:
                            parts[position] = (char) (first >> 16 ^ parts[position]);
                            break;
                        case 1:
                            parts[position] = (char) (second ^ parts[position]);
                            break;
                        case 2:
                            parts[position] = (char) (third >> 16 ^ parts[position]);
                            break;
                        case 3:
                            parts[position] = (char) (fourth ^ parts[position]);
                            break;
                        case 4:
                            parts[position] = (char) (first >> 16 ^ parts[position]);
                            break;
                        case 5:
                            parts[position] = (char) (second ^ parts[position]);
                            break;
                        case 6:
                            parts[position] = (char) (third >> 16 ^ parts[position]);
                            break;
                        case 7:
                            parts[position] = (char) (fourth ^ parts[position]);
                            break;
                        default:
                            break;
                    }
                }

                // parts[1] is the owner name length n, and the owner name fills parts[2] through
                // parts[n + 1]. Class.forName resolves it with the loader that defined o.
                final Class<?> owner = Class.forName(new String(parts, 2, parts[1]));
                // parts[n + 2] is the method name length m; the name starts at n + 3, and the
                // descriptor runs from n + m + 3 to the end. With n = 3 and m = 4, the name is
                // parts[6..9] and the descriptor starts at 10.
                final String sig = new String(parts, parts[1] + parts[parts[1] + 2] + 3,
                        parts.length - (parts[1] + parts[parts[1] + 2] + 3));
                final MethodHandle candidate;

                // Tag 184 in parts[0] binds a static method. Every other tag binds a virtual one,
                // whose handle takes the receiver as its first argument.
                switch (parts[0]) {
                    case 184:
                        final String descriptor = new String(parts, parts[1] + 3, parts[parts[1] + 2]);
                        candidate = lookup.findStatic(owner, descriptor,
                                MethodType.fromMethodDescriptorString(sig, o.class.getClassLoader()));
                        break;
                    default:
                        final String descriptor1 = new String(parts, parts[1] + 3, parts[parts[1] + 2]);
                        candidate = lookup.findVirtual(owner, descriptor1,
                                MethodType.fromMethodDescriptorString(sig, o.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call type the site was requested with; a
                // mismatch that cannot be adapted throws and ends in BootstrapMethodError.
                target = candidate.asType(type);
            } catch (Exception failure) {
                // continue goes back to the while test, which now fails because state is 2.
                continue;
            }
            // A ConstantCallSite never changes its target, so each cell keeps the method it first
            // bound.
            return new ConstantCallSite(target);
        }

        // Reached only after a failed attempt; the original exception is dropped rather than
        // attached as a cause.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 1 caches the handle of bootstrap itself, found by findStatic with bootstrapType. A
     * ReflectiveOperationException is turned into a LinkageError by failure, and either kind of
     * error is stored, so every later use rethrows it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1,
                        MethodHandles.lookup().findStatic(o.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        // get() rethrows a stored error instead of returning a value.
        return (MethodHandle) linked.get();
    }

    /**
     * Matches bootstrap's parameters: Lookup, name, requested MethodType and encoded string,
     * returning Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
                Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Call type for cells 0, 4 and 6. Each of these type methods builds a MethodType that site()
     * compares, with equals, against the type of the linked target.
     */
    private static MethodType insnType() {
        return MethodType.methodType(O.class, Object.class, int.class);
    }

    /**
     * Call type for cells 2, 7, 12, 18, 25, 29 and 31: one Object in, an int out.
     */
    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Call type for cells 3 and 5.
     */
    private static MethodType memberType() {
        return MethodType.methodType(u.class, Object.class);
    }

    /**
     * Call type for cells 8 and 22.
     */
    private static MethodType specType() {
        return MethodType.methodType(MethodHandleRef.class, Object.class);
    }

    /**
     * Call type for cell 9.
     */
    private static MethodType blockType() {
        return MethodType.methodType(K.class, Object.class);
    }

    /**
     * Call type for cell 10.
     */
    private static MethodType listType() {
        return MethodType.methodType(ArrayList.class, Object.class);
    }

    /**
     * Call type for cell 11: two Objects in, an int out.
     */
    private static MethodType indexOfType() {
        return MethodType.methodType(Integer.TYPE, Object.class, Object.class);
    }

    /**
     * Call type for cells 13 and 16.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Call type for cells 14 and 15.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Call type for cell 17, with the int parameter first.
     */
    private static MethodType newMemberType() {
        return MethodType.methodType(u.class, Integer.TYPE, Object.class);
    }

    /**
     * Call type for cell 19.
     */
    private static MethodType typeType() {
        return MethodType.methodType(com.android.dx.d.d.d.class, Object.class);
    }

    /**
     * Call type for cell 20, which returns nothing.
     */
    private static MethodType setInsnType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Object.class);
    }

    /**
     * Call type for cell 21.
     */
    private static MethodType attachType() {
        return MethodType.methodType(O.class, Object.class, Object.class);
    }

    /**
     * Call type for cell 23.
     */
    private static MethodType descriptorType() {
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
    }

    /**
     * Call type for cells 24 and 28.
     */
    private static MethodType sourcesType() {
        return MethodType.methodType(x.class, Object.class);
    }

    /**
     * Call type for cell 26.
     */
    private static MethodType intSetType() {
        return MethodType.methodType(com.android.dx.util.IntSet.class, Object.class);
    }

    /**
     * Call type for cells 27 and 30.
     */
    private static MethodType addEdgeType() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
    }

    /**
     * Call type for cell 32.
     */
    private static MethodType sourceAtType() {
        return MethodType.methodType(u.class, Object.class, Integer.TYPE);
    }

    /**
     * Call type for cell 33.
     */
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, Object.class);
    }

    /**
     * Shows the pattern every helper below follows. A null cell means the call site is not linked
     * yet, so it is built with site() and stored with keep(); if another thread stored first, keep
     * returns that record. A LinkageError while linking is stored in the cell too, so the failure
     * repeats on every later call.
     */
    private static O insnAt(Object graph, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                insnType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types here, (Object, int) with a cast to O, to equal
            // insnType() exactly; changing a parameter or the cast type makes the call throw
            // WrongMethodTypeException.
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(graph, index);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping. It never
            // returns; the throw keyword only satisfies the compiler.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 2; b(int) applies it to the result of the found insn.
     */
    private static int widthOf(Object candidate) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(candidate);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 3; gives the u that b(int) measures.
     */
    private static u resultOf(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                memberType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 4; used only by c(int).
     */
    private static O insnOrNull(Object graph, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                insnType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(graph, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 5; c(int) calls it only with a non-null insn.
     */
    private static u resultOrNull(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                memberType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 6; used only by d(int).
     */
    private static O findInsn(Object graph, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                insnType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(graph, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 7; d(int) compares its result with 3.
     */
    private static int opcodeOf(Object object) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 8; reached from d(int) only after the instanceof A test.
     */
    private static MethodHandleRef specOf(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                specType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 9; first step of a(O, u).
     */
    private static K blockOf(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                blockType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (K) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 10; the returned list is both searched and written by a(O, u).
     */
    private static ArrayList insnsOf(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                listType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 11; a(O, u) treats a negative result as not found.
     */
    private static int indexOfInsn(Object arrayList, Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                indexOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arrayList, insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 12; a(O, u) subtracts 1 from it to get the last index.
     */
    private static int sizeOf(Object arrayList) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arrayList);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 13; turns the built message into the exception text.
     */
    private static String toText(Object sb) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 14; appends the insn description after appendText has added the fixed prefix.
     */
    private static StringBuilder appendString(Object sb, Object str) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, str);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 15; applied first, to the new StringBuilder.
     */
    private static StringBuilder appendText(Object sb, Object str) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, str);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 16; called only on the error path, when insn is not last.
     */
    private static String describeInsn(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 17; the int goes first and must stay a primitive int for invokeExact to match.
     */
    private static u newMember(int num, Object type) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                newMemberType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(num, type);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 18; read once per a(O, u) call, before the code is invalidated.
     */
    private static int registerCount(Object graph) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 19; gives src's type, which the new u takes.
     */
    private static com.android.dx.d.d.d typeOf(Object ref) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(ref);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 20; the target returns nothing, so the call below is invoked as void.
     */
    private static void setInsn(Object arrayList, int index, Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                setInsnType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arrayList, index, insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 21; its result, not the s passed in, is what gets stored in the list.
     */
    private static O attachedInsn(Object insn, Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                attachType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(insn, block);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 22; picks the spec from dest's descriptor.
     */
    private static MethodHandleRef specForType(Object type) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                specType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 23; its descriptor feeds specForType.
     */
    private static com.android.dx.d.d.c descriptorOf(Object desc) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                descriptorType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(desc);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 24; derives the new insn's sources from src, while cell 28 reads sources from an insn.
     */
    private static x sourcesOf(Object member) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                sourcesType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(member);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 25; gives the graph node for the new u.
     */
    private static int indexOfMember(Object ref) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(ref);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 26; the set whose members each get an edge to the new u.
     */
    private static com.android.dx.util.IntSet liveSetOf(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intSetType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.util.IntSet) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 27; called once per value from the live set.
     */
    private static void addEdge(Object graph, int first, int second) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                addEdgeType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(graph, first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 28; reads the sources of the replaced insn.
     */
    private static x sourcesOfInsn(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                sourcesType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 29; bounds the loop over sources.
     */
    private static int sourceCount(Object sources) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(sources);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 30; same call type as addEdge but linked in its own cell, so the two may bind to
     * different methods.
     */
    private static void connect(Object graph, int first, int second) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                addEdgeType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(graph, first, second);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 31; gives the graph node of each source u.
     */
    private static int indexOfSource(Object inputMember) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(inputMember);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 32; the index runs from 0 to count minus 1.
     */
    private static u sourceAt(Object sources, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                sourceAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(sources, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 33; the last call made by a(O, u).
     */
    private static void invalidateGraph(Object graph) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                voidType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /** Holds each linked call site, or the error raised while linking it. */
    private static final class CallSiteLinkage {
        /**
         * One slot per cell number, 0 to 33; a slot goes from null to set once and is never
         * cleared.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(34);
        /**
         * The CallSite, or for cell 1 the bootstrap MethodHandle; null whenever error is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps only the first record for a cell, so threads racing to link the same
         * cell all use the winner, even if a losing thread linked successfully or failed
         * differently.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored LinkageError, the same instance each time, instead of returning.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * arguments are lookup, name, call type and encoded string, in bootstrap's order, and
         * arguments[2] is the type the target must equal. A non-CallSite result, a target of
         * another type or any other non-Error throwable becomes a BootstrapMethodError, while
         * Errors pass through unwrapped.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return result;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Runs the bootstrap only if it takes at least two parameters with Lookup first. Its
         * result passes through an identity handle for the class in arguments[2], which converts
         * it to that class; failures are wrapped as in site.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) arguments[2])
                            .invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError already inside the cause is returned as is. Otherwise the error type
         * follows the exception kind, with IncompatibleClassChangeError for kinds not listed.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            } else {
                LinkageError target = new IncompatibleClassChangeError(cause.getMessage());
                if (cause instanceof IllegalAccessException) {
                    target = new IllegalAccessError(cause.getMessage());
                }

                if (cause instanceof NoSuchMethodException) {
                    target = new NoSuchMethodError(cause.getMessage());
                }

                if (cause instanceof NoSuchFieldException) {
                    target = new NoSuchFieldError(cause.getMessage());
                }

                // The new error's cause is the inner cause if there is one, else the exception
                // itself.
                target.initCause(cause.getCause() == null ? cause : cause.getCause());
                return target;
            }
        }

        /**
         * T is inferred as RuntimeException at each call, so checked throwables escape without a
         * throws clause. The return type lets callers write throw pass(...), so the compiler
         * treats that path as ending.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
