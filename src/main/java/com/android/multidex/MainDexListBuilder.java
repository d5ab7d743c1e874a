/*
 * Builds a set of class entry names from a roots jar and a class path and prints each one to
 * standard output from a command-line entry point. main checks the arguments and then hands them
 * to the constructor. The constructor opens the jar and builds a ClassPath, lets a
 * ClassReferenceListBuilder scan the jar, and copies that builder's names into mainDexClasses. It
 * can then add class path entries whose class, or an item in its two member lists, carries the
 * marker attribute. Many library calls go through private static wrappers, each of which links a
 * call site once through the bootstrap method, caches it in its own CallLinkage slot, and then
 * calls it with invokeExact.
 */
package com.android.multidex;

import com.android.dx.a.a.m;
import com.android.dx.a.d.k;
import com.android.dx.a.e.i;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipFile;

/**
 * Constructs the list of classes needed in the main dex jar.
 */
public class MainDexListBuilder {

    private static final String classPrefix = MainDexListBuilder$d.O("");

    /**
     * The loop in main always leaves exactly two trailing arguments, so the count check on the
     * remainder only passes while this value stays 1. Changing it alone would make every
     * invocation fail that check.
     */
    private static final int maxArgs = 1;

    /**
     * separator is a blank final assigned in the static block rather than here, because its value
     * comes through the stringOf0 wrapper. The compiler requires it to be definitely assigned
     * before the usage message reads it.
     */
    private static final String separator;

    /**
     * Usage message.
     */
    private static String usageMessage;

    private static final String suffix = MainDexListBuilder$d.O("");

    /**
     * The classes we want to be in the main dex jar.
     */
    private Set<String> mainDexClasses = new HashSet<String>();

    static {
        // Static initialization runs in text order, so separator is set here before the next
        // statement reads it six times. Swapping the two statements would not compile, because
        // separator would be read before it is definitely assigned.
        separator = stringOf0(MainDexListBuilder$d.O(""));
        // The nested chain is evaluated innermost first. A new StringBuilder goes to appendPart11
        // with a constant, then appendPart10 and appendPart9 each pass separator, appendPart8 a
        // constant, appendPart7 and appendPart6 separator, appendPart5 a constant, appendPart4
        // separator, appendPart3 a constant and appendPart2 separator. Finally stringOf1 turns the
        // builder into usageMessage. Class initialization therefore links slots 0 to 12 on first
        // use.
        usageMessage = stringOf1(appendPart2(appendPart3(appendPart4(appendPart5(appendPart6(appendPart7(appendPart8(appendPart9(appendPart10(appendPart11(new StringBuilder(), MainDexListBuilder$d.O("")), separator), separator), MainDexListBuilder$d.O("")), separator), separator), MainDexListBuilder$d.O("")), separator), MainDexListBuilder$d.O("")), separator));
    }

    /**
     * Main method.
     *
     * @param args argument list
     */
    public static void main(String[] args) {

        // argIndex ends up pointing at the first positional argument. main reads the roots jar at
        // that index and the class path right after it.
        int argIndex = 0;
        // scanClassPath defaults to true and only the recognised option turns it off. It is passed
        // unchanged to the constructor, which decides whether collectMainDexClasses runs.
        boolean scanClassPath = true;

        // Every argument except the last two is treated as an option. With three arguments the
        // loop runs once for args[0] and leaves argIndex at 1. With two it does not run and
        // argIndex stays 0. With fewer than two the bound is negative and the loop is skipped.
        for ( ; argIndex < args.length - 2 ; argIndex++) {
            // Process arguments
            if (sameArg12(args[argIndex], g$MainDexListBuilder.S(""))) {
                // Giving the option more than once is harmless, since each occurrence only sets
                // the flag to false again.
                scanClassPath = false;
            } else {
                // The error text is built from a g$MainDexListBuilder.S constant followed by the
                // unrecognised argument, through appendPart16, appendPart15 and stringOf14. It is
                // then handed to printLine13 together with System.err.
                printLine13(System.err, stringOf14(appendPart15(appendPart16(new StringBuilder(), g$MainDexListBuilder.S("")), args[argIndex])));
                printUsage();
                // Status 1 goes to exitWith17 only after the usage text has been printed.
                exitWith17(1);
            }
        }

        // After the loop, maxArgs + 1 arguments must remain. Because the loop stops two short of
        // the end, this check fails only when fewer than two arguments were given. Example: with
        // one argument, argIndex stays 0 and 1 - 0 = 1, which is not 2.
        if (args.length - argIndex != maxArgs + 1) {
            printUsage();
            // exitWith18 receives status 1 when the argument count check fails.
            exitWith18(1);
        }

        try {
            // All the work happens inside the constructor, so any IOException it throws, whether
            // from opening the jar or from later steps declared to throw, is handled by the single
            // catch below.
            MainDexListBuilder builder = new MainDexListBuilder(
                    scanClassPath, args[argIndex], args[argIndex + 1]);
            // Printing starts only once the whole set is built, so nothing reaches standard output
            // when construction throws.
            printClasses(builder.getMainDexClasses());
        } catch (IOException e) {
            // On failure, a constant is combined with stringOf23 applied to the exception and
            // written to System.err through printLine19. exitWith24 then gets status 1.
            printLine19(System.err, stringOf20(appendPart21(appendPart22(new StringBuilder(), g$MainDexListBuilder.S("")), stringOf23(e))));
            exitWith24(1);
        }
    }

