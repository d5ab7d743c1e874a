/*
 * Holds a table of elements, each 1, 2, 4 or 8 bytes wide, and can write it out and render it as
 * text. The constructor checks its inputs, sets the element width from which of eight constants it
 * receives, and records an element count. a() turns the count and width into a size in 16-bit
 * units, and a(AnnotatedOutput) writes an eight-byte header, then the elements, then any padding
 * byte. Most list reads, value conversions and StringBuffer appends go through private static
 * helpers. On first use each helper links a call site through bootstrap and caches it, or the
 * linking error, in one of the 32 slots of LinkedCallSite.cells; slot 1 holds the bootstrap handle
 * itself. Slots are shared by all instances and threads, and a filled slot is never replaced.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * All fields are final and set only in the constructor, so an instance never changes after it is
 * built; a changed copy means a new instance.
 */
final public class a_2 extends M {
    /**
     * Kept as the same list object the caller passed, not a copy, and read only through the
     * call-site helpers.
     */
    private final ArrayList<com.android.dx.d.c.a_2> b;
    /**
     * Only 1, 2, 4 or 8, because the constructor throws for anything else; the write switch relies
     * on this and has no default branch.
     */
    private final int d_3; // In bytes.
    /**
     * Filled once from countOf; it feeds the header count and the size from a(), but not the write
     * loops.
     */
    private final int e;
    /**
     * Its int from opcodeOf heads the text form, and copies pass it along unchanged.
     */
    private final h a;
    /**
     * Kept so a copy made through the constructor derives the same width again.
     */
    private final com.android.dx.d.c.a_2 c;

    public a_2(com.android.dx.access.SourcePosition requestSequence, h source, ArrayList<com.android.dx.d.c.a_2> constants, com.android.dx.d.c.a_2 constant) {
        super(requestSequence, com.android.dx.d.b.x.a);
        // Null checks run before the width check; the constant itself is not null-checked, but a
        // null constant matches none of the eight cases and fails with IllegalArgumentException
        // instead.
        if (source == null) {
            throw new NullPointerException(d$w.K(""));
        }
        if (constants == null) {
            throw new NullPointerException(d$w.K(""));
        }
        // The list is rejected when the cell-0 helper returns zero or less, so a stored instance
        // always has a positive result there.
        if (lengthOf(constants) <= 0) {
            throw new IllegalArgumentException(d$w.K(""));
        }
        this.c = constant;
        // The constants are compared by reference, so only these exact instances count; each pair
        // maps to one width, for example z.r or z.m_2 gives 2 bytes.
        if (constant == com.android.dx.d.c.z.l_2 || constant == com.android.dx.d.c.z.k) {
            this.d_3 = 1;
        } else if (constant == com.android.dx.d.c.z.r || constant == com.android.dx.d.c.z.m_2) {
            this.d_3 = 2;
        } else if (constant == com.android.dx.d.c.z.q || constant == com.android.dx.d.c.z.o) {
            this.d_3 = 4;
        } else if (constant == com.android.dx.d.c.z.p || constant == com.android.dx.d.c.z.n) {
            this.d_3 = 8;
        } else {
            throw new IllegalArgumentException(d$w.K(""));
        }
        this.a = source;
        this.b = constants;
        // Computed once here, so a later change to the shared list does not change e.
        this.e = countOf(constants);
    }

    // Size in code units: four-unit header plus the packed element data.
    @Override
    public int a() {
        // With five one-byte elements, (5 * 1 + 1) / 2 = 3, giving 7 units; with three eight-byte
        // elements, (24 + 1) / 2 = 12, giving 16 units. The product is int arithmetic and wraps
        // past Integer.MAX_VALUE.
        return 4 + (((this.e * this.d_3) + 1) / 2);
    }

