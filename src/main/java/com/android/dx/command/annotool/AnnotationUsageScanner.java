/*
 * Lists classes and packages whose annotations match the settings held by an AnnotationTool,
 * routing every library call through lazily linked call sites. scan hands each name in
 * parser.classNames, wrapped with a ClassAnnotationStripper that points back at this scanner, to
 * scanClassFile; the static access$ bridges expose the private visitors and checks to code outside
 * this class body. visitType and visitPackage check that the wanted ElementType is among
 * parser.targets, then call reportClass or reportPackage on each matching annotation. Those print
 * dotted names to System.out or fill annotationNames and packageNames, which matchesOuterName and
 * isPackageListed later read.
 */
package com.android.dx.command.annotool;

import com.android.dx.a.a.r;
import com.android.dx.concat.d;
import com.android.dx.d.a.a_2;
import com.android.dx.core.annotation.EntrySet;
import com.android.dx.d.c.z;

import java.lang.annotation.ElementType;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

class AnnotationUsageScanner {
    private static final String DECODED_TEXT = AnnotationTool.TextDecoder.decode("");
    /**
     * Source of classNames, targets, packageName and retentions; this class only reads those
     * fields and never changes them.
     */
    private final AnnotationTool parser;
    /**
     * Filled by reportClass in its INNERCLASS case and read by matchesOuterName, so the names
     * gathered while visiting one class can affect checks on later classes in the same scan.
     */
    HashSet<String> annotationNames = new HashSet<>();
    /**
     * Filled by reportPackage in its DEFAULT, INNERCLASS and METHOD cases and read by
     * isPackageListed; like annotationNames it lives for the whole scanner, across all classes.
     */
    HashSet<String> packageNames = new HashSet<>();

    AnnotationUsageScanner(AnnotationTool parser) {
        this.parser = parser;
    }

    /**
     * Visits classes in the order that parser.classNames iterates; with no names, nothing is
     * linked or printed.
     */
    void scan() {
        for (String className : this.parser.classNames) {
            // A new stripper is built for each class, but each one holds this same scanner, so
            // every class writes into the shared annotationNames and packageNames sets. The
            // boolean that scanClassFile returns is dropped.
            scanClassFile(new d(className, true, new ClassAnnotationStripper(this)));
        }
    }

    /**
     * Handles the type-level annotations of one class: it reports the class once for each
     * annotation whose type name passes matchesPackageName against parser.packageName.
     */
    private void visitType(com.android.dx.a.d.k classFileReader, r attrList) {
        // When TYPE is not among the requested targets, nothing is read from attrList, so no
        // annotation helper is linked for this class.
        if (!containsTarget(this.parser.targets, ElementType.TYPE)) {
            return;
        }
        // attrList goes to entriesOf, and the resulting EntrySet goes to valuesOf; each element of
        // that collection is then cast to a_2, so any other element type fails with
        // ClassCastException.
        Collection entrySet = valuesOf(entriesOf(attrList));
        Iterator entriesandAnnotation = entrySet.iterator();
        while (entriesandAnnotation.hasNext()) {
            a_2 encodedAnnotation = (a_2) entriesandAnnotation.next();
            // Read from the inside out: poolOfAnnotation takes the annotation, descriptorOf takes
            // that result, and annotationTypeName turns the descriptor into the string that is
            // matched.
            String annotationType = annotationTypeName(descriptorOf(poolOfAnnotation(encodedAnnotation)));
            // The loop does not stop at the first match; each matching annotation makes its own
            // reportClass call, so a print case can run more than once for one class.
            if (matchesPackageName(this.parser.packageName, annotationType)) {
                reportClass(classFileReader);
            }
        }
    }

