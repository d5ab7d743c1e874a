/*
 * Builds, for one class and its nested classes, a size total and a binary record stream. addField,
 * setMethod and addInnerClass collect interned symbols; computeSize numbers the members and sums
 * sizes; writeTo emits a start record, one entry per member, an optional method record, each inner
 * class in turn, and an end record. Every interning, pool lookup and buffer write goes through a
 * static helper that links a call site on first use and caches the site, or its linkage error, in
 * a shared atomic slot table. computeSize must run before writeTo, because writeTo reads the
 * member indices computeSize assigns.
 */
package com.lannotec.binary;

import com.lannotec.pool.Pool;
import com.lannotec.pool.Symbol;
import com.lannotec.cache.StyledText;
import com.lannotec.cache.TaggedItem;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Entry for one class in the binary table; nests inner class entries and at most one method
 * record.
 */
class ClassEntry extends EntryHandle {
    /**
     * Members are kept sorted by BinaryTableBuilder.ENTRY_ORDER, which fixes both the indices
     * computeSize assigns and the order writeTo emits. A key that compares equal to one already
     * present is not added a second time.
     */
    private Set<SortKey> members = new TreeSet<>(BinaryTableBuilder.ENTRY_ORDER);

    /**
     * Inner entries are kept in insertion order. computeSize visits them in that order, and
     * writeTo emits them after this entry's method record and before its end record.
     */
    private List<ClassEntry> innerClasses = new ArrayList<>();

    /**
     * Written as the first value of the start record; it stays 0 unless setAccess is called.
     */
    private int access;

    /**
     * Written into both the start and end records. Its index is read without a null check, so it
     * must be set before writeTo.
     */
    private Symbol thisType;

    /**
     * May be null; both records then carry -1 in its place.
     */
    private Symbol superType;

    /**
     * Set by setMethod. When it is non-null, the entry gains a method record, and computeSize adds
     * 28 for it.
     */
    private Symbol method;

    private StyledText methodItem;

    /**
     * Interned only when the signature passed to setMethod has text.
     */
    private Symbol methodDescriptor;

    /**
     * Written as the first value of the method record.
     */
    private int methodAccess;

    /**
     * Set by addField for a TaggedItem with tag 1; a later field with the same tag replaces it.
     * writeTo stores its index plus one, or 0 when it is null.
     */
    SortKey firstEntry;

    /**
     * Same as firstEntry, for tag 2.
     */
    SortKey secondEntry;

    /**
     * Same as firstEntry, for tag 3.
     */
    SortKey thirdEntry;

    /**
     * Builder passed to every intern and pool helper and to the record writers; inner entries
     * created here share it.
     */
    final BinaryTableBuilder context;

    /**
     * Note the parameter order: superType comes before thisType, and addInnerClass depends on that
     * order.
     */
    public ClassEntry(BinaryTableBuilder context, Symbol superType, Symbol thisType) {
        super(null);
        this.context = context;
        this.superType = superType;
        this.thisType = thisType;
    }

    @Override
    public void addField(String name, String desc, int access, StyledText value) {
        // A null descriptor is rejected before anything is interned, so the member set stays
        // unchanged.
        if (desc == null) {
            throw new RuntimeException(Messages.get(""));
        }
        // The key pairs the interned name with the descriptor, interned together with the access
        // value, in the pool taken from the context.
        SortKey sortKey = new SortKey(internName(context, name), internAt(poolOf(context), desc, access));
        sortKey.value = value;
        // Only tags 1, 2 and 3 are remembered; other tags, and values that are not TaggedItem,
        // leave the three slots untouched.
        if (value instanceof TaggedItem) {
            switch (((TaggedItem) value).tag) {
                case 1:
                    firstEntry = sortKey;
                    break;
                case 2:
                    secondEntry = sortKey;
                    break;
                case 3:
                    thirdEntry = sortKey;
                    break;
            }
        }
        // value must be non-null, because value.text is read here. When the value has text,
        // writeTo writes the signature index in the value slot; otherwise it writes value.number.
        if (value.text != null) {
            sortKey.signature = internText(textPoolOf(context), value.text, value.spans);
        }
        // Adding is the last step, so a failure in interning leaves the set unchanged. The slot
        // fields above are assigned even when the set already holds an equal key.
        members.add(sortKey);
    }