    /**
     * Constructor.
     *
     * @param scanClassPath if {@code true}, also add the classes of the class
     *                      path that carry the marker attribute
     * @param jarOfRoots jar file containing the root classes
     * @param pathString the class path
     * @throws IOException For various file access issues.
     */
    public MainDexListBuilder(boolean scanClassPath, String jarOfRoots, String pathString)
            throws IOException {
        // Both locals start as null so the finally block can tell how far setup got. path is still
        // null if opening the jar threw.
        ZipFile jarOfRootsFile = null;
        ClassPath path = null;

        try {
            try {
                // The roots jar is opened before the class path is built, so a bad jar path fails
                // before any class path sources are created.
                jarOfRootsFile = new ZipFile(jarOfRoots);
            } catch (IOException ioe) {
                // The new IOException keeps the original as its cause. Its message is assembled,
                // in order, from a constant, the jar path, a constant, stringOf31 of the original
                // exception, and a final constant.
                throw new IOException(stringOf25(appendPart26(appendPart27(appendPart28(appendPart29(appendPart30(new StringBuilder(), MainDexListBuilder$d.O("")), jarOfRoots), MainDexListBuilder$d.O("")), stringOf31(ioe)), MainDexListBuilder$d.O(""))), ioe);
            }

            // One ClassPath object is shared by three users: the reference builder,
            // collectMainDexClasses, and the finally block that walks its classSources.
            path = new ClassPath(pathString);

            // The reference builder is created over the same path object that
            // collectMainDexClasses later walks, so both read from the same open sources.
            ClassReferenceListBuilder
                    mainDexClasses = new ClassReferenceListBuilder(path);
            // scanZip32 receives the builder and the open jar. The jar must still be open at this
            // point, which is why closing it is left to the finally block.
            scanZip32(mainDexClasses, jarOfRootsFile);

            // The set returned by mainDexClassesOf33 is cast to Set<String> without a check. An
            // element that is not a String would only fail when it is assigned to filename.
            for (String filename: (Set<String>) mainDexClassesOf33(mainDexClasses)) {
                // Each name from the builder has a MainDexListBuilder$d.O constant appended
                // through appendPart36, appendPart35 and stringOf34 before it is stored. Names
                // added later by collectMainDexClasses are stored exactly as their source lists
                // them, without this suffix.
                this.mainDexClasses.add(stringOf34(appendPart35(appendPart36(new StringBuilder(), filename), MainDexListBuilder$d.O(""))));
            }

            // The class path scan must run here, while the sources are still in use and before the
            // finally block calls a() on each of them.
            if (scanClassPath) {
                collectMainDexClasses(path);
            }
        } finally {
            // Errors while closing are ignored.
            try {
                // This runs even when opening the jar threw and jarOfRootsFile is still null. The
                // IOException that closeQuietly37 declares is swallowed, so a failure while
                // closing cannot replace an exception already leaving the try block.
                closeQuietly37(jarOfRootsFile);
            } catch (IOException ignored) {
            }
            // path is null when the jar failed to open or the ClassPath constructor threw. In that
            // case there are no sources to visit.
            if (path != null) {
                // a() is called on each element of path.classSources in turn. An exception from
                // one call stops the loop and propagates out of the finally block.
                for (e element : path.classSources) {
                    element.a();
                }
            }
        }
    }

    /**
     * @return The mainDexClasses which have been computed.
     */
    public Set<String> getMainDexClasses() {
        // Returns the field itself rather than a copy, so any change the caller makes alters this
        // builder's set.
        return mainDexClasses;
    }