    /**
     * Handles package-level annotations. It cuts the class name at its first separator found by
     * indexOfChar to get a package prefix, then reports that prefix for each annotation whose type
     * passes isPackageNamed.
     */
    private void visitPackage(com.android.dx.a.d.k classFileReader, r attrList) {
        // Returns at once when PACKAGE is not among parser.targets; the name is then never read
        // from the reader.
        if (!containsPackageTarget(this.parser.targets, ElementType.PACKAGE)) {
            return;
        }
        String name = classNameOf(descriptorOfReader(poolOfReader(classFileReader)));
        // Character code 47 is '/'. The index that comes back decides how much of the name is kept
        // as the package prefix.
        int slash = indexOfChar(name, 47);
        String str;
        // A result of -1 means no separator was found, and the prefix becomes the empty string.
        // Otherwise the prefix covers positions 0 up to, but not including, the separator, e.g.
        // index 7 keeps positions 0 to 6.
        if (slash == -1) {
            str = "";
        } else {
            str = substring(name, 0, slash);
        }
        // Same pattern as visitType, but through a separate chain of helpers with their own cells
        // (entriesOfElement, then valuesOfEntries). The elements are cast to a_2.
        Collection values = valuesOfEntries(entriesOfElement(attrList));
        Iterator encVal = values.iterator();
        while (encVal.hasNext()) {
            a_2 encodedAnnotations = (a_2) encVal.next();
            // Innermost first: poolOfAnnotationType, then descriptorOfAnnotation, then
            // packageNameOf give the string that is tested against parser.packageName.
            String annotTypeName = packageNameOf(descriptorOfAnnotation(poolOfAnnotationType(encodedAnnotations)));
            if (isPackageNamed(this.parser.packageName, annotTypeName)) {
                // The prefix str is computed once before the loop, so every matching annotation
                // reports the same package, once per match.
                reportPackage(str);
            }
        }
    }

    /**
     * Acts on one package prefix once for each retention kind in parser.retentions, in that
     * collection's iteration order.
     */
    private void reportPackage(String packageName) {
        Iterator retentions = retentionIterator(this.parser.retentions);
        while (retentions.hasNext()) {
            RetentionKind stringCipher = (RetentionKind) retentions.next();
            // retentionKind yields an ordinal, and StringCipherSwitchMap turns it into a case
            // number. Kinds with no entry in the map get 0, which matches no case and does
            // nothing.
            switch (StringCipherSwitchMap.ordinals[retentionKind(stringCipher)]) {
                // Cases 1 and 2 (DEFAULT and INNERCLASS) and case 3 (METHOD) all hand the prefix
                // to addPackageName with the packageNames set, so those three kinds have the same
                // effect.
                case 1:
                case 2:
                    addPackageName(this.packageNames, packageName);
                    break;
                case 3:
                    addPackageName(this.packageNames, packageName);
                    break;
                // Case 4 (PACKAGE) prints instead of recording: replaceChar is given '/' and '.',
                // and the result is written to System.out by printLine.
                case 4:
                    printLine(System.out, replaceChar(packageName, '/', '.'));
                    break;
            }
        }
    }

    /**
     * Acts on a class that has a matching type annotation, once per entry in parser.retentions.
     * Only cases 1 and 2 do anything here; METHOD and PACKAGE match no case.
     */
    private void reportClass(com.android.dx.a.d.k classFileReader) {
        Iterator entries = retentionEntries(this.parser.retentions);
        while (entries.hasNext()) {
            RetentionKind stringCipher = (RetentionKind) entries.next();
            // Same lookup through StringCipherSwitchMap as in reportPackage, but through
            // retentionKindOf, which has its own cell (27) rather than the cell used by
            // retentionKind (22).
            switch (StringCipherSwitchMap.ordinals[retentionKindOf(stringCipher)]) {
                // DEFAULT: the class name comes from poolOfClass, then descriptorOfClassPool, then
                // typeName; it gets '/' replaced by '.' and is printed to System.out.
                case 1:
                    String str = replaceSlashes(typeName(descriptorOfClassPool(poolOfClass(classFileReader))), '/', '.');
                    printName(System.out, str);
                    break;
                // INNERCLASS: rather than printing, the descriptor name goes into annotationNames,
                // where matchesOuterName can later find it when nested names are checked.
                case 2:
                    addAnnotationName(this.annotationNames, descriptorNameOf(descriptorOfPoolReader(poolOfReaderArg(classFileReader))));
                    break;
            }
        }
    }

