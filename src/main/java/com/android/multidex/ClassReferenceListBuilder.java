/*
 * Builds a set of class names from the entries of a zip archive and from the class references
 * found in their constant pools. scanZip makes two passes over the archive. The first adds trimmed
 * names of entries that pass a prefix test. The second loads each entry that passes a suffix test
 * through classPool and hands its constant pool to addReferencesFrom. That method pulls type
 * descriptors from three kinds of pool entry, addTypeDescriptor reduces them to class names, and
 * addClassAndDependencies adds each name and recurses into the types its class file points to.
 * Nearly every library call goes through a private static helper that links a call site once
 * through linkCallSite and caches it in its own slot of CallSiteCache.cells.
 */
package com.android.multidex;

import com.android.dx.a.d.k;
import com.android.dx.d.c.l;
import com.android.dx.d.c.v;
import com.android.dx.d.c.z;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Results build up in mainDexClasses across calls to scanZip: each scan adds to the same set, and
 * nothing in this class removes entries.
 */
public class ClassReferenceListBuilder {
    /**
     * Source of class files: scanZip loads by full entry name, and addClassAndDependencies by the
     * class name joined with a constant.
     */
    private final ClassPath classPool;

    /**
     * Serves as both the result and the visited set of the recursive walk. A name already present
     * is never loaded again, which is what stops cycles between classes that refer to each other.
     */
    private final Set<String> mainDexClasses = new HashSet<String>();

    private static final String marker = MainDexListBuilder$d.O("");

    /**
     * Computed once during class initialization by assertionsEnabled, so a linking failure there
     * makes initialization of this class fail. When the value is false, addTypeDescriptor checks
     * the shape of array descriptors.
     */
    private static final boolean assertionsDisabled = !assertionsEnabled(ClassReferenceListBuilder.class);

    public ClassReferenceListBuilder(ClassPath classPool) {
        this.classPool = classPool;
    }

    /**
     * Deprecated entry point that passes the arguments unchanged to runMain, which invokes
     * whatever target slot 2 of the cache was linked to.
     */
    @Deprecated
    public static void main(String[] args) {
        runMain(args);
    }

    /**
     * The archive is enumerated twice so that every prefix-matched name is already in
     * mainDexClasses before any class is loaded. addClassAndDependencies then returns early for
     * those names instead of loading them.
     */
    public void scanZip(ZipFile zip) throws IOException {
        Enumeration<? extends ZipEntry> entries1 = zipEntries(zip);
        while (entries1.hasMoreElements()) {
            ZipEntry entry = entries1.nextElement();
            String name = entryName(entry);
            // An entry is kept only when startsWithPrefix accepts its name against a constant; all
            // other entries are ignored in this pass.
            if (startsWithPrefix(name, g$MainDexListBuilder.S(""))) {
                // The end index is lengthOf(name) minus prefixLength of a constant, so that many
                // characters are cut from the end. For a name of length 20 and a constant of
                // length 6, the range is 0 to 14.
                mainDexClasses.add(substring(name, 0, lengthOf(name) - prefixLength(g$MainDexListBuilder.S(""))));
            }
        }
        Enumeration<? extends ZipEntry> entries2 = secondZipEntries(zip);
        while (entries2.hasMoreElements()) {
            ZipEntry entry = entries2.nextElement();
            String name = secondEntryName(entry);
            // Only entries accepted by endsWithSuffix are loaded; the rest of the archive is
            // skipped in this pass.
            if (endsWithSuffix(name, g$MainDexListBuilder.S(""))) {
                k classFileReader;
                try {
                    // Receives classPool and the full entry name. A missing class here aborts the
                    // whole scan, unlike in addClassAndDependencies, where it is skipped.
                    classFileReader = loadClassByName(classPool, name);
                } catch (FileNotFoundException e) {
                    // The message is built inside out. appendPrefix adds a constant to a new
                    // builder, then appendName adds the entry name, appendEmpty another constant
                    // and appendClass the classPool object. The FileNotFoundException is kept as
                    // the cause.
                    throw new IOException(toText(appendClass(appendEmpty(appendName(appendPrefix(new StringBuilder(), g$MainDexListBuilder.S("")), name), g$MainDexListBuilder.S("")), classPool)), e);
                }
                // The reader is converted by asClassDef and its constant pool walked, after which
                // the scan moves on to the next entry.
                addReferencesFrom(asClassDef(classFileReader));
            }
        }
    }

