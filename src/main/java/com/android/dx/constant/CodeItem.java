/*
 * Turns one method's code into a byte array, caches it, and later writes it out, optionally with
 * annotations, or prints a text form, as a subclass of T. emitCode reads catch handlers and
 * instruction data from the method, packs them with optimize and positions into an r context, and
 * hands that context to encode or encodeWithOutput. a(X, int) computes the bytes and stores them
 * in code, and a_ writes that stored array, so a(X, int) must run first. Most outgoing calls go
 * through static helpers that link once through linkCallSite and keep the result in
 * CallSiteLinker.cells. Slot 1 holds the bootstrap handle and slots 0 and 2 to 16 hold call sites.
 */
package com.android.dx.constant;

import com.android.dx.b.c.I;
import com.android.dx.b.c.T$aa;
import com.android.dx.b.c.i$h;
import com.android.dx.b.c.o$Y;
import com.android.dx.b.c.T;
import com.android.dx.b.c.X;
import com.android.dx.b.c.r;
import com.android.dx.b.c.v;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Item that holds the encoded code of a method.
 */
public class CodeItem
    extends T {

    /**
     * Handed to T's constructor as its first argument, together with -1.
     */
    private static final int ALIGNMENT = 1;

    private static final boolean DEBUG = false;

    /**
     * Source of the catch handlers and instruction data for every emit. It is never null, because
     * the constructor rejects null.
     */
    private final com.android.dx.b.b.j method;

    /**
     * Forwarded unchanged into each r context that emitCode builds.
     */
    private final boolean optimize;

    /**
     * Also forwarded to each r context. Its string form is added to the message when a(X, int)
     * fails, and the constructor does not check it for null.
     */
    private final com.android.dx.d.c.v positions;

    /**
     * Bytes cached by a(X, int). It stays null until that method runs, and a_ writes this array as
     * it is.
     */
    private byte[] code;

    public CodeItem (com.android.dx.b.b.j method, boolean optimize, com.android.dx.d.c.v positions) {
        super(ALIGNMENT, -1);
        // Only method is checked here, so a null method fails at construction rather than at the
        // first emit.
        if (method == null) {
            throw new NullPointerException(o$Y.e(""));
        }
        this.method = method;
        this.optimize = optimize;
        this.positions = positions;
    }

    /** {@inheritDoc} */
    @Override
    public I a(){
        return I.o_2;
    }    

    /** {@inheritDoc} */
    @Override
    public void a(v file) {
        return;
    }

    /** {@inheritDoc} */
    @Override
    protected void a(X segment, int offset){
        try {
            // Passes no prefix, writer or annotated output, so emitCode takes the plain encode
            // path. The writer object is obtained from segment through dexWriterOf.
            code = emit(dexWriterOf(segment), null, null, null, false);
            a(code.length);
        } catch (RuntimeException e){
            // Any runtime failure while encoding is rethrown through wrap. It receives the caught
            // exception and a message built on a fresh StringBuilder from the text returned by
            // T$aa.O, followed by the string form of positions.
            throw wrap(e, buildString(appendPrefix(appendMessage(new StringBuilder(), 
                                    T$aa.O("")), stringOf(positions))));
        }
    }

    /** {@inheritDoc} */
    @Override
    public String b() {
        // There is no return path, so every call to b() on this item throws.
        throw new RuntimeException(o$Y.e(""));
    }

    /**
     * Re-encodes rather than writing code, sending annotations to out under prefix, and discards
     * the resulting bytes. Because pw is null, emitCode picks encodeWithOutput whenever out is
     * non-null.
     */
    public void writeTo(v file, com.android.dx.util.AnnotatedOutput out, String prefix){
        emit(file, prefix, null, out, false);
    }

    /**
     * Re-encodes only to print a text form on pw with the given prefix. Nothing is cached and the
     * returned bytes are dropped.
     */
    public void dump(PrintWriter pw, String prefix){
        emit(null, prefix, pw, null, false);
    }

    /** {@inheritDoc} */
    @Override
    protected void a_(v file, com.android.dx.util.AnnotatedOutput out){
        // Annotation work happens only when out records marks. Otherwise the cached bytes are
        // written with no second encode.
        if (out.hasMarks()) {
            // The header line is built from i() and the string returned by i$h.Z through the
            // call-site StringBuilder helpers before the body is annotated.
            out.annotate(formatMessage(appendStringValue(appendSuffix(new StringBuilder(), 
                                    i()), i$h.Z(""))));
            // This second encode, with verbose set, only feeds annotations to out and its byte
            // result is ignored. So the bytes written below are the ones cached by a(X, int).
            emit(file, null, null, out, true);
        }
        // code must already hold the array set by a(X, int). It is written whether or not
        // annotations were added.
        out.write(code);
    }

    /**
     * Thin entry between the public emitters and emitCode that passes every argument through
     * unchanged.
     */
    private byte[] emit(v file, String prefix, PrintWriter pw, 
                com.android.dx.util.AnnotatedOutput out, boolean verbose){
        
        return emitCode(file, prefix, pw, out, verbose);
    }
    
    private byte[] emitCode(v file, String prefix, PrintWriter pw, 
        com.android.dx.util.AnnotatedOutput out, boolean verbose){
        // The three lookups on method go through call-site slots 10, 11 and 12. Whatever the
        // linked targets throw is rethrown unchanged by CallSiteLinker.pass.
        com.android.dx.catches.CatchHandlerList catches = catchHandlersOf(method);
        com.android.dx.b.b.s bytecode = insnList2Of(method);
        com.android.dx.catches.InsnList instructions = insnListOf(method);
        // Two int counts are read from instructions through slots 13 and 14 and passed to r in
        // this order: registersSize, then insnsSize.
        int registersSize = registerCountField(instructions);
        int insnsSize = getRegisterCount(instructions);
        r ctx = new r(catches, bytecode, file, registersSize, 
                                   insnsSize, optimize, positions);
        // With neither pw nor out, as in a(X, int), the plain encode is used. If either is set,
        // encodeWithOutput receives both along with prefix and verbose. For example, writeTo
        // passes a non-null out and a null pw, so it takes the second branch.
        if (pw == null && out == null){
            return encode(ctx);
        } else {
            return encodeWithOutput(ctx, prefix, pw, out, verbose);
        }
    }

    // Bootstrap method: decodes the target class, method name and descriptor
    // from the encoded string, keyed by the call site name, and binds to it.
    private static java.lang.Object linkCallSite(MethodHandles.Lookup lookup, 
                                              java.lang.String name, 
                                              MethodType type, 
                                              java.lang.String encoded) {
        // attempted is set at the start of the first pass, so the loop body runs once. Any
        // exception inside is stored in failure, the loop then ends, and a BootstrapMethodError is
        // thrown.
        boolean attempted = false;
        Exception failure = null;
        while (!attempted) {
            MethodHandle target;
            try {
                attempted = true;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                char[] nameChars = name.toCharArray();
                // The key is four ints, each packing two chars of name with the odd-indexed char
                // in the high 16 bits, so name must have at least 8 chars. For example, key[0] =
                // (name[1] << 16) | name[0].
                int[] key = {(nameChars[1] << 16) | nameChars[0], (nameChars[3] << 16) | nameChars[2], (nameChars[5] << 16) | nameChars[4], (nameChars[7] << 16) | nameChars[6]};
                char[] data = encoded.toCharArray();
                int length = data.length;
                // Decoding happens in place on the char copy of encoded. Before every group of 8
                // chars the four mix values are stirred, and each char is then XORed with one of
                // them.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        // Rounds 0 through 47 update the pairs mixA/mixB and mixC/mixD. Each
                        // update adds a shifted mix of the partner value, the round number and
                        // key[round % 4], and int overflow wraps silently.
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + round + key[round % 4];
                            mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + round + key[round % 4];
                            mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + round + key[round % 4];
                            mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + round + key[round % 4];
                        }
                    }
                    // Positions 0 to 7 of each group use the high half of mixA, then mixB, the
                    // high half of mixC and mixD, and then the same four again. The char cast
                    // keeps only the low 16 bits of each XOR.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (data[index] ^ (mixA >> 16));
                            break;
                        case 1:
                            data[index] = (char) (data[index] ^ mixB);
                            break;
                        case 2:
                            data[index] = (char) (data[index] ^ (mixC >> 16));
                            break;
                        case 3:
                            data[index] = (char) (data[index] ^ mixD);
                            break;
                        case 4:
                            data[index] = (char) (data[index] ^ (mixA >> 16));
                            break;
                        case 5:
                            data[index] = (char) (data[index] ^ mixB);
                            break;
                        case 6:
                            data[index] = (char) (data[index] ^ (mixC >> 16));
                            break;
                        case 7:
                            data[index] = (char) (data[index] ^ mixD);
                            break;
                    }
                }
                // In the decoded layout, data[0] picks the lookup kind, data[1] is the class-name
                // length, and the class name starts at index 2. For example, with data[1] = 5 the
                // class name fills indices 2 to 6.
                Class<?> cls = Class.forName(new java.lang.String(data, 2, data[1]));
                MethodHandle methodHandle;
                // Only the char value 0xB8 selects findStatic; every other value selects
                // findVirtual.
                switch (data[0]) {
                    case '\u00b8':
                        // The method-name length sits at data[1] + 2, the name starts one past it,
                        // and the descriptor takes the rest. Continuing data[1] = 5 with a length
                        // of 3 at index 7, the name fills 8 to 10 and the descriptor starts at 5 +
                        // 3 + 3 = 11. The descriptor is resolved with this class's loader.
                        methodHandle = lookup.findStatic(cls, new java.lang.String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new java.lang.String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), CodeItem.class.getClassLoader()));
                        break;
                    default:
                        methodHandle = lookup.findVirtual(cls, new java.lang.String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new java.lang.String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), CodeItem.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the requested type, so the target's type
                // equals type, which CallSiteLinker.site checks afterwards.
                target = methodHandle.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // ConstantCallSite fixes the target permanently, so each slot needs only one link.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Lazy-link pattern shared by all the call helpers below: read the slot, link on first use,
     * keep either the call site or the LinkageError, then invoke. If two threads link at once,
     * keep stores only the first result and both use it.
     */
    private static v dexWriterOf(Object segment){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(0);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(0,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                dexWriterType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the call's static type to match the target exactly. The Object
            // argument and the cast to v give (Object)v, which equals dexWriterType, and changing
            // either side makes the call throw WrongMethodTypeException.
            return (v) ((CallSite) siteLinker.get()).getTarget().invokeExact(segment);
        } catch (Throwable t) {
            // pass rethrows t unchanged even when it is a checked exception. The throw keyword
            // only tells the compiler that this branch ends.
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle itself rather than a call site, and every other slot
        // uses it on its first link.
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if (linker == null) {
            try {
                // Reflective failures from findStatic are turned into a LinkageError by failure
                // and kept, so later calls rethrow the same error instead of retrying.
                linker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(CodeItem.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(ex));
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linker.get();
    }

    private static MethodType bootstrapType() {
        // Must match linkCallSite's parameters exactly (Lookup, String, MethodType, String,
        // returning Object), or findStatic fails.
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType dexWriterType() {
        // Target type for slot 0. site compares the linked target's type against it.
        return MethodType.methodType(v.class, new Class[]{Object.class});
    }

    /**
     * Slot 2 takes the cause and the message as Object so that the exact invocation matches
     * wrapType. It returns the exception object that a(X, int) throws.
     */
    private static com.android.a.a.d wrap(Object cause, Object message){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(2);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(2,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                wrapType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) siteLinker.get()).getTarget().invokeExact(cause, message);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType wrapType() {
        return MethodType.methodType(com.android.a.a.d.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Slots 3, 6 and 7 share stringType and slots 4, 5, 8 and 9 share stringBuilderType, but each
     * slot still links and keeps its own call site.
     */
    private static java.lang.String buildString(Object builder){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(3);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(3,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (java.lang.String) ((CallSite) siteLinker.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(java.lang.String.class, new Class[]{Object.class});
    }

    /**
     * Slot 4 returns the builder given back by the target, which callers chain into the next
     * helper.
     */
    private static java.lang.StringBuilder appendPrefix(Object builder, Object value){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(4);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(4,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringBuilderType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) siteLinker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType stringBuilderType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    private static java.lang.StringBuilder appendMessage(Object builder, Object value){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(5);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(5,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringBuilderType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) siteLinker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static java.lang.String stringOf(Object value){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(6);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(6,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (java.lang.String) ((CallSite) siteLinker.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
        

    private static java.lang.String formatMessage(Object builder){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(7);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(7,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (java.lang.String) ((CallSite) siteLinker.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static java.lang.StringBuilder appendStringValue(Object builder, Object value){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(8);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(8,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringBuilderType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) siteLinker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static java.lang.StringBuilder appendSuffix(Object builder, Object value){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(9);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(9,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                stringBuilderType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) siteLinker.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 10 is called only from emitCode, with method as its argument.
     */
    private static com.android.dx.catches.CatchHandlerList catchHandlersOf(Object code){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(10);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(10,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                catchHandlersType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (com.android.dx.catches.CatchHandlerList) ((CallSite) siteLinker.get()).getTarget().invokeExact(code);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType catchHandlersType() {
        return MethodType.methodType(com.android.dx.catches.CatchHandlerList.class, new Class[]{Object.class});
    }
    
    private static com.android.dx.b.b.s insnList2Of(Object code){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(11);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(11,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                insnList2Type(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (com.android.dx.b.b.s) ((CallSite) siteLinker.get()).getTarget().invokeExact(code);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
        
    private static MethodType insnList2Type() {
        return MethodType.methodType(com.android.dx.b.b.s.class, new Class[]{Object.class});
    }

    private static com.android.dx.catches.InsnList insnListOf(Object code){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(12);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(12,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                insnListType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (com.android.dx.catches.InsnList) ((CallSite) siteLinker.get()).getTarget().invokeExact(code);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
        
    private static MethodType insnListType() {
        return MethodType.methodType(com.android.dx.catches.InsnList.class, new Class[]{Object.class});
    }
            
    /**
     * The int result passes without boxing because intType declares a primitive int return, which
     * the (int) cast matches exactly.
     */
    private static int registerCountField(Object instructions){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(13);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(13,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(instructions);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType intType() {
        // Integer.TYPE is primitive int, so a target returning Integer would fail the type check
        // in site.
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    private static int getRegisterCount(Object instructions){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(14);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(14,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                intType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(instructions);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
                
    /**
     * Slot 15 is the plain encoder, used when neither pw nor out is given.
     */
    private static byte[] encode(Object context){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(15);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(15,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                bytesType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) siteLinker.get()).getTarget().invokeExact(context);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType bytesType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class});
    }

    /**
     * verbose stays a primitive boolean to match the Boolean.TYPE last parameter of encodeType,
     * while the other four arguments are widened to Object.
     */
    private static byte[] encodeWithOutput(Object context, Object prefix, Object writer, Object out, boolean verbose){
        CallSiteLinker siteLinker = CallSiteLinker.cells.get(16);
        if (siteLinker == null) {
            try {
                siteLinker = CallSiteLinker.keep(16,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                encodeType(), ""),
                        null);
            } catch (LinkageError e) {
                siteLinker = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) siteLinker.get()).getTarget().invokeExact(context, prefix, writer, out, verbose);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType encodeType() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class, Object.class, Object.class, Object.class, Boolean.TYPE});
    }

    // Holds, per call site index, the linked value or the error raised while linking it.
    private static final class CallSiteLinker {
        /**
         * Seventeen slots, indices 0 to 16, one per helper. A slot is null until its first link
         * and is never replaced after that.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(17);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only if the slot is still null. Reading the slot back returns
         * whichever entry won, so all callers share one result.
         */
        static CallSiteLinker keep(int site, Object value, LinkageError error) {
            cells.compareAndSet(site, null, new CallSiteLinker(value, error));
            return cells.get(site);
        }

        /**
         * A kept link failure is rethrown on every use rather than retried.
         */
        Object get(){
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * data holds the lookup, the name, the MethodType and the encoded string, so data[2] is
         * the expected type. A result that is not a CallSite, or whose target type differs, is
         * rejected. Errors pass through as they are, and any other throwable becomes a
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... data){
            try {
                Object result = bootstrap.invokeWithArguments(data);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)result).getTarget().type().equals(data[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error e){
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and Lookup first. It calls the
         * bootstrap and passes the result through an identity handle for the class in data[2],
         * which casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... data) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class)data[2]).invoke(bootstrap.invokeWithArguments(data));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }  

        /**
         * A LinkageError cause is returned as it is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to the matching Error, and anything
         * else to IncompatibleClassChangeError, each with the same message.
         */
        static LinkageError failure(ReflectiveOperationException bootstrapMethodFailure) {
            if (bootstrapMethodFailure.getCause() instanceof LinkageError)
                return (LinkageError) bootstrapMethodFailure.getCause();

            LinkageError error = new IncompatibleClassChangeError(bootstrapMethodFailure.getMessage());
            if (bootstrapMethodFailure instanceof IllegalAccessException)
                error = new IllegalAccessError(bootstrapMethodFailure.getMessage());
            if (bootstrapMethodFailure instanceof NoSuchMethodException)
                error = new NoSuchMethodError(bootstrapMethodFailure.getMessage());
            if (bootstrapMethodFailure instanceof NoSuchFieldException)
                error = new NoSuchFieldError(bootstrapMethodFailure.getMessage());
            // The new error's cause is the original cause if there is one, otherwise the exception
            // itself, so the reflective detail is kept.
            error.initCause(bootstrapMethodFailure.getCause() == null ? bootstrapMethodFailure : bootstrapMethodFailure.getCause());
            return error;
        }


        /**
         * The cast to T is erased, so the Throwable is thrown as it is without wrapping. The
         * declared return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
