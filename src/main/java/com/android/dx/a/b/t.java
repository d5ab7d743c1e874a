/*
 * Keeps one w value of its own plus a list of per-index s entries, any of which may be null, and
 * combines them index by index when two instances are merged or when one entry is replaced. Public
 * operations either forward to regs and then repeat the same step on each non-null entry, or build
 * a fresh instance and freeze it through c_() before returning it. Nearly every operation on a
 * field, an entry or a builder goes through a private static helper. Each helper invokes a call
 * site that is linked on first use and cached in its own slot of Linkage.cells. The static
 * bootstrap method builds those call sites by transforming its data string into an owner class, a
 * member name and a method descriptor.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances keep regs and values side by side: regs is this instance's own value and values is
 * indexed, with null marking an index that has no entry. The merge and replace methods return this
 * when nothing differs by reference, so a caller can compare the returned reference with the
 * receiver to see whether anything changed.
 */
public class t extends s {
    /**
     * Own w value. The lookups b(int) through e(int) answer from it alone, and c() hands out this
     * same reference.
     */
    private final w regs;

    /** one entry per index, each of them possibly null */
    private final ArrayList<s> values;

    /**
     * The superclass flag is true for any nonzero size, negative sizes included.
     */
    public t(int size) {
        super(size != 0);

        // regs is built from size, and values starts empty, so every index reads as null through
        // f(int) until entries are supplied by one of the other constructors.
        regs = new w(size);
        values = new ArrayList<s>();
    }

    /**
     * Stores both references exactly as given, so any later change the caller makes to the list is
     * seen by this instance. The superclass flag comes from whether regsSize reports a positive
     * size for the given regs.
     */
    public t(w regs, ArrayList<s> values) {
        super(regsSize(regs) > 0);

        this.regs = regs;
        this.values = values;
    }

    /**
     * Constructs a copy of another instance.
     */
    private t(t old) {
        // The flag is read from old.b(), which is the size of old's regs, so a copy gets the same
        // flag as its source.
        super(old.b() > 0);

        this.regs = copyRegs(old.regs);
        // The new list is presized from otherValuesCapacity and then filled in index order, so
        // position i of the copy corresponds to position i of old.
        this.values = new ArrayList<s>(otherValuesCapacity(old.values));
        for (int i = 0, len = otherValuesCount(old.values); i < len; i++) {
            s value = (s) otherValueAt(old.values, i);
            // Null slots are added as null rather than skipped, which keeps every later entry at
            // its original index.
            if (value == null) {
                addNullValue(values, null);
            } else {
                // Each present entry goes through copyState before it is added, rather than being
                // stored as the same object.
                addCopiedValue(values, copyState(value));
            }
        }
    }

    /**
     * Passes regs to its helper first, then each non-null entry, and this instance last. Null
     * slots are skipped because they hold nothing to pass on.
     */
    @Override
    public void c_() {
        freezeRegs(regs);
        for (Iterator<s> it = valuesIteratorFreeze(values); it.hasNext();) {
            s value = it.next();
            if (value != null) {
                freezeElement(value);
            }
        }

        freezeSelf(this);
    }

    /**
     * Returns a new instance built by the private copying constructor, so the result has its own
     * list and its own entries.
     */
    @Override
    public s a() {
        return new t(this);
    }

    /**
     * Writes a header, then regs, then for each non-null entry an index line followed by that
     * entry's regs. Null slots write nothing, so the indices in the output can jump: entries at 0
     * and 2 with index 1 null give lines for 0 and 2 only.
     */
    @Override
    public void a(com.android.a.a.d ex) {
        appendHeader(ex, j$g.y(""));
        writeRegs(regs, ex);
        for (int i = 0, len = valuesCountWrite(values); i < len; i++) {
            s value = (s) valueAtWrite(values, i);
            if (value != null) {
                // The builder calls nest inside out: the prefix is appended first, then the index
                // text, then ')'. buildEntry turns the result into the String that appendEntry
                // passes on to ex.
                appendEntry(ex, buildEntry(appendEntryEnd(
                        appendIndexText(appendPrefixW(new StringBuilder(),
                                j$g.y("")), indexToTextW(i)), ')')));
                // Uses the entry's own regs, read through regsOfValue, not this instance's regs.
                writeElementRegs(regsOfValue(value), ex);
            }
        }
    }

    /**
     * Builds a readable dump: the header, the text of c() (which is this instance's regs), a
     * newline, then one line per non-null entry made of a prefix, the index, a suffix, the entry's
     * regs text and a newline.
     */
    @Override
    public String e() {
        StringBuilder sb = new StringBuilder();
        appendHeaderText(sb, h$B.w(""));
        appendRegsText(sb, regsText(c()));
        appendNewline(sb, '\n');

        for (int i = 0, len = valuesCountString(values); i < len; i++) {
            s value = (s) valueAtString(values, i);
            if (value != null) {
                // The nested appends run inside out, so the entry label reads prefix, index text,
                // suffix. That label is then appended to the outer builder as a single piece.
                appendElementText(sb,
                        buildValueText(appendSuffixE(
                                appendIndexE(appendPrefixE(new StringBuilder(),
                                        h$B.w("")),
                                        indexToTextE(i)),
                                        h$B.w(""))));
                // Renders the regs read from the entry itself, so each line shows that entry's own
                // state.
                appendValueString(sb,
                        regsHumanText(regsOfValueE(value)));
                appendElementNewline(sb, '\n');
            }
        }

        return buildResult(sb);
    }

    /**
     * Visits regs first and then each non-null entry, all with the same visitor.
     */
    @Override
    public void a(com.android.dx.d.d.c visitor) {
        // When regsCount reports zero, the method returns before m() and before any visit, so the
        // visitor sees nothing, not even the entries.
        if (regsCount(regs) == 0) {
            return;
        }

        // m() runs ahead of any visiting, the same first step that the set and remove methods
        // take.
        m();
        visitRegs(regs, visitor);
        for (Iterator<s> it = valuesIteratorWrite(values); it.hasNext();) {
            s value = it.next();
            if (value != null) {
                visitElement(value, visitor);
            }
        }
    }

    /**
     * The size comes from regs only; the number of entries in values plays no part.
     */
    @Override
    public int b() {
        return regsSizeGet(regs);
    }

    /**
     * Applies the same reg and index to regs and to every non-null entry, so the entries stay in
     * step with regs. m() runs first, ahead of any change.
     */
    @Override
    public void a(int reg, com.android.dx.d.d.d index) {
        m();
        setRegAt(regs, reg, index);
        for (Iterator<s> it = valuesIteratorSet(values); it.hasNext();) {
            s value = it.next();
            if (value != null) {
                setElementAt(value, reg, index);
            }
        }
    }

    /**
     * Gets the register number from the index object through indexOf and then runs the
     * two-argument a with that number.
     */
    @Override
    public void a(com.android.dx.d.b.u index) {
        a(indexOf(index), index);
    }