    /**
     * Writes exactly the bytes that a() counts, as long as writeLength and e give the same number.
     */
    @Override
    public void a(com.android.dx.util.AnnotatedOutput annotatedOutput) {
        // The loop bound comes from its own call site, not from e, so the element bytes agree with
        // the header count and with a() only when the two counts agree.
        int writeLength = writeLength(this.b);
        // Header: a fixed 16-bit word, the width as 16 bits, then the count as 32 bits, 8 bytes in
        // all, which is the 4 in a().
        annotatedOutput.writeShort(768);
        annotatedOutput.writeShort(this.d_3);
        annotatedOutput.writeInt(this.e);
        switch (this.d_3) {
            case 1:
                for (int i = 0; i < writeLength; i++) {
                    // The byte cast keeps only the low 8 bits, so a value of 300 is written as 44
                    // and -1 as 0xFF.
                    annotatedOutput.writeByte((byte) int8Value((com.android.dx.d.c.q) constantAtByte(this.b, i)));
                }
                break;
            case 2:
                for (int i2 = 0; i2 < writeLength; i2++) {
                    // The short cast keeps the low 16 bits, so 70000 becomes 4464.
                    annotatedOutput.writeShort((short) int16Value((com.android.dx.d.c.q) constantAtShort(this.b, i2)));
                }
                break;
            case 4:
                for (int i3 = 0; i3 < writeLength; i3++) {
                    // Four-byte values need no narrowing because int32Value already returns an
                    // int.
                    annotatedOutput.writeInt(int32Value((com.android.dx.d.c.q) constantAtInt(this.b, i3)));
                }
                break;
            case 8:
                for (int i4 = 0; i4 < writeLength; i4++) {
                    // Eight-byte elements are cast to com.android.dx.d.c.r rather than q, and
                    // their long values are written whole.
                    annotatedOutput.writeLong(int64Value((com.android.dx.d.c.r) constantAtLong(this.b, i4)));
                }
                break;
        }
        // Byte-wide data with an odd element count is padded to a whole code unit.
        if (this.d_3 != 1 || writeLength % 2 == 0) {
            return;
        }
        // Five one-byte elements plus this zero byte make 6 bytes, which is the 3 units that a()
        // counted. Widths 2, 4 and 8 always end on a unit boundary.
        annotatedOutput.writeByte(0);
    }

    @Override
    public l a(com.android.dx.d.b.x registerMapper) {
        // Runs the full constructor again, so the copy is re-validated; it shares the same list
        // object and the same k() position.
        return new a_2(k(), this.a, this.b, this.c);
    }

    @Override
    protected String b() {
        // 100 is only the starting capacity; the buffer grows as needed.
        StringBuffer stringBuffer = new StringBuffer(100);
        // The bound comes from the cell-12 helper, separate from the counts used for writing.
        int size = elementCount(this.b);
        for (int i = 0; i < size; i++) {
            // Each entry line is assembled from the texts returned by A$z.F, the index i and the
            // text of the element at i, appended in that order.
            appendObject(stringBuffer, A$z.F(""));
            appendInt(stringBuffer, i);
            appendSeparator(stringBuffer, A$z.F(""));
            appendText(stringBuffer, constantText((com.android.dx.d.c.a_2) constantAtEntry(this.b, i)));
        }
        return bufferText(stringBuffer);
    }

    @Override
    protected String a(boolean withSuffix) {
        // The int taken from the source through cell 20 is turned into text by intText and
        // appended after the header text.
        int opcodeOf = opcodeOf(this.a);
        StringBuffer stringBuffer = new StringBuffer(100);
        int entries = entryCount(this.b);
        appendHeader(stringBuffer, M$J.R(""));
        appendRange(stringBuffer, intText(opcodeOf));
        // The entry loop has the same shape as in b(), but every step goes through its own cells
        // (21 and 25 to 30), so the two renderings link separately.
        for (int i = 0; i < entries; i++) {
            appendEntryOpen(stringBuffer, M$J.R(""));
            appendEntryIndex(stringBuffer, i);
            appendEntryClose(stringBuffer, M$J.R(""));
            appendEntryValue(stringBuffer, constantValueText((com.android.dx.d.c.a_2) constantAtValue(this.b, i)));
        }
        return finishText(stringBuffer);
    }

