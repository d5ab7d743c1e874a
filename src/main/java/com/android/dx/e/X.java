/*
 * Exposes a size and a spec-to-member lookup over an owner V, but every read of the owner goes
 * through private static helpers that bind their targets at run time instead of calling them
 * directly. Each helper links its call site on first use through bootstrap and caches the result,
 * or the linkage error, in a fixed slot of LinkageCell.cells, so later calls reuse it. bootstrap
 * decodes its data string in place with a keystream built from the key, reads a kind, class name,
 * member name and descriptor from the decoded chars, and binds a static or virtual handle adapted
 * to the requested type.
 */
package com.android.dx.e;

import com.android.dx.d.b.u;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class X extends H {
    /**
     * Owner passed in by the constructor; both a() overrides read their data from it only through
     * the linked helpers.
     */
    final V a;

    public X(V owner) {
        a=owner;
    }

    @Override public int a() {
        // The count comes from whatever method the call site in slot 0 is bound to, applied to the
        // owner's field a.
        return sizeOf(a.a);
    }
    @Override public u a(u spec) {
        // A null spec returns before any helper runs, so no call site is linked on this path.
        if (spec==null) return null;
        // The index picks an element of the array that entries returns for the owner, so an
        // out-of-range index throws ArrayIndexOutOfBoundsException at that access.
        int index=indexOf(spec);
        // indexOfEntry turns the picked element into an int, and memberAt combines that int with
        // the original spec to produce the result.
        return memberAt(spec,indexOfEntry(entries(a)[index]));
    }

    // Decodes the packed target (kind, class, name, descriptor) and links it as a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup,
                                    String key,
                                    MethodType type,
                                    String data) {
        Exception x=null;
        int xx=0,yy=0,zz=0,ww=0,i,s,t;
        int[] r=new int[4]; char[] q,w; MethodHandle e=null;
        // The body runs once because go is cleared on entry, and a caught exception continues into
        // a false test, which ends the loop and reaches the BootstrapMethodError.
        for(boolean go=true;go;) {
        try {
        go=false;
        // Each r slot packs two key chars, the first in the low 16 bits and the second in the
        // high, so chars 0x0001 and 0x0002 give 0x00020001; a key shorter than eight chars throws
        // here.
        r[0]=((int)(key.toCharArray()[0]))|((int)(key.toCharArray()[1])<<16);
        r[1]=((int)(key.toCharArray()[2]))|((int)(key.toCharArray()[3])<<16);
        r[2]=((int)(key.toCharArray()[4]))|((int)(key.toCharArray()[5])<<16);
        r[3]=((int)(key.toCharArray()[6]))|((int)(key.toCharArray()[7])<<16);
        // q and w alias one fresh copy of data, so decoding overwrites that copy and never the
        // caller's string.
        q=(w=data.toCharArray());
        for(s=0,t=(w.length);s<t;s+=1)
            {
            if(((s%8)==0))
                {
                // Every eighth position mixes the state through 48 more rounds, and the state is
                // never reset, so each block of eight chars gets a different keystream.
                for(i=0;(i<=47);i+=1)
                    {
                    yy+=xx+(xx<<6^xx>>8)+(r[(i%4)]+i);
                    xx+=yy+(yy<<6^yy>>8)+(r[(i%4)]+i);
                    ww+=zz+(zz<<6^zz>>8)+(r[(i%4)]+i);
                    zz+=ww+(ww<<6^ww>>8)+(r[(i%4)]+i);
                    }
                }
            // Positions cycle through the high half of xx, low of yy, high of zz and low of ww,
            // and the char cast keeps 16 bits; position 9 gives 9%8=1 and uses yy.
            switch((s%8))
                {
                case 0:
                    q[s]=(char)(xx>>16^q[s])
                    ;
                    break;
                case 1:
                    q[s]=(char)(yy^q[s])
                    ;
                    break;
                case 2:
                    q[s]=(char)(zz>>16^q[s])
                    ;
                    break;
                case 3:
                    q[s]=(char)(ww^q[s])
                    ;
                    break;
                case 4:
                    q[s]=(char)(xx>>16^q[s])
                    ;
                    break;
                case 5:
                    q[s]=(char)(yy^q[s])
                    ;
                    break;
                case 6:
                    q[s]=(char)(zz>>16^q[s])
                    ;
                    break;
                case 7:
                    q[s]=(char)(ww^q[s])
                    ;
                    break;
                }
            }
        // With L=q[1] and M=q[L+2], the class name is at 2..L+1, the member name starts at L+3 and
        // the descriptor runs from L+M+3 to the end.
        Class<?> y=Class.forName(new String(q,2,q[1]));
        // Kind 184 selects findStatic, and any other kind selects findVirtual.
        switch(q[0])
            {
            case 184:
                e=lookup.findStatic(y,new String(q,q[1]+3,q[(q[1]+2)]),MethodType.fromMethodDescriptorString(new String(q,q[1]+q[(q[1]+2)]+3,q.length-(q[1]+q[(q[1]+2)]+3)),X.class.getClassLoader())); break;
            default:
                e=lookup.findVirtual(y,new String(q,q[1]+3,q[(q[1]+2)]),MethodType.fromMethodDescriptorString(new String(q,q[1]+q[(q[1]+2)]+3,q.length-(q[1]+q[(q[1]+2)]+3)),X.class.getClassLoader()));
            }
        // asType adapts the handle to the call site's type, and a mismatch throws into the catch.
        e=e.asType(type);
        }
        catch(Exception sup) {
            x=sup;
            continue;
        }
        // A ConstantCallSite fixes the target, so each helper's binding is resolved once.
        return new ConstantCallSite(e);
        }
        throw new BootstrapMethodError();
    }