    /**
     * Removes reg from regs and then from each non-null entry, after m(), mirroring the set method
     * above.
     */
    @Override
    public void a(int reg) {
        m();
        removeRegAt(regs, reg);
        for (Iterator<s> it = valuesIteratorRemove(values); it.hasNext();) {
            s value = it.next();
            if (value != null) {
                removeElementAt(value, reg);
            }
        }
    }

    /**
     * Answers from regs alone. This lookup and the three that follow each forward to a different
     * regs helper and never read values.
     */
    @Override
    public com.android.dx.d.d.d b(int reg) {
        return definitionAt(regs, reg);
    }

    /**
     * Forwards to useAt on regs; the entries are not consulted.
     */
    @Override
    public com.android.dx.d.d.d c(int reg) {
        return useAt(regs, reg);
    }

    /**
     * Forwards to firstUseAt on regs.
     */
    @Override
    public com.android.dx.d.d.d d(int reg) {
        return firstUseAt(regs, reg);
    }

    /**
     * Forwards to lastUseAt on regs.
     */
    @Override
    public com.android.dx.d.d.d e(int reg) {
        return lastUseAt(regs, reg);
    }

    /**
     * Merges with another instance of this class, index by index.
     */
    private t mergeWithList(t other) {
        // changed becomes true once any merged slot differs by reference from this instance's slot
        // at the same index.
        boolean changed = false;
        // Merges regs with other.c(), which is the other instance's regs field. The result is
        // compared by reference with regs at the end.
        w mergedRegs = mergeRegsList(regs, other.c());
        int len = valuesCountMerge(values);
        int otherLen = otherCountMerge(other.values);
        // The loop runs up to max so that indices present in only one list are kept. For example,
        // with len 2, otherLen 3 and a max of 3, index 2 reads a as null and takes b.
        int max = maxListSize(len, otherLen);
        ArrayList<s> newValues = new ArrayList<s>(max);

        for (int i = 0; i < max; i++) {
            s a = (i < len) ? (s) valueAtMerge(values, i) : null;
            s b = (i < otherLen) ? (s) otherValueAtMerge(other.values, i) : null;
            s merged = null;
            if (a == b) { // covers both-null case
                merged = a;
            } else if (a == null) {
                merged = b;
            } else if (b == null) {
                merged = a;
            } else {
                // Both sides are present and distinct, so mergeStates combines them. If it throws
                // an I, the slot index is turned into text and attached to that exception through
                // appendMergeError.
                try {
                    merged = mergeStates(a, b);
                } catch (I ex) {
                    appendMergeError(ex, buildMergeText(appendIndexM(
                            appendPrefixM(new StringBuilder(),
                                    j$g.y("")), indexToTextA(i))));
                }
            }

            // Compares by reference only, so a merge that returns an equal but new object still
            // counts as a change.
            changed = changed || (a != merged);
            addMerged(newValues, merged);
        }

        // Returns this when the merged regs are the same object and no slot changed. Otherwise a
        // new instance wraps the merged regs and the new list, which is not frozen yet; b freezes
        // it.
        if (regs == mergedRegs && !changed) {
            return this;
        } else {
            return new t(mergedRegs, newValues);
        }
    }

    /**
     * Merges every entry with the given {@code w}.
     */
    private t applyRegs(w other) {
        // Each entry is combined with other through applyRegsTo, and changed records whether any
        // result differs by reference from the original entry.
        boolean changed = false;
        // regs is merged with the w that copyRegsApply returns for other, while the entries below
        // receive other itself.
        w mergedRegs = mergeRegsApply(regs, copyRegsApply(other));
        // The new list ends up with one element for each existing slot, null or not.
        ArrayList<s> newValues = new ArrayList<s>(valuesCapacityApply(values));
        for (int i = 0, len = valuesCountApply(values); i < len; i++) {
            s value = (s) valueAtApply(values, i);
            s applyRegs = null;
            // A null slot stays null: applyRegs keeps its initial null and is appended as such.
            if (value != null) {
                try {
                    // If applying to one entry throws an I, the slot index is attached to that
                    // exception through appendApplyError.
                    applyRegs = applyRegsTo(value, other);
                } catch (I ex) {
                    appendApplyError(ex, buildApplyText(appendIndexA(
                            appendPrefixA(new StringBuilder(),
                                    h$B.w("")), indexToTextP(i))));
                }
            }

            // Reference comparison again: an entry that applyRegsTo hands back unchanged leaves
            // changed as it was.
            changed = changed || (value != applyRegs);
            addApplied(newValues, applyRegs);
        }

        // Same no-change rule as in mergeWithList: this is returned only when regs is the same
        // object and every slot is unchanged.
        if (regs == mergedRegs && !changed) {
            return this;
        } else {
            return new t(mergedRegs, newValues);
        }
    }

    /**
     * Merges this instance with another.
     */
    public t b(s ver2) {
        t result;

        // A t argument is merged slot by slot. Any other argument is cast to w and applied to
        // every entry, so an s that is neither a t nor a w fails the cast with ClassCastException.
        try {
            if (ver2 instanceof t) {
                result = mergeWithList((t) ver2);
            } else {
                result = applyRegs((w) ver2);
            }
        } catch (I ex) {
            appendMergeHeader(ex, v$F.S(""));
            a(ex);
            appendMergeDetail(ex, v$F.S(""));
            recordFailure(ver2, ex);
            throw ex;
        }

        // The result is frozen before it is returned, including when the merge returned this
        // unchanged.
        result.c_();
        return result;
    }

    private s valueAt(int reg) {
        // Indices at or past the count from valuesCountValueAt give null without reaching
        // valueAtGet, so reading beyond the list behaves like reading an empty slot. Only that
        // upper bound is checked.
        if (reg >= valuesCountValueAt(values)) {
            return null;
        } else {
            return (s) valueAtGet(values, reg);
        }
    }

