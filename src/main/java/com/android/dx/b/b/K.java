/*
 * Builds the data table for a switch instruction and chooses, once in the constructor, between two
 * layouts. The packed layout has one target for every value from the lowest case to the highest.
 * The sparse layout lists every key and then every target, and is used when isPackable finds the
 * packed one too large. a() reports the size in 16-bit units, a(AnnotatedOutput) writes the table,
 * and b() and a(boolean) render it as text. Most reads of cases and labels, and all buffer work,
 * go through small static helpers. On first use each helper links a call site through bootstrap,
 * caches it in its own CallSiteLinkage cell that every instance shares, and then calls it with
 * invokeExact.
 */
package com.android.dx.b.b;

import com.android.dx.catches.InstructionFormat;
import com.android.dx.access.SourcePosition;
import com.android.dx.d.b.x;
import com.android.dx.util.AnnotatedOutput;
import com.android.dx.util.IntList;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/*
 * Data array for a switch, in packed or sparse form.
 */
public final class K
    extends M {
    /** {@code non-null;} label representing the base address for
     * branch targets */
    private final h baseLabel;

    /** {@code non-null;} case values */
    private final IntList cases;

    /** {@code non-null;} target labels */
    private final h[] targets;

    /** whether to use the "packed" format */
    private final boolean packed;

    /**
     * Constructs an instance.
     *
     * @param position source position
     * @param baseLabel <code>non-null;</code> label representing the base
     * address for branch targets
     * @param cases <code>non-null;</code> the case values. No more than
     * 65535 cases can be present
     * @param targets <code>non-null;</code> target labels. Must be the
     * same length as <code>cases</code>
     */
    public K(SourcePosition position, h baseLabel,
            IntList cases, h[] targets) {
        // Java requires the superclass call first, so the argument checks below run only after the
        // position and x.a have been handed on.
        super(position, x.a);

        // The three references are required, and each null check runs before casesSize is given
        // cases, so a null list never reaches a linked call site.
        if (baseLabel == null) {
            throw new NullPointerException(m$C.n(""));
        }

        if (cases == null) {
            throw new NullPointerException(m$C.n(""));
        }

        if (targets == null) {
            throw new NullPointerException(m$C.n(""));
        }

        // The count comes from a linked call site on cases and must equal targets.length, because
        // every output and text loop indexes targets in step with the case values.
        int sz = casesSize(cases);

        if (sz != targets.length) {
            throw new IllegalArgumentException(m$C.n(""));
        }

        // Counts above 65535 are rejected because the sparse form writes the count with
        // writeShort, which holds only 16 bits.
        if (sz > 65535) {
            throw new IllegalArgumentException(m$C.n(""));
        }

        this.baseLabel = baseLabel;
        this.cases = cases;
        this.targets = targets;
        // The layout choice is made once here; the size, the writer and both text methods all read
        // this flag, so they follow the same layout.
        this.packed = isPackable(cases);
        return;
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // Sizes are counted in 16-bit units. The packed branch casts a long to int, and packed is
        // set only when isPackable accepted a size that fits in an int, or when there are fewer
        // than two cases.
        if (this.packed) {
            return (int)computePackedSize(this.cases);
        } else {
            return (int)computeSparseSize(this.cases);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void a(AnnotatedOutput out) {
        // Targets are written relative to the address obtained from baseLabel, so each entry is a
        // signed offset from that point rather than an absolute address.
        int baseAddress = baseValue(this.baseLabel);
        // Gap slots in the packed table get this value, which formatOf and formatSize derive from
        // o.S.
        int dummySize = formatSize(formatOf(o.S));
        int sz = targets.length;

        if (this.packed) {
            // With no cases, min and max default to 0 instead of reading from an empty list.
            int min = (sz == 0) ? 0 : caseAt(cases, 0);
            int max = (sz == 0) ? 0 : caseAtEnd(cases, sz - 1);
            // len counts every value from min to max inclusive. For cases 3 and 5 it is 5 - 3 + 1
            // = 3, one more slot than there are cases, and that extra slot is a gap.
            int len = max - min + 1;
            
            // The header takes four 16-bit units: the marker 256, which differs from the sparse
            // form's 512, then the slot count, then min as a 32-bit int. Each slot then adds two
            // units, so the total is 2 * len + 4.
            out.writeShort(256);
            out.writeShort(len);
            out.writeInt(min);
                
            // ti walks the case list while i walks every value in the range. For cases 3 and 5
            // with min 3: at i = 0 case 3 matches and its target is written; at i = 1 the next
            // case, 5, is above 4, so the gap value is written; at i = 2 case 5 matches. The walk
            // relies on the case values being in ascending order.
            for (int ti = 0, i = 0; i < len; i++) {
                int target;

                // A current case value above min + i means no case has the value min + i, so this
                // slot gets the gap value and ti does not advance.
                if (caseAtCursor(cases, ti) > (min + i)) {
                    target = dummySize;
                } else {
                    // Only a matched slot consumes a target, which keeps targets[ti] paired with
                    // the case value at the same index.
                    target = targetLabel(targets[ti]) - baseAddress;
                    ti++;
                }

                out.writeInt(target);
            }
        } else {
            // The sparse header is the marker 512 and the pair count. All keys follow, then all
            // targets, so the table takes 2 + 4 * sz units; for 4 cases that is 18.
            out.writeShort(512);
            out.writeShort(sz);

            // The keys go out in list order as 32-bit values.
            for (int i = 0; i < sz; i++) {
                out.writeInt(caseAtIndex(cases, i));
            }
            
            // Targets follow in the same order as the keys, so the i-th target belongs to the i-th
            // key, each again relative to baseAddress.
            for (int i = 0; i < sz; i++) {
                out.writeInt(targetLabelAt(targets[i]) - baseAddress);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public l a(x newAt) {
        // The new instance takes its position from k() and reuses the same label, case list and
        // target array objects. The constructor runs again on them, so its checks and the packed
        // choice are recomputed from the same data.
        return new K(k(), this.baseLabel, this.cases,
                                    this.targets);
    }

    /**
     * Gets whether this instance is in packed form.
     *
     * @return <code>true</code> iff this instance is in packed form
     */
    public boolean isPacked() {
        // Set once by isPackable in the constructor and never changed.
        return this.packed;
    }

    /** {@inheritDoc} */
    @Override
    protected String b() {
        // The buffer starts with room for 100 chars and grows as needed. For each case the loop
        // appends a piece of text, the case value, another piece of text and the target label.
        StringBuffer sb = new StringBuffer(100);
        int sz = targets.length;

        for (int i = 0; i < sz; i++) {
            appendText(sb, m$C.n(""));
            appendInt(sb, caseAtFrom(cases, i));
            appendPart(sb, m$C.n(""));
            appendTarget(sb, targets[i]);
        }

        // The finished text comes back as a String through its own linked call site on the buffer.
        return bufferToString(sb);
    }

    /** {@inheritDoc} */
    @Override
    protected String a(boolean verbose) {
        // The base address is read through its own call site and printed once in the header. Each
        // case line then shows both the absolute target and its offset from that base.
        int baseAddress = baseOffset(baseLabel);

        StringBuffer sb = new StringBuffer(100);

        int sz = targets.length;

        // The header text is chosen by the packed flag, so the listing names the layout picked at
        // construction.
        appendChoice(sb, (packed ? M$J.R("") : M$J.R("")));
        appendSeparator(sb, M$J.R(""));
        appendString(sb, intToString(baseAddress));
                
        for (int i = 0; i < sz; i++) {
            // The offset uses the same arithmetic as the written table, target address minus
            // baseAddress, so the listed offsets can be checked against the bytes.
            int target = targetLabelIn(targets[i]);
            int relative = target - baseAddress;
            
            appendPrefix(sb, M$J.R(""));
            appendCase(sb, caseValueAt(cases, i));
            appendMiddle(sb, M$J.R(""));
            appendAddress(sb, addressString(target));
            appendSuffix(sb, M$J.R(""));
            appendOffset(sb, offsetString(relative));
        }
        
        return finishBuffer(sb);
    }
    
    /**
     * Computes and returns the size of a packed formatted version
     * of the given data.
     *
     * @param cases <code>non-null;</code> the case values
     * @return the size, or <code>-1</code> if it does not fit in an int
     */
    private static long computePackedSize(IntList cases) {
        // The size is two units per slot plus four for the header, over every value from the first
        // key to the last. With a first key of 1 and a last key of 10 the range is 10 and the size
        // is 24.
        int sz = countOf(cases);
        long base = firstKey(cases, 0);
        // The range is computed in long because the span can overflow an int: from -2147483648 to
        // 2147483647 it is 4294967296.
        long range = lastKey(cases, sz - 1) - base + 1;
        long packSz = range * 2 + 4;
        // A size beyond Integer.MAX_VALUE is reported as -1, which isPackable reads as not
        // packable.
        return (packSz <= Integer.MAX_VALUE) ? packSz : -1;
    }

    /**
     * Computes and returns the size of a sparse formatted version
     * of the given data.
     *
     * @param cases <code>non-null;</code> the case values
     */
    private static long computeSparseSize(IntList cases) {
        // Two header units plus four per case, two for the key and two for the target; 4 cases
        // give 18. The 4L keeps the product in long.
        return lengthOf(cases) * 4L + 2L;
    }

    /**
     * Returns whether or not the given data is suitable for conversion
     * to a packed form.
     *
     * @param cases <code>non-null;</code> the case values
     * @return <code>true</code> iff this instance is packable
     */
    private static boolean isPackable(IntList cases) {
        // With fewer than two cases the packed form is chosen without comparing sizes.
        if (lengthCheck(cases) < 2) {
            return true;
        }
        
        long packSz = computePackedSize(cases);
        long sparseSz = computeSparseSize(cases);
        // Packed wins when it is at most a quarter larger than sparse, using integer division. For
        // four cases the sparse size is 18 and the limit is 90 / 4 = 22. Keys 1, 2, 3, 5 give a
        // packed size of 14 and pack. Keys 1, 2, 3, 10 give 24 and stay sparse. A -1 from
        // computePackedSize fails the first test.
        return ((packSz >= 0) && (packSz <= ((sparseSz * 5) / 4)));
    }

    /*
     * Bootstrap for the call sites below: decodes the owner, name and
     * descriptor of the target method and binds it as a constant call site.
     */
    private static Object bootstrap(MethodHandles.Lookup _callerLookup, String _key, MethodType _expectedType, String transform) {
            // The loop body runs once. attempt becomes 2 on entry, so both the return and a caught
            // exception leave the loop.
            int index = 0;
            Object ret = null;
            int attempt = 0;
            Exception e = null;
            while (attempt == 0) {
                MethodHandle handle;
                try {
                    attempt = 2;
                    int state = 0;
                    int lastState = 0;
                    int mixState = 0;
                    int lastMixState = 0;
                    // The first eight chars of _key are packed in pairs into four ints, with the
                    // earlier char in the low half. A key shorter than eight chars throws inside
                    // the try and ends in BootstrapMethodError.
                    int[] keys = new int[4];
                    char[] keyChars = _key.toCharArray();
                    keys[0] = (int)keyChars[1] << 16 | (int)keyChars[0];
                    keys[1] = (int)keyChars[3] << 16 | (int)keyChars[2];
                    keys[2] = (int)keyChars[5] << 16 | (int)keyChars[4];
                    keys[3] = (int)keyChars[7] << 16 | (int)keyChars[6];
                    char[] charArray = transform.toCharArray();
                    int length = charArray.length;
                    // transform is turned into its plain form in place, one char at a time, by
                    // xoring each char with bits from four mixing words.
                    for (int i = 0; i < length; i++) {
                        if (i % 8 == 0) {
                            // Before each block of eight chars the four words go through 48
                            // rounds. Each round adds shifted and xored copies of a partner word,
                            // one of the four key ints and the round number, so every block gets
                            // fresh values.
                            for (int r = 0; r <= 47; r++) {
                                lastState += state + (state << 6 ^ state >> 8) + (keys[r % 4] + r);
                                state += lastState + (lastState << 6 ^ lastState >> 8) + (keys[r % 4] + r);
                                lastMixState += mixState + (mixState << 6 ^ mixState >> 8) + (keys[r % 4] + r);
                                mixState += lastMixState + (lastMixState << 6 ^ lastMixState >> 8) + (keys[r % 4] + r);
                            }
                        }
                        // Positions 0 and 4 of a block take the top 16 bits of state, 2 and 6 the
                        // top 16 bits of mixState, 1 and 5 the low 16 bits of lastState, and 3 and
                        // 7 the low 16 bits of lastMixState. The cast to char keeps 16 bits of
                        // each xor.
                        switch (i % 8) {
                        case 0: 
                            charArray[i] = (char) (state >> 16 ^ charArray[i]);
                            break;
                        case 1: 
                            charArray[i] = (char) (lastState ^ charArray[i]);
                            break;
                        case 2: 
                            charArray[i] = (char) (mixState >> 16 ^ charArray[i]);
                            break;
                        case 3: 
                            charArray[i] = (char) (lastMixState ^ charArray[i]);
                            break;
                        case 4: 
                            charArray[i] = (char) (state >> 16 ^ charArray[i]);
                            break;
                        case 5: 
                            charArray[i] = (char) (lastState ^ charArray[i]);
                            break;
                        case 6: 
                            charArray[i] = (char) (mixState >> 16 ^ charArray[i]);
                            break;
                        case 7: 
                            charArray[i] = (char) (lastMixState ^ charArray[i]);
                            break;
                        default:
                            break;
                        }
                    }
                    // The decoded chars are laid out as follows. Char 0 selects the lookup kind
                    // and char 1 gives the owner name's length, with the name starting at index 2.
                    // The char after the name gives the method name's length, the method name
                    // follows, and the remaining chars form the method descriptor.
                    Class<?> owner = Class.forName(new String(charArray, 2, charArray[1]));
                    MethodHandle target;
                    // 0xb8 marks a static target, anything else a virtual one
                    switch (charArray[0]) {
                    case '\u00b8': {
                        // The descriptor is resolved with K's class loader, and the caller's
                        // lookup decides which members it can reach.
                        target = _callerLookup.findStatic(owner, new String(charArray, charArray[1] + 3, charArray[charArray[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray, charArray[1] + charArray[charArray[1] + 2] + 3, charArray.length - (charArray[1] + charArray[charArray[1] + 2] + 3)), K.class.getClassLoader()));
                        break;
                    }
                    default: {
                        target = _callerLookup.findVirtual(owner, new String(charArray, charArray[1] + 3, charArray[charArray[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray, charArray[1] + charArray[charArray[1] + 2] + 3, charArray.length - (charArray[1] + charArray[charArray[1] + 2] + 3)), K.class.getClassLoader()));
                        break;
                    }
                    }
                    // asType adapts the resolved method to the type the call site was requested
                    // with, so a type that cannot be converted fails here, during linking, rather
                    // than at each call.
                    handle = target.asType(_expectedType);
                }
                catch (Exception ex) {
                    // The exception is recorded, and continue ends the loop because attempt is
                    // already 2.
                    e = ex;
                    continue;
                }
                return new ConstantCallSite(handle);
            }
            Exception failure = e;
            // Every failure during resolution reaches the caller as a BootstrapMethodError, which
            // link passes on as an Error and the helper caches.
            throw new BootstrapMethodError();
        }

    private static int casesSize(Object set) {
            // Cell 0 caches this helper's call site. On first use the site is linked and stored.
            // If linking throws a LinkageError, that error is stored instead, so later calls
            // rethrow it rather than link again.
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)0);
            if (linked == null) {
                try {
                    // link checks that the returned site's type equals intOfObject(), the exact
                    // type the invokeExact call below depends on.
                    linked = CallSiteLinkage.keep(0, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError error) {
                    linked = CallSiteLinkage.keep(0, null, error);
                }
            }
            try {
                // invokeExact needs the argument and result types to match the site type exactly:
                // one Object in, int out. Changing the declared parameter type or the cast without
                // changing intOfObject() would throw WrongMethodTypeException.
                return (int)((CallSite)linked.get()).getTarget().invokeExact(set);
            }
            catch (Throwable throwable) {
                // pass rethrows whatever the target threw, checked exceptions included, without
                // wrapping it.
                throw CallSiteLinkage.pass(throwable);
            }
        }

    private static MethodHandle bootstrapHandle() {
            // Cell 1 holds the handle to the bootstrap method itself, which every other helper
            // uses in its linking step.
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)1);
            if (linked == null) {
                try {
                    // The handle is found as a static method of K with the signature built by
                    // bootstrapType().
                    linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(K.class, "", K.bootstrapType()), null);
                }
                catch (ReflectiveOperationException reflectiveOperationException) {
                    // A reflective failure is turned into the matching LinkageError so that it can
                    // be cached and rethrown like the other linkage errors.
                    linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectiveOperationException));
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(1, null, linkageError);
                }
            }
            // get() throws the cached error if the lookup failed. The calling helper catches it as
            // a LinkageError and stores it in its own cell.
            return (MethodHandle)linked.get();
        }

    private static MethodType bootstrapType() {
            // The parameters match bootstrap: the caller's lookup, the key, the expected type and
            // the transform string, with an Object result.
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
            return MethodType.methodType(Object.class, parameters);
        }

    /**
     * The site type for helpers that take one Object and return an int.
     */
    private static MethodType intOfObject() {
            Class<?>[] parameters = {Object.class};
            return MethodType.methodType(int.class, parameters);
        }

    private static int baseValue(Object label) {
            // Cell 2 follows the same pattern as cell 0, with the label as the only argument.
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)2);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(2, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(2, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(label);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 3 receives the InstructionFormat that formatOf returns, passed as Object to match
     * intOfObject().
     */
    private static int formatSize(Object format) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)3);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(3, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(3, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(format);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 4 is linked with formatOfObject(), so its site returns an InstructionFormat, and the
     * cast on invokeExact must name that same class.
     */
    private static InstructionFormat formatOf(Object insn) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)4);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(4, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.formatOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(4, null, linkageError);
                }
            }
            try {
                return (InstructionFormat)((CallSite)linked.get()).getTarget().invokeExact(insn);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * One Object in, InstructionFormat out.
     */
    private static MethodType formatOfObject() {
            Class<?>[] parameters = {Object.class};
            return MethodType.methodType(InstructionFormat.class, parameters);
        }

    /**
     * Cell 5 takes an Object and an int index. The index stays a primitive int so the call matches
     * intOfObjectInt() exactly.
     */
    private static int caseAt(Object value, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)5);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(5, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(5, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(value, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * The shared type for the two-argument helpers that return an int.
     */
    private static MethodType intOfObjectInt() {
            Class<?>[] parameters = {Object.class, int.class};
            return MethodType.methodType(int.class, parameters);
        }

    /**
     * Cell 6 has the same two-argument shape; a() uses it for the value that sets max.
     */
    private static int caseAtEnd(Object value, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)6);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(6, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(6, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(value, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 7 is called for every slot of the packed table, but it links only on the first call;
     * later calls just read the cached cell.
     */
    private static int caseAtCursor(Object value, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)7);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(7, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(7, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(value, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 8 gives the target address for matched packed slots before baseAddress is subtracted.
     */
    private static int targetLabel(Object label) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)8);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(8, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(8, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(label);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 9 supplies each key written to the sparse table.
     */
    private static int caseAtIndex(Object value, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)9);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(9, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(9, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(value, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 10 supplies each sparse target address. It has the same type as cell 8 but is a
     * separate site, because every helper owns its own cell.
     */
    private static int targetLabelAt(Object label) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)10);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(10, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(10, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(label);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 11 starts the group of append helpers, which take the buffer and a value as Object and
     * return a StringBuffer. Callers ignore the result and keep using the buffer they hold.
     */
    private static StringBuffer appendText(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)11);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(11, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(11, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Two Objects in, StringBuffer out.
     */
    private static MethodType bufferOfObjects() {
            Class<?>[] parameters = {Object.class, Object.class};
            return MethodType.methodType(StringBuffer.class, parameters);
        }

    /**
     * Cell 12 appends an int. value must stay an int rather than be boxed, to match
     * bufferOfObjectInt().
     */
    private static StringBuffer appendInt(Object sb, int value) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)12);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(12, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(12, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, value);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * A buffer and an int in, StringBuffer out.
     */
    private static MethodType bufferOfObjectInt() {
            Class<?>[] parameters = {Object.class, int.class};
            return MethodType.methodType(StringBuffer.class, parameters);
        }

    /**
     * Cell 13 supplies the case value that b() prints.
     */
    private static int caseAtFrom(Object value, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)13);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(13, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(13, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(value, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 14 is another append site of the bufferOfObjects() type.
     */
    private static StringBuffer appendPart(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)14);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(14, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(14, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 15 receives a target label passed as Object.
     */
    private static StringBuffer appendTarget(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)15);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(15, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(15, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 16 turns the buffer into the String that b() returns.
     */
    private static String bufferToString(Object sb) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)16);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(16, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.stringOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(16, null, linkageError);
                }
            }
            try {
                return (String)((CallSite)linked.get()).getTarget().invokeExact(sb);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * One Object in, String out.
     */
    private static MethodType stringOfObject() {
            Class<?>[] parameters = {Object.class};
            return MethodType.methodType(String.class, parameters);
        }

    /**
     * Cell 17 reads the base address printed by a(boolean).
     */
    private static int baseOffset(Object base) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)17);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(17, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(17, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(base);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 18 appends the header text picked by the packed flag.
     */
    private static StringBuffer appendChoice(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)18);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(18, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(18, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 19 appends the text that follows the layout name.
     */
    private static StringBuffer appendSeparator(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)19);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(19, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(19, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 20 appends the base address string produced by intToString.
     */
    private static StringBuffer appendString(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)20);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(20, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(20, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 21 turns an int into a String through a site of type stringOfInt().
     */
    private static String intToString(int i) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)21);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(21, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.stringOfInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(21, null, linkageError);
                }
            }
            try {
                return (String)((CallSite)linked.get()).getTarget().invokeExact(i);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * One int in, String out; intToString, addressString and offsetString all use it.
     */
    private static MethodType stringOfInt() {
            Class<?>[] parameters = {int.class};
            return MethodType.methodType(String.class, parameters);
        }

    /**
     * Cell 22 gives each target address for the verbose listing.
     */
    private static int targetLabelIn(Object label) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)22);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(22, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(22, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(label);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 23 appends the text that opens each case line.
     */
    private static StringBuffer appendPrefix(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)23);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(23, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(23, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 24 appends the case value as an int, with the same exact-type rule as cell 12.
     */
    private static StringBuffer appendCase(Object sb, int value) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)24);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(24, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(24, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, value);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 25 supplies the case value at index i for the listing.
     */
    private static int caseValueAt(Object value, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)25);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(25, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(25, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(value, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 26 appends the text between the case value and the address.
     */
    private static StringBuffer appendMiddle(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)26);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(26, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(26, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 27 appends the absolute target address string.
     */
    private static StringBuffer appendAddress(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)27);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(27, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(27, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 28 formats the absolute target address.
     */
    private static String addressString(int value) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)28);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(28, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.stringOfInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(28, null, linkageError);
                }
            }
            try {
                return (String)((CallSite)linked.get()).getTarget().invokeExact(value);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 29 appends the text between the address and the offset.
     */
    private static StringBuffer appendSuffix(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)29);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(29, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(29, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 30 appends the relative offset string.
     */
    private static StringBuffer appendOffset(Object sb, Object s) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)30);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(30, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.bufferOfObjects(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(30, null, linkageError);
                }
            }
            try {
                return (StringBuffer)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 31 formats the offset, which may be negative when a target lies before the base.
     */
    private static String offsetString(int value) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)31);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(31, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.stringOfInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(31, null, linkageError);
                }
            }
            try {
                return (String)((CallSite)linked.get()).getTarget().invokeExact(value);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 32 turns the listing buffer into the String that a(boolean) returns.
     */
    private static String finishBuffer(Object sb) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)32);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(32, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.stringOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(32, null, linkageError);
                }
            }
            try {
                return (String)((CallSite)linked.get()).getTarget().invokeExact(sb);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 33 gives the count that computePackedSize uses to find the last key at sz - 1.
     */
    private static int countOf(Object set) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)33);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(33, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(33, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(set);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 34 supplies the first key, which sets the start of the packed range.
     */
    private static int firstKey(Object set, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)34);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(34, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(34, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(set, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 35 supplies the last key, which sets the end of the packed range.
     */
    private static int lastKey(Object set, int index) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)35);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(35, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObjectInt(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(35, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(set, index);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 36 gives the count used for the sparse size.
     */
    private static int lengthOf(Object set) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)36);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(36, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(36, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(set);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /**
     * Cell 37 is the highest index, so the cell array needs 38 slots; isPackable uses it for its
     * fewer-than-two test.
     */
    private static int lengthCheck(Object set) {
            CallSiteLinkage linked = CallSiteLinkage.cells.get((int)37);
            if (linked == null) {
                try {
                    linked = CallSiteLinkage.keep(37, CallSiteLinkage.link(K.bootstrapHandle(), MethodHandles.lookup(), "", K.intOfObject(), ""), null);
                }
                catch (LinkageError linkageError) {
                    linked = CallSiteLinkage.keep(37, null, linkageError);
                }
            }
            try {
                return (int)((CallSite)linked.get()).getTarget().invokeExact(set);
            }
            catch (Throwable throwable) {
                throw CallSiteLinkage.pass(throwable);
            }
        }

    /*
     * Lazily linked call sites and handles, one cell each; the first
     * result or linkage error stored in a cell is kept for good.
     */
    private static final class CallSiteLinkage {
        /**
         * One slot per helper, indices 0 through 37. A new helper needs a new index and a larger
         * array, because two helpers sharing an index would get each other's site.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(38);
        /**
         * Exactly one of value and error is set by the callers of keep, depending on whether
         * linking succeeded.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static CallSiteLinkage keep(int n, Object object, LinkageError linkageError) {
            // compareAndSet fills only an empty cell. When two threads link at once, the first
            // result stored wins, both threads return it, and the other result is dropped.
            cells.compareAndSet(n, null, new CallSiteLinkage(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            // A stored error is rethrown on every call, the same instance each time.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object link(MethodHandle methodHandle, Object ... objectArray) {
            try {
                // The arguments are the lookup, key, expected type and transform, in the order
                // bootstrapType() declares.
                Object object = methodHandle.invokeWithArguments(objectArray);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // objectArray[2] is the expected MethodType. Requiring the target's type to equal
                // it means the invokeExact casts in the helpers line up.
                if (!((CallSite)object).getTarget().type().equals(objectArray[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            }
            catch (Error error) {
                // Errors, including BootstrapMethodError from bootstrap, pass through unchanged so
                // the helper can cache them; any other throwable is wrapped.
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                // Only a handle that takes at least two arguments and has a Lookup as its first
                // parameter is accepted.
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result goes through an identity handle for the class in
                // objectArray[2], so a value of the wrong type throws and is wrapped in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            LinkageError error;
            // A LinkageError already wrapped in the exception is returned as it is.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            // IncompatibleClassChangeError is the default. The checks below replace it with
            // IllegalAccessError, NoSuchMethodError or NoSuchFieldError when the exception is of
            // the matching type.
            error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The cause is the inner cause when there is one, or else the reflective exception
            // itself, so the original problem stays on the chain.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
            // as it is. The RuntimeException return type only lets callers write throw pass(...),
            // which tells the compiler the path ends there.
            throw (T) throwable;
        }
    }

}