/**
 * The cell in slot 0 holds the linked call site, and a LinkageError stored there is rethrown on
 * every later call; bootstrapHandle caches its handle in slot 1 and turns a reflective failure
 * into a LinkageError.
 */
private static int sizeOf(Object oneToken) { @SuppressWarnings("rawtypes") LinkageCell x=LinkageCell.cells.get(0); if(x==null) { try { x=LinkageCell.keep(0,LinkageCell.link(bootstrapHandle(),MethodHandles.lookup(),"",objectToIntType(),""),null); } catch(LinkageError te) { x=LinkageCell.keep(0,null,te); } } try { return (int)((CallSite)x.get()).getTarget().invokeExact(oneToken); } catch(Throwable th) { throw LinkageCell.pass(th); } }private static MethodHandle bootstrapHandle(){@SuppressWarnings("rawtypes") LinkageCell x=LinkageCell.cells.get(1); if(x==null) { try { x=LinkageCell.keep(1,MethodHandles.lookup().findStatic(X.class,"",bootstrapType()),null); } catch(ReflectiveOperationException qwerty) { x=LinkageCell.keep(1,null,LinkageCell.failure(qwerty)); } catch(LinkageError qw) { x=LinkageCell.keep(1,null,qw); } } return (MethodHandle)x.get(); }private static MethodType bootstrapType() { return MethodType.methodType(Object.class,new Class<?>[] {MethodHandles.Lookup.class,String.class,MethodType.class,String.class}); }private static MethodType objectToIntType() { return MethodType.methodType(int.class,new Class<?>[] {Object.class}); }
/**
 * indexOf uses slot 2 with an (Object)int type, and memberAt uses slot 3 with an (Object,int)u
 * type.
 */
private static int indexOf(Object oneToken) { @SuppressWarnings("rawtypes") LinkageCell x=LinkageCell.cells.get(2); if(x==null) { try { x=LinkageCell.keep(2,LinkageCell.link(bootstrapHandle(),MethodHandles.lookup(),"",objectToIntType(),""),null); } catch(LinkageError te) { x=LinkageCell.keep(2,null,te); } } try { return (int)((CallSite)x.get()).getTarget().invokeExact(oneToken); } catch(Throwable th) { throw LinkageCell.pass(th); } }private static u memberAt(Object oneToken, int arg){@SuppressWarnings("rawtypes") LinkageCell x=LinkageCell.cells.get(3); if(x==null) { try { x=LinkageCell.keep(3,LinkageCell.link(bootstrapHandle(),MethodHandles.lookup(),"",memberAtType(),""),null); } catch(LinkageError te) { x=LinkageCell.keep(3,null,te); } } try { return (u)((CallSite)x.get()).getTarget().invokeExact(oneToken,arg); } catch(Throwable th) { throw LinkageCell.pass(th); } }private static MethodType memberAtType() { return MethodType.methodType(u.class,new Class<?>[] {Object.class,int.class}); }
/**
 * indexOfEntry uses slot 4, and entries uses slot 5 with an (Object)u[] type.
 */