    /**
     * Returns the live set held by this builder, so a later scanZip call changes what the caller
     * already holds.
     */
    Set<String> getMainDexClasses() {
        return mainDexClasses;
    }

    /**
     * Visits each entry of the pool given by classDef.b(). Entries of types z and l add one type
     * each. Entries of type v add the return type and every parameter type of their descriptor.
     * All other entries are ignored.
     */
    private void addReferencesFrom(com.android.dx.d.c.b classDef) {
        for (com.android.dx.d.c.a_2 constant : classDef.b()) {
            if (constant instanceof z) {
                addTypeDescriptor(typeOfClassPool(((z) constant)));
            } else if (constant instanceof l) {
                addTypeDescriptor(typeOfLinker(((l) constant)));
            } else if (constant instanceof v) {
                com.android.dx.d.d.a_2 methodDescriptor = methodDescriptorOf(((v) constant));
                addTypeDescriptor(returnTypeOf(methodDescriptor));
                com.android.dx.d.d.b parameterTypes = parameterTypesOf(methodDescriptor);
                // sizeOf runs on every loop test, so each iteration makes two cached call-site
                // calls: one for the size and one for the element.
                for (int i = 0; i < sizeOf(parameterTypes); i++) {
                    addTypeDescriptor(elementAt(parameterTypes, i));
                }
            }
        }
    }

    /**
     * Only descriptors accepted by startsWithCheck against a constant are handled; any other
     * descriptor is dropped without a trace.
     */
    private void addTypeDescriptor(com.android.dx.d.d.c type) {
        String value = asDescriptorString(type);
        if (startsWithCheck(value, g$MainDexListBuilder.S(""))) {
            // Looks for the first '['. A negative index means there is none, and the value is
            // treated as a plain class descriptor.
            int index = indexOf(value, '[');
            if (index < 0) {
                // Drops the first and last character: for a descriptor of length 10 the range is 1
                // to 9, eight characters.
                addClassAndDependencies(substringFrom(value, 1, lengthOfName(value) - 1));
                return;
            }
            // With assertions enabled, an array descriptor must have 'L' right after its first '['
            // and at least four characters from that bracket to the end. Otherwise an
            // AssertionError is thrown.
            if (!assertionsDisabled && (lengthOfCheck(value) <= index + 3 || charAt(value, index + 1) != 'L')) {
                throw new AssertionError();
            }
            // Takes the range from index + 2 to length − 1, skipping the '[' and 'L' and the final
            // character. With the '[' at 0 and a length of 12, that is 2 to 11.
            addClassAndDependencies(substringTail(value, index + 2, lengthOfLast(value) - 1));
        }
    }

    /**
     * Depth-first walk keyed on class names. A name already in mainDexClasses returns at once,
     * which both avoids repeated loads and ends cycles.
     */
    private void addClassAndDependencies(String className) {
        if (mainDexClasses.contains(className)) {
            return;
        }
        try {
            // The file name is className joined with a constant and is looked up in classPool. A
            // FileNotFoundException from loadReader is caught below, and the class is then skipped
            // and never added.
            k classFileReader = loadReader(classPool, toStringValue(appendSuffix(appendBase(new StringBuilder(), className), MainDexListBuilder$d.O(""))));
            // The name is added only after a successful load and before any recursion, so a class
            // that refers back to one of its referrers finds that referrer already present.
            mainDexClasses.add(className);
            z cp = asClassPool(classFileReader);
            // asClassPool may return null. In that case there is no single type to follow, and
            // only the list below is walked.
            if (cp != null) {
                // Recursion depth grows with the length of chains of such types, since each level
                // waits for the call below it to finish.
                addClassAndDependencies(toDescriptor(typeOfPool(cp)));
            }
            com.android.dx.d.d.e fields = categoriesOf(classFileReader);
            // count is read once before the loop, and each name the list yields is recursed into
            // in turn.
            int count = fields.b();
            for (int i = 0; i < count; i++) {
                addClassAndDependencies(nameOf(fields.a(i)));
            }
        } catch (FileNotFoundException e) {
        }
    }