    /**
     * Puts replacement at index reg, combining it with any entry already there. Returns this when
     * neither the slot value nor the merged regs change by reference.
     */
    @Override
    public t a(s replacement, int reg) {
        s mine = valueAt(reg);
        // replacementRegs is used only in the no-change test below. The new instance's regs are
        // rebuilt from its entries in the loop.
        w replacementRegs = mergeRegsReplace(regs, regsOfNew(replacement));
        s value;
        // The same object, or an empty slot, needs no combining. Otherwise the old entry and the
        // replacement go through mergeStatesReplace.
        if (mine == replacement) {
            value = mine;
        } else if (mine == null) {
            value = replacement;
        } else {
            value = mergeStatesReplace(mine, replacement);
        }

        if (value == mine && replacementRegs == regs) {
            // neither replacement nor value are adding anything new
            return this;
        }

        w newRegs = null;
        int valuesLen = valuesCountReplace(values);
        // The new list is long enough to hold index reg. For example, with reg 4, two existing
        // entries and a result of 5 from maxReplaceSize, indices 0 and 1 are copied, 2 and 3 are
        // null, and 4 holds value.
        int len = maxReplaceSize(reg + 1, valuesLen);
        ArrayList<s> newValues = new ArrayList<s>(len);
        for (int i = 0; i < len; i++) {
            s replaceValue = null;
            // Index reg always takes value, even when reg lies past the old length. Any other
            // index past the old length stays null.
            if (i == reg) {
                replaceValue = value;
            } else if (i < valuesLen) {
                replaceValue = (s) valueAtReplace(values, i);
            }

            // newRegs starts from the regs of the first non-null slot and is merged with the regs
            // of each later non-null slot, in index order. It stays null if every slot is null.
            if (replaceValue != null) {
                if (newRegs == null) {
                    newRegs = regsOfFirst(replaceValue);
                } else {
                    newRegs = mergeRegsLoop(newRegs, regsOfNext(replaceValue));
                }
            }

            // Every slot is appended, null or not, so the new list has exactly len elements.
            addReplaced(newValues, replaceValue);
        }

        t newTypeList;
        // As in b, the new instance is frozen before it is returned.
        newTypeList = new t(newRegs, newValues);
        newTypeList.c_();
        return newTypeList;
    }

    /**
     * Public read of one slot; it returns null for any index at or past the end of the list.
     */
    public s f(int reg) {
        return valueAt(reg);
    }

    /**
     * Returns the regs field itself. mergeWithList reads another instance's regs through this
     * method.
     */
    @Override
    protected w c() {
        return regs;
    }

    /**
     * The superclass merge entry point goes to b, so callers get the frozen result described
     * there.
     */
    @Override
    public s a(s ver2) {
        return b(ver2);
    }

