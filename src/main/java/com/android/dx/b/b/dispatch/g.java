/*
 * Describes, checks and writes out instructions that carry a register list plus a constant pool
 * index. The list must have one element, or two elements whose per-element int values match. Reads
 * of the register list, the index and the constant go through private static helpers. On first
 * use, each helper links a call site through bootstrap, caches the outcome in its own slot of
 * CallLinkage.cells, and then invokes the target with an exact type. bootstrapHandle (slot 1) must
 * resolve before any other slot can link, and a cached LinkageError makes every later call through
 * that slot throw the same error. b(insn) and c(insn) apply the same pairing rule, and a(out,
 * insn) casts to CstIndexedInsn, so it expects instructions that b(insn) accepted.
 */
package com.android.dx.b.b.dispatch;

import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format for one register, or two registers with the same
 * number, followed by a constant pool index.
 */
public final class g extends com.android.dx.catches.InstructionFormat {
    /** {@code non-null;} unique instance of this class */
    public static final com.android.dx.catches.InstructionFormat b = new g();

    /**
     * Constructs an instance. This method is private. Use {@link #b}.
     */
    private g() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        // Slot 0 returns the com.android.dx.d.b.x value this text is built from; element 0 of it
        // is turned into text through slots 7 and 6.
        com.android.dx.d.b.x constant = constantOf(insn);
        // The nested calls run inside out. appendThird (slot 5) first receives the new builder and
        // element 0's text. appendSecond (slot 4) then takes the builder it returns plus the i$f.U
        // result, and appendFirst (slot 3) takes f(insn)'s result. Last, stringOf (slot 2) turns
        // the final builder into the returned String. Changing the nesting changes the order in
        // which the helpers see their pieces.
        return stringOf(appendFirst(appendSecond(appendThird(new StringBuilder(),
                memberString(memberAt(constant, 0))), i$f.U("")), f(insn)));
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean verbose) {
        // Non-verbose requests never call g(insn), so its cost and any failure arise only in
        // verbose mode.
        return (verbose) ? g(insn) : "";
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // The same value, 2, for every instruction of this format; nothing here depends on the
        // instruction.
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // Rejecting other instruction types first keeps the cast further down from throwing
        // ClassCastException.
        if (!(insn instanceof com.android.dx.catches.CstIndexedInsn)) {
            return false;
        }

        // The list comes from slot 8, and its size from slot 9 picks the case below.
        com.android.dx.d.b.x constant = constantOfInsn(insn);
        com.android.dx.d.b.u first;
        // Size 1 takes element 0 as is. Size 2 also takes element 0, but only when element 0's
        // slot-12 int equals element 1's slot-13 int, so a pair giving 3 and 3 passes while 3 and
        // 4 returns false. Sizes 0 and 3 or more are rejected outright.
        switch (sizeOf(constant)) {
            case 1: {
                first = firstMember(constant, 0);
                break;
            }
            case 2: {
                first = secondMember(constant, 0);
                if (firstWidth(first) !=
                        secondWidth(indexedMember(constant, 1))) {
                    return false;
                }
                break;
            }
            default: {
                return false;
            }
        }
        // The int that slot 15 gives for the chosen element must satisfy d, otherwise the format
        // does not fit.
        if (!d(checkedCount(first))) {
            return false;
        }

        com.android.dx.catches.CstIndexedInsn indexInsn = (com.android.dx.catches.CstIndexedInsn) insn;
        // Both the index (slot 16) and the constant (slot 17) are read before the f(index) test,
        // so slot 17 is linked and called even for instructions the index test then rejects.
        int index = indexOf(indexInsn);
        com.android.dx.d.c.a_2 value = constantValueOf(indexInsn);
        if (!f(index)) {
            return false;
        }

        // Only these constant types are accepted.
        return (value instanceof z) ||
                (value instanceof com.android.dx.d.c.l) ||
                (value instanceof com.android.dx.constant2.Utf8Constant);
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // c(insn) reads its list through slot 18 and sizes the BitSet from slot 19. That size is
        // only an initial capacity, so the result has no bits set until a write below; a negative
        // size throws NegativeArraySizeException.
        com.android.dx.d.b.x constant = constantOfOperand(insn);
        int size = countOf(constant);

        BitSet bits = new BitSet(size);
        // ok is d applied to the slot-20 int of element 0, and it is the single flag passed to
        // every write below.
        boolean ok = d(signOf(memberOfCst(constant, 0)));

        // With exactly one element, only position 0 is written.
        if (size == 1) {
            setFlag(bits, 0, ok);
        } else {
            // Any size other than 1 reads element 1. Positions 0 and 1 are written only when the
            // slot-23 int of element 0 equals the slot-25 int of element 1: for 2 and 2 both get
            // ok, while for 2 and 5 nothing is written and the BitSet is returned empty.
            if (wordCountOf(memberAtIndex(constant, 0)) ==
                    wordCountAt(memberOfSecond(constant, 1))) {
                setFirstFlag(bits, 0, ok);
                setSecondFlag(bits, 1, ok);
            }
        }

        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        // The register list comes from slot 29 and the index from slot 30; the cast throws
        // ClassCastException for instructions that are not CstIndexedInsn.
        com.android.dx.d.b.x constant = constantFromSite(insn);
        int index = siteIndexOf((com.android.dx.catches.CstIndexedInsn) insn);
        // The register number is the slot-31 int of element 0, read through slot 32; for a
        // two-element list only element 0 is used.
        int reg = registerOf(memberFromSite(constant, 0));

        // The short cast keeps the low 16 bits of the index, so 70000 becomes 4464 and 40000
        // becomes -25536.
        a(out, a(insn, reg), (short) index);
    }


    /**
     * Bootstrap for the call sites of this class: the target's class, name and
     * descriptor are decoded from {@code data} with a key built from {@code method}.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String method, MethodType type, String data) {
        // methodHandle is read only after the try block completes, by which point it has been
        // assigned.
        MethodHandle methodHandle;
        Exception exception = null;
        // state is set to 2 at the top of the try, so the loop body runs once. On success the
        // method returns. After any Exception, the continue re-tests state, leaves the loop and
        // reaches the BootstrapMethodError, which carries no cause.
        int state = 0;

        int[] key;
        char[] nameChars;
        char[] toCharArray;
        while (state == 0) {
            try {
                state = 2;

                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // Each key word packs two chars of method, with the higher-index char in the upper
                // 16 bits: chars 0x41 and 0x42 at positions 0 and 1 give key[0] = 0x00420041.
                // method needs at least 8 chars; a shorter name throws
                // ArrayIndexOutOfBoundsException, which ends in the BootstrapMethodError.
                key = new int[4];
                nameChars = method.toCharArray();
                key[0] = nameChars[1] << '\u0010' | nameChars[0];
                key[1] = nameChars[3] << '\u0010' | nameChars[2];
                key[2] = nameChars[5] << '\u0010' | nameChars[4];
                key[3] = nameChars[7] << '\u0010' | nameChars[6];
                // toCharArray returns a new array, so the in-place XOR below leaves the data
                // string itself unchanged.
                toCharArray = data.toCharArray();
                int length = (toCharArray).length;

                for(int index = 0; index < length; ++index) {
                    // At every eighth position (0, 8, 16, ...) the four accumulators run 48 more
                    // rounds. They are never reset, so each block of 8 chars depends on all
                    // earlier rounds as well as the key. Shifts bind tighter than ^, so each step
                    // adds a + ((a << 6) ^ (a >> 8)) + key[round % 4] + round, with int overflow
                    // wrapping silently.
                    if (index % 8 == 0) {
                        for(int round = 0; round <= 47; ++round) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }

                    // Within a block, positions 0 and 4 use bits 16 to 31 of mixA, 1 and 5 the low
                    // 16 bits of mixB, 2 and 6 bits 16 to 31 of mixC, and 3 and 7 the low 16 bits
                    // of mixD. >> binds tighter than ^, and the char cast drops everything above
                    // 16 bits.
                    switch(index % 8) {
                        case 0:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixA >> '\u0010');
                            break;
                        case 1:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixB);
                            break;
                        case 2:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixC >> '\u0010');
                            break;
                        case 3:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixD);
                            break;
                        case 4:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixA >> '\u0010');
                            break;
                        case 5:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixB);
                            break;
                        case 6:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixC >> '\u0010');
                            break;
                        case 7:
                            toCharArray[index] = (char)(toCharArray[index] ^ mixD);
                    }
                }

                // After the XOR, char 1 holds the class-name length n, and chars 2 to n+1 hold the
                // name; the one-argument Class.forName resolves it with the defining loader of g.
                Class<?> klass = Class.forName(new String(toCharArray, 2, toCharArray[1]));
                // Char 0 selects the kind of lookup: 184 picks findStatic, and any other value
                // picks findVirtual.
                char descriptor = toCharArray[0];
                MethodHandle methodHandle1;
                switch (descriptor) {
                    case 184: // '¸'
                        // Char n+2 holds the method-name length m, and chars n+3 to n+m+2 hold the
                        // name. Everything from n+m+3 to the end is the method descriptor, parsed
                        // with the loader of g. With n = 5 and m = 3, the name is chars 8 to 10
                        // and the descriptor starts at char 11.
                        methodHandle1 = lookup.findStatic(klass, new String(toCharArray, toCharArray[1] + 3, toCharArray[toCharArray[1] + 2]), MethodType.fromMethodDescriptorString(new String(toCharArray, toCharArray[1] + toCharArray[toCharArray[1] + 2] + 3, toCharArray.length - (toCharArray[1] + toCharArray[toCharArray[1] + 2] + 3)), g.class.getClassLoader()));
                        break;
                    default:
                        methodHandle1 = lookup.findVirtual(klass, new String(toCharArray, toCharArray[1] + 3, toCharArray[toCharArray[1] + 2]), MethodType.fromMethodDescriptorString(new String(toCharArray, toCharArray[1] + toCharArray[toCharArray[1] + 2] + 3, toCharArray.length - (toCharArray[1] + toCharArray[toCharArray[1] + 2] + 3)), g.class.getClassLoader()));
                }
                // asType adapts the found handle to the call site's type; an impossible conversion
                // throws WrongMethodTypeException, which the catch turns into the
                // BootstrapMethodError.
                methodHandle = methodHandle1.asType(type);
            } catch (Exception e) {
                exception = e;
                continue;
            }

            // ConstantCallSite fixes the target, so each linked slot keeps calling the same handle
            // for the rest of the run.
            return new ConstantCallSite(methodHandle);
        }

        throw new BootstrapMethodError();
    }
    /**
     * Returns the com.android.dx.d.b.x for a() through slot 0. The helpers below that link through
     * bootstrapHandle follow the same read, link, cache and invoke steps, differing only in slot
     * number and method type.
     */
    private static com.android.dx.d.b.x constantOf(Object insn){
        CallLinkage callLinkage = CallLinkage.cells.get(0);
        {
            // An empty slot means no earlier call has linked it. Two threads may both link here;
            // store keeps whichever result lands first, so both continue with the same
            // CallLinkage.
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    // link passes the Lookup, a name, the exact type and a data string to the
                    // bootstrap handle. The type must match the invokeExact below, because link
                    // rejects a call site of any other type.
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", constantType(), "");

                    callLinkage = CallLinkage.store(0, linkedCallSite, null);
                }catch ( LinkageError error){

                    // Caching the LinkageError means a failed link is not retried: every later
                    // call through slot 0 rethrows the same error object from get().
                    callLinkage = CallLinkage.store(0, null, error);
                }
            }
        }

        try{
            // invokeExact needs the call's static types to equal the target's type exactly,
            // (Object) to com.android.dx.d.b.x, so the cast on the result is part of that
            // signature rather than a plain conversion.
            return (com.android.dx.d.b.x) (((CallSite) callLinkage.get())).getTarget().invokeExact(insn);
        }catch (Throwable throwable){
            // rethrow lets any Throwable from the target, checked or not, leave unchanged even
            // though this method declares none.
            throw CallLinkage.rethrow(throwable);
        }
    }
    /**
     * Supplies the shared bootstrap handle from slot 1: a static method of g with the shape given
     * by lookupBootstrapType. Every other helper calls this first when its own slot is empty, so a
     * failure cached here is caught and cached by each of them in turn.
     */
    private static MethodHandle bootstrapHandle(){
        CallLinkage callLinkage = CallLinkage.cells.get(1);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = MethodHandles.lookup().findStatic(g.class,
                            "", lookupBootstrapType());

                    callLinkage = CallLinkage.store(1, linkedCallSite, null);
                }catch ( ReflectiveOperationException error){
                    // A reflective failure, such as a missing method, is turned into the matching
                    // LinkageError so it can be cached and rethrown like a link failure.
                    LinkageError linkageError = CallLinkage.failure(error);
                    callLinkage = CallLinkage.store(1, null, linkageError);

                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(1, null, error);
                }
            }
        }

        return (MethodHandle) callLinkage.get();
    }
    /**
     * (Lookup, String, MethodType, String) to Object, matching the parameters and return type of
     * bootstrap so findStatic can locate it.
     */
    private static MethodType lookupBootstrapType(){
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class,
                String.class, MethodType.class,String.class});
    }
    /**
     * Type (Object) to com.android.dx.d.b.x, shared by slots 0, 8, 18 and 29.
     */
    private static MethodType constantType(){
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class[]{Object.class});
    }private static String stringOf(Object insn){
        // Slot 2 turns the builder assembled in a() into the returned String, with type (Object)
        // to String.
        CallLinkage callLinkage = CallLinkage.cells.get(2);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", stringType(), "");

                    callLinkage = CallLinkage.store(2, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(2, null, error);

                }
            }
        }

        try{
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(insn);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);
        }
    }
    /**
     * (Object) to String, used by slots 2 and 6.
     */
    private static MethodType stringType(){
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }
    /**
     * Slot 3, the last append in a(); it takes and returns the builder with type (Object, Object)
     * to StringBuilder.
     */
    private static StringBuilder appendFirst(Object stringBuilder, Object string){
        CallLinkage callLinkage = CallLinkage.cells.get(3);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendType(), "");

                    callLinkage = CallLinkage.store(3, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(3, null, error);
                }
            }
        }

        try{
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(stringBuilder, string);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Shared by the three append helpers in slots 3, 4 and 5.
     */
    private static MethodType appendType(){
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }
    /**
     * Slot 4, the middle append in a(), fed with the builder slot 5 returned.
     */
    private static StringBuilder appendSecond(Object stringBuilder, Object string){
        CallLinkage callLinkage = CallLinkage.cells.get(4);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendType(), "");

                    callLinkage = CallLinkage.store(4, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(4, null, error);
                }
            }
        }

        try{
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(stringBuilder, string);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 5, the first append in a(), which receives the freshly created builder.
     */
    private static StringBuilder appendThird(Object stringBuilder, Object string){
        CallLinkage callLinkage = CallLinkage.cells.get(5);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", appendType(), "");

                    callLinkage = CallLinkage.store(5, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(5, null, error);
                }
            }
        }

        try{
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(stringBuilder, string);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 6 gives the text of the element that memberAt returned.
     */
    private static String memberString(Object insn){
        CallLinkage callLinkage = CallLinkage.cells.get(6);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", stringType(), "");

                    callLinkage = CallLinkage.store(6, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(6, null, error);
                }
            }
        }

        try{
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(insn);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 7 reads the element at index from the com.android.dx.d.b.x; a() passes index 0.
     */
    private static com.android.dx.d.b.u memberAt(Object constant, int index){
        CallLinkage callLinkage = CallLinkage.cells.get(7);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(7, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(7, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * (Object, int) to com.android.dx.d.b.u, shared by all element readers: slots 7, 10, 11, 14,
     * 21, 24, 26 and 32.
     */
    private static MethodType memberType(){
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class[]{Object.class, int.class});
    }
    /**
     * Slot 8 gives the list that b(insn) checks.
     */
    private static com.android.dx.d.b.x constantOfInsn(Object insn){
        CallLinkage callLinkage = CallLinkage.cells.get(8);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", constantType(), "");

                    callLinkage = CallLinkage.store(8, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(8, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.x) ((CallSite) callLinkage.get()).getTarget().invokeExact(insn);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 9 gives the element count that drives the switch in b(insn).
     */
    private static int sizeOf(Object constant){
        CallLinkage callLinkage = CallLinkage.cells.get(9);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(9, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(9, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * (Object) to int, used by every int query: slots 9, 12, 13, 15, 16, 19, 20, 23, 25, 30 and
     * 31.
     */
    private static MethodType intType(){
        return MethodType.methodType(int.class, new Class[]{Object.class});
    }

    /**
     * Slot 10 reads element 0 in the one-element case of b(insn).
     */
    private static com.android.dx.d.b.u firstMember(Object constant, int index){
        CallLinkage callLinkage = CallLinkage.cells.get(10);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(10, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(10, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 11 reads element 0 in the two-element case, linked separately from slot 10 so each call
     * in b(insn) has its own site.
     */
    private static com.android.dx.d.b.u secondMember(Object constant, int index){
        CallLinkage callLinkage = CallLinkage.cells.get(11);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(11, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(11, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 12 gives the int of element 0 that is compared in the two-element case of b(insn).
     */
    private static int firstWidth(Object constantCategory){
        CallLinkage callLinkage = CallLinkage.cells.get(12);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(12, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(12, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(constantCategory);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 13 gives the int of element 1 that is compared with slot 12's result.
     */
    private static int secondWidth(Object constantCategory){
        CallLinkage callLinkage = CallLinkage.cells.get(13);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(13, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(13, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(constantCategory);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 14 reads element 1, reached only when the list has two elements.
     */
    private static com.android.dx.d.b.u indexedMember(Object constant,int index){
        CallLinkage callLinkage = CallLinkage.cells.get(14);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(14, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(14, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 15 gives the int of the chosen element that b(insn) passes to d.
     */
    private static int checkedCount(Object reference){
        CallLinkage callLinkage = CallLinkage.cells.get(15);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(15, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(15, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(reference);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }    private static int indexOf(Object index){
        // Slot 16 gives the constant pool index of the CstIndexedInsn, which is then tested with
        // f.
        CallLinkage callLinkage = CallLinkage.cells.get(16);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(16, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(16, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }    private static com.android.dx.d.c.a_2 constantValueOf(Object indexedInsn){
        // Slot 17 gives the constant that b(insn) tests against the three accepted classes, with
        // type (Object) to com.android.dx.d.c.a_2.
        CallLinkage callLinkage = CallLinkage.cells.get(17);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", constantValueType(), "");

                    callLinkage = CallLinkage.store(17, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(17, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.c.a_2) ((CallSite) callLinkage.get()).getTarget().invokeExact(indexedInsn);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * The exact type for slot 17, which link compares against the call site it gets back.
     */
    private static MethodType constantValueType(){
        return MethodType.methodType(com.android.dx.d.c.a_2.class, new Class[]{Object.class});
    }    private static com.android.dx.d.b.x constantOfOperand(Object insn){
        // Slot 18 gives the list used by c(insn).
        CallLinkage callLinkage = CallLinkage.cells.get(18);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", constantType(), "");

                    callLinkage = CallLinkage.store(18, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(18, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.x) ((CallSite) callLinkage.get()).getTarget().invokeExact(insn);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 19 gives the element count in c(insn); 1 selects the single-position case.
     */
    private static int countOf(Object constantSize){
        CallLinkage callLinkage = CallLinkage.cells.get(19);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(19, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(19, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(constantSize);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 20 gives the int of element 0 that c(insn) passes to d.
     */
    private static int signOf(Object reference){
        CallLinkage callLinkage = CallLinkage.cells.get(20);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(20, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(20, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(reference);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 21 reads element 0 for the ok computation in c(insn).
     */
    private static com.android.dx.d.b.u memberOfCst(Object constant, int index){
        CallLinkage callLinkage = CallLinkage.cells.get(21);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(21, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(21, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 22 receives the BitSet, position 0 and ok in the one-element case; its inline (Object,
     * int, boolean) to void type equals flagType().
     */
    private static void setFlag(Object reference,int indexState, boolean flag){
        CallLinkage callLinkage = CallLinkage.cells.get(22);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", MethodType.methodType(void.class, new Class[]{Object.class,
                                    int.class, boolean.class }), "");

                    callLinkage = CallLinkage.store(22, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(22, null, error);
                }
            }
        }
        try{
            ((CallSite) callLinkage.get()).getTarget().invokeExact(reference,indexState,flag);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * (Object, int, boolean) to void, used by slots 27 and 28.
     */
    private static MethodType flagType(){
        return MethodType.methodType(void.class, new Class[]{Object.class, int.class,
                boolean.class });
    }
    /**
     * Slot 23 gives the int of element 0 compared in c(insn).
     */
    private static int wordCountOf(Object reference){
        CallLinkage callLinkage = CallLinkage.cells.get(23);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(23, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(23, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(reference);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 24 reads element 0 for that comparison.
     */
    private static com.android.dx.d.b.u memberAtIndex(Object constant, int index){
        CallLinkage callLinkage = CallLinkage.cells.get(24);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(24, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(24, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }     private static int wordCountAt(Object reference){
        // Slot 25 gives the int of element 1 compared against slot 23's result.
        CallLinkage callLinkage = CallLinkage.cells.get(25);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(25, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(25, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(reference);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }   private static com.android.dx.d.b.u memberOfSecond(Object constant, int index){
        // Slot 26 reads element 1 in c(insn), reached for any size other than 1.
        CallLinkage callLinkage = CallLinkage.cells.get(26);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(26, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(26, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 27 receives position 0 in the matching-pair case.
     */
    private static void setFirstFlag(Object reference,int indexState, boolean flag){
        CallLinkage callLinkage = CallLinkage.cells.get(27);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", flagType(), "");

                    callLinkage = CallLinkage.store(27, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(27, null, error);
                }
            }
        }
        try{
            ((CallSite) callLinkage.get()).getTarget().invokeExact(reference,indexState,flag);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 28 receives position 1, always right after slot 27 and with the same flag.
     */
    private static void setSecondFlag(Object reference,int indexState, boolean flag){
        CallLinkage callLinkage = CallLinkage.cells.get(28);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", flagType(), "");

                    callLinkage = CallLinkage.store(28, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(28, null, error);
                }
            }
        }
        try{
            ((CallSite) callLinkage.get()).getTarget().invokeExact(reference,indexState,flag);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 29 gives the list read by a(out, insn).
     */
    private static com.android.dx.d.b.x constantFromSite(Object reference){
        CallLinkage callLinkage = CallLinkage.cells.get(29);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", constantType(), "");

                    callLinkage = CallLinkage.store(29, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(29, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.x) ((CallSite) callLinkage.get()).getTarget().invokeExact(reference);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 30 gives the index written to output, before the short cast.
     */
    private static int siteIndexOf(Object reference){
        CallLinkage callLinkage = CallLinkage.cells.get(30);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(30, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(30, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(reference);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 31 gives the register number of element 0 in a(out, insn).
     */
    private static int registerOf(Object constantSize){
        CallLinkage callLinkage = CallLinkage.cells.get(31);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", intType(), "");

                    callLinkage = CallLinkage.store(31, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(31, null, error);
                }
            }
        }

        try{
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(constantSize);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }
    /**
     * Slot 32 reads element 0 in a(out, insn).
     */
    private static com.android.dx.d.b.u memberFromSite(Object constant, int index){
        CallLinkage callLinkage = CallLinkage.cells.get(32);
        {
            if(callLinkage == null){
                try{
                    Object linkedCallSite = null;
                    linkedCallSite = CallLinkage.link(bootstrapHandle(), MethodHandles.lookup(),
                            "", memberType(), "");

                    callLinkage = CallLinkage.store(32, linkedCallSite, null);
                }catch ( LinkageError error){

                    callLinkage = CallLinkage.store(32, null, error);
                }
            }
        }

        try{
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(constant,index);
        }catch (Throwable throwable){
            throw CallLinkage.rethrow(throwable);

        }
    }

    /**
     * Holds one cached linking outcome: value is set on success, error on failure, and a stored
     * outcome is never replaced.
     */
    private static final class CallLinkage {
        /**
         * 33 slots, indexes 0 to 32, one per helper; slot 1 holds the bootstrap MethodHandle, and
         * the other slots hold CallSite objects or errors.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(33);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage store(int index, Object value, LinkageError error) {
            // compareAndSet succeeds only on an empty slot, so the first outcome wins and a later
            // one, even a success after a failure, is dropped. Reading the slot back returns the
            // winner rather than the object just built.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return (CallLinkage)cells.get(index);
        }

        Object get() {
            // A stored error is thrown on every call, so a failed slot never yields a value.
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                // args are (Lookup, name, MethodType, data), so args[2] is the type the helper
                // requested.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite)result).getTarget().type().equals(args[2])) {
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

        static Object linkConstant(MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first; otherwise a
                // BootstrapMethodError is thrown before the bootstrap is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity of the class in args[2], called with invoke rather than invokeExact,
                // casts the bootstrap result to that class; a mismatch becomes a
                // ClassCastException wrapped in BootstrapMethodError.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * T is inferred as RuntimeException at the call sites, so checked Throwables pass without
         * a throws clause. The method never returns normally; its return type only lets callers
         * write throw rethrow(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        static LinkageError failure(ReflectiveOperationException e) {
            LinkageError cause = null;
            // A LinkageError found as the cause is returned as is, without a new wrapper.
            if (e.getCause() instanceof LinkageError) {
                cause = (LinkageError)e.getCause();
            } else {
                // IncompatibleClassChangeError is the default, and the checks below replace it
                // with a narrower error by exception type: a NoSuchMethodException, for instance,
                // becomes a NoSuchMethodError with the same message.
                cause = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) {
                    cause = new IllegalAccessError(e.getMessage());
                }

                if (e instanceof NoSuchMethodException) {
                    cause = new NoSuchMethodError(e.getMessage());
                }

                if (e instanceof NoSuchFieldException) {
                    cause = new NoSuchFieldError(e.getMessage());
                }

                ((LinkageError)cause).initCause(e.getCause() != null ? e.getCause() : e);
            }

            // The new error's cause is e's own cause when present, otherwise e itself; for a
            // NoSuchFieldException with no cause, the NoSuchFieldError's cause is that exception.
            return (LinkageError)cause;
        }
    }
}