    // Resolves a hidden call site: the target class, member name and descriptor are decoded from the coded string.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType methodType, String coded) {
        // The loop runs at most once: attempted is set true before any work, so the continue in
        // the catch ends the loop instead of retrying.
        boolean attempted = false;
        while (!attempted) {
            MethodHandle found;
            try {
                attempted = true;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int[] iArr = new int[4];
                char[] charArray = name.toCharArray();
                // Packs the first eight chars of name into four ints, two chars per int with the
                // odd-index char in the high half. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                iArr[0] = (charArray[1] << '\u0010') | charArray[0];
                iArr[1] = (charArray[3] << '\u0010') | charArray[2];
                iArr[2] = (charArray[5] << '\u0010') | charArray[4];
                iArr[3] = (charArray[7] << '\u0010') | charArray[6];
                // The key has been read from name, so the array is replaced by the coded chars,
                // which are transformed in place.
                charArray = coded.toCharArray();
                int length = charArray.length;
                for (int i3 = 0; i3 < length; i3++) {
                    // Before chars 0, 8, 16 and so on, 48 rounds advance the four states. The
                    // states are never reset, so the masks for a block depend on how many blocks
                    // come before it.
                    if (i3 % 8 == 0) {
                        for (int i4 = 0; i4 <= 47; i4++) {
                            // Each round adds key word i4 % 4 plus the round number, so round 5
                            // adds iArr[1] + 5; the additions wrap on int overflow and >> 8 is a
                            // sign-keeping shift.
                            state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (iArr[i4 % 4] + i4);
                            state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (iArr[i4 % 4] + i4);
                            state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (iArr[i4 % 4] + i4);
                            state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (iArr[i4 % 4] + i4);
                        }
                    }
                    // Each char is XORed with the state chosen by its position mod 8. The char
                    // cast keeps only the low 16 bits, so positions 0, 4, 2 and 6 use the upper
                    // halves of state0 and state2 through >> 16, while 1, 5, 3 and 7 use the lower
                    // halves of state1 and state3.
                    switch (i3 % 8) {
                    case 0:
                    case 4:
                         charArray[i3] = ((char) (charArray[i3] ^ (state0 >> 16)));
                         break;
                    case 1:
                    case 5:
                        charArray[i3] = ((char) (charArray[i3] ^ state1));
                        break;
                    case 2:
                    case 6:
                        charArray[i3] = ((char) (charArray[i3] ^ (state2 >> 16)));
                        break;
                    case 3:
                    case 7:
                        charArray[i3] = ((char) (charArray[i3] ^ state3));
                        break;
                    default:
                        break;
                    }
                }
                MethodHandle findStatic;
                // Decoded layout: char 0 is a kind, char 1 is the class-name length n with the
                // name in chars 2 to n+1, char n+2 is the member-name length m with the name after
                // it, and the rest is a method descriptor. With n = 5 and m = 3, the class name is
                // chars 2 to 6, the member name chars 8 to 10, and the descriptor starts at 11.
                Class cls = Class.forName(new String(charArray, 2, charArray[1]));
                // A kind of 184 selects a static method lookup; any other kind selects a virtual
                // one, whose handle takes the receiver as its first argument.
                switch (charArray[0]) {
                    case 184:
                        // The descriptor is parsed with this class's loader, so every type it
                        // names must be visible to that loader or the lookup fails.
                        findStatic = lookup.findStatic(cls, new String(charArray, charArray[1] + 3, charArray[charArray[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray, (charArray[1] + charArray[charArray[1] + 2]) + 3, charArray.length - ((charArray[1] + charArray[charArray[1] + 2]) + 3)), a_2.class.getClassLoader()));
                        break;
                    default:
                        findStatic = lookup.findVirtual(cls, new String(charArray, charArray[1] + 3, charArray[charArray[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray, (charArray[1] + charArray[charArray[1] + 2]) + 3, charArray.length - ((charArray[1] + charArray[charArray[1] + 2]) + 3)), a_2.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type, for example by adding a
                // cast from Object for the receiver; if no such adaptation exists it throws
                // WrongMethodTypeException, which the catch handles.
                found = findStatic.asType(methodType);
            } catch (Exception e3) {
                // Any failure, whether a missing class, member or bad descriptor, falls out of the
                // loop and becomes a BootstrapMethodError with no cause attached.
                continue;
            }
            // A ConstantCallSite's target never changes, so once a cell caches this site, it calls
            // the same method for the life of the class.
            return new ConstantCallSite(found);
        }
        throw new BootstrapMethodError();
    }
    
    /**
     * Cell 0, of type (Object)int. The first call links the site; later calls reuse the cached
     * entry.
     */
    private static int lengthOf(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(0);
        if (linkedCallSite == null) {
            try {
                // Linking calls bootstrapHandle and site inside this try, so a LinkageError from
                // either, including one already cached in cell 1, is stored in cell 0 and then
                // rethrown on this call and on every later call.
                linkedCallSite = LinkedCallSite.keep(0, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's own type to match exactly: t is declared Object and the
            // result is cast to int, giving (Object)int, the type site() checked. A different cast
            // here would throw WrongMethodTypeException.
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            // Errors from linking or from the target reach the caller unchanged, checked ones
            // included; the throw keyword is only there for the compiler.
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Looks up a static method of this class with the four-argument shape from bootstrapType and
     * caches the handle in cell 1. Every other helper calls this while linking its own cell.
     */
    private static MethodHandle bootstrapHandle() {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(1);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // failure turns the reflective exception into a LinkageError, so this cell holds
                // the same kind of error that the helpers catch.
                linkedCallSite = LinkedCallSite.keep(1, null, LinkedCallSite.failure(e));
            } catch (LinkageError e2) {
                linkedCallSite = LinkedCallSite.keep(1, null, e2);
            }
        }
        // A cached failure is rethrown here each time; callers catch it as a LinkageError and
        // cache it in their own cell as well.
        return (MethodHandle) linkedCallSite.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object, the same shape bootstrap declares, and the order
     * in which site() passes lookup, name, call-site type and coded string.
     */
    private static MethodType bootstrapType() {
        Class[] clsArr = new Class[4];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = String.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    /**
     * site() compares a linked target's type with this using equals, so building a fresh instance
     * on each call works as well as a shared one.
     */
    private static MethodType intOfObjectType() {
        Class[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, clsArr);
    }
    
    /**
     * Cell 2, of type (Object)int; its result becomes e.
     */
    private static int countOf(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(2);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(2, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 3, of type (Object)int; its result bounds the element loops and decides whether the
     * padding byte is written.
     */
    private static int writeLength(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(3);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(3, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 4, of type (Object)int; the caller narrows the result with a byte cast.
     */
    private static int int8Value(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(4);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(4, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 5, of type (Object,int)Object. The caller casts the result to com.android.dx.d.c.q, and
     * a wrong class fails there with ClassCastException, outside this helper.
     */
    private static Object constantAtByte(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(5);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(5, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * The index is a primitive int, so invokeExact calls must pass an int, not an Integer.
     */
    private static MethodType objectAtType() {
        Class[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Integer.TYPE;
        return MethodType.methodType(Object.class, clsArr);
    }

    /**
     * Cell 6, of type (Object)int; the caller narrows the result with a short cast.
     */
    private static int int16Value(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(6);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(6, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 7, with the same type as cell 5; each width's path links its own site, so a failure on
     * one path does not fill the other cells.
     */
    private static Object constantAtShort(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(7);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(7, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(7, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 8, of type (Object)int; its result is written as is.
     */
    private static int int32Value(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(8);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(8, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 9, of type (Object,int)Object, used only by the four-byte path.
     */
    private static Object constantAtInt(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(9);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(9, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(9, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 10, the only helper returning long; the (long) cast on invokeExact has to match
     * longOfObjectType.
     */
    private static long int64Value(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(10);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(10, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", longOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(10, null, e);
            }
        }
        try {
            return (long) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * (Object)long, built for cell 10 only.
     */
    private static MethodType longOfObjectType() {
        Class[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Long.TYPE, clsArr);
    }

    /**
     * Cell 11; its result is cast to com.android.dx.d.c.r, unlike the q casts on the narrower
     * paths.
     */
    private static Object constantAtLong(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(11);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(11, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(11, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 12, of type (Object)int; it bounds the loop in b() only.
     */
    private static int elementCount(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(12);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(12, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 13, of type (Object,Object)StringBuffer. Callers ignore the returned buffer and keep
     * using their own reference.
     */
    private static StringBuffer appendObject(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(13);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(13, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(13, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * (Object,Object)StringBuffer, shared by every append helper that takes an object argument.
     */
    private static MethodType appendObjectType() {
        Class[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(StringBuffer.class, clsArr);
    }

    /**
     * Cell 14, of type (Object,int)StringBuffer, so the index is passed as a primitive without
     * boxing.
     */
    private static StringBuffer appendInt(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(14);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(14, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(14, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * (Object,int)StringBuffer, used by cells 14 and 26.
     */
    private static MethodType appendIntType() {
        Class[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Integer.TYPE;
        return MethodType.methodType(StringBuffer.class, clsArr);
    }

    /**
     * Cell 15; it links separately from cell 13 even though the two have the same type.
     */
    private static StringBuffer appendSeparator(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(15);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(15, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(15, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 16; it receives the String produced by constantText.
     */
    private static StringBuffer appendText(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(16);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(16, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(16, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 17, of type (Object)String.
     */
    private static String constantText(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(17);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(17, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * (Object)String, used by cells 17, 19, 29 and 31.
     */
    private static MethodType stringOfObjectType() {
        Class[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Cell 18, of type (Object,int)Object; the caller casts the result to com.android.dx.d.c.a_2.
     */
    private static Object constantAtEntry(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(18);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(18, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(18, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 19; its String is what b() returns.
     */
    private static String bufferText(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(19);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(19, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 20, of type (Object)int, called once per text rendering.
     */
    private static int opcodeOf(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(20);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(20, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 21; it bounds the loop in a(boolean), separate from cell 12.
     */
    private static int entryCount(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(21);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(21, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(21, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 22, the first append in a(boolean).
     */
    private static StringBuffer appendHeader(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(22);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(22, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(22, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 23; its second argument is the String from intText, passed as Object.
     */
    private static StringBuffer appendRange(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(23);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(23, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(23, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 24, the only helper without an object argument; i is passed as a primitive int to match
     * (int)String.
     */
    private static String intText(int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(24);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(24, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfIntType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(24, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * (int)String, used only by cell 24.
     */
    private static MethodType stringOfIntType() {
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Cell 25, the first of the four appends for each entry.
     */
    private static StringBuffer appendEntryOpen(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(25);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(25, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(25, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 26, of type (Object,int)StringBuffer, for the entry index.
     */
    private static StringBuffer appendEntryIndex(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(26);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(26, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(26, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 27, the append that follows the index.
     */
    private static StringBuffer appendEntryClose(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(27);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(27, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(27, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 28; it appends the String from constantValueText.
     */
    private static StringBuffer appendEntryValue(Object t, Object u) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(28);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(28, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(28, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, u);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 29, of type (Object)String.
     */
    private static String constantValueText(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(29);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(29, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 30; the caller casts the result to com.android.dx.d.c.a_2.
     */
    private static Object constantAtValue(Object t, int i) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(30);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(30, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(30, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t, i);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }

    /**
     * Cell 31 is the last slot: cells has exactly 32, so another helper needs a new index, and an
     * index of 32 or more throws IndexOutOfBoundsException.
     */
    private static String finishText(Object t) {
        LinkedCallSite linkedCallSite = LinkedCallSite.cells.get(31);
        if (linkedCallSite == null) {
            try {
                linkedCallSite = LinkedCallSite.keep(31, LinkedCallSite.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
            } catch (LinkageError e) {
                linkedCallSite = LinkedCallSite.keep(31, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkedCallSite.get()).getTarget().invokeExact(t);
        } catch (Throwable th) {
            throw LinkedCallSite.pass(th);
        }
    }
    
    // Caches each lazily linked call site, or the error its linking raised, in a fixed cell.
    private static final class LinkedCallSite {
        /**
         * Indexed by the fixed numbers the helpers use, where null means not yet linked; it is
         * static, so one link serves every instance.
         */
        static final AtomicReferenceArray<LinkedCallSite> cells = new AtomicReferenceArray<>(32);
        /**
         * Non-null only when linking failed, in which case value is null and get() rethrows this
         * same error instance each time.
         */
        final LinkageError error;
        final Object value;

        LinkedCallSite(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        /**
         * compareAndSet only fills an empty slot, and the read after it returns whatever won.
         * Threads that link at the same time all end up using the first stored entry, and the
         * other results are dropped.
         */
        static LinkedCallSite keep(int i, Object obj, LinkageError linkageError) {
            cells.compareAndSet(i, null, new LinkedCallSite(obj, linkageError));
            return cells.get(i);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * The arguments arrive in order as lookup, name, call-site type and coded string, so
         * arguments[2] is the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object invokeWithArguments = bootstrap.invokeWithArguments((Object[]) arguments);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) invokeWithArguments).getTarget().type().equals(arguments[2])) {
                    return invokeWithArguments;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires at least two parameters with a Lookup first; other shapes fail before
                // the bootstrap handle is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The result is passed through an identity handle for the class in arguments[2],
                // so a result of another class fails the invoke, and that failure is wrapped as
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A cause that is already a LinkageError is returned as it is, with no wrapper.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // missing-method and missing-field failures, and ClassNotFoundException keeps the
            // default.
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // Attaches the original cause when there is one, otherwise the reflective exception
            // itself, so the stack trace still reaches the lookup.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        // Rethrows any throwable unchanged without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            // The cast to T is erased, so the original throwable is thrown as it is; callers write
            // throw pass(th), and this method never returns.
            throw (T) th;
        }
    }
}