    /**
     * Links a call site to the method encoded in {@code data}, using {@code name} as the key.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type,
            String data) {
        Exception cause = null;
        // state is set to 2 as soon as the try block starts, so the loop body runs at most once. A
        // failure reaches continue, the loop test then fails, and the method falls through to the
        // BootstrapMethodError at the end.
        int state = 0;

        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;

                int k0 = 0;
                int k1 = 0;
                int k2 = 0;
                int k3 = 0;
                // Four key words are built from the first eight chars of name. Each word holds an
                // odd-indexed char in its high 16 bits and the even-indexed char before it in its
                // low 16 bits. A shorter name makes the array reads throw, and the catch below
                // handles that.
                int[] key256 = new int[4];
                char[] nameChars = name.toCharArray();
                key256[0] = (nameChars[1] << 16) | nameChars[0];
                key256[1] = (nameChars[3] << 16) | nameChars[2];
                key256[2] = (nameChars[5] << 16) | nameChars[4];
                key256[3] = (nameChars[7] << 16) | nameChars[6];

                // The transformation works on the ca copy; data itself is left as it was.
                char[] ca = data.toCharArray();
                int cl = ca.length;

                // At every eighth char, starting at index 0, the running words k0 to k3 are
                // advanced by 48 mixing rounds. The rounds feed each word from its partner and
                // cycle through the key words by j % 4. The words carry over from one block of
                // eight to the next.
                for (int i = 0; i < cl; ++i) {
                    if ((i % 8) == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            k1 += k0 + ((k0 << 6) ^ (k0 >> 8)) + (key256[j % 4] + j);
                            k0 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (key256[j % 4] + j);
                            k3 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (key256[j % 4] + j);
                            k2 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (key256[j % 4] + j);
                        }
                    }

                    // The position within the block picks the mask. Positions 0 and 4 use bits 16
                    // to 31 of k0, positions 1 and 5 the low 16 bits of k1, positions 2 and 6 bits
                    // 16 to 31 of k2, and positions 3 and 7 the low 16 bits of k3. For example,
                    // char 9 is XORed with the low half of k1 as it stood after the rounds run at
                    // index 8.
                    switch (i % 8) {
                        case 0:
                            ca[i] = (char) ((k0 >> 16) ^ ca[i]);
                            break;
                        case 1:
                            ca[i] = (char) (k1 ^ ca[i]);
                            break;
                        case 2:
                            ca[i] = (char) ((k2 >> 16) ^ ca[i]);
                            break;
                        case 3:
                            ca[i] = (char) (k3 ^ ca[i]);
                            break;
                        case 4:
                            ca[i] = (char) ((k0 >> 16) ^ ca[i]);
                            break;
                        case 5:
                            ca[i] = (char) (k1 ^ ca[i]);
                            break;
                        case 6:
                            ca[i] = (char) ((k2 >> 16) ^ ca[i]);
                            break;
                        case 7:
                            ca[i] = (char) (k3 ^ ca[i]);
                            break;
                        default:
                            break;
                    }
                }

                // The transformed chars are read as a layout. ca[1] holds the length of the owner
                // class name, which starts at index 2, and that name is loaded with Class.forName.
                Class<?> owner = Class.forName(new String(ca, 2, ca[1]));
                MethodHandle found;

                // ca[0] chooses the kind of lookup: the value 184 selects findStatic, and any
                // other value selects findVirtual.
                switch (ca[0]) {
                    case (char) 184:
                        // The member name starts at ca[1] + 3 and its length is stored at ca[ca[1]
                        // + 2]. All remaining chars form a method descriptor, resolved with t's
                        // class loader. For example, with ca[1] = 5 the class name fills indices 2
                        // to 6, index 7 holds the name length L, the name fills 8 to 7 + L, and
                        // the descriptor runs from 8 + L to the end.
                        found = caller.findStatic(owner,
                                new String(ca, ca[1] + 3, ca[ca[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(ca, ca[1] + ca[ca[1] + 2] + 3,
                                                ca.length
                                                        - (ca[1] + ca[ca[1] + 2] + 3)),
                                        t.class.getClassLoader()));
                        break;

                    default:
                        found = caller.findVirtual(owner,
                                new String(ca, ca[1] + 3, ca[ca[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(ca, ca[1] + ca[ca[1] + 2] + 3,
                                                ca.length
                                                        - (ca[1] + ca[ca[1] + 2] + 3)),
                                        t.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the call site type, so an arity mismatch or an
                // unconvertible type fails here and ends in the BootstrapMethodError.
                target = found.asType(type);
            } catch (Exception e) {
                cause = e;
                continue;
            }
            // The call site is constant: its target is fixed once linking succeeds.
            return new ConstantCallSite(target);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Cell 0, type (Object)int, used by the list-taking constructor before any field is set. Like
     * every helper below, it links its call site on first use through bootstrapHandle and
     * Linkage.link, passing this class's lookup, a name, the exact MethodType and a data string.
     * It then invokes the target with invokeExact.
     */
    private static int regsSize(Object regs) {
        Linkage linked = Linkage.cells.get(0);

        // A null cell means the site is not linked yet. A LinkageError raised during linking is
        // stored in the cell, so every later call rethrows that same error instead of trying to
        // link again.
        if (linked == null)
            try {
                // keep installs a value only while the cell is still null, so when two threads
                // race, both end up using whichever Linkage got in first.
                linked = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }

        try {
            // invokeExact requires the static call type to match the target exactly, here
            // (Object)int. That is why the argument is typed Object and the result is cast
            // straight to int; changing either one makes the call fail with
            // WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(regs);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, whether it is checked or not. The throw in
            // front only satisfies Java's flow rules, because pass never returns normally.
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to this class's static bootstrap method, found with findStatic and
     * bootstrapType. Every other cell is linked through this handle, so a failure stored here is
     * rethrown from each helper's first linking attempt.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);

        if (linked == null)
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(
                        t.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is first turned into the matching LinkageError by failure,
                // so that it can be stored in the cell.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }

        return (MethodHandle) linked.get();
    }

    /**
     * Type of the bootstrap method: it takes a lookup, a name, the call site type and a data
     * string, and returns Object. Linkage.link later checks that the returned object is a
     * CallSite.
     */
    private static MethodType bootstrapType() {
        MethodType mt0 = MethodType
                .methodType(java.lang.Object.class,
                        new Class[] { java.lang.invoke.MethodHandles.Lookup.class,
                                java.lang.String.class, java.lang.invoke.MethodType.class,
                                java.lang.String.class });

        return mt0;
    }

    /**
     * Call site type taking one Object and returning int, shared by cells 0, 3, 4, 15, 29, 42, 46,
     * 50, 59, 60, 73, 74, 86 and 91.
     */
    private static MethodType objectToIntType() {
        MethodType mt0 = MethodType.methodType(int.class,
                new Class[] { java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 2, type (Object)w: produces the regs of a new copy from old.regs in the copying
     * constructor.
     */
    private static w copyRegs(Object old) {
        Linkage linked = Linkage.cells.get(2);

        if (linked == null)
            try {
                linked = Linkage.keep(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(old);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object)w, shared by the helpers that yield a w from one argument: cells 2, 24, 39, 72,
     * 89, 94 and 96.
     */
    private static MethodType objectToRegsType() {
        MethodType mt0 = MethodType.methodType(w.class,
                new Class[] { java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 3, type (Object)int: the initial capacity given to the copy's new list.
     */
    private static int otherValuesCapacity(Object old) {
        Linkage linked = Linkage.cells.get(3);

        if (linked == null)
            try {
                linked = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(old);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 4, type (Object)int: the bound of the copying loop, so it decides how many of old's
     * slots are copied.
     */
    private static int otherValuesCount(Object old) {
        Linkage linked = Linkage.cells.get(4);

        if (linked == null)
            try {
                linked = Linkage.keep(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(old);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 5, type (Object,int)Object: reads slot i of old's list. The caller casts the result to
     * s, so a value that is not an s fails there.
     */
    private static Object otherValueAt(Object old, int i) {
        Linkage linked = Linkage.cells.get(5);

        if (linked == null)
            try {
                linked = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(old, i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,int)Object for the slot readers in cells 5, 16, 30, 62, 63, 75, 87 and 93. Each
     * caller casts the Object back to s.
     */
    private static MethodType objectIntToObjectType() {
        MethodType mt0 = MethodType.methodType(java.lang.Object.class,
                new Class[] { java.lang.Object.class, int.class });

        return mt0;
    }

    /**
     * Cell 6, type (Object,Object)boolean: appends the null placeholder while copying. The caller
     * ignores the boolean result.
     */
    private static boolean addNullValue(Object values, Object e) {
        Linkage linked = Linkage.cells.get(6);

        if (linked == null)
            try {
                linked = Linkage.keep(6, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(values, e);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,Object)boolean for the list-append helpers in cells 6, 7, 70, 82 and 97.
     */
    private static MethodType objectPairToBooleanType() {
        MethodType mt0 = MethodType.methodType(boolean.class,
                new Class[] { java.lang.Object.class, java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 7: appends a copied entry while copying. It has its own cell even though its type
     * matches cell 6.
     */
    private static boolean addCopiedValue(Object values, Object e) {
        Linkage linked = Linkage.cells.get(7);

        if (linked == null)
            try {
                linked = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(values, e);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 8, type (Object)s: turns one entry of old into the entry stored in the copy.
     */
    private static s copyState(Object value) {
        Linkage linked = Linkage.cells.get(8);

        if (linked == null)
            try {
                linked = Linkage.keep(8, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStateType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }

        try {
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object)s, used only by cell 8.
     */
    private static MethodType objectToStateType() {
        MethodType mt0 = MethodType.methodType(s.class,
                new Class[] { java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 9, type (Object)void: the first step of c_(), applied to regs.
     */
    private static void freezeRegs(Object regs) {
        Linkage linked = Linkage.cells.get(9);

        if (linked == null)
            try {
                linked = Linkage.keep(9, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(regs);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object)void for cells 9, 11 and 12, the three calls that c_() makes.
     */
    private static MethodType objectToVoidType() {
        MethodType mt0 = MethodType.methodType(void.class,
                new Class[] { java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 10, type (Object)Iterator: supplies the iterator that c_() walks over values. The raw
     * Iterator is assigned to an Iterator<s> in the caller, which is an unchecked conversion.
     */
    private static Iterator valuesIteratorFreeze(Object values) {
        Linkage linked = Linkage.cells.get(10);

        if (linked == null)
            try {
                linked = Linkage.keep(10, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIteratorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }

        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object)Iterator for cells 10, 44, 48 and 52, one iterator source each for c_(),
     * visiting, setting and removing.
     */
    private static MethodType objectToIteratorType() {
        MethodType mt0 = MethodType.methodType(Iterator.class,
                new Class[] { java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 11: applied to each non-null entry inside c_().
     */
    private static void freezeElement(Object e) {
        Linkage linked = Linkage.cells.get(11);

        if (linked == null)
            try {
                linked = Linkage.keep(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(e);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 12: the last step of c_(), given this instance after regs and all entries.
     */
    private static void freezeSelf(Object self) {
        Linkage linked = Linkage.cells.get(12);

        if (linked == null)
            try {
                linked = Linkage.keep(12, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 13, type (Object,Object)void: the first thing a(d) writes, given ex and the header
     * text.
     */
    private static void appendHeader(Object ex, Object header) {
        Linkage linked = Linkage.cells.get(13);

        if (linked == null)
            try {
                linked = Linkage.keep(13, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ex, header);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,Object)void, the most widely shared type here: cells 13, 14, 17, 23, 43, 45,
     * 65, 77, 83, 84 and 85.
     */
    private static MethodType objectPairToVoidType() {
        MethodType mt0 = MethodType.methodType(void.class,
                new Class[] { java.lang.Object.class, java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 14: writes regs into ex right after the header in a(d).
     */
    private static void writeRegs(Object regs, Object ex) {
        Linkage linked = Linkage.cells.get(14);

        if (linked == null)
            try {
                linked = Linkage.keep(14, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(regs, ex);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 15: the bound of the entry loop in a(d).
     */
    private static int valuesCountWrite(Object values) {
        Linkage linked = Linkage.cells.get(15);

        if (linked == null)
            try {
                linked = Linkage.keep(15, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 16: reads slot i for a(d); the caller skips the slot when it is null.
     */
    private static Object valueAtWrite(Object values, int i) {
        Linkage linked = Linkage.cells.get(16);

        if (linked == null)
            try {
                linked = Linkage.keep(16, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(values, i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 17: hands the finished index line for one entry to ex.
     */
    private static void appendEntry(Object ex, Object entry) {
        Linkage linked = Linkage.cells.get(17);

        if (linked == null)
            try {
                linked = Linkage.keep(17, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ex, entry);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 18, type (Object)String: turns the builder holding the prefix, the index and ')' into
     * the line text.
     */
    private static String buildEntry(Object sb) {
        Linkage linked = Linkage.cells.get(18);

        if (linked == null)
            try {
                linked = Linkage.keep(18, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object)String for cells 18, 27, 32, 38, 41, 66 and 78, each of which turns one object
     * into text.
     */
    private static MethodType objectToStringType() {
        MethodType mt0 = MethodType.methodType(String.class,
                new Class[] { java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 19, type (Object,char)StringBuilder: appends the closing ')' in a(d). Its StringBuilder
     * result is passed to buildEntry.
     */
    private static StringBuilder appendEntryEnd(Object sb, char ch) {
        Linkage linked = Linkage.cells.get(19);

        if (linked == null)
            try {
                linked = Linkage.keep(19, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectCharToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, ch);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,char)StringBuilder for the single-char appends in cells 19, 28 and 40.
     */
    private static MethodType objectCharToBuilderType() {
        MethodType mt0 = MethodType.methodType(StringBuilder.class,
                new Class[] { java.lang.Object.class, char.class });

        return mt0;
    }

    /**
     * Cell 20: appends the index text after the prefix in a(d).
     */
    private static StringBuilder appendIndexText(Object sb, Object index) {
        Linkage linked = Linkage.cells.get(20);

        if (linked == null)
            try {
                linked = Linkage.keep(20, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, index);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,Object)StringBuilder for the thirteen append helpers in cells 20, 21, 25, 26,
     * 31, 33, 34, 35, 37, 67, 68, 79 and 80. Each returns a builder, which lets the calls nest.
     */
    private static MethodType objectPairToBuilderType() {
        MethodType mt0 = MethodType.methodType(StringBuilder.class,
                new Class[] { java.lang.Object.class, java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 21: the innermost call in a(d)'s nesting, so its prefix comes first on the line.
     */
    private static StringBuilder appendPrefixW(Object sb, Object prefix) {
        Linkage linked = Linkage.cells.get(21);

        if (linked == null)
            try {
                linked = Linkage.keep(21, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 22, type (int)String: turns the slot index into text for a(d).
     */
    private static String indexToTextW(int i) {
        Linkage linked = Linkage.cells.get(22);

        if (linked == null)
            try {
                linked = Linkage.keep(22, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (int)String for the index-to-text helpers in cells 22, 36, 69 and 81, one each for
     * a(d), e(), mergeWithList and applyRegs.
     */
    private static MethodType intToStringType() {
        MethodType mt0 = MethodType.methodType(String.class, new Class[] { int.class });

        return mt0;
    }

    /**
     * Cell 23: writes one entry's regs into ex after that entry's index line.
     */
    private static void writeElementRegs(Object regs, Object ex) {
        Linkage linked = Linkage.cells.get(23);

        if (linked == null)
            try {
                linked = Linkage.keep(23, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(regs, ex);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 24, type (Object)w: reads the regs of one entry for a(d).
     */
    private static w regsOfValue(Object value) {
        Linkage linked = Linkage.cells.get(24);

        if (linked == null)
            try {
                linked = Linkage.keep(24, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 25: starts e()'s text with its header.
     */
    private static StringBuilder appendHeaderText(Object sb, Object header) {
        Linkage linked = Linkage.cells.get(25);

        if (linked == null)
            try {
                linked = Linkage.keep(25, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, header);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 26: appends the text of this instance's regs after the header.
     */
    private static StringBuilder appendRegsText(Object sb, Object regs) {
        Linkage linked = Linkage.cells.get(26);

        if (linked == null)
            try {
                linked = Linkage.keep(26, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, regs);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 27: renders the w from c() as text for e().
     */
    private static String regsText(Object regs) {
        Linkage linked = Linkage.cells.get(27);

        if (linked == null)
            try {
                linked = Linkage.keep(27, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(regs);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 28: ends the header line of e() with a newline.
     */
    private static StringBuilder appendNewline(Object sb, char ch) {
        Linkage linked = Linkage.cells.get(28);

        if (linked == null)
            try {
                linked = Linkage.keep(28, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectCharToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, ch);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 29: the bound of the entry loop in e().
     */
    private static int valuesCountString(Object values) {
        Linkage linked = Linkage.cells.get(29);

        if (linked == null)
            try {
                linked = Linkage.keep(29, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 30: reads slot i for e().
     */
    private static Object valueAtString(Object values, int i) {
        Linkage linked = Linkage.cells.get(30);

        if (linked == null)
            try {
                linked = Linkage.keep(30, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(values, i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 31: appends one entry's finished label to e()'s main builder.
     */
    private static StringBuilder appendElementText(Object sb, Object value) {
        Linkage linked = Linkage.cells.get(31);

        if (linked == null)
            try {
                linked = Linkage.keep(31, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 32: turns the inner builder holding one entry's label into a String.
     */
    private static String buildValueText(Object sb) {
        Linkage linked = Linkage.cells.get(32);

        if (linked == null)
            try {
                linked = Linkage.keep(32, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 33: the outermost append of the label, so the suffix lands after the index.
     */
    private static StringBuilder appendSuffixE(Object sb, Object suffix) {
        Linkage linked = Linkage.cells.get(33);

        if (linked == null)
            try {
                linked = Linkage.keep(33, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, suffix);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 34: appends the index text after the prefix in e().
     */
    private static StringBuilder appendIndexE(Object sb, Object index) {
        Linkage linked = Linkage.cells.get(34);

        if (linked == null)
            try {
                linked = Linkage.keep(34, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, index);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 35: the innermost append of the label, applied to a new empty builder.
     */
    private static StringBuilder appendPrefixE(Object sb, Object prefix) {
        Linkage linked = Linkage.cells.get(35);

        if (linked == null)
            try {
                linked = Linkage.keep(35, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 36: the index text for e().
     */
    private static String indexToTextE(int i) {
        Linkage linked = Linkage.cells.get(36);

        if (linked == null)
            try {
                linked = Linkage.keep(36, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 37: appends one entry's regs text after its label.
     */
    private static StringBuilder appendValueString(Object sb, Object values) {
        Linkage linked = Linkage.cells.get(37);

        if (linked == null)
            try {
                linked = Linkage.keep(37, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 38: renders one entry's regs for e(). It is separate from cell 27, which renders this
     * instance's regs.
     */
    private static String regsHumanText(Object values) {
        Linkage linked = Linkage.cells.get(38);

        if (linked == null)
            try {
                linked = Linkage.keep(38, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 39: reads an entry's regs for e(). It has the same type as cell 24 but its own call
     * site.
     */
    private static w regsOfValueE(Object values) {
        Linkage linked = Linkage.cells.get(39);

        if (linked == null)
            try {
                linked = Linkage.keep(39, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 40: ends each entry line in e().
     */
    private static StringBuilder appendElementNewline(Object sb, char newline) {
        Linkage linked = Linkage.cells.get(40);

        if (linked == null)
            try {
                linked = Linkage.keep(40, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectCharToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, newline);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 41: turns e()'s main builder into the returned String.
     */
    private static String buildResult(Object sb) {
        Linkage linked = Linkage.cells.get(41);

        if (linked == null)
            try {
                linked = Linkage.keep(41, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 42: the count that is tested against zero at the start of the visiting method.
     */
    private static int regsCount(Object regs) {
        Linkage linked = Linkage.cells.get(42);

        if (linked == null)
            try {
                linked = Linkage.keep(42, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(regs);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 43: passes regs and the visitor on, before any entry is visited.
     */
    private static void visitRegs(Object regs, Object visitor) {
        Linkage linked = Linkage.cells.get(43);

        if (linked == null)
            try {
                linked = Linkage.keep(43, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(regs, visitor);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 44: the iterator over values used by the visiting method.
     */
    private static Iterator valuesIteratorWrite(Object values) {
        Linkage linked = Linkage.cells.get(44);

        if (linked == null)
            try {
                linked = Linkage.keep(44, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIteratorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }

        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 45: visits one non-null entry.
     */
    private static void visitElement(Object value, Object visitor) {
        Linkage linked = Linkage.cells.get(45);

        if (linked == null)
            try {
                linked = Linkage.keep(45, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, visitor);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 46: the size that b() answers, which the copying constructor also reads through
     * old.b().
     */
    private static int regsSizeGet(Object regs) {
        Linkage linked = Linkage.cells.get(46);

        if (linked == null)
            try {
                linked = Linkage.keep(46, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(regs);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 47, type (Object,int,Object)void: applies the set to regs before it is applied to the
     * entries.
     */
    private static void setRegAt(Object regs, int reg, Object index) {
        Linkage linked = Linkage.cells.get(47);

        if (linked == null)
            try {
                linked = Linkage.keep(47, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(regs, reg, index);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,int,Object)void for cells 47 and 49, the set calls on regs and on each entry.
     */
    private static MethodType objectIntObjectToVoidType() {
        MethodType mt0 = MethodType.methodType(void.class,
                new Class[] { java.lang.Object.class, int.class, java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 48: the iterator over values for the set method.
     */
    private static Iterator valuesIteratorSet(Object values) {
        Linkage linked = Linkage.cells.get(48);

        if (linked == null)
            try {
                linked = Linkage.keep(48, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIteratorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }

        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 49: applies the same reg and index to one non-null entry.
     */
    private static void setElementAt(Object value, int reg, Object index) {
        Linkage linked = Linkage.cells.get(49);

        if (linked == null)
            try {
                linked = Linkage.keep(49, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, reg, index);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 50, type (Object)int: the register number taken from the index object in a(u).
     */
    private static int indexOf(Object index) {
        Linkage linked = Linkage.cells.get(50);

        if (linked == null)
            try {
                linked = Linkage.keep(50, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 51, type (Object,int)void: removes reg from regs before the entries.
     */
    private static void removeRegAt(Object regs, int reg) {
        Linkage linked = Linkage.cells.get(51);

        if (linked == null)
            try {
                linked = Linkage.keep(51, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(regs, reg);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,int)void for cells 51 and 53.
     */
    private static MethodType objectIntToVoidType() {
        MethodType mt0 = MethodType.methodType(void.class,
                new Class[] { java.lang.Object.class, int.class });

        return mt0;
    }

    /**
     * Cell 52: the iterator over values for the remove method.
     */
    private static Iterator valuesIteratorRemove(Object values) {
        Linkage linked = Linkage.cells.get(52);

        if (linked == null)
            try {
                linked = Linkage.keep(52, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIteratorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }

        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 53: removes reg from one non-null entry.
     */
    private static void removeElementAt(Object value, int reg) {
        Linkage linked = Linkage.cells.get(53);

        if (linked == null)
            try {
                linked = Linkage.keep(53, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, reg);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 54, taking (Object,int) and returning a d: the answer for b(int), taken from regs only.
     */
    private static com.android.dx.d.d.d definitionAt(Object regs, int reg) {
        Linkage linked = Linkage.cells.get(54);

        if (linked == null)
            try {
                linked = Linkage.keep(54, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToOccurrenceType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(54, null, error);
            }

        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(regs, reg);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,int) returning com.android.dx.d.d.d, for the four per-register lookups in cells
     * 54 to 57.
     */
    private static MethodType objectIntToOccurrenceType() {
        MethodType mt0 = MethodType.methodType(com.android.dx.d.d.d.class,
                new Class[] { java.lang.Object.class, int.class });

        return mt0;
    }

    /**
     * Cell 55: the answer for c(int).
     */
    private static com.android.dx.d.d.d useAt(Object regs, int reg) {
        Linkage linked = Linkage.cells.get(55);

        if (linked == null)
            try {
                linked = Linkage.keep(55, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToOccurrenceType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(55, null, error);
            }

        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(regs, reg);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 56: the answer for d(int).
     */
    private static com.android.dx.d.d.d firstUseAt(Object regs, int reg) {
        Linkage linked = Linkage.cells.get(56);

        if (linked == null)
            try {
                linked = Linkage.keep(56, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToOccurrenceType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(56, null, error);
            }

        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(regs, reg);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 57: the answer for e(int).
     */
    private static com.android.dx.d.d.d lastUseAt(Object regs, int reg) {
        Linkage linked = Linkage.cells.get(57);

        if (linked == null)
            try {
                linked = Linkage.keep(57, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToOccurrenceType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(57, null, error);
            }

        try {
            return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(regs, reg);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 58, type (Object,Object)w: merges this instance's regs with the other instance's.
     * mergeWithList then compares the result with regs by reference.
     */
    private static w mergeRegsList(Object regs, Object other) {
        Linkage linked = Linkage.cells.get(58);

        if (linked == null)
            try {
                linked = Linkage.keep(58, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(58, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(regs, other);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,Object)w for the regs-combining helpers in cells 58, 71, 88 and 95.
     */
    private static MethodType objectPairToRegsType() {
        MethodType mt0 = MethodType.methodType(w.class,
                new Class[] { java.lang.Object.class, java.lang.Object.class });

        return mt0;
    }

    /**
     * Cell 59: the length of this instance's list in mergeWithList. Indices at or past it read as
     * null on this side.
     */
    private static int valuesCountMerge(Object values) {
        Linkage linked = Linkage.cells.get(59);

        if (linked == null)
            try {
                linked = Linkage.keep(59, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(59, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 60: the length of the other list. Indices at or past it read as null on that side.
     */
    private static int otherCountMerge(Object values) {
        Linkage linked = Linkage.cells.get(60);

        if (linked == null)
            try {
                linked = Linkage.keep(60, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(60, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 61, type (int,int)int: the loop bound of mergeWithList and the capacity of its new
     * list.
     */
    private static int maxListSize(int list1, int list2) {
        Linkage linked = Linkage.cells.get(61);

        if (linked == null)
            try {
                linked = Linkage.keep(61, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intPairToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(61, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list1, list2);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (int,int)int for cells 61 and 92, the two places that choose a list length.
     */
    private static MethodType intPairToIntType() {
        MethodType mt0 = MethodType
                .methodType(int.class, new Class[] { int.class, int.class });

        return mt0;
    }

    /**
     * Cell 62: this side's slot i, read only when i is below this list's length.
     */
    private static Object valueAtMerge(Object values, int i) {
        Linkage linked = Linkage.cells.get(62);

        if (linked == null)
            try {
                linked = Linkage.keep(62, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(62, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(values, i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 63: the other side's slot i, read only when i is below the other list's length.
     */
    private static Object otherValueAtMerge(Object old, int i) {
        Linkage linked = Linkage.cells.get(63);

        if (linked == null)
            try {
                linked = Linkage.keep(63, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(63, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(old, i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static s mergeStates(Object state1, Object state2) {
        Linkage linked = Linkage.cells.get(64);

        if (linked == null)
            try {
                linked = Linkage.keep(64, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToStateType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(64, null, error);
            }

        try {
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(state1, state2);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Type (Object,Object)s for the entry-combining helpers in cells 64, 76 and 90.
     */
    private static MethodType objectPairToStateType() {
        MethodType mt0 = MethodType.methodType(s.class,
                new Class[] { java.lang.Object.class, java.lang.Object.class });

        return mt0;
    }

    private static void appendMergeError(Object ex, Object e) {
        Linkage linked = Linkage.cells.get(65);

        if (linked == null)
            try {
                linked = Linkage.keep(65, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(65, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ex, e);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 66: turns the merge label builder into text.
     */
    private static String buildMergeText(Object sb) {
        Linkage linked = Linkage.cells.get(66);

        if (linked == null)
            try {
                linked = Linkage.keep(66, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(66, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 67: appends the index text after the prefix in the merge label.
     */
    private static StringBuilder appendIndexM(Object sb, Object index) {
        Linkage linked = Linkage.cells.get(67);

        if (linked == null)
            try {
                linked = Linkage.keep(67, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(67, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, index);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 68: the prefix of the merge label, appended to a new builder.
     */
    private static StringBuilder appendPrefixM(Object sb, Object prefix) {
        Linkage linked = Linkage.cells.get(68);

        if (linked == null)
            try {
                linked = Linkage.keep(68, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(68, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 69: the index text for the merge label.
     */
    private static String indexToTextA(int i) {
        Linkage linked = Linkage.cells.get(69);

        if (linked == null)
            try {
                linked = Linkage.keep(69, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(69, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 70: appends one merged slot, null included, so the new list gets one element per loop
     * step.
     */
    private static boolean addMerged(Object newValues, Object merged) {
        Linkage linked = Linkage.cells.get(70);

        if (linked == null)
            try {
                linked = Linkage.keep(70, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(70, null, error);
            }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(newValues, merged);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 71: merges regs with the w from cell 72 in applyRegs.
     */
    private static w mergeRegsApply(Object regs, Object other) {
        Linkage linked = Linkage.cells.get(71);

        if (linked == null)
            try {
                linked = Linkage.keep(71, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(71, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(regs, other);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 72, type (Object)w: prepares the incoming w before it is merged into regs. The entries
     * still receive the original argument.
     */
    private static w copyRegsApply(Object other) {
        Linkage linked = Linkage.cells.get(72);

        if (linked == null)
            try {
                linked = Linkage.keep(72, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(72, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(other);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 73: the capacity of the list built in applyRegs.
     */
    private static int valuesCapacityApply(Object values) {
        Linkage linked = Linkage.cells.get(73);

        if (linked == null)
            try {
                linked = Linkage.keep(73, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(73, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 74: the loop bound in applyRegs, so the new list gets one element per existing slot.
     */
    private static int valuesCountApply(Object values) {
        Linkage linked = Linkage.cells.get(74);

        if (linked == null)
            try {
                linked = Linkage.keep(74, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(74, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 75: slot i as read by applyRegs.
     */
    private static Object valueAtApply(Object values, int i) {
        Linkage linked = Linkage.cells.get(75);

        if (linked == null)
            try {
                linked = Linkage.keep(75, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(75, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(values, i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 76: combines one non-null entry with the incoming w. Its result is compared by
     * reference with the entry to decide changed.
     */
    private static s applyRegsTo(Object value, Object regs) {
        Linkage linked = Linkage.cells.get(76);

        if (linked == null)
            try {
                linked = Linkage.keep(76, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToStateType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(76, null, error);
            }

        try {
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(value, regs);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static void appendApplyError(Object ex, Object e) {
        Linkage linked = Linkage.cells.get(77);

        if (linked == null)
            try {
                linked = Linkage.keep(77, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(77, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ex, e);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 78: turns the apply label builder into text.
     */
    private static String buildApplyText(Object sb) {
        Linkage linked = Linkage.cells.get(78);

        if (linked == null)
            try {
                linked = Linkage.keep(78, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(78, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 79: the index text in the apply label.
     */
    private static StringBuilder appendIndexA(Object sb, Object index) {
        Linkage linked = Linkage.cells.get(79);

        if (linked == null)
            try {
                linked = Linkage.keep(79, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(79, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, index);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 80: the prefix of the apply label, appended to a new builder.
     */
    private static StringBuilder appendPrefixA(Object sb, Object prefix) {
        Linkage linked = Linkage.cells.get(80);

        if (linked == null)
            try {
                linked = Linkage.keep(80, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(80, null, error);
            }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 81: the index text for the apply label.
     */
    private static String indexToTextP(int i) {
        Linkage linked = Linkage.cells.get(81);

        if (linked == null)
            try {
                linked = Linkage.keep(81, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(81, null, error);
            }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 82: appends one applied slot, null included.
     */
    private static boolean addApplied(Object newValues, Object value) {
        Linkage linked = Linkage.cells.get(82);

        if (linked == null)
            try {
                linked = Linkage.keep(82, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(82, null, error);
            }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(newValues, value);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 83: the header added to a failed merge's exception before this instance's output is
     * written into it.
     */
    private static void appendMergeHeader(Object ex, Object header) {
        Linkage linked = Linkage.cells.get(83);

        if (linked == null)
            try {
                linked = Linkage.keep(83, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(83, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ex, header);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 84: the text added after this instance's output in a failed merge.
     */
    private static void appendMergeDetail(Object ex, Object details) {
        Linkage linked = Linkage.cells.get(84);

        if (linked == null)
            try {
                linked = Linkage.keep(84, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(84, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ex, details);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 85: receives the merge argument ver2 and the exception just before b rethrows it.
     */
    private static void recordFailure(Object ver2, Object ex) {
        Linkage linked = Linkage.cells.get(85);

        if (linked == null)
            try {
                linked = Linkage.keep(85, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(85, null, error);
            }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ver2, ex);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 86: the bound that valueAt checks. Indices at or past it return null without any read.
     */
    private static int valuesCountValueAt(Object values) {
        Linkage linked = Linkage.cells.get(86);

        if (linked == null)
            try {
                linked = Linkage.keep(86, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(86, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 87: the actual slot read in valueAt, reached only below the bound.
     */
    private static Object valueAtGet(Object values, int reg) {
        Linkage linked = Linkage.cells.get(87);

        if (linked == null)
            try {
                linked = Linkage.keep(87, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(87, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(values, reg);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 88: combines regs with the replacement's regs for the no-change test in a(s, int).
     */
    private static w mergeRegsReplace(Object regs, Object other) {
        Linkage linked = Linkage.cells.get(88);

        if (linked == null)
            try {
                linked = Linkage.keep(88, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(88, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(regs, other);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 89: reads the replacement's regs.
     */
    private static w regsOfNew(Object replacement) {
        Linkage linked = Linkage.cells.get(89);

        if (linked == null)
            try {
                linked = Linkage.keep(89, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(89, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(replacement);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 90: combines the old entry and the replacement when both exist and differ.
     */
    private static s mergeStatesReplace(Object mine, Object replacement) {
        Linkage linked = Linkage.cells.get(90);

        if (linked == null)
            try {
                linked = Linkage.keep(90, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToStateType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(90, null, error);
            }

        try {
            return (s) ((CallSite) linked.get()).getTarget().invokeExact(mine, replacement);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 91: the current list length in a(s, int). Slots below it are copied into the new list.
     */
    private static int valuesCountReplace(Object values) {
        Linkage linked = Linkage.cells.get(91);

        if (linked == null)
            try {
                linked = Linkage.keep(91, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(91, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 92: the length of the new list, chosen from reg + 1 and the current length.
     */
    private static int maxReplaceSize(int sizeR, int sizeV) {
        Linkage linked = Linkage.cells.get(92);

        if (linked == null)
            try {
                linked = Linkage.keep(92, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        intPairToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(92, null, error);
            }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(sizeR, sizeV);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 93: copies slot i of the current list into the new one.
     */
    private static Object valueAtReplace(Object values, int i) {
        Linkage linked = Linkage.cells.get(93);

        if (linked == null)
            try {
                linked = Linkage.keep(93, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectIntToObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(93, null, error);
            }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(values, i);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 94: the regs of the first non-null slot, which start newRegs.
     */
    private static w regsOfFirst(Object replacement) {
        Linkage linked = Linkage.cells.get(94);

        if (linked == null)
            try {
                linked = Linkage.keep(94, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(94, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(replacement);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 95: folds each later slot's regs into newRegs.
     */
    private static w mergeRegsLoop(Object newRegs, Object next) {
        Linkage linked = Linkage.cells.get(95);

        if (linked == null)
            try {
                linked = Linkage.keep(95, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(95, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(newRegs, next);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 96: the regs of each later non-null slot.
     */
    private static w regsOfNext(Object replacement) {
        Linkage linked = Linkage.cells.get(96);

        if (linked == null)
            try {
                linked = Linkage.keep(96, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectToRegsType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(96, null, error);
            }

        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(replacement);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 97, the last cell: appends each slot of the new list, null included.
     */
    private static boolean addReplaced(Object newValues, Object replaceValue) {
        Linkage linked = Linkage.cells.get(97);

        if (linked == null)
            try {
                linked = Linkage.keep(97, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
                        objectPairToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(97, null, error);
            }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(newValues, replaceValue);
        } catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Lazily linked call sites, one cell per site; a failed link is kept and rethrown on use.
     */
    private static final class Linkage {
        /**
         * 98 cells, one for each helper index from 0 to 97. Two helpers sharing an index would
         * share one call site and its type, so a new helper needs an unused index, and the array
         * must grow to cover it.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(98);
        /**
         * Only one of value and error is filled in by the helpers. get throws error when it is set
         * and returns value otherwise.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object v, LinkageError e) {
            this.value = v;
            this.error = e;
        }

        /**
         * Installs the new Linkage only while slot n is still null and then returns whatever the
         * slot holds. A losing thread therefore gets the winner's Linkage, not its own.
         */
        static Linkage keep(int n, Object v, LinkageError e) {
            cells.compareAndSet(n, null, new Linkage(v, e));
            return cells.get(n);
        }

        /**
         * A stored LinkageError is thrown again on every call, so a site that failed to link keeps
         * failing the same way.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * bsmArgs are passed in the order lookup, name, type, data, so bsmArgs[2] is the expected
         * MethodType. A call site whose target type differs is rejected here, because the helpers
         * call invokeExact with exactly that type.
         */
        static Object link(MethodHandle bsm, Object... bsmArgs) {
            try {
                Object callSite = bsm.invokeWithArguments(bsmArgs);

                if (!(callSite instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) callSite).getTarget().type().equals(bsmArgs[2]))
                    throw new WrongMethodTypeException();
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Checks that bsm takes at least two parameters with a Lookup first. It then invokes bsm
         * with bsmArgs and returns the result passed through an identity handle for the class in
         * bsmArgs[2], which converts the result to that class or rejects it.
         */
        static Object constant(MethodHandle bsm, Object... bsmArgs) {
            try {
                if ((bsm.type().parameterCount() < 2)
                        || (bsm.type().parameterType(0) != MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) bsmArgs[2])
                        .invoke(bsm.invokeWithArguments(bsmArgs));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError. A cause that is already a
         * LinkageError is returned as it is; otherwise the exception type picks
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError as the default. For example, a NoSuchMethodException with
         * no cause becomes a NoSuchMethodError with the same message and e as its cause.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                result = new NoSuchFieldError(e.getMessage());
            // The new error's cause is e's own cause when it has one, and e otherwise.
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        /**
         * Throws e cast to T. Generic casts are not checked at run time, so any throwable, checked
         * ones included, leaves unchanged, while callers that fix T as RuntimeException need no
         * throws clause.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }
}