    // Bootstrap method: decodes the owner class, member name and descriptor from the encoded
    // argument and binds the call site to that static or virtual method.
    private static Object linkCallSite(MethodHandles.Lookup lookup, String s, MethodType type, String encoded) {
        // The loop body runs at most once. state is set to 2 before any work, so after a caught
        // exception the continue re-tests the condition, leaves the loop and reaches the
        // BootstrapMethodError below.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                // Four 32-bit state words start at zero and are never reset. Each block of eight
                // characters therefore depends on every block before it.
                int x0 = 0;
                int x1 = 0;
                int y0 = 0;
                int y1 = 0;
                // The key is packed from the first eight characters of s, two per word. For
                // key[0], character 1 fills the upper 16 bits and character 0 the lower 16. If s
                // is shorter than eight characters, this throws and the link ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] keyChars = s.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // encoded is transformed in place, one character at a time, into the layout read
                // after the loop.
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int pos = 0; pos < length; pos++) {
                    // At the start of each block of eight characters, the state advances by 48
                    // rounds. Each round adds key word round % 4 plus the round number, so each
                    // key word is used twelve times per block.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            x1 += x0 + (x0 << 6 ^ x0 >> 8) + (key[round % 4] + round);
                            x0 += x1 + (x1 << 6 ^ x1 >> 8) + (key[round % 4] + round);
                            y1 += y0 + (y0 << 6 ^ y0 >> 8) + (key[round % 4] + round);
                            y0 += y1 + (y1 << 6 ^ y1 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each character is XORed with 16 bits of one state word. Positions 0 and 4
                    // use bits 16 to 31 of x0, 1 and 5 the low half of x1, 2 and 6 bits 16 to 31
                    // of y0, and 3 and 7 the low half of y1.
                    switch (pos % 8) {
                        case 0:
                            data[pos] = (char) (x0 >> 16 ^ data[pos]);
                            break;
                        case 1:
                            data[pos] = (char) (x1 ^ data[pos]);
                            break;
                        case 2:
                            data[pos] = (char) (y0 >> 16 ^ data[pos]);
                            break;
                        case 3:
                            data[pos] = (char) (y1 ^ data[pos]);
                            break;
                        case 4:
                            data[pos] = (char) (x0 >> 16 ^ data[pos]);
                            break;
                        case 5:
                            data[pos] = (char) (x1 ^ data[pos]);
                            break;
                        case 6:
                            data[pos] = (char) (y0 >> 16 ^ data[pos]);
                            break;
                        case 7:
                            data[pos] = (char) (y1 ^ data[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // The transformed text begins with a kind character, then a length n in data[1].
                // The owner class name is the n characters starting at index 2 and is loaded with
                // Class.forName.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle target;
                // data[n + 2] holds the member name length m; the name spans n + 3 to n + m + 2,
                // and the method descriptor is everything after it. With n = 5 and m = 3, the
                // owner is 2..6, m sits at 7, the name is 8..10 and the descriptor starts at 11.
                switch (data[0]) {
                    // 0xb8 is the invokestatic opcode
                    case '\u00b8':
                        // The descriptor is resolved with this class's loader. If the member is
                        // missing or lookup lacks access to it, an exception is thrown and the
                        // link fails.
                        target = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                ClassReferenceListBuilder.class.getClassLoader()));
                        break;
                    // Any kind other than the static one is looked up as a virtual method, so its
                    // receiver becomes the handle's first parameter.
                    default:
                        target = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                ClassReferenceListBuilder.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type by boxing, unboxing or
                // casting. A shape that cannot be adapted throws and fails the link.
                handle = target.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite fixes its target permanently, so each slot stays bound to one
            // method for the life of the class.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Every helper below follows this pattern. It reads its slot in CallSiteCache.cells, links on
     * first use through linkCallSite with the type from a signature method, then calls the target
     * with invokeExact. This one uses slot 0 with type boolean(Object) and is called from the
     * static initializer with this class object.
     */
    private static boolean assertionsEnabled(Object obj) {
        // A null slot means no result is stored yet. Two threads may both link, but keep stores
        // only the first result, and both continue with that one.
        CallSiteCache c = CallSiteCache.cells.get(0);
        if (c == null) {
            try {
                c = CallSiteCache.keep(0, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature1(), ""), null);
            } catch (LinkageError e) {
                // A LinkageError is stored rather than thrown, so each later call rethrows that
                // same error from get() without linking again.
                c = CallSiteCache.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the static types here to match the call-site type exactly. The
            // boolean cast and the Object argument must therefore agree with signature1.
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // Anything the target throws, checked exceptions included, is rethrown unchanged
            // through pass.
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 1 holds the handle to the bootstrap method in this class, with the shape from
     * signature0. It is looked up once and shared by every other slot's link.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache c = CallSiteCache.cells.get(1);
        if (c == null) {
            try {
                c = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(ClassReferenceListBuilder.class, "", signature0()), null);
            } catch (ReflectiveOperationException e) {
                // A failed reflective lookup is mapped to the matching LinkageError so it can be
                // cached like the other failures.
                c = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            } catch (LinkageError e2) {
                c = CallSiteCache.keep(1, null, e2);
            }
        }
        // If the lookup failed, this throws the cached error, and every helper's first link
        // attempt then fails with it.
        return (MethodHandle) c.get();
    }

    private static MethodType signature0() {
        // Matches linkCallSite: lookup, name, call-site type and encoded text, returning Object.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType signature1() {
        // boolean(Object), used only by slot 0.
        return MethodType.methodType(Boolean.TYPE, Object.class);
    }

    /**
     * Slot 2, type void(String[]); the argument array is passed through as it is.
     */
    private static void runMain(String[] args) {
        CallSiteCache c = CallSiteCache.cells.get(2);
        if (c == null) {
            try {
                c = CallSiteCache.keep(2, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature2(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(2, null, e);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(args);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature2() {
        // void(String[]), used only by slot 2.
        return MethodType.methodType(Void.TYPE, String[].class);
    }

    /**
     * Slot 3, type Enumeration(Object); scanZip passes the archive here for its first pass.
     */
    private static Enumeration zipEntries(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(3);
        if (c == null) {
            try {
                c = CallSiteCache.keep(3, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature3(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(3, null, e);
            }
        }
        try {
            return (Enumeration) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature3() {
        // Enumeration(Object), shared by slots 3 and 9.
        return MethodType.methodType(Enumeration.class, Object.class);
    }

    /**
     * Slot 4, type String(Object); gives the name that the first pass tests.
     */
    private static String entryName(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(4);
        if (c == null) {
            try {
                c = CallSiteCache.keep(4, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature4() {
        // String(Object), shared by slots 4, 10, 13, 26, 36, 40 and 43.
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 5, type boolean(Object, Object); the first argument is the entry name and the second a
     * constant.
     */
    private static boolean startsWithPrefix(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(5);
        if (c == null) {
            try {
                c = CallSiteCache.keep(5, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(5, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature5() {
        // boolean(Object, Object), shared by slots 5, 11 and 27.
        return MethodType.methodType(Boolean.TYPE, Object.class, Object.class);
    }

    /**
     * Slot 6, type String(Object, int, int); takes the name plus a start and end index.
     */
    private static String substring(Object obj, int i, int i2) {
        CallSiteCache c = CallSiteCache.cells.get(6);
        if (c == null) {
            try {
                c = CallSiteCache.keep(6, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature6(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj, i, i2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature6() {
        // String(Object, int, int), shared by slots 6, 29 and 33.
        return MethodType.methodType(String.class, Object.class, Integer.TYPE, Integer.TYPE);
    }

    /**
     * Slot 7, type int(Object); gives the name length used for the end index in the first pass.
     */
    private static int lengthOf(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(7);
        if (c == null) {
            try {
                c = CallSiteCache.keep(7, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature7() {
        // int(Object), shared by slots 7, 8, 24, 30, 31 and 34.
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 8, same shape as slot 7 but with its own cell, so it may bind a different target.
     * scanZip uses it to measure a constant.
     */
    private static int prefixLength(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(8);
        if (c == null) {
            try {
                c = CallSiteCache.keep(8, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 9 serves the second pass of scanZip and is kept apart from slot 3, although both use
     * signature3.
     */
    private static Enumeration secondZipEntries(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(9);
        if (c == null) {
            try {
                c = CallSiteCache.keep(9, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature3(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(9, null, e);
            }
        }
        try {
            return (Enumeration) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 10, type String(Object); gives the names tested in the second pass.
     */
    private static String secondEntryName(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(10);
        if (c == null) {
            try {
                c = CallSiteCache.keep(10, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 11, type boolean(Object, Object); the suffix test of the second pass.
     */
    private static boolean endsWithSuffix(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(11);
        if (c == null) {
            try {
                c = CallSiteCache.keep(11, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(11, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 12, type k(Object, Object). The FileNotFoundException can escape through pass even
     * though invokeExact declares only Throwable, which is why this method declares it.
     */
    private static k loadClassByName(Object obj, Object obj2) throws FileNotFoundException {
        CallSiteCache c = CallSiteCache.cells.get(12);
        if (c == null) {
            try {
                c = CallSiteCache.keep(12, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature8(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(12, null, e);
            }
        }
        try {
            return (k) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature8() {
        // k(Object, Object), shared by slots 12 and 35.
        return MethodType.methodType(k.class, Object.class, Object.class);
    }

    /**
     * Slot 13, type String(Object); turns the error message builder into text.
     */
    private static String toText(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(13);
        if (c == null) {
            try {
                c = CallSiteCache.keep(13, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 14, type StringBuilder(Object, Object); the last append in the error message chain,
     * given classPool.
     */
    private static StringBuilder appendClass(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(14);
        if (c == null) {
            try {
                c = CallSiteCache.keep(14, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(14, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature9() {
        // StringBuilder(Object, Object), shared by slots 14 through 17, 37 and 38.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 15; appends the second constant of the error message.
     */
    private static StringBuilder appendEmpty(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(15);
        if (c == null) {
            try {
                c = CallSiteCache.keep(15, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 16; appends the entry name to the error message.
     */
    private static StringBuilder appendName(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(16);
        if (c == null) {
            try {
                c = CallSiteCache.keep(16, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 17; the first append into the new error message builder.
     */
    private static StringBuilder appendPrefix(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(17);
        if (c == null) {
            try {
                c = CallSiteCache.keep(17, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(17, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 18; turns the loaded reader into the object whose pool addReferencesFrom walks.
     */
    private static com.android.dx.d.c.b asClassDef(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(18);
        if (c == null) {
            try {
                c = CallSiteCache.keep(18, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature10(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(18, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.b) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature10() {
        // com.android.dx.d.c.b(Object), used only by slot 18.
        return MethodType.methodType(com.android.dx.d.c.b.class, Object.class);
    }

    /**
     * Slot 19; gives the type for a pool entry of type z.
     */
    private static com.android.dx.d.d.c typeOfClassPool(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(19);
        if (c == null) {
            try {
                c = CallSiteCache.keep(19, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature11() {
        // com.android.dx.d.d.c(Object), shared by slots 19, 20, 22 and 41.
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
    }

    /**
     * Slot 20; gives the type for a pool entry of type l.
     */
    private static com.android.dx.d.d.c typeOfLinker(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(20);
        if (c == null) {
            try {
                c = CallSiteCache.keep(20, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(20, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 21; gives the descriptor of a pool entry of type v.
     */
    private static com.android.dx.d.d.a_2 methodDescriptorOf(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(21);
        if (c == null) {
            try {
                c = CallSiteCache.keep(21, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature12(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.a_2) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature12() {
        // com.android.dx.d.d.a_2(Object), used only by slot 21.
        return MethodType.methodType(com.android.dx.d.d.a_2.class, Object.class);
    }

    /**
     * Slot 22; the return type taken from a descriptor.
     */
    private static com.android.dx.d.d.c returnTypeOf(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(22);
        if (c == null) {
            try {
                c = CallSiteCache.keep(22, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(22, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 23; the parameter type list taken from a descriptor.
     */
    private static com.android.dx.d.d.b parameterTypesOf(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(23);
        if (c == null) {
            try {
                c = CallSiteCache.keep(23, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature13(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(23, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.b) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature13() {
        // com.android.dx.d.d.b(Object), used only by slot 23.
        return MethodType.methodType(com.android.dx.d.d.b.class, Object.class);
    }

    /**
     * Slot 24, type int(Object); the list size that bounds the parameter loop.
     */
    private static int sizeOf(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(24);
        if (c == null) {
            try {
                c = CallSiteCache.keep(24, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 25, type c(Object, int); called with indexes from 0 to the size minus one.
     */
    private static com.android.dx.d.d.c elementAt(Object obj, int i) {
        CallSiteCache c = CallSiteCache.cells.get(25);
        if (c == null) {
            try {
                c = CallSiteCache.keep(25, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature14(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) c.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature14() {
        // com.android.dx.d.d.c(Object, int), used only by slot 25.
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 26, type String(Object); the descriptor text that addTypeDescriptor parses.
     */
    private static String asDescriptorString(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(26);
        if (c == null) {
            try {
                c = CallSiteCache.keep(26, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 27, type boolean(Object, Object); the first filter in addTypeDescriptor.
     */
    private static boolean startsWithCheck(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(27);
        if (c == null) {
            try {
                c = CallSiteCache.keep(27, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature5(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(27, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 28; the '[' char argument widens to int, so the call-site type takes an int.
     */
    private static int indexOf(Object obj, int i) {
        CallSiteCache c = CallSiteCache.cells.get(28);
        if (c == null) {
            try {
                c = CallSiteCache.keep(28, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature15(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature15() {
        // int(Object, int), used only by slot 28.
        return MethodType.methodType(Integer.TYPE, Object.class, Integer.TYPE);
    }

    /**
     * Slot 29; the substring for plain class descriptors.
     */
    private static String substringFrom(Object obj, int i, int i2) {
        CallSiteCache c = CallSiteCache.cells.get(29);
        if (c == null) {
            try {
                c = CallSiteCache.keep(29, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature6(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj, i, i2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 30; the length for the plain-case end index.
     */
    private static int lengthOfName(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(30);
        if (c == null) {
            try {
                c = CallSiteCache.keep(30, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 31; reached only when the assertion check in addTypeDescriptor runs.
     */
    private static int lengthOfCheck(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(31);
        if (c == null) {
            try {
                c = CallSiteCache.keep(31, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 32, type char(Object, int); also reached only under the assertion check.
     */
    private static char charAt(Object obj, int i) {
        CallSiteCache c = CallSiteCache.cells.get(32);
        if (c == null) {
            try {
                c = CallSiteCache.keep(32, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature16(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(32, null, e);
            }
        }
        try {
            return (char) ((CallSite) c.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature16() {
        // char(Object, int), used only by slot 32.
        return MethodType.methodType(Character.TYPE, Object.class, Integer.TYPE);
    }

    /**
     * Slot 33; the substring for array descriptors.
     */
    private static String substringTail(Object obj, int i, int i2) {
        CallSiteCache c = CallSiteCache.cells.get(33);
        if (c == null) {
            try {
                c = CallSiteCache.keep(33, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature6(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj, i, i2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 34; the length for the array-case end index.
     */
    private static int lengthOfLast(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(34);
        if (c == null) {
            try {
                c = CallSiteCache.keep(34, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature7(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(34, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 35; the loader used by addClassAndDependencies, which catches its FileNotFoundException
     * and skips the class.
     */
    private static k loadReader(Object obj, Object obj2) throws FileNotFoundException {
        CallSiteCache c = CallSiteCache.cells.get(35);
        if (c == null) {
            try {
                c = CallSiteCache.keep(35, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature8(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(35, null, e);
            }
        }
        try {
            return (k) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 36; turns the file name builder into text.
     */
    private static String toStringValue(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(36);
        if (c == null) {
            try {
                c = CallSiteCache.keep(36, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(36, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 37; appends the constant after the class name.
     */
    private static StringBuilder appendSuffix(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(37);
        if (c == null) {
            try {
                c = CallSiteCache.keep(37, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(37, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 38; appends the class name to a new builder.
     */
    private static StringBuilder appendBase(Object obj, Object obj2) {
        CallSiteCache c = CallSiteCache.cells.get(38);
        if (c == null) {
            try {
                c = CallSiteCache.keep(38, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature9(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(38, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 39, type z(Object); addClassAndDependencies checks the result for null before using it.
     */
    private static z asClassPool(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(39);
        if (c == null) {
            try {
                c = CallSiteCache.keep(39, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature17(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(39, null, e);
            }
        }
        try {
            return (z) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature17() {
        // z(Object), used only by slot 39.
        return MethodType.methodType(z.class, Object.class);
    }

    /**
     * Slot 40, type String(Object); gives the name recursed into from the z result.
     */
    private static String toDescriptor(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(40);
        if (c == null) {
            try {
                c = CallSiteCache.keep(40, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(40, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 41; applied to the z result before toDescriptor.
     */
    private static com.android.dx.d.d.c typeOfPool(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(41);
        if (c == null) {
            try {
                c = CallSiteCache.keep(41, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature11(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(41, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Slot 42; gives the list whose entries addClassAndDependencies follows.
     */
    private static com.android.dx.d.d.e categoriesOf(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(42);
        if (c == null) {
            try {
                c = CallSiteCache.keep(42, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature18(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(42, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    private static MethodType signature18() {
        // com.android.dx.d.d.e(Object), used only by slot 42.
        return MethodType.methodType(com.android.dx.d.d.e.class, Object.class);
    }

    /**
     * Slot 43, type String(Object); the name of each list entry.
     */
    private static String nameOf(Object obj) {
        CallSiteCache c = CallSiteCache.cells.get(43);
        if (c == null) {
            try {
                c = CallSiteCache.keep(43, CallSiteCache.link(bootstrapHandle(), MethodHandles.lookup(), "", signature4(), ""), null);
            } catch (LinkageError e) {
                c = CallSiteCache.keep(43, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCache.pass(th);
        }
    }

    /**
     * Each instance records one linking result, either the linked object or a LinkageError. Its
     * fields are final, and a filled slot is never replaced.
     */
    private static final class CallSiteCache {
        /**
         * 44 slots, one per index 0 to 43 used above. A new helper needs an unused index and a
         * larger array, or cells.get throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(44);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet replaces only null, so when threads race, the first record wins. Returning
         * the stored record rather than the new one makes every caller use the same result.
         */
        static CallSiteCache keep(int index, Object instance, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(instance, error));
            return cells.get(index);
        }

        /**
         * A failed link is replayed on every call by throwing the same stored error object.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with lookup, name, type and the extra argument in that order.
         * params[2] must be the call-site MethodType, and a target of any other type is rejected
         * with WrongMethodTypeException.
         */
        static Object link(MethodHandle bsm, Object... params) {
            try {
                Object callsite = bsm.invokeWithArguments(params);
                if (!(callsite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (((CallSite) callsite).getTarget().type().equals(params[2])) {
                    return callsite;
                }
                throw new WrongMethodTypeException();
            } catch (Error e) {
                // Errors such as BootstrapMethodError from linkCallSite are rethrown as they are.
                // Other throwables, including the two exceptions thrown above, are wrapped in a
                // new BootstrapMethodError.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object linkConstant(MethodHandle bsm, Object... params) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) params[2]).invoke(bsm.invokeWithArguments(params));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their matching Error types, and
         * any other exception becomes an IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause if there is one, else the exception
            // itself, so the lookup detail is kept.
            error.initCause(e.getCause() != null ? e.getCause() : e);
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is erased, so nothing is checked at run time and t is thrown as it is.
            // The RuntimeException return type only lets callers write throw pass(th).
            throw (T) t;
        }
    }
}