    // Strips inner class suffixes after '$' one at a time and checks each enclosing name.
    private boolean matchesOuterName(String typeName) {
        int iIndexOfDollar;
        // Character code 36 is '$'. The loop runs only while the index is above 0; an index of 0
        // or -1 ends it with false. Each pass keeps positions 0 up to the index, e.g. index 5
        // keeps the first five characters, and the loop returns true as soon as that prefix is in
        // annotationNames.
        while (0 < (iIndexOfDollar = indexOfDollar(typeName, 36))) {
            typeName = prefixBeforeDollar(typeName, 0, iIndexOfDollar);
            if (containsAnnotationName(this.annotationNames, typeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether the package prefix of a slash-separated name was recorded by reportPackage.
     * The prefix is found the same way as in visitPackage, so both sides agree on the key.
     */
    private boolean isPackageListed(String str) {
        int slash = indexOfSlash(str, 47);
        String str2;
        // A name with no '/' is looked up under the empty-string prefix, the same key that
        // visitPackage records for such classes.
        if (slash == -1) {
            str2 = "";
        } else {
            str2 = prefixBeforeSlash(str, 0, slash);
        }
        return containsPackageName(this.packageNames, str2);
    }

    /**
     * Static bridge to the private visitPackage, so that code outside this class body can call it;
     * it adds no logic of its own.
     */
    static void access$000(AnnotationUsageScanner annotationUsageScanner, com.android.dx.a.d.k classFileReader, r attrList) {
        annotationUsageScanner.visitPackage(classFileReader, attrList);
    }

    /**
     * Static bridge to the private matchesOuterName; it returns that method's answer unchanged.
     */
    static boolean access$100(AnnotationUsageScanner annotationUsageScanner, String str) {
        return annotationUsageScanner.matchesOuterName(str);
    }

    /**
     * Static bridge to the private isPackageListed; it returns that method's answer unchanged.
     */
    static boolean access$200(AnnotationUsageScanner annotationUsageScanner, String str) {
        return annotationUsageScanner.isPackageListed(str);
    }

    /**
     * Static bridge to the private reportClass. Calling it skips the target and annotation checks
     * done in visitType.
     */
    static void access$300(AnnotationUsageScanner annotationUsageScanner, com.android.dx.a.d.k classFileReader) {
        annotationUsageScanner.reportClass(classFileReader);
    }

    /**
     * Static bridge to the private visitType, which checks TYPE against parser.targets before
     * reading any annotations.
     */
    static void access$400(AnnotationUsageScanner annotationUsageScanner, com.android.dx.a.d.k classFileReader, r attrList) {
        annotationUsageScanner.visitType(classFileReader, attrList);
    }

    // Decodes the encoded target descriptor and binds the call site to the resolved method.
    private static Object bootstrapLink(MethodHandles.Lookup lookup, String str, MethodType methodType, String str2) {
        // The loop body runs at most once: attempts is set to 2 before any work is done, so a
        // caught exception leads to continue, the loop ends, and BootstrapMethodError is thrown.
        int attempts = 0;
        Exception failure = null;
        while (attempts == 0) {
            MethodHandle handle;
            try {
                attempts = 2;
                int hashA = 0;
                int hashB = 0;
                int hashC = 0;
                int hashD = 0;
                // Four 32-bit keys are packed from the first eight chars of str, two per key with
                // the odd-index char in the high half, e.g. chars 0x0042 and 0x0041 give
                // 0x00420041. A str shorter than eight chars throws an index exception, which is
                // caught and ends in BootstrapMethodError.
                int[] keys = new int[4];
                char[] charArray = str.toCharArray();
                keys[0] = charArray[1] << 16 | charArray[0];
                keys[1] = charArray[3] << 16 | charArray[2];
                keys[2] = charArray[5] << 16 | charArray[4];
                keys[3] = charArray[7] << 16 | charArray[6];
                char[] charArray2 = str2.toCharArray();
                int length = charArray2.length;
                for (int index = 0; index < length; index++) {
                    // At positions 0, 8, 16 and so on, the four running hashes go through 48 more
                    // mixing rounds. They are never reset, so each block of eight chars continues
                    // from the state left by the block before it.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round key is keys[round % 4] plus the round number, so across
                            // the 48 rounds every key is used twelve times, each time with a
                            // different offset.
                            hashB += hashA + ((hashA << 6) ^ (hashA >> 8)) + (keys[round % 4] + round);
                            hashA += hashB + ((hashB << 6) ^ (hashB >> 8)) + (keys[round % 4] + round);
                            hashD += hashC + ((hashC << 6) ^ (hashC >> 8)) + (keys[round % 4] + round);
                            hashC += hashD + ((hashD << 6) ^ (hashD >> 8)) + (keys[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high half of hashA, 1 and 5 hashB, 2 and 6 the
                    // high half of hashC, and 3 and 7 hashD. The char cast keeps only the low 16
                    // bits of each XOR.
                    switch (index % 8) {
                        case 0:
                            charArray2[index] = (char) (charArray2[index] ^ (hashA >> 16));
                            break;
                        case 1:
                            charArray2[index] = (char) (charArray2[index] ^ hashB);
                            break;
                        case 2:
                            charArray2[index] = (char) (charArray2[index] ^ (hashC >> 16));
                            break;
                        case 3:
                            charArray2[index] = (char) (charArray2[index] ^ hashD);
                            break;
                        case 4:
                            charArray2[index] = (char) (charArray2[index] ^ (hashA >> 16));
                            break;
                        case 5:
                            charArray2[index] = (char) (charArray2[index] ^ hashB);
                            break;
                        case 6:
                            charArray2[index] = (char) (charArray2[index] ^ (hashC >> 16));
                            break;
                        case 7:
                            charArray2[index] = (char) (charArray2[index] ^ hashD);
                            break;
                    }
                }
                // Layout of the decoded chars: char 0 selects the lookup kind and char 1 holds the
                // class-name length n. The class name fills positions 2 to n+1, char n+2 holds the
                // member-name length m, the member name starts at n+3, and the method descriptor
                // runs from n+3+m to the end.
                int classNameLength = charArray2[1];
                String className = new String(charArray2, 2, classNameLength);
                // Class.forName with one argument loads through the loader of the calling class;
                // if the class is not found, the exception is caught and the call fails with
                // BootstrapMethodError.
                Class<?> cls = Class.forName(className);
                MethodHandle found;
                // The value 184 selects a static lookup; any other value selects a virtual one,
                // whose handle takes the receiver as its first argument.
                switch (charArray2[0]) {
                    case 184:
                        // Worked offsets: with n = 10, the member-name length is read at index 12,
                        // the name starts at 13, and with m = 4 the descriptor starts at 17. The
                        // descriptor is resolved with this class's loader.
                        MethodType staticType = MethodType.fromMethodDescriptorString(new String(charArray2, classNameLength + charArray2[classNameLength + 2] + 3, charArray2.length - (classNameLength + charArray2[classNameLength + 2] + 3)), AnnotationUsageScanner.class.getClassLoader());
                        found = lookup.findStatic(cls, new String(charArray2, classNameLength + 3, charArray2[classNameLength + 2]), staticType);
                        break;
                    default:
                        MethodType virtualType = MethodType.fromMethodDescriptorString(new String(charArray2, classNameLength + charArray2[classNameLength + 2] + 3, charArray2.length - (classNameLength + charArray2[classNameLength + 2] + 3)), AnnotationUsageScanner.class.getClassLoader());
                        found = lookup.findVirtual(cls, new String(charArray2, classNameLength + 3, charArray2[classNameLength + 2]), virtualType);
                        break;
                }
                // asType adapts the found handle to the type the call site asks for; if no
                // conversion applies it throws, and that exception is caught like the others.
                handle = found.asType(methodType);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite fixes its target for good, so every later call through this site
            // reaches the same method.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0, with type (Object)boolean. Like every helper below, it links on first use, records
     * either the call site or the LinkageError, and after that only reads the cell.
     */
    private static boolean scanClassFile(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(0);
        if (cellGetOrLink2 == null) {
            try {
                // The last argument for site is the bootstrap's extra string. The helper's method
                // type must equal the target type that site checks, or linking fails with
                // WrongMethodTypeException.
                cellGetOrLink = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), ""), null);
            } catch (LinkageError e) {
                // Recording the error in the cell means each later call rethrows the same
                // LinkageError from get() instead of trying to link again.
                cellGetOrLink = CallSiteLinkage.keep(0, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            // invokeExact needs the argument types and the cast type at this call to match the
            // target type exactly, so changing the Object parameter or the boolean cast would
            // break the call.
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // pass rethrows the target's Throwable as it is, checked or not, without wrapping it.
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 1 holds the bootstrap method handle shared by every other helper. It is found with
     * findStatic on this class, using the type from bootstrapType.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(1);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(AnnotationUsageScanner.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into the matching LinkageError by failure,
                // so that keep can store them.
                cellGetOrLink = CallSiteLinkage.keep(1, (Object) null, CallSiteLinkage.failure(e));
            } catch (LinkageError e2) {
                cellGetOrLink = CallSiteLinkage.keep(1, (Object) null, e2);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        // get() either returns the stored handle or rethrows the stored error, so a failed
        // bootstrap lookup fails every helper that links after it.
        return (MethodHandle) cellGetOrLink2.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String) returning Object, the same parameter and return
     * types that bootstrapLink declares.
     */
    private static MethodType bootstrapType() {
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = String.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    /**
     * Type (Object)boolean, used only by scanClassFile; it must agree with the cast and arguments
     * at that call's invokeExact.
     */
    private static MethodType objectToBoolean() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, clsArr);
    }

    /**
     * Cell 2, type (Object, Object)boolean; visitType uses it to test whether parser.targets holds
     * ElementType.TYPE.
     */
    private static boolean containsTarget(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(2);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(2, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by every two-argument boolean helper: containsTarget, matchesPackageName,
     * containsPackageTarget, isPackageNamed, addPackageName, addAnnotationName,
     * containsAnnotationName and containsPackageName.
     */
    private static MethodType objectPairToBoolean() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(Boolean.TYPE, clsArr);
    }

    /**
     * Cell 3, type (Object)Collection; it takes the EntrySet from entriesOf in visitType and
     * returns the collection that is iterated.
     */
    private static Collection valuesOf(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(3);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCollection(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(3, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (Collection) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object)Collection, used by valuesOf and valuesOfEntries; the two are linked separately
     * in cells 3 and 15.
     */
    private static MethodType objectToCollection() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Collection.class, clsArr);
    }

    /**
     * Cell 4, type (Object)EntrySet; it is the first step that visitType applies to attrList.
     */
    private static EntrySet entriesOf(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(4);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToEntrySet(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(4, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (EntrySet) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object)EntrySet, used by entriesOf and entriesOfElement in cells 4 and 16.
     */
    private static MethodType objectToEntrySet() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(EntrySet.class, clsArr);
    }

    /**
     * Cell 5, type (Object)String; it gives the annotation type name that visitType tests with
     * matchesPackageName.
     */
    private static String annotationTypeName(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(5);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(5, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object)String, used by five helpers: annotationTypeName, classNameOf, packageNameOf,
     * typeName and descriptorNameOf.
     */
    private static MethodType objectToString() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Cell 6, returning com.android.dx.d.d.c; it sits in the middle of visitType's chain, between
     * poolOfAnnotation and annotationTypeName.
     */
    private static com.android.dx.d.d.c descriptorOf(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(6);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptor(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(6, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object) returning com.android.dx.d.d.c, used by the five descriptor helpers in cells
     * 6, 11, 18, 30 and 35.
     */
    private static MethodType objectToTypeDescriptor() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.d.c.class, clsArr);
    }

    /**
     * Cell 7, returning z; it is the innermost step that visitType applies to each a_2 annotation.
     */
    private static z poolOfAnnotation(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(7);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToClassPool(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(7, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (z) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object)z, used by the five pool helpers in cells 7, 12, 19, 31 and 36.
     */
    private static MethodType objectToClassPool() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(z.class, clsArr);
    }

    /**
     * Cell 8, (Object, Object)boolean; visitType passes parser.packageName first and the
     * annotation type name second.
     */
    private static boolean matchesPackageName(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(8);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(8, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 9, (Object, Object)boolean; visitPackage passes parser.targets and ElementType.PACKAGE.
     * It is a separate cell from containsTarget even though the type is the same.
     */
    private static boolean containsPackageTarget(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(9);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(9, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 10, (Object)String; it gives the name that visitPackage then searches for '/'.
     */
    private static String classNameOf(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(10);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(10, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 11; it takes the result of poolOfReader in visitPackage's name chain.
     */
    private static com.android.dx.d.d.c descriptorOfReader(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(11);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptor(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(11, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 12, (Object)z; it is the innermost call applied to the reader in visitPackage.
     */
    private static z poolOfReader(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(12);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToClassPool(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(12, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (z) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 13, (Object, int)int; the int argument is a character code, and a result of -1 is
     * treated as not found by visitPackage.
     */
    private static int indexOfChar(Object arg0, int arg1) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(13);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(13, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (int) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Integer.TYPE is the primitive int, so callers must pass and cast to int, not Integer, or
     * invokeExact will reject the call.
     */
    private static MethodType objectIntToInt() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, clsArr);
    }

    /**
     * Cell 14, (Object, int, int)String; visitPackage passes 0 and the separator index as the
     * bounds.
     */
    private static String substring(Object obj, int i, int i2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(14);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(14, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, i, i2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object, int, int)String, used by substring, prefixBeforeDollar and prefixBeforeSlash
     * in cells 14, 38 and 41.
     */
    private static MethodType objectIntIntToString() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Object.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Cell 15, (Object)Collection; it is the collection step in visitPackage's chain and is linked
     * apart from valuesOf in cell 3.
     */
    private static Collection valuesOfEntries(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(15);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCollection(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(15, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (Collection) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 16, (Object)EntrySet; it is the first step visitPackage applies to attrList.
     */
    private static EntrySet entriesOfElement(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(16);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToEntrySet(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(16, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (EntrySet) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 17, (Object)String; it gives the annotation type string that visitPackage passes to
     * isPackageNamed.
     */
    private static String packageNameOf(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(17);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(17, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 18; it sits between poolOfAnnotationType and packageNameOf in visitPackage's chain.
     */
    private static com.android.dx.d.d.c descriptorOfAnnotation(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(18);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptor(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(18, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 19, (Object)z; it is applied first to each a_2 that visitPackage visits.
     */
    private static z poolOfAnnotationType(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(19);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToClassPool(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(19, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (z) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 20, (Object, Object)boolean; it gets parser.packageName and the annotation type name,
     * in that order.
     */
    private static boolean isPackageNamed(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(20);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(20, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 21, (Object)Iterator; reportPackage uses it on parser.retentions and casts each element
     * to RetentionKind.
     */
    private static Iterator retentionIterator(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(21);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIterator(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(21, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (Iterator) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object)Iterator, used by retentionIterator and retentionEntries in cells 21 and 26.
     */
    private static MethodType objectToIterator() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Iterator.class, clsArr);
    }

    /**
     * Cell 22, (Object)int; its result indexes StringCipherSwitchMap.ordinals, so it must lie
     * within that array's bounds.
     */
    private static int retentionKind(Object value) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(22);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(22, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (int) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Type (Object)int, used by retentionKind and retentionKindOf.
     */
    private static MethodType objectToInt() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, clsArr);
    }

    /**
     * Cell 23, (Object, Object)boolean; reportPackage passes packageNames and the prefix, and
     * ignores the boolean result.
     */
    private static boolean addPackageName(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(23);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(23, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 24, (Object, Object)void; reportPackage passes System.out and the dotted prefix.
     * Because the target returns void, there is no cast at invokeExact.
     */
    private static void printLine(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(24);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(24, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Void.TYPE gives a void return, matching the uncast invokeExact calls in printLine and
     * printName.
     */
    private static MethodType objectPairToVoid() {
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Cell 25, (Object, char, char)String; reportPackage passes '/' then '.'.
     */
    private static String replaceChar(Object obj, char c2, char c3) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(25);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCharCharToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(25, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, c2, c3);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Character.TYPE is the primitive char, so the two middle arguments must stay char at each
     * call for invokeExact to match.
     */
    private static MethodType objectCharCharToString() {
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Object.class;
        clsArr[1] = Character.TYPE;
        clsArr[2] = Character.TYPE;
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Cell 26, (Object)Iterator; reportClass uses it on parser.retentions and keeps its own link
     * apart from cell 21.
     */
    private static Iterator retentionEntries(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(26);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIterator(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(26, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (Iterator) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 27, (Object)int; reportClass uses it to index StringCipherSwitchMap.ordinals.
     */
    private static int retentionKindOf(Object value) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(27);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(27, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (int) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 28, (Object, char, char)String; it is used in reportClass's print case, again with '/'
     * and '.'.
     */
    private static String replaceSlashes(Object obj, char c2, char c3) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(28);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCharCharToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(28, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, c2, c3);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 29, (Object)String; it is the outer step of the class-name chain in reportClass.
     */
    private static String typeName(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(29);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(29, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 30; it takes the result of poolOfClass in reportClass's print case.
     */
    private static com.android.dx.d.d.c descriptorOfClassPool(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(30);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptor(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(30, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 31, (Object)z; reportClass applies it first to the class reader.
     */
    private static z poolOfClass(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(31);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToClassPool(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(31, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (z) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 32, (Object, Object)void; reportClass passes System.out and the dotted class name.
     */
    private static void printName(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(32);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(32, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 33, (Object, Object)boolean; reportClass passes annotationNames and the descriptor
     * name, and ignores the result.
     */
    private static boolean addAnnotationName(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(33);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(33, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 34, (Object)String; it is the outer step of the INNERCLASS chain in reportClass.
     */
    private static String descriptorNameOf(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(34);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(34, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 35; it sits between poolOfReaderArg and descriptorNameOf.
     */
    private static com.android.dx.d.d.c descriptorOfPoolReader(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(35);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptor(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(35, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 36, (Object)z; the INNERCLASS case applies it first to the class reader.
     */
    private static z poolOfReaderArg(Object obj) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(36);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToClassPool(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(36, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (z) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 37, (Object, int)int; matchesOuterName passes 36 and treats any result of 0 or less as
     * the end of its loop.
     */
    private static int indexOfDollar(Object arg0, int arg1) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(37);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(37, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (int) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 38, (Object, int, int)String; matchesOuterName passes 0 and the found index, and the
     * result replaces the name for the next pass of the loop.
     */
    private static String prefixBeforeDollar(Object obj, int i, int i2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(38);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(38, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, i, i2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 39, (Object, Object)boolean; it tests each shortened name against annotationNames.
     */
    private static boolean containsAnnotationName(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(39);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(39, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 40, (Object, int)int; isPackageListed passes 47 and uses -1 to choose the empty prefix.
     */
    private static int indexOfSlash(Object arg0, int arg1) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(40);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(40, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (int) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 41, (Object, int, int)String; isPackageListed passes 0 and the slash index.
     */
    private static String prefixBeforeSlash(Object obj, int i, int i2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(41);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntToString(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(41, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (String) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, i, i2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 42, the last slot; it tests the prefix against packageNames. A new helper needs a free
     * index below the array length of 43.
     */
    private static boolean containsPackageName(Object obj, Object obj2) {
        CallSiteLinkage cellGetOrLink;
        CallSiteLinkage cellGetOrLink2 = CallSiteLinkage.cells.get(42);
        if (cellGetOrLink2 == null) {
            try {
                cellGetOrLink = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBoolean(), ""), null);
            } catch (LinkageError e) {
                cellGetOrLink = CallSiteLinkage.keep(42, (Object) null, e);
            }
            cellGetOrLink2 = cellGetOrLink;
        }
        try {
            return (boolean) ((CallSite) cellGetOrLink2.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Holds the result of one link attempt: either a value or the LinkageError that stopped it.
     * Instances live in the shared cells array.
     */
    private static final class CallSiteLinkage {
        /**
         * Slots 0 to 42 each belong to exactly one helper above; a slot stays null until that
         * helper's first call.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(43);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int cellIndex, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so when two threads link at once the
            // first result wins. Both threads then return what get() reads, and the losing result
            // is dropped.
            cells.compareAndSet(cellIndex, null, new CallSiteLinkage(value, error));
            return cells.get(cellIndex);
        }

        /**
         * Rethrows the stored error on every call, so a slot that failed once keeps failing the
         * same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args are lookup, name, method type and extra string, so args[2] is the type the call
         * site's target must have.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                // A bootstrap that returns anything other than a CallSite is rejected here, before
                // its target is read.
                if (!(result instanceof CallSite)) throw new ClassCastException();
                // Guards the later invokeExact calls: a target whose type differs even in
                // primitive versus boxed types is refused at link time rather than when it is
                // invoked.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap taking at least two parameters with Lookup first; otherwise
                // it throws BootstrapMethodError before calling anything.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // args[2] must be a Class here; the identity handle for that class converts the
                // bootstrap result to it, and fails if it cannot.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // If the reflective exception already wraps a LinkageError, that cause is returned as
            // it is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The default is IncompatibleClassChangeError, and the checks after it override that,
            // e.g. NoSuchMethodException gives NoSuchMethodError and IllegalAccessException gives
            // IllegalAccessError.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            // The cause is set to e's own cause when it has one, or to e itself otherwise.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast lets a checked Throwable leave without being declared; the
         * RuntimeException return type lets callers write throw pass(th) so the compiler sees that
         * the call ends the method.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /** The case number of each retention kind in the switches above, by ordinal. */
    private static final class StringCipherSwitchMap {
        /**
         * Indexed by RetentionKind ordinal and sized from values(), so each constant has a slot;
         * constants not set in the static block keep 0.
         */
        static final int[] ordinals = new int[RetentionKind.values().length];

        static {
            // The case numbers 1 to 4 set here must match the case labels in reportPackage and
            // reportClass; renumbering one side alone changes which action each kind takes.
            ordinals[RetentionKind.DEFAULT.ordinal()] = 1;
            ordinals[RetentionKind.INNERCLASS.ordinal()] = 2;
            ordinals[RetentionKind.METHOD.ordinal()] = 3;
            ordinals[RetentionKind.PACKAGE.ordinal()] = 4;
        }
    }
}