    private static void printUsage() {
        // The usage text goes to System.err through printLine38.
        printLine38(System.err, usageMessage);
    }

    private static void printClasses(Set<String> fileNames) {
        // The set is a HashSet, so the printed order is unspecified and may differ between runs.
        // Each entry is handed to printLine39 with System.out in a separate call.
        for (String value: fileNames) {
            printLine39(System.out, value);
        }
    }

    /**
     * Reads classes through the shared path, so it relies on the sources still being in use; the
     * constructor calls it before releasing them. It only ever adds to mainDexClasses and never
     * removes anything.
     */
    private void collectMainDexClasses(ClassPath
                                               path) {

        // classSourcesOf40 returns a raw Iterable, which is cast to Iterable<e> without a check.
        for (e source: (Iterable<e>) classSourcesOf40(path)) {
            // The label names the loop over filenames, so the checks below can jump straight to
            // the next filename once the current class has been added.
            sourceClasses:
            for (String filename: source.b()) {
                // Only filenames for which startsWith41 returns true, given a
                // MainDexListBuilder$d.O constant, are loaded. All other entries are skipped
                // without reading the class.
                if (startsWith41(filename, MainDexListBuilder$d.O(""))) {
                    // loadClass42 receives the shared path and the filename. The returned reader
                    // is used by all three checks that follow.
                    k reader = loadClass42(path, filename);
                    // Checks for classes that need to be in the main dex.

                    // If the class itself is marked then keep it.
                    if (hasMarkerAttribute(reader)) {
                        // Because the target is a set, a filename listed by several sources is
                        // stored only once.
                        mainDexClasses.add(filename);
                        // This class shall be kept in the main dex, continue with next class.
                        continue sourceClasses;
                    }

                    // If any method is marked then keep the class.
                    i c = classAttributesOf43(reader);
                    // The checks run in order: the class itself, then each item from
                    // classAttributesOf43, then each item from fieldsOf44. The first match adds
                    // the filename, and no later item is examined.
                    for (int i = 0; i < c.b(); i++) {
                        if (hasMarkerAttribute(c.a(i))) {
                            // This class shall be kept in the main dex, continue with next class.
                            mainDexClasses.add(filename);
                            // The labelled continue moves on to the next filename rather than the
                            // next item, which also skips the field check.
                            continue sourceClasses;
                        }
                    }

                    // If any field is marked then keep the class.
                    com.android.dx.a.e.e f = fieldsOf44(reader);
                    // A plain break is enough here because this is the last check: leaving the
                    // loop already ends the work on this filename.
                    for (int i = 0; i < f.b(); i++) {
                        if (hasMarkerAttribute(f.a(i))) {
                            mainDexClasses.add(filename);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Indicates if the given member carries the marker attribute with at least
     * one entry.
     *
     * @param f the member to check.
     */
    private boolean hasMarkerAttribute(com.android.dx.a.e.f f) {
        // The looked-up attribute may be null. The && below short-circuits on null, so a missing
        // attribute never reaches the cast.
        com.android.dx.a.e.a_2
                attribute = f.e().a(g$MainDexListBuilder.S(""));
        // The cast assumes that any non-null result is an m. Its entry count comes from sizeOf45
        // applied to entriesOf46, and only a count above zero returns true. For example, a count
        // of 0 gives false even though the attribute exists, while a count of 2 gives true.
        return attribute != null && sizeOf45(entriesOf46((m) attribute)) > 0;
    }

    /**
     * Decodes the call target from the given data and links the call site to it.
     */
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup,java.lang.String key,java.lang.invoke.MethodType type,java.lang.String data) {
java.lang.Exception failure=null;
// attempted becomes true as soon as the body starts, so the body runs only once. On success it
// returns a call site. Any exception goes through continue to the loop test, which now fails, and
// on to the BootstrapMethodError below.
boolean attempted=false;while(!attempted){java.lang.invoke.MethodHandle handle;try{attempted=true;
// Four key words are packed from the first eight chars of key, two chars each, with the odd-index
// char in the upper 16 bits. For example, chars 0x0041 at index 0 and 0x0042 at index 1 give k[0]
// = 0x00420041. A key shorter than eight chars throws inside the try and ends in
// BootstrapMethodError.
int[]k=new int[4];char[]cs=key.toCharArray();k[0]=(cs[1]<<16)|cs[0];k[1]=(cs[3]<<16)|cs[2];k[2]=(cs[5]<<16)|cs[4];k[3]=(cs[7]<<16)|cs[6];
// The four state words start at zero and carry over across the whole data string. Each 8-char
// block's keystream therefore depends on all the mixing done for earlier blocks.
int x,y;x = y = 0;int z,w;z=w=0;
// toCharArray gives a fresh array, so the data is transformed in place in that copy and the data
// string itself stays unchanged.
char[] arr=data.toCharArray();for(int i=0,j= arr.length;i< j;i++)
{if (i % 8 == 0)
{for (int z0 = 0;z0<= 47;z0++)
{y += x + ((x<< 6)^(x >> 8)) + (k[z0 % 4] + z0);
// At the start of every 8-char block the state is mixed for 48 rounds, with z0 running from 0 to
// 47. Each round adds k[z0 % 4] + z0, so each key word takes part 12 times per block. int addition
// wraps on overflow and >> keeps the sign, and both shape the result.
x += y + ((y<< 6)^(y >> 8)) + (k[z0 % 4] + z0);
w += z + ((z<< 6)^(z >> 8)) + (k[z0 % 4] + z0);
z += w + ((w<< 6)^(w >> 8)) + (k[z0 % 4] + z0); } }switch(i % 8){
// Positions 0 and 4 of a block use the upper 16 bits of x, positions 1 and 5 the low 16 bits of y
// (the char cast drops the rest), positions 2 and 6 the upper half of z, and positions 3 and 7 the
// low half of w. For example, x = 0x12345678 contributes 0x1234, while y = 0x12345678 contributes
// 0x5678.
case 0:{arr[i] = (char)(arr[i]^(x >>>16));break;} case 1:{arr[i] = (char)(arr[i]^(y));break;} case 2:{arr[i] = (char)(arr[i]^(z >>>16));break;} case 3:{arr[i] = (char)(arr[i]^(w));break;} case 4:{arr[i] = (char)(arr[i]^(x >>>16));break;
}case 5:{arr[i] = (char)(arr[i]^(y));break;} case 6:{arr[i] = (char)(arr[i]^(z >>>16));break;} case 7:{arr[i] = (char)(arr[i]^(w));break;} }}
// The transformed chars form a record. arr[0] is a tag and arr[1] the class name length n,
// followed by the class name in chars 2 to n+1. arr[n+2] holds the method name length m, the next
// m chars are the name, and the rest is the descriptor. With n = 5 and m = 3, the name spans chars
// 8 to 10 and the descriptor starts at 11.
java.lang.Class<?> c=java.lang.Class.forName(new String(arr,2,arr[1]));java.lang.invoke.MethodHandle target;switch(arr[0]){
// A tag of 0xB8 selects a static lookup. The descriptor is parsed with this class's loader, so its
// parameter and return types resolve the same way as the classes this code refers to.
case 0xB8:target=lookup.findStatic(c,new String(arr,arr[1]+3,arr[arr[1]+2]),java.lang.invoke.MethodType.fromMethodDescriptorString(new String(arr,arr[1]+arr[arr[1]+2]+3,arr.length-(arr[1]+arr[arr[1]+2]+3)),com.android.multidex.MainDexListBuilder.class.getClassLoader()));break;
// Any other tag leads to a virtual lookup, so the first parameter of the call site's type becomes
// the receiver.
default:target=lookup.findVirtual(c,new String(arr,arr[1]+3,arr[arr[1]+2]),java.lang.invoke.MethodType.fromMethodDescriptorString(new String(arr,arr[1]+arr[arr[1]+2]+3,arr.length-(arr[1]+arr[arr[1]+2]+3)),com.android.multidex.MainDexListBuilder.class.getClassLoader()));break;
}handle=target.asType(type);}catch(java.lang.Exception t){
// asType, on the line above, adapts the found method to the call site's type, for example Object
// parameters to the real receiver and argument classes, and throws if no conversion exists. The
// ConstantCallSite keeps that target for good, so each site is resolved only once.
failure=t;continue;}return new java.lang.invoke.ConstantCallSite(handle);}
// Reached only after an exception inside the body. The error is thrown without a cause attached.
throw new java.lang.BootstrapMethodError();
}private static String stringOf0(java.lang.Object other){
// Each wrapper follows the same steps. It reads its own slot in CallLinkage.cells. If the slot is
// empty, it builds a call site by running the bootstrap handle with a fresh lookup, a name, its
// MethodType and a data string, and stores the site with keep. A LinkageError raised while
// building is stored instead, so every later call rethrows that same error rather than linking
// again. This wrapper owns slot 0 and produces separator.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(0);
if(linkage==null){
try{
// keep returns whatever sits in the slot after its compare-and-set. When two threads link at the
// same moment, both therefore go on with the first entry stored.
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(0,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(0,null,thrown);
}
}
try{
// invokeExact needs the call's static type to match the site exactly. The Object argument and the
// (String) cast together give (Object)String, which site() has already checked against
// stringFromObjectType. Removing or changing the cast would throw WrongMethodTypeException.
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
// pass rethrows whatever the target threw, checked or not, without wrapping it. The throw keyword
// here only satisfies the compiler, because pass never returns normally.
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodHandle bootstrapHandle(){
// Slot 1 holds the bootstrap method handle itself, shared by every wrapper. It is looked up once
// with findStatic in this class using the shape from bootstrapType.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(1);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(1,java.lang.invoke.MethodHandles.lookup().findStatic(com.android.multidex.MainDexListBuilder.class,"",bootstrapType()),null);
}
catch(java.lang.ReflectiveOperationException thrown){
// A failed reflective lookup is converted by failure into the matching LinkageError, so it can be
// stored and rethrown like the other linkage errors.
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(1,null,com.android.multidex.MainDexListBuilder.CallLinkage.failure(thrown));
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(1,null,thrown);
}
}
// get rethrows a stored error. Once this lookup has failed, every wrapper that is not yet linked
// fails to link with that same error object.
return(java.lang.invoke.MethodHandle)linkage.get();

}private static java.lang.invoke.MethodType bootstrapType(){
// (Lookup, String, MethodType, String)Object matches the bootstrap method's parameters. The
// arguments given to site() after the handle follow the same order, so args[2] is the call site's
// MethodType.
return java.lang.invoke.MethodType.methodType(java.lang.Object.class,new java.lang.Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class,java.lang.String.class,java.lang.invoke.MethodType.class,java.lang.String.class});

}private static java.lang.invoke.MethodType stringFromObjectType(){
// (Object)String is the shape shared by every stringOf wrapper.
return java.lang.invoke.MethodType.methodType(java.lang.String.class,new java.lang.Class<?>[]{java.lang.Object.class});

}private static String stringOf1(java.lang.Object other){
// stringOf1 owns slot 2 and turns the finished usage builder into usageMessage.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(2);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(2,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(2,null,thrown);
}
}
try{
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType builderFromTwoObjectsType(){
// (Object, Object)StringBuilder is the shape of every appendPart wrapper. Both parameters are
// Object at this level, and asType in the bootstrap adapts them to the target's real parameter
// types.
return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,new java.lang.Class<?>[]{java.lang.Object.class,java.lang.Object.class});

}private static StringBuilder appendPart2(java.lang.Object other,java.lang.Object other2){
// appendPart2 owns slot 3 and is the outermost append in the usage chain. From here on each
// wrapper uses slot number plus one: for example, sameArg12 uses 13 and entriesOf46 uses 47. Two
// wrappers sharing a slot would make one of them invoke the other's call site.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(3);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(3,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(3,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart3(java.lang.Object other,java.lang.Object other2){
// appendPart3, slot 4, adds the last constant of the usage text before the final separator.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(4);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(4,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(4,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart4(java.lang.Object other,java.lang.Object other2){
// appendPart4, slot 5, appends a separator in the usage text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(5);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(5,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(5,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart5(java.lang.Object other,java.lang.Object other2){
// appendPart5, slot 6, appends the third constant of the usage text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(6);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(6,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(6,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart6(java.lang.Object other,java.lang.Object other2){
// appendPart6, slot 7, appends the second of the separators that follow that constant.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(7);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(7,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(7,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart7(java.lang.Object other,java.lang.Object other2){
// appendPart7, slot 8, appends a separator right after the second constant's pair.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(8);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(8,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(8,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart8(java.lang.Object other,java.lang.Object other2){
// appendPart8, slot 9, appends the second constant of the usage text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(9);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(9,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(9,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart9(java.lang.Object other,java.lang.Object other2){
// appendPart9, slot 10, appends the second separator after the first constant.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(10);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(10,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(10,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart10(java.lang.Object other,java.lang.Object other2){
// appendPart10, slot 11, appends the first separator of the usage text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(11);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(11,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(11,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart11(java.lang.Object other,java.lang.Object other2){
// appendPart11, slot 12, is the innermost call and receives the fresh StringBuilder together with
// the first constant.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(12);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(12,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(12,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType booleanFromTwoObjectsType(){
// (Object, Object)boolean is used by sameArg12 and startsWith41. The (boolean) cast at each
// invokeExact keeps the return type primitive, so the call type matches without boxing.
return java.lang.invoke.MethodType.methodType(java.lang.Boolean.TYPE,new java.lang.Class<?>[]{java.lang.Object.class,java.lang.Object.class});

}private static boolean sameArg12(java.lang.Object other,java.lang.Object other2){
// sameArg12, slot 13, compares the current argument with a g$MainDexListBuilder.S constant in
// main's option loop.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(13);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(13,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",booleanFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(13,null,thrown);
}
}
try{
return(boolean)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType voidFromTwoObjectsType(){
// (Object, Object)void is used by the four print wrappers and by scanZip32. Void wrappers call
// invokeExact as a statement, so the call's own return type is void as well.
return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE,new java.lang.Class<?>[]{java.lang.Object.class,java.lang.Object.class});

}private static void printLine13(java.lang.Object other,java.lang.Object other2){
// printLine13, slot 14, receives System.err and the text about an unrecognised option.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(14);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(14,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",voidFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(14,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static String stringOf14(java.lang.Object other){
// stringOf14, slot 15, produces that option error text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(15);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(15,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(15,null,thrown);
}
}
try{
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart15(java.lang.Object other,java.lang.Object other2){
// appendPart15, slot 16, appends the unrecognised argument itself.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(16);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(16,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(16,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart16(java.lang.Object other,java.lang.Object other2){
// appendPart16, slot 17, appends the constant that begins the option error text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(17);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(17,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(17,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType intToVoidType(){
// (int)void keeps the parameter primitive, so status codes reach exitWith17, exitWith18 and
// exitWith24 without boxing.
return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE,new java.lang.Class<?>[]{java.lang.Integer.TYPE});

}private static void exitWith17(int i){
// exitWith17, slot 18, is called after an unrecognised option.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(18);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(18,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",intToVoidType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(18,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(i);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static void exitWith18(int i){
// exitWith18, slot 19, is called when the argument count check fails.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(19);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(19,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",intToVoidType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(19,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(i);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static void printLine19(java.lang.Object other,java.lang.Object other2){
// printLine19, slot 20, receives System.err and the text about the failed build.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(20);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(20,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",voidFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(20,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static String stringOf20(java.lang.Object other){
// stringOf20, slot 21, produces that failure text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(21);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(21,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(21,null,thrown);
}
}
try{
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart21(java.lang.Object other,java.lang.Object other2){
// appendPart21, slot 22, appends the string form of the caught IOException.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(22);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(22,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(22,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart22(java.lang.Object other,java.lang.Object other2){
// appendPart22, slot 23, appends the constant that begins the failure text.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(23);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(23,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(23,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static String stringOf23(java.lang.Object other){
// stringOf23, slot 24, converts the caught IOException itself to a string.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(24);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(24,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(24,null,thrown);
}
}
try{
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static void exitWith24(int i){
// exitWith24, slot 25, is called after the failure text has been printed.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(25);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(25,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",intToVoidType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(25,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(i);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static String stringOf25(java.lang.Object other){
// stringOf25, slot 26, finishes the message of the IOException raised when the roots jar cannot be
// opened.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(26);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(26,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(26,null,thrown);
}
}
try{
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart26(java.lang.Object other,java.lang.Object other2){
// appendPart26, slot 27, appends the final constant of that message.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(27);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(27,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(27,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart27(java.lang.Object other,java.lang.Object other2){
// appendPart27, slot 28, appends the string form of the original exception.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(28);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(28,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(28,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart28(java.lang.Object other,java.lang.Object other2){
// appendPart28, slot 29, appends the constant between the path and the exception.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(29);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(29,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(29,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart29(java.lang.Object other,java.lang.Object other2){
// appendPart29, slot 30, appends the roots jar path.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(30);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(30,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(30,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart30(java.lang.Object other,java.lang.Object other2){
// appendPart30, slot 31, appends the opening constant to the fresh builder.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(31);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(31,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(31,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static String stringOf31(java.lang.Object other){
// stringOf31, slot 32, converts the original IOException to a string for that message.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(32);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(32,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(32,null,thrown);
}
}
try{
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static void scanZip32(java.lang.Object other,java.lang.Object other2){
// scanZip32, slot 33, declares no checked exceptions. Even so, a checked exception from its target
// passes through pass unchanged and reaches the constructor's caller as it is.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(33);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(33,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",voidFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(33,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType setFromObjectType(){
// (Object)Set returns a raw Set, which the constructor then casts to Set<String>.
return java.lang.invoke.MethodType.methodType(java.util.Set.class,new java.lang.Class<?>[]{java.lang.Object.class});

}private static java.util.Set mainDexClassesOf33(java.lang.Object other){
// mainDexClassesOf33, slot 34, fetches the names gathered by the reference builder.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(34);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(34,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",setFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(34,null,thrown);
}
}
try{
return(java.util.Set)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static String stringOf34(java.lang.Object other){
// stringOf34, slot 35, turns each name and its appended constant into the stored string.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(35);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(35,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",stringFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(35,null,thrown);
}
}
try{
return(String)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart35(java.lang.Object other,java.lang.Object other2){
// appendPart35, slot 36, appends the constant placed after each name.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(36);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(36,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(36,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static StringBuilder appendPart36(java.lang.Object other,java.lang.Object other2){
// appendPart36, slot 37, appends the name itself to the fresh builder.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(37);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(37,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",builderFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(37,null,thrown);
}
}
try{
return(StringBuilder)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType voidFromObjectType(){
// (Object)void is used only by closeQuietly37.
return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE,new java.lang.Class<?>[]{java.lang.Object.class});

}private static void closeQuietly37(java.lang.Object other) throws java.io.IOException{
// closeQuietly37, slot 38, is the only wrapper that declares IOException. That declaration is what
// lets the constructor's finally block catch an IOException around this call.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(38);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(38,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",voidFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(38,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static void printLine38(java.lang.Object other,java.lang.Object other2){
// printLine38, slot 39, receives System.err and usageMessage.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(39);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(39,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",voidFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(39,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static void printLine39(java.lang.Object other,java.lang.Object other2){
// printLine39, slot 40, receives System.out and one entry of the set per call.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(40);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(40,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",voidFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(40,null,thrown);
}
}
try{
((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType iterableFromObjectType(){
// (Object)Iterable returns a raw Iterable, which collectMainDexClasses casts to Iterable<e>.
return java.lang.invoke.MethodType.methodType(java.lang.Iterable.class,new java.lang.Class<?>[]{java.lang.Object.class});

}private static java.lang.Iterable classSourcesOf40(java.lang.Object other){
// classSourcesOf40, slot 41, yields the path's sources for the marker scan.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(41);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(41,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",iterableFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(41,null,thrown);
}
}
try{
return(java.lang.Iterable)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static boolean startsWith41(java.lang.Object other,java.lang.Object other2){
// startsWith41, slot 42, filters filenames against a MainDexListBuilder$d.O constant before any
// class is loaded.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(42);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(42,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",booleanFromTwoObjectsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(42,null,thrown);
}
}
try{
return(boolean)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType loadType(){
// The return type here is k itself, so the cast at loadClass42's invokeExact must be (k) for the
// exact type to match.
return java.lang.invoke.MethodType.methodType(k.class,new java.lang.Class<?>[]{java.lang.Object.class,java.lang.Object.class});

}private static k loadClass42(java.lang.Object other,java.lang.Object other2){
// loadClass42, slot 43, receives the shared path and a filename and returns the reader used by the
// marker checks.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(43);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(43,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",loadType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(43,null,thrown);
}
}
try{
return(k)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other,other2);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType attributesType(){
// Returns i, the type whose items are checked one by one after the class-level check.
return java.lang.invoke.MethodType.methodType(i.class,new java.lang.Class<?>[]{java.lang.Object.class});

}private static i classAttributesOf43(java.lang.Object other){
// classAttributesOf43, slot 44, supplies the first list of items checked for the marker.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(44);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(44,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",attributesType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(44,null,thrown);
}
}
try{
return(i)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType fieldsType(){
// Returns com.android.dx.a.e.e, written out in full because the bare name e already refers to the
// source type imported by the class.
return java.lang.invoke.MethodType.methodType(com.android.dx.a.e.e.class,new java.lang.Class<?>[]{java.lang.Object.class});

}private static com.android.dx.a.e.e fieldsOf44(java.lang.Object other){
// fieldsOf44, slot 45, supplies the last list of items checked for the marker.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(45);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(45,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",fieldsType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(45,null,thrown);
}
}
try{
return(com.android.dx.a.e.e)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType intFromObjectType(){
// (Object)int keeps the count primitive, so hasMarkerAttribute can compare it with zero directly.
return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE,new java.lang.Class<?>[]{java.lang.Object.class});

}private static int sizeOf45(java.lang.Object other){
// sizeOf45, slot 46, supplies the entry count that hasMarkerAttribute compares with zero.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(46);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(46,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",intFromObjectType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(46,null,thrown);
}
}
try{
return(int)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static java.lang.invoke.MethodType entriesType(){
// Returns EntrySet, the value sizeOf45 is applied to.
return java.lang.invoke.MethodType.methodType(com.android.dx.core.annotation.EntrySet.class,new java.lang.Class<?>[]{java.lang.Object.class});

}private static com.android.dx.core.annotation.EntrySet entriesOf46(java.lang.Object other){
// entriesOf46 takes slot 47, the last of the 48 slots in cells.
com.android.multidex.MainDexListBuilder.CallLinkage linkage=com.android.multidex.MainDexListBuilder.CallLinkage.cells.get(47);
if(linkage==null){
try{
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(47,com.android.multidex.MainDexListBuilder.CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),"",entriesType(),""),null);
}
catch(java.lang.LinkageError thrown){
linkage=com.android.multidex.MainDexListBuilder.CallLinkage.keep(47,null,thrown);
}
}
try{
return(com.android.dx.core.annotation.EntrySet)((java.lang.invoke.CallSite)linkage.get()).getTarget().invokeExact(other);
}
catch(java.lang.Throwable thrown){
throw com.android.multidex.MainDexListBuilder.CallLinkage.pass(thrown);
}

}private static final class CallLinkage{static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells=new java.util.concurrent.atomic.AtomicReferenceArray<>(48);
/**
 * cells has 48 slots, indices 0 to 47: one per wrapper, plus the bootstrap handle in slot 1, so
 * adding a wrapper needs a larger array. value and error are final, and keep stores an entry only
 * while its slot is still null, so once a slot is filled it never changes.
 */
final Object value;final LinkageError error;CallLinkage(Object value,LinkageError error){
// compareAndSet stores the new entry only into an empty slot, and reading the slot back returns
// the winner. Racing threads therefore all agree on one entry, and a losing thread's entry is
// dropped.
this.value=value;this.error=error;}static CallLinkage keep(int index,Object value,LinkageError error){
cells.compareAndSet(index,null,new CallLinkage(value,error));return cells.get(index);}Object get(){
// get throws a stored error before it ever returns value. site runs the bootstrap handle and
// rejects a result that is not a CallSite or whose target type differs from args[2]; it rethrows
// Errors unchanged and wraps other throwables in BootstrapMethodError. failure returns the
// exception's cause when that is a LinkageError. Otherwise it builds IllegalAccessError,
// NoSuchMethodError or NoSuchFieldError by type, defaulting to IncompatibleClassChangeError, and
// chains the cause. pass rethrows through an unchecked generic cast.
if(error!=null){throw error;}return value;}static Object site(java.lang.invoke.MethodHandle handle,Object... args){try{Object result=handle.invokeWithArguments(args);if(!(result instanceof java.lang.invoke.CallSite)){throw new java.lang.ClassCastException();}if(!((java.lang.invoke.CallSite)result).getTarget().type().equals(args[2])){throw new java.lang.invoke.WrongMethodTypeException();}return result;}catch(Error error){throw error;}catch(Throwable throwable){throw new java.lang.BootstrapMethodError(throwable);}}static Object constant(java.lang.invoke.MethodHandle handle,Object... args){try{if(handle.type().parameterCount()<2||handle.type().parameterType(0)!=java.lang.invoke.MethodHandles.Lookup.class){throw new java.lang.BootstrapMethodError();}return java.lang.invoke.MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));}catch(Error error){throw error;}catch(Throwable throwable){throw new java.lang.BootstrapMethodError(throwable);}}static LinkageError failure(ReflectiveOperationException thrown){if(thrown.getCause()instanceof LinkageError)return(LinkageError)thrown.getCause();LinkageError result=new java.lang.IncompatibleClassChangeError(thrown.getMessage());if(thrown instanceof java.lang.IllegalAccessException)result=new java.lang.IllegalAccessError(thrown.getMessage());if(thrown instanceof java.lang.NoSuchMethodException)result=new java.lang.NoSuchMethodError(thrown.getMessage());if(thrown instanceof java.lang.NoSuchFieldException)result=new java.lang.NoSuchFieldError(thrown.getMessage());result.initCause(thrown.getCause()==null?thrown:thrown.getCause());return result;}@SuppressWarnings("unchecked") static<T extends Throwable>RuntimeException pass(Throwable thrown)throws T{throw(T)thrown;}
}
}
