/*
 * Wraps one non-null value of type u together with a source position, and turns it into display
 * text. Each derivation (d, a(registers), a(mapper)) returns a new x that keeps the same position
 * and holds a transformed or identical value. The text methods chain small static helpers. Each
 * helper calls its target through a call site that is linked lazily and cached in one cell of a
 * shared 17-slot array. A bootstrap handle, itself cached in cell 1, builds each site by decoding
 * an encoded argument into an owner class, a method name and a descriptor.
 */
package com.android.dx.b.b;

import com.android.dx.access.SourcePosition;
import com.android.dx.access.TypePair;
import com.android.dx.d.b.u;
import com.android.dx.d.d.d;
import com.android.dx.e.H;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are never modified after construction, because the only field is final and is set once
 * in the constructor.
 */
public final class x extends N {
    /**
     * The constructor guarantees this is non-null, so c() and every helper call receive a real
     * value.
     */
    final private u a;

    /**
     * The text is built left to right in this order: the member name, one space, the pair text,
     * the separator text, then the result of e() on the descriptor. toText converts the builder to
     * the returned String.
     */
    public static String a(u value) {
                return x.toText(
                       x.appendDescriptor(
                              x.appendSeparator(
                                     x.appendPairText(
                                                x.appendChar(x.appendName(new StringBuilder(), x.memberName(value)), ' '),
                                         x.pairText(x.pairOf(value))
                                     ),
                                     m$C.n("")
                              ),
                              x.descriptorOf(value).e()
                       ));
    }

    public x(SourcePosition position, u value) {
        super(position);
        // The null is rejected before assignment, so no instance can exist with a null value.
        if (value == null) {
            throw new NullPointerException(M$J.R(""));
        } else {
            a = value;
        }
    }

    @Override
    public l d(int offset) {
        // The offset goes only into offsetMember, and k() is reused as the position. The current
        // instance stays unchanged.
        return new x(k(), x.offsetMember(this.a, offset));
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        // The register argument is not read. The result is a fresh instance holding the very same
        // value.
        return new x(k(), this.a);
    }

    public u c() {
        return this.a;
    }

    @Override
    protected String b() {
        return x.extraInfoText(this.a);
    }

    @Override
    protected String a(boolean flag) {
        // The flag is not read. The label text comes first in the builder, followed by the full
        // text that a(u) builds for this value.
        return x.toDescriptionText(x.appendText(x.appendLabel(new StringBuilder(), M$J.R("")), x.a(this.a)));
    }

    @Override
    public l a(H mapper) {
        // The mapper and value go to remapMember in that order, matching the (Object, Object)
        // shape of remapType.
        return new x(k(), x.remapMember(mapper, this.a));
    }