    @Override
    public EntryHandle addInnerClass(String name, String type) {
        // A null type throws before any child entry is created.
        if (type == null) {
            throw new RuntimeException(Messages.get(""));
        }
        // Through the constructor's order, the interned name becomes the child's superType and the
        // interned type becomes its thisType.
        ClassEntry innerClass = new ClassEntry(context, internInnerName(context, name), internInnerType(innerPoolOf(context), type));
        innerClasses.add(innerClass);
        // The child is returned so that the caller can fill it with its own fields, method and
        // inner classes.
        return innerClass;
    }

    @Override
    public void finish() {
    }

    /**
     * Overwrites any earlier value; only the last call is written.
     */
    @Override
    public void setAccess(int access) {
        this.access = access;
    }

    /**
     * Returns the byte total of the records writeTo emits for this entry and all entries below it.
     * It also numbers the members as a side effect.
     */
    public int computeSize(BinaryTableBuilder context) {
        // Numbers the members 0, 1, 2 and so on in sorted order. writeTo relies on these numbers
        // for the three tagged slots, so adding a field after this call leaves the indices stale.
        int i = 0;
        for (SortKey entry : members) {
            int i2 = i + 1;
            entry.index = i;
            i = i2;
        }
        // 60 is the 36 of the start record's fixed part plus the 24 of the end record. For
        // example, with 3 members the total is 3*20 + 60 = 120, which matches the start size of 96
        // passed in writeTo plus the end record's 24.
        int result = (members.size() * 20) + 60;
        // Recursing here also renumbers every child's members. For example, 2 members, a method
        // and one empty child gives 40 + 60 + 28 + 60 = 188.
        for (ClassEntry child : innerClasses) {
            result += child.computeSize(context);
        }
        // 28 matches the size writeTo passes to writeMethodRecord.
        if (method != null) {
            result += 28;
        }
        return result;
    }

    /**
     * signature must be non-null, because signature.text is read. A second call replaces the
     * earlier method.
     */
    @Override
    public void setMethod(int access, String value, StyledText signature) {
        method = internDescriptor(methodPoolOf(context), value);
        if (signature.text != null) {
            methodDescriptor = internMethodText(methodTextPoolOf(context), signature.text, signature.spans);
        }
        this.methodItem = signature;
        this.methodAccess = access;
    }

    /**
     * The record sizes here must agree with computeSize, and the member indices must come from a
     * computeSize call made after the last addField.
     */
    void writeTo(ByteBuffer buffer) {
        // The size passed covers the start header and the member entries only; the end record
        // declares its own 24.
        writeStartRecord(context, buffer, 258, 16, (members.size() * 20) + 36);
        putStartAccess(buffer, access);
        // -1 is a fixed filler, and the end record repeats it.
        putStartReserved(buffer, -1);
        putStartSuperType(buffer, superType != null ? superType.index : -1);
        putStartThisType(buffer, thisType.index);
        // Fixed constant, passed through unchanged.
        putMemberLayout(buffer, 1310740);
        // The short cast wraps when there are more than 32767 members, so the count then comes out
        // negative.
        putMemberCount(buffer, (short) members.size());
        // Indices are shifted by one so that 0 can mean no tagged member. For example, a first
        // entry numbered 4 is written as 5. The fields are written in the order first, third,
        // second.
        putFirstEntryIndex(buffer, (short) (firstEntry == null ? 0 : firstEntry.index + 1));
        putThirdEntryIndex(buffer, (short) (thirdEntry == null ? 0 : thirdEntry.index + 1));
        putSecondEntryIndex(buffer, (short) (secondEntry == null ? 0 : secondEntry.index + 1));
        // The loop runs in the same TreeSet order that computeSize used for numbering, so the
        // entry numbered k is written k-th.
        for (SortKey entry : members) {
            // An owner of null is written as -1.
            putMemberOwner(buffer, entry.owner == null ? -1 : entry.owner.index);
            putMemberName(buffer, entry.name.index);
            putMemberSignature(buffer, (entry.signature != null) ? entry.signature.index : -1);
            // Each member declares a value size of 8, followed by a zero filler byte and the
            // value's kind as a byte.
            putMemberValueSize(buffer, (short) 8);
            putMemberReserved(buffer, (byte) 0);
            putMemberKind(buffer, (byte) entry.value.kind);
            // The value slot holds the signature index when the member has text, and the raw
            // number otherwise.
            if (entry.signature != null) {
                putMemberSignatureValue(buffer, entry.signature.index);
            } else {
                putMemberNumber(buffer, entry.value.number);
            }
        }
        // The method record sits between the member entries and any inner entries.
        if (method != null) {
            writeMethodRecord(context, buffer, 260, 16, 28);
            putMethodAccess(buffer, methodAccess);
            putMethodReserved(buffer, -1);
            putMethodIndex(buffer, method.index);
            putMethodValueSize(buffer, 8);
            putMethodValue(buffer, 0);
        }
        // Child records are written inside this entry, before its end record, so the nesting of
        // the output mirrors innerClasses.
        for (ClassEntry child : innerClasses) {
            child.writeTo(buffer);
        }
        // The end record repeats the super and this type indices from the start record, with -1 in
        // place of the access.
        writeEndRecord(context, buffer, 259, 16, 24);
        putEndAccess(buffer, -1);
        putEndReserved(buffer, -1);
        putEndSuperType(buffer, superType != null ? superType.index : -1);
        putEndThisType(buffer, thisType.index);
    }