private static int indexOfEntry(Object oneToken) { @SuppressWarnings("rawtypes") LinkageCell x=LinkageCell.cells.get(4); if(x==null) { try { x=LinkageCell.keep(4,LinkageCell.link(bootstrapHandle(),MethodHandles.lookup(),"",objectToIntType(),""),null); } catch(LinkageError te) { x=LinkageCell.keep(4,null,te); } } try { return (int)((CallSite)x.get()).getTarget().invokeExact(oneToken); } catch(Throwable th) { throw LinkageCell.pass(th); } }private static u[] entries(Object oneToken){@SuppressWarnings("rawtypes") LinkageCell x=LinkageCell.cells.get(5); if(x==null) { try { x=LinkageCell.keep(5,LinkageCell.link(bootstrapHandle(),MethodHandles.lookup(),"",entriesType(),""),null); } catch(LinkageError te) { x=LinkageCell.keep(5,null,te); } } try { return (u[])((CallSite)x.get()).getTarget().invokeExact(oneToken); } catch(Throwable th) { throw LinkageCell.pass(th); } }private static MethodType entriesType() { return MethodType.methodType(u[].class,new Class<?>[] {Object.class}); }
    private static final class LinkageCell<N> {
        static final AtomicReferenceArray<LinkageCell<?>> cells=new AtomicReferenceArray<LinkageCell<?>>(6);
        final N value; final LinkageError error;
        LinkageCell(N s,LinkageError ee) { value=s; error=ee; }
        /**
         * compareAndSet keeps the first cell stored, so racing threads all return the winner and a
         * loser's own result is dropped.
         */
        static <N> LinkageCell<N> keep(int i,N e,LinkageError f) {cells.compareAndSet(i,null,new LinkageCell<N>(e,f)); @SuppressWarnings("unchecked") LinkageCell<N> q=(LinkageCell<N>)cells.get(i); return q; }
        N get() { if(error!=null) throw error; return value; }
        /**
         * A non-CallSite result, or a target whose type differs from the requested type in a[2],
         * is rejected; Errors propagate as thrown and other throwables are wrapped in
         * BootstrapMethodError.
         */
        static Object link(MethodHandle t, Object ... a) { try { Object r = t.invokeWithArguments(a);
                    if(!(r instanceof CallSite)) throw new ClassCastException();
                    if(!((CallSite)r).getTarget().type().equals(a[2]))throw new WrongMethodTypeException();
                    return r;}catch(Error err){throw err;} catch(Throwable thx) { throw new BootstrapMethodError(thx); } }
        /**
         * The handle needs at least two parameters with Lookup first, and its result is cast
         * through an identity handle of the class in obj[2].
         */
        static Object linkConstant(MethodHandle lt, Object ... obj) { try { if((lt.type().parameterCount()<2)||(lt.type().parameterType(0)!=MethodHandles.Lookup.class)) throw new BootstrapMethodError(); return MethodHandles.identity((Class<?>)obj[2]).invoke(lt.invokeWithArguments(obj)); } catch(Error err) { throw err; } catch(Throwable thx) { throw new BootstrapMethodError(thx); } }
        /**
         * A cause that is already a LinkageError is returned as is, and otherwise the matching
         * error is built, so NoSuchMethodException becomes NoSuchMethodError.
         */
        static LinkageError failure(ReflectiveOperationException x) { if(x.getCause() instanceof LinkageError) return (LinkageError)x.getCause(); LinkageError err=new IncompatibleClassChangeError(x.getMessage()); if(x instanceof IllegalAccessException) err=new IllegalAccessError(x.getMessage()); if(x instanceof NoSuchMethodException) err=new NoSuchMethodError(x.getMessage()); if(x instanceof NoSuchFieldException) err=new NoSuchFieldError(x.getMessage()); err.initCause((x.getCause()==null)?x:x.getCause()); return err; }
        /**
         * Erasure lets a checked throwable escape unchecked, and the RuntimeException return type
         * lets callers write throw pass(th).
         */
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T)t; }
    }
}