    // Bootstrap for the call sites below: decodes owner, name and descriptor from the encoded argument.
    private static Object bootstrap26(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // result and lastError are only written, never read, so a failure leaves no trace beyond
        // the final BootstrapMethodError.
        Object result = null;
        int state = 0;
        Exception lastError = null;

        while(state == 0) {
            MethodHandle handle;
            try {
                int[] key;
                char[] chars;
                label88: {
                    // state becomes 2 before any work, so the loop body runs once. A caught
                    // exception then ends the loop and reaches the BootstrapMethodError below.
                    state = 2;
                    // The key packs the first eight chars of the call-site name two per int, with
                    // the odd char in the high half. For example, chars 0x0061 and 0x0062 give
                    // key[0] = 0x00620061. A name shorter than eight chars throws inside the try
                    // and ends as BootstrapMethodError.
                    key = new int[4];
                    chars = name.toCharArray();
                    key[0] = chars[1] << 16 ^ chars[0];
                    key[1] = chars[3] << 16 ^ chars[2];
                    key[2] = chars[5] << 16 ^ chars[4];
                    key[3] = chars[7] << 16 ^ chars[6];
                    int mixA = 0;
                    int mixB = 0;
                    int mixC = 0;
                    int mixD = 0;
                    // The encoded argument is decoded in place in this array, which is then read
                    // as the layout parsed after the loop.
                    chars = encoded.toCharArray();
                    int length = chars.length;
                    int index = 0;

                    while(true) {
                        if (index >= length) {
                            break label88;
                        }

                        // At the start of each block of eight chars, the four mix words advance 48
                        // more rounds. They persist across blocks, so block n is decoded with the
                        // state after 48·(n+1) rounds. That state depends only on the key, not on
                        // the data.
                        if (index % 8 == 0) {
                            for(int round = 0; round <= 47; ++round) {
                                mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                                mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                                mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                                mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                            }
                        }

                        // Even positions XOR with bits 16–31 of mixA or mixC, and the cast to char
                        // drops the higher bits. Odd positions XOR with the low 16 bits of mixB or
                        // mixD. Positions 4–7 reuse the same four words as 0–3.
                        switch(index % 8) {
                            case 0:
                                chars[index] = (char)(chars[index] ^ mixA >> 16);
                                break;
                            case 1:
                                chars[index] = (char)(chars[index] ^ mixB);
                                break;
                            case 2:
                                chars[index] = (char)(chars[index] ^ mixC >> 16);
                                break;
                            case 3:
                                chars[index] = (char)(chars[index] ^ mixD);
                                break;
                            case 4:
                                chars[index] = (char)(chars[index] ^ mixA >> 16);
                                break;
                            case 5:
                                chars[index] = (char)(chars[index] ^ mixB);
                                break;
                            case 6:
                                chars[index] = (char)(chars[index] ^ mixC >> 16);
                                break;
                            case 7:
                                chars[index] = (char)(chars[index] ^ mixD);
                        }

                        ++index;
                    }
                }

                // The decoded layout is as follows. chars[0] is a kind marker and chars[1] is the
                // owner-name length L, with the owner name at 2..L+1. chars[L+2] is the
                // method-name length N, with the name at L+3..L+N+2, and the descriptor runs from
                // L+N+3 to the end. For example, L=5 and N=3 put the name at 8–10 and the
                // descriptor from 11.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                // Exactly one marker value selects findStatic. Every other value falls to
                // findVirtual, which takes the receiver as the first parameter.
                switch(chars[0]) {
                    case '¸':
                        handle = lookup.findStatic(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        x.class.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        x.class.getClassLoader()));
                }

                // asType fits the handle to the call site's requested type, for example a String
                // parameter to Object. If the types cannot be converted, it throws and the failure
                // ends in BootstrapMethodError.
                MethodHandle adapted = handle.asType(type);
                // A constant site fixes the target, so each cached cell needs to link only once.
                return new ConstantCallSite(adapted);
            } catch (Exception caught) {
                lastError = caught;
            }
        }

        throw new BootstrapMethodError();
    }

// Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use.
private static final class CallLinkage {
        /**
         * There is one cell per linked member. Cell 0 is toText, cell 1 is the bootstrap handle,
         * and cells 2–16 are the remaining helpers, each with its own index.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(17);

        /**
         * A stored linkage has either a value or an error. Where keep is given an error, the value
         * is null.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, so when threads race the first store wins. Every
         * caller then reads that same winner back. Cells are never cleared, so a stored failure
         * stays permanent.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is rethrown as-is on each call, without any retry of the linking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are expected in the order lookup, name, MethodType, encoded string.
         * arguments[2] is compared against the target's type, so a site whose type differs from
         * what the helper will invokeExact with is refused.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
        try
        {
        Object callSite = bootstrap.invokeWithArguments(arguments);
            if (!(callSite instanceof CallSite)) {
                throw new ClassCastException();
            }

            if (!((CallSite) callSite).getTarget().type().equals(arguments[2])) {
                throw new WrongMethodTypeException();
            }

            return callSite;
        } catch (Error se) {
            throw se;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
        try {
            // The bootstrap must take at least a Lookup plus one more parameter, and the Lookup
            // must come first.
            if (bootstrap.type().parameterCount() < 2) {
                throw new BootstrapMethodError();
            }
            if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }

            // arguments[2] is taken as a Class. The identity handle casts the bootstrap result to
            // that class, so a value of the wrong type throws and is wrapped.
            MethodHandle identity = MethodHandles.identity((Class<?>) arguments[2]);
            Object constantValue = bootstrap.invokeWithArguments(arguments);
            return identity.invoke(constantValue);
        } catch (Error se) {
            throw se;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
        // A cause that is already a LinkageError is returned unwrapped.
        if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause(); }

        // The default is IncompatibleClassChangeError, and the three checks below narrow it by
        // exception type. For example, a NoSuchMethodException with no cause becomes a
        // NoSuchMethodError whose cause is that exception.
        LinkageError error = new IncompatibleClassChangeError (thrown.getMessage());

        if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError (thrown.getMessage()); }

        if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError (thrown.getMessage()); }

        if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError (thrown.getMessage()); }

         // The cause is the original cause if there is one, otherwise the reflective exception
         // itself.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
    return error;
    }

    /**
     * The cast to T is unchecked, and T is inferred as RuntimeException at each call site. Checked
     * throwables from invokeExact therefore propagate unwrapped. The method never returns, and its
     * return type only lets callers write throw pass(...).
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {

        throw (T) thrown;
    }
}

/**
 * This is the (Object)String shape shared by the one-argument text helpers in cells 0, 7, 8, 12
 * and 13.
 */
private static MethodType toStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * The cell is read first. If it is empty, the site is linked and stored, or the LinkageError
     * is stored instead. The cached site's target is then invoked. invokeExact needs static types
     * that match appendType exactly, which is why both parameters are Object and the result is
     * cast to StringBuilder.
     */
    private static StringBuilder appendDescriptor(
               Object builder,
               Object text)
    {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) { try {
        linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",appendType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(2, null, error); } }
        try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);}
         catch (Throwable death) { throw CallLinkage.pass(death); }
    }

    /**
     * This is the (Object, Object)StringBuilder shape used by cells 2, 3, 4, 6, 14 and 15.
     */
    private static MethodType appendType() {
        return MethodType.methodType(
               StringBuilder.class,
                     Object.class,
                     Object.class
                       );
    }

    /**
     * This follows the same pattern through cell 3. It must use a different cell from
     * appendDescriptor because each cell caches its own site.
     */
    private static StringBuilder appendSeparator(
               Object builder,
               Object text){
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) { try {
        linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",appendType(),""),null);
        } catch (LinkageError error) {
        linked=CallLinkage.keep(3, null, error); } }
        try{ return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder,text);}
          catch (Throwable death) {throw CallLinkage.pass(death); }
    }


    /**
     * This follows the same pattern through cell 4 and receives the text returned by pairText.
     */
    private static StringBuilder appendPairText(
               Object builder,
               Object text){
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) { try {
        linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",appendType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(4, null, error); } }
        try{return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder,text);}
           catch (Throwable death) { throw CallLinkage.pass(death); }
    }



    /**
     * The char stays primitive in the signature so that invokeExact matches appendCharType. Boxing
     * it would make the call fail with a type mismatch.
     */
    private static StringBuilder appendChar(Object builder,
               char ch){
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) { try {
        linked = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",appendCharType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(5, null, error); } }
        try{ return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, ch);}
          catch (Throwable death) { throw CallLinkage.pass(death); }
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(
               StringBuilder.class,
                     Object.class,
                     char.class
                       );
    }






    /**
     * Cell 6 holds the first append in the chain of a(u) and receives a fresh, empty builder.
     */
    private static StringBuilder appendName(Object builder,
               Object text){
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) { try {
        linked = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",appendType(),""),null);
        } catch (LinkageError error) {
       linked = CallLinkage.keep(6, null, error); } }
        try{ return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);}
            catch (Throwable death) {throw CallLinkage.pass(death); }
    }

    /**
     * Cell 7 uses the (Object)String shape. Its result becomes the first text appended by a(u).
     */
    private static String memberName(Object value) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) { try {
        linked = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toStringType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(7,null,error); } }
        try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);}
             catch (Throwable death) {throw CallLinkage.pass(death); }
    }

     /**
      * Cell 8 turns the pair from pairOf into text.
      */
     private static String pairText(Object value)  {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) { try {
        linked = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",toStringType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(8,null,error); } }
        try{ return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);}
           catch (Throwable death) { throw CallLinkage.pass(death);}
    }

    /**
     * The cast to TypePair must match pairType's return type for invokeExact to accept the call.
     */
    private static TypePair pairOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) { try {
        linked = CallLinkage.keep(9,CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",pairType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(9, null, error); } }
        try {return (TypePair) ((CallSite) linked.get()).getTarget().invokeExact(value);}
             catch (Throwable death) {throw CallLinkage.pass(death);}
    }


     private static MethodType pairType() {
        return MethodType.methodType(
                  TypePair.class,
                        Object.class
                          );
    }

    /**
     * Cell 10 returns a d, whose e() result supplies the last text in a(u).
     */
    private static d descriptorOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) { try {
        linked = CallLinkage.keep(10,CallLinkage.site(bootstrapHandle(),MethodHandles.lookup(),"",descriptorType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(10, null, error); } }
        try {return (d) ((CallSite) linked.get()).getTarget().invokeExact(value);}
             catch (Throwable death) {throw CallLinkage.pass(death);}
    }
     private static MethodType descriptorType() {
        return MethodType.methodType(
               d.class,
                     Object.class
                 );
    }


    /**
     * The int parameter keeps the offset primitive, matching the (Object, int)u shape of
     * memberAtType.
     */
    private static u offsetMember(Object value,
               int offset){
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) { try {
        linked = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",memberAtType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(11, null, error); } }
        try{ return (u) ((CallSite) linked.get()).getTarget().invokeExact(value,offset); }
          catch (Throwable death) { throw CallLinkage.pass(death); }
    }


    private static MethodType memberAtType() {
        return MethodType.methodType(
               u.class,
                     Object.class,
                     int.class
                       );
    }




    /**
     * Cell 12 gives the text returned by b().
     */
    private static String extraInfoText(
                Object value) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) { try {
        linked = CallLinkage.keep(12,CallLinkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toStringType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(12,null,error); } }
        try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);}
             catch (Throwable death) {throw CallLinkage.pass(death); }
    }



     /**
      * Cell 13 converts the builder from a(flag) into a String.
      */
     private static String toDescriptionText(
                        Object value) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) { try {
        linked = CallLinkage.keep(13,CallLinkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toStringType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(13,null,error); } }
        try {return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);}
             catch (Throwable death) {throw CallLinkage.pass(death); }
    }


    /**
     * Cell 14 appends the full text of a(u) after the label.
     */
    private static StringBuilder appendText(
               Object builder,
               Object text){
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) { try {
        linked = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",appendType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(14, null, error); } }
        try{return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder,text);}
           catch (Throwable death) { throw CallLinkage.pass(death); }
    }

     /**
      * Cell 15 appends the label text to a fresh builder, so the label begins the a(flag) text.
      */
     private static StringBuilder appendLabel(
               Object builder,
               Object text){
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) { try {
        linked = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",appendType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(15, null, error); } }
        try{return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder,text);}
           catch (Throwable death) { throw CallLinkage.pass(death); }
    }



    /**
     * Cell 16 returns the remapped value that a(mapper) wraps in a new instance.
     */
    private static u remapMember(Object mapper,
               Object value){
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) { try {
        linked = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),"",remapType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(16, null, error); } }
        try{ return (u) ((CallSite) linked.get()).getTarget().invokeExact(mapper, value); }
          catch (Throwable death) { throw CallLinkage.pass(death); }
    }
     private static MethodType remapType() {
        return MethodType.methodType(
               u.class,
                     Object.class,
                     Object.class
                 );
    }
    /**
     * Every helper calls this before linking. A failure is stored in cell 1 and thrown as a
     * LinkageError, which each uncached helper's catch then stores in its own cell as well.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) { try {
        // A ReflectiveOperationException from findStatic is converted by failure so that the cell
        // always holds a LinkageError.
        linked = CallLinkage.keep(1,MethodHandles.lookup().findStatic(x.class,"",bootstrapType()),null);
        } catch (ReflectiveOperationException death) {
        linked = CallLinkage.keep(1, null, CallLinkage.failure(death));
        } catch (LinkageError error) {
        linked = CallLinkage.keep(1, null, error); } }
        return(MethodHandle) linked.get();
    }

    /**
     * This matches bootstrap26's parameters, (Lookup, String, MethodType, String) returning
     * Object, and site passes its arguments in that order.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
               Object.class,
                     MethodHandles.Lookup.class,
                     String.class,
                     MethodType.class,
                     String.class
                 );
    }

    /**
     * Cell 0 turns the finished builder from a(u) into its result string.
     */
    private static String toText(Object value) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) { try {
        linked = CallLinkage.keep(0,CallLinkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toStringType(),""),null);
        } catch (LinkageError error) {
        linked = CallLinkage.keep(0,null,error); } }
        try {return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);}
             catch (Throwable death) {throw CallLinkage.pass(death); }
    }
}