    // Decodes an owner class, method name and descriptor from the encoded text and binds them to a constant call site.
    private static Object decodeBootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // The four state words start at zero for each call and carry over from one 8-char block to
        // the next; they are never reset.
        int t1 = 0;
        int t2 = 0;
        int t3 = 0;
        int t4 = 0;
        boolean looping = true;
        Exception exception = null;
        // The loop body runs once: looping is cleared first, so an exception leaves the loop and
        // reaches the final throw.
        while (looping) {
            MethodHandle handle;
            try {
                looping = false;
                // The key must have at least 8 chars; a shorter key throws inside the try and ends
                // in BootstrapMethodError.
                char[] prefix = key.toCharArray();
                int[] keys = new int[4];
                // Each pair of chars is packed into one int, with the odd-index char in the upper
                // 16 bits.
                keys[0] = (int) ((prefix[1] << 16) | prefix[0]);
                keys[1] = (int) ((prefix[3] << 16) | prefix[2]);
                keys[2] = (int) ((prefix[5] << 16) | prefix[4]);
                keys[3] = (int) ((prefix[7] << 16) | prefix[6]);
                char[] buffer = encoded.toCharArray();
                int length = buffer.length;
                for (int i = 0; i < length; i++) {
                    // Before each 8-char block, including the first, the state runs 48 mixing
                    // rounds that draw on the key words in turn (r % 4).
                    if (i % 8 == 0) {
                        for (int r = 0; r <= 47; r++) {
                            // The int arithmetic wraps on overflow, and >> keeps the sign, so the
                            // results depend on exact 32-bit behaviour.
                            t2 += t1 + ((t1 << 6) ^ (t1 >> 8)) + (keys[r % 4] + r);
                            t1 += t2 + ((t2 << 6) ^ (t2 >> 8)) + (keys[r % 4] + r);
                            t4 += t3 + ((t3 << 6) ^ (t3 >> 8)) + (keys[r % 4] + r);
                            t3 += t4 + ((t4 << 6) ^ (t4 >> 8)) + (keys[r % 4] + r);
                        }
                    }
                    // Positions 0 and 4 use the upper half of t1, positions 2 and 6 the upper half
                    // of t3, and positions 1, 5 and 3, 7 use t2 and t4, where the char cast keeps
                    // only the low 16 bits.
                    switch (i % 8) {
                        case 0:
                            buffer[i] = (char) (buffer[i] ^ (t1 >> 16));
                            break;
                        case 1:
                            buffer[i] = (char) (buffer[i] ^ t2);
                            break;
                        case 2:
                            buffer[i] = (char) (buffer[i] ^ (t3 >> 16));
                            break;
                        case 3:
                            buffer[i] = (char) (buffer[i] ^ t4);
                            break;
                        case 4:
                            buffer[i] = (char) (buffer[i] ^ (t1 >> 16));
                            break;
                        case 5:
                            buffer[i] = (char) (buffer[i] ^ t2);
                            break;
                        case 6:
                            buffer[i] = (char) (buffer[i] ^ (t3 >> 16));
                            break;
                        case 7:
                            buffer[i] = (char) (buffer[i] ^ t4);
                            break;
                    }
                }
                // The decoded layout is: the tag at [0], the owner name length n at [1], the owner
                // name, the method name length m at [2+n], the name, then the descriptor to the
                // end. For example, with n=5 and m=3 the owner is chars 2..6, the name is chars
                // 8..10, and the descriptor starts at 11 with length length-11.
                Class<?> owner = Class.forName(new String(buffer, 2, buffer[1]));
                MethodHandle found;
                // Tag 184 selects a static method, any other tag a virtual one
                switch (buffer[0]) {
                    case 184:
                        // The descriptor is resolved through this class's loader, so the types it
                        // names must be visible to that loader.
                        found = lookup.findStatic(owner, new String(buffer, 3 + buffer[1], buffer[2 + buffer[1]]),
                                MethodType.fromMethodDescriptorString(new String(buffer, 3 + buffer[1] + buffer[2 + buffer[1]],
                                        buffer.length - (3 + (buffer[1] + buffer[2 + buffer[1]]))), ClassEntry.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(buffer, 3 + buffer[1], buffer[2 + buffer[1]]),
                                MethodType.fromMethodDescriptorString(new String(buffer, 3 + buffer[1] + buffer[2 + buffer[1]],
                                        buffer.length - (3 + (buffer[1] + buffer[2 + buffer[1]]))), ClassEntry.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's requested type. If they cannot
                // be adapted, it throws WrongMethodTypeException, which the catch below handles.
                handle = found.asType(type);
            } catch (Exception e) {
                // continue re-tests looping, which is already false, so every failure in decoding,
                // class loading or lookup ends at the BootstrapMethodError below.
                exception = e;
                continue;
            }
            // A constant site never changes its target, so the handle found here serves every
            // later call through this slot.
            return new ConstantCallSite(handle);
        }
        // Reached only after an exception was caught in the loop.
        throw new BootstrapMethodError();
    }

    // Each helper below links its own call site on first use and caches it in a separate slot.
    private static Symbol internName(Object arg0, Object arg1) {
        // Slot 0 belongs to this helper alone. A null entry means it has not been linked yet.
        CallSiteCache cache = CallSiteCache.cells.get(0);
        if (cache == null) {
            try {
                // If two threads link at the same time, store keeps whichever value arrives first,
                // and both use it.
                cache = CallSiteCache.store(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internNameType(), ""), null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // instead of linking again.
                cache = CallSiteCache.store(0, null, error);
            }
        }
        try {
            // invokeExact needs the static argument and return types to match internNameType
            // exactly, which is why the parameters are declared Object and the result is cast to
            // Symbol.
            return ((Symbol) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked or not; it never returns
            // normally.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Links, in slot 1, a static method of this class whose type is bootstrapType, the same shape
     * as decodeBootstrap. Every other helper uses it to build its call site.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                // Unlike the call-site slots, this slot caches a plain MethodHandle.
                cache = CallSiteCache.store(1, MethodHandles.lookup().findStatic(ClassEntry.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflective) {
                // Reflective lookup failures are turned into the matching LinkageError before
                // caching, so get() can rethrow them unchecked.
                cache = CallSiteCache.store(1, null, CallSiteCache.failure(reflective));
            } catch (LinkageError error) {
                cache = CallSiteCache.store(1, null, error);
            }
        }
        // get() throws the cached error if the lookup failed.
        return (MethodHandle) cache.get();
    }

    private static MethodType bootstrapType() {
        // Matches the bootstrap arguments: the lookup, a name, the call site's type, and an extra
        // String.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType internNameType() {
        // Shared by every helper that takes two objects and returns a Symbol; each keeps its own
        // slot.
        return MethodType.methodType(Symbol.class, Object.class, Object.class);
    }

    /**
     * Slot 2. The int parameter must stay primitive to match internAtType under invokeExact.
     */
    private static Symbol internAt(Object owner, Object type, int access) {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internAtType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(2, null, error);
            }
        }
        try {
            // access is passed as int, because boxing it would break the exact type match.
            return ((Symbol) ((CallSite) cache.get()).getTarget().invokeExact(owner, type, access));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType internAtType() {
        return MethodType.methodType(Symbol.class, Object.class, Object.class, int.class);
    }

    /**
     * Slot 3. It returns the Pool used by addField for member descriptors.
     */
    private static Pool poolOf(Object context) {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", poolOfType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(3, null, error);
            }
        }
        try {
            return ((Pool) ((CallSite) cache.get()).getTarget().invokeExact(context));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType poolOfType() {
        return MethodType.methodType(Pool.class, Object.class);
    }

    /**
     * Slot 4. It takes the pool, the text and its spans as Objects, to fit internTextType.
     */
    private static Symbol internText(Object arg0, Object arg1, Object spans) {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internTextType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(4, null, error);
            }
        }
        try {
            return ((Symbol) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1, spans));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType internTextType() {
        // Shared with internMethodText, which keeps its own slot.
        return MethodType.methodType(Symbol.class, Object.class, Object.class, Object.class);
    }

    /**
     * Has the same type as poolOf but uses slot 5, so its linked target is separate from poolOf's.
     */
    private static Pool textPoolOf(Object arg0) {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", poolOfType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(5, null, error);
            }
        }
        try {
            return ((Pool) ((CallSite) cache.get()).getTarget().invokeExact(arg0));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 6. It has the same shape as internName but a separate link, and is used only by
     * addInnerClass.
     */
    private static Symbol internInnerName(Object arg0, Object arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internNameType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(6, null, error);
            }
        }
        try {
            return ((Symbol) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 7. It is used by addInnerClass together with innerPoolOf.
     */
    private static Symbol internInnerType(Object arg0, Object arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internNameType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(7, null, error);
            }
        }
        try {
            return ((Symbol) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 8. It supplies the pool for the inner type.
     */
    private static Pool innerPoolOf(Object arg0) {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", poolOfType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(8, null, error);
            }
        }
        try {
            return ((Pool) ((CallSite) cache.get()).getTarget().invokeExact(arg0));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 9. It interns the method value given to setMethod.
     */
    private static Symbol internDescriptor(Object arg0, Object arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internNameType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(9, null, error);
            }
        }
        try {
            return ((Symbol) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 10. It supplies the pool for the method value.
     */
    private static Pool methodPoolOf(Object arg0) {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", poolOfType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(10, null, error);
            }
        }
        try {
            return ((Pool) ((CallSite) cache.get()).getTarget().invokeExact(arg0));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 11. It interns the method signature's text and spans.
     */
    private static Symbol internMethodText(Object arg0, Object arg1, Object arg2) {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", internTextType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(11, null, error);
            }
        }
        try {
            return ((Symbol) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1, arg2));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 12. It supplies the pool for the method signature text.
     */
    private static Pool methodTextPoolOf(Object arg0) {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", poolOfType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(12, null, error);
            }
        }
        try {
            return ((Pool) ((CallSite) cache.get()).getTarget().invokeExact(arg0));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 13. The target returns void, so no cast is needed and nothing is returned.
     */
    private static void writeStartRecord(Object arg0, Object arg1, int arg2, int arg3, int arg4) {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", writeRecordType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(13, null, error);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType writeRecordType() {
        // Void.TYPE is the void return type, and matches the invokeExact call that discards its
        // result.
        return MethodType.methodType(Void.TYPE, Object.class, Object.class, int.class, int.class, int.class);
    }

    /**
     * Slot 14. The ByteBuffer that is returned is ignored by writeTo.
     */
    private static ByteBuffer putStartAccess(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(14, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType putIntType() {
        // Used by every helper that writes an int value; each one still links its own slot.
        return MethodType.methodType(ByteBuffer.class, Object.class, int.class);
    }

    /**
     * Slot 15.
     */
    private static ByteBuffer putStartReserved(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(15, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 16. Receives -1 when there is no super type.
     */
    private static ByteBuffer putStartSuperType(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(16, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 17.
     */
    private static ByteBuffer putStartThisType(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(17, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 18.
     */
    private static ByteBuffer putMemberLayout(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(18, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 19. The short parameter matches putShortType; passing an int would fail invokeExact.
     */
    private static ByteBuffer putMemberCount(Object arg0, short arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putShortType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(19, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType putShortType() {
        // Used by the count, tagged index and value size writers.
        return MethodType.methodType(ByteBuffer.class, Object.class, short.class);
    }

    /**
     * Slot 20. Receives 0 or the first entry's index plus one.
     */
    private static ByteBuffer putFirstEntryIndex(Object arg0, short arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putShortType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(20, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 21. It is called before putSecondEntryIndex in writeTo.
     */
    private static ByteBuffer putThirdEntryIndex(Object arg0, short arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putShortType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(21, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 22.
     */
    private static ByteBuffer putSecondEntryIndex(Object arg0, short arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putShortType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(22, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 23.
     */
    private static ByteBuffer putMemberOwner(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(23, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 24.
     */
    private static ByteBuffer putMemberName(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(24, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 25. Receives -1 when a member has no signature.
     */
    private static ByteBuffer putMemberSignature(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(25, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 26.
     */
    private static ByteBuffer putMemberValueSize(Object arg0, short arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putShortType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(26, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 27. The byte parameter matches putByteType.
     */
    private static ByteBuffer putMemberReserved(Object arg0, byte arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(27);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(27, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putByteType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(27, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType putByteType() {
        // Used by the filler and kind writers for member entries.
        return MethodType.methodType(ByteBuffer.class, Object.class, byte.class);
    }

    /**
     * Slot 28. The kind is cast to byte by the caller, so larger values wrap.
     */
    private static ByteBuffer putMemberKind(Object arg0, byte arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(28);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(28, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putByteType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(28, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 29. It is used instead of putMemberNumber when a member has a signature.
     */
    private static ByteBuffer putMemberSignatureValue(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(29);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(29, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(29, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 30.
     */
    private static ByteBuffer putMemberNumber(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(30);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(30, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(30, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 31. It has the same shape as writeStartRecord but its own link.
     */
    private static void writeMethodRecord(Object arg0, Object arg1, int arg2, int arg3, int arg4) {
        CallSiteCache cache = CallSiteCache.cells.get(31);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(31, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", writeRecordType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(31, null, error);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 32.
     */
    private static ByteBuffer putMethodAccess(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(32);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(32, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(32, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 33.
     */
    private static ByteBuffer putMethodReserved(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(33);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(33, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(33, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 34.
     */
    private static ByteBuffer putMethodIndex(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(34);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(34, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(34, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 35. It takes an int, unlike putMemberValueSize, which takes a short.
     */
    private static ByteBuffer putMethodValueSize(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(35);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(35, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(35, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 36.
     */
    private static ByteBuffer putMethodValue(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(36);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(36, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(36, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 37. It opens the end record.
     */
    private static void writeEndRecord(Object arg0, Object arg1, int arg2, int arg3, int arg4) {
        CallSiteCache cache = CallSiteCache.cells.get(37);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(37, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", writeRecordType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(37, null, error);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 38.
     */
    private static ByteBuffer putEndAccess(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(38);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(38, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(38, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 39.
     */
    private static ByteBuffer putEndReserved(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(39);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(39, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(39, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 40.
     */
    private static ByteBuffer putEndSuperType(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(40);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(40, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(40, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Slot 41, the highest slot in use; the table has 42 cells.
     */
    private static ByteBuffer putEndThisType(Object arg0, int arg1) {
        CallSiteCache cache = CallSiteCache.cells.get(41);
        if (cache == null) {
            try {
                cache = CallSiteCache.store(41, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
            } catch (LinkageError error) {
                cache = CallSiteCache.store(41, null, error);
            }
        }
        try {
            return ((ByteBuffer) ((CallSite) cache.get()).getTarget().invokeExact(arg0, arg1));
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    // Holds either a linked value or the linkage error for each call-site slot.
    private static final class CallSiteCache {
        /**
         * Shared by all instances and threads. Slots 0 through 41 are each filled once and then
         * read without locking.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray(42);
        final Object value;
        final LinkageError error;

        /**
         * Exactly one of value and error is meant to be set; get() checks error first.
         */
        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only into an empty slot, so after a race every caller reads back
         * the winning entry rather than its own.
         */
        static CallSiteCache store(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteCache(value, error));
            return (CallSiteCache) cells.get(slot);
        }

        /**
         * Throwing the cached LinkageError here lets a failed link fail again on each use.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args follow bootstrapType: the lookup, the name, the MethodType at index 2, and the
         * extra String. The target's type must equal that MethodType exactly.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (result instanceof CallSite) {
                    if (((CallSite) result).getTarget().type().equals(args[2])) {
                        return result;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap handle with at least two parameters and a Lookup first. args[2] is
         * taken as the Class that the result is converted to.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Prefers a LinkageError cause as it is. Otherwise it maps the exception type to the
         * matching error, with IncompatibleClassChangeError as the default, and attaches the
         * cause, or the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError) reflective.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
                result = new IllegalAccessError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(reflective.getMessage());
            }
            result.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return result;
        }

        /**
         * Through erasure, T becomes Throwable and the cast does nothing, so any throwable escapes
         * without being declared. The return type only lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
