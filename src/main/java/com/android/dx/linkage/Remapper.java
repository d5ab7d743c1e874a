/*
 * Maps every member of an x constant or an A register set through the subclass's remapMember, and
 * returns the input itself when the rebuilt copy compares the same. The element reads and writes,
 * sizing, sealing and comparisons are not called directly. Each private static helper resolves a
 * CallSite on first use through a shared bootstrap, caches it (or the LinkageError it raised) in
 * its own CallLinkage cell, and invokes the target with exact types. The bootstrap derives a key
 * from the requested name, decodes its data string into an owner class, member name and
 * descriptor, and binds a static or virtual method handle.
 */
package com.android.dx.linkage;

import com.android.dx.d.b.A;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Rewrites the members of constants and register sets through {@link #remapMember}.
 */
public abstract class Remapper {

    /**
     * Copies original element by element into a fresh x of the same size, passing each element
     * through remapMember. The copy is sealed before it is compared, and the original is returned
     * when sameConstant reports them equal, so a remap that changes nothing yields the caller's
     * own instance.
     */
    public final x remapConstant(x original) {
        int size = sizeOfConstant(original);
        x result = new x(size);
        for (int i = 0; i < size; i++) {
            setElement(result, i, remapMember(elementAt(original, i)));
        }
        sealConstant(result);
        return sameConstant(result, original) ? original : result;
    }

    /**
     * Walks slots 0 to setSize-1 and adds each non-null remapped register to a new A sized by
     * newCapacity rather than by the input. As with constants, the input is returned when sameSet
     * judges the sealed result equal. Example: a set of size 4 with slot 2 null gives a result
     * built from three remapped registers.
     */
    public final A remapSet(A set) {
        int size = setSize(set);
        A result = new A(newCapacity());
        for (int i = 0; i < size; i++) {
            u element = registerAt(set, i);
            // Null slots are skipped, so this loop never hands null to remapMember.
            if (element != null) {
                addRegister(result, remapMember(element));
            }
        }
        sealSet(result);
        return sameSet(result, set) ? set : result;
    }

    /**
     * Called once per element by both remap methods, and whatever it returns is stored as is, so
     * returning the argument leaves that slot unchanged.
     */
    public abstract u remapMember(u reference);

    /**
     * Gives the capacity passed to the A constructor on each remapSet call, independent of the
     * input set's size.
     */
    public abstract int newCapacity();

    /**
     * Makes one attempt to resolve a call site. Any Exception during decoding or lookup is caught
     * and the loop makes a second pass, where the already cleared unsolved flag turns it into a
     * BootstrapMethodError.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        boolean unsolved = true;
        Exception error = null;
        while (true) {
            if (!unsolved) {
                throw new BootstrapMethodError();
            }
            try {
                unsolved = false;
                // The four state ints start at zero on every call, so the same name and data
                // always decode to the same chars.
                int _0 = 0, _1 = 0, _2 = 0, _3 = 0; // dec registers, carried across blocks
                int _d;
                int[] _k; // key, init from name
                char[] _v; // characters of the name
                char[] _r; // data, decoded in place
                _k = new int[4];
                _v = name.toCharArray();
                // Packs the first eight chars of name pairwise into four ints, with the odd-index
                // char in the high half. For example, chars 0x0041 then 0x0042 give 0x00420041. A
                // name shorter than eight chars throws here and ends in BootstrapMethodError.
                _k[0] = (_v[1] << 16) | _v[0];
                _k[1] = (_v[3] << 16) | _v[2];
                _k[2] = (_v[5] << 16) | _v[4];
                _k[3] = (_v[7] << 16) | _v[6];
                _r = data.toCharArray();
                // Decodes data in place. The state ints persist across the whole string, so each
                // eight-char block depends on all earlier blocks.
                for (int _x = 0, _l = _r.length; _x < _l; _x++) {
                    // At positions 0, 8, 16 and so on, the state is stirred through 48 rounds,
                    // each adding key word d % 4 plus the round number d.
                    if (_x % 8 == 0) { // crypt block
                        for (_d = 0; _d <= 47; _d++) {
                            _3 += _2 + ((_2 << 6) ^ (_2 >> 8)) + (_k[_d % 4] + _d);
                            _2 += _3 + ((_3 << 6) ^ (_3 >> 8)) + (_k[_d % 4] + _d);
                            _1 += _0 + ((_0 << 6) ^ (_0 >> 8)) + (_k[_d % 4] + _d);
                            _0 += _1 + ((_1 << 6) ^ (_1 >> 8)) + (_k[_d % 4] + _d);
                        }
                    }
                    // Each char is XORed with one state int and narrowed back to 16 bits. Even
                    // positions use _0 or _2 shifted right by 16, odd positions use _1 or _3
                    // unshifted, and positions 4 to 7 repeat the pattern of 0 to 3.
                    switch (_x % 8) {
                        case 0: {
                            _r[_x] ^= (_0 >> 16);
                            break;
                        }
                        case 1: {
                            _r[_x] ^= _1;
                            break;
                        }
                        case 2: {
                            _r[_x] ^= (_2 >> 16);
                            break;
                        }
                        case 3: {
                            _r[_x] ^= _3;
                            break;
                        }
                        case 4: {
                            _r[_x] ^= (_0 >> 16);
                            break;
                        }
                        case 5: {
                            _r[_x] ^= _1;
                            break;
                        }
                        case 6: {
                            _r[_x] ^= (_2 >> 16);
                            break;
                        }
                        case 7: {
                            _r[_x] ^= _3;
                            break;

                        }
                    }
                }
                // The decoded chars use a length-prefixed layout. _r[0] picks the lookup kind,
                // _r[1] is the owner name length n with the owner starting at index 2, _r[n+2] is
                // the member name length m with the name at n+3, and the descriptor runs from
                // n+m+3 to the end. Example: n=5 and m=3 put the owner at 2..6, the name at 8..10
                // and the descriptor from 11.
                Class owner = Class.forName(new String(_r, 2, _r[1]));
                MethodHandle handle;
                // Only a first char of 0xB8 selects findStatic; any other value uses findVirtual,
                // whose handle takes the receiver as its first parameter. In both cases the
                // descriptor's classes resolve through Remapper's class loader.
                switch (_r[0]) {
                    case 0xB8: {
                        handle = lookup.findStatic(owner,
                                new String(_r, _r[1] + 3, _r[_r[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(_r, _r[1] + _r[_r[1] + 2] + 3, _r.length - (_r[1] + _r[_r[1] + 2] + 3)),
                                        Remapper.class.getClassLoader()));
                        break;
                    }
                    default: {
                        handle = lookup.findVirtual(owner,
                                new String(_r, _r[1] + 3, _r[_r[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(_r, _r[1] + _r[_r[1] + 2] + 3, _r.length - (_r[1] + _r[_r[1] + 2] + 3)),
                                        Remapper.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the handle to the requested call type, so helpers declared with
                // Object parameters can reach methods with narrower ones. The ConstantCallSite
                // then fixes that target permanently.
                return new ConstantCallSite(handle.asType(type));
        } catch (Exception e) {
            error = e;
        }
      }
    }

    /**
     * Resolves cell 0 with type (Object)int. site turns non-Error failures into
     * BootstrapMethodError, which is a LinkageError, so it is cached and every later call rethrows
     * it without retrying; other Errors escape uncached and the next call tries again.
     */
    private static int sizeOfConstant(Object arg0) {
      CallLinkage linkCell = CallLinkage.cells.get(0);
      // Two threads may both see null and both bootstrap, but keep stores only the first cell and
      // returns that one to both.
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(0,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        objectToIntType(),
                        ""),
                null);
        } catch (LinkageError linkErr) {
            linkCell = CallLinkage.keep(0, null, linkErr);
      }
      try {
        // invokeExact requires the static types at this call, Object in and int out, to equal the
        // target type exactly, and the int cast is part of that signature.
        return (int)((CallSite)linkCell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable linkErr) {
        // pass rethrows the caught Throwable unchanged, checked or not; the throw keyword is only
        // there for the compiler.
        throw CallLinkage.pass(linkErr);
      }
    }

    /**
     * Caches in cell 1 a handle to a static Remapper method with the bootstrap signature. failure
     * converts reflective lookup errors into a LinkageError, which is cached like any other.
     */
    private static MethodHandle bootstrapHandle() {
      CallLinkage linkCell = CallLinkage.cells.get(1);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(1, MethodHandles.lookup().
            findStatic(Remapper.class,
                "", // name
                bootstrapType()), null);
      } catch (ReflectiveOperationException reflectErr) {
        linkCell = CallLinkage.keep(1, null, CallLinkage.failure(reflectErr));
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(1, null, linkErr);
      }
      // A cached error is rethrown on every call, so one failed lookup fails all later uses the
      // same way.
      return (MethodHandle)linkCell.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object matches bootstrap's parameters, so the lookup,
     * name, call type and data arrive in that order.
     */
    private static MethodType bootstrapType() {
        Class arg[] = new Class[4];
        arg[0] = MethodHandles.Lookup.class;
        arg[1] = String.class;
        arg[2] = MethodType.class;
        arg[3] = String.class;
        return MethodType.methodType(Object.class, arg);
    }

    /**
     * (Object)int is shared by cells 0 and 6.
     */
    private static MethodType objectToIntType() {
        Class arg[] = new Class[1];
        arg[0] = Object.class;
        return MethodType.methodType(int.class, arg);
    }

    /**
     * Cell 2 with type (Object,int,Object)void. remapConstant calls it with the new constant, the
     * index and the remapped member.
     */
    private static void setElement(Object arg0, int arg1, Object arg2) {
      CallLinkage linkCell = CallLinkage.cells.get(2);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(2,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        setElementType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(2, null, linkErr);
      }
      try {
        ((CallSite)linkCell.get()).getTarget().invokeExact(arg0,arg1,arg2);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    private static MethodType setElementType() {
        Class arg[] = new Class[3];
        arg[0] = Object.class;
        arg[1] = int.class;
        arg[2] = Object.class;
        return MethodType.methodType(void.class, arg);
    }

    /**
     * Cell 3 with type (Object,int)u. The cast to u must match the target's return type exactly
     * for invokeExact.
     */
    private static u elementAt(Object arg0, int arg1) {
      CallLinkage linkCell = CallLinkage.cells.get(3);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(3,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        elementAccessType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(3, null, linkErr);
      }
      try {
        return (u)((CallSite)linkCell.get()).getTarget().invokeExact(arg0,arg1);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    /**
     * (Object,int)u is shared by elementAt and registerAt. They keep separate cells 3 and 7 and
     * bootstrap separately, so each binds its own target.
     */
    private static MethodType elementAccessType() {
        Class arg[] = new Class[2];
        arg[0] = Object.class;
        arg[1] = int.class;
        return MethodType.methodType(u.class, arg);
    }

    /**
     * Cell 4 with type (Object)void, run on the filled constant before it is compared.
     */
    private static void sealConstant(Object arg0) {
      CallLinkage linkCell = CallLinkage.cells.get(4);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(4,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        voidObjectType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(4, null, linkErr);
      }
      try {
        ((CallSite)linkCell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    private static MethodType voidObjectType() {
        Class arg[] = new Class[1];
        arg[0] = Object.class;
        return MethodType.methodType(void.class, arg);
    }

    /**
     * Cell 5 with type (Object,Object)boolean. Its answer decides whether remapConstant returns
     * the copy or the original.
     */
    private static boolean sameConstant(Object arg0, Object arg1) {
      CallLinkage linkCell = CallLinkage.cells.get(5);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(5,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        sameObjectsType(),
                        ""),
                null);
        } catch (LinkageError linkErr) {
            linkCell = CallLinkage.keep(5, null, linkErr);
        }
      try {
        return (boolean)((CallSite)linkCell.get()).getTarget().invokeExact(arg0,arg1);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    private static MethodType sameObjectsType() {
        Class arg[] = new Class[2];
        arg[0] = Object.class;
        arg[1] = Object.class;
        return MethodType.methodType(boolean.class, arg);
    }

    /**
     * Cell 6 with type (Object)int; its result bounds remapSet's loop over slots.
     */
    private static int setSize(Object arg0) {
      CallLinkage linkCell = CallLinkage.cells.get(6);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(6,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        objectToIntType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(6, null, linkErr);
      }
      try {
        return (int)((CallSite)linkCell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    /**
     * Cell 7 with type (Object,int)u. A null result for a slot is skipped by remapSet.
     */
    private static u registerAt(Object arg0, int arg1) {
      CallLinkage linkCell = CallLinkage.cells.get(7);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(7,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        elementAccessType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(7, null, linkErr);
      }
      try {
        return (u)((CallSite)linkCell.get()).getTarget().invokeExact(arg0,arg1);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    /**
     * Cell 8 with type (Object,Object)void, called once per non-null slot with the new set and a
     * remapped register.
     */
    private static void addRegister(Object arg0, Object arg1) {
      CallLinkage linkCell = CallLinkage.cells.get(8);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(8,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        pairVoidType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(8, null, linkErr);
      }
      try {
        ((CallSite)linkCell.get()).getTarget().invokeExact(arg0,arg1);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    private static MethodType pairVoidType() {
        Class arg[] = new Class[2];
        arg[0] = Object.class;
        arg[1] = Object.class;
        return MethodType.methodType(void.class, arg);
    }

    /**
     * Cell 9 with type (Object)void, applied to the filled set before sameSet compares it.
     */
    private static void sealSet(Object arg0) {
      CallLinkage linkCell = CallLinkage.cells.get(9);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(9,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        voidObjectType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(9, null, linkErr);
      }
      try {
        ((CallSite)linkCell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

    /**
     * Cell 10 with type (Object,Object)boolean; true makes remapSet return its input.
     */
    private static boolean sameSet(Object arg0, Object arg1) {
      CallLinkage linkCell = CallLinkage.cells.get(10);
      if (linkCell == null) try {
        linkCell = CallLinkage.keep(10,
                CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        ""/*name*/,
                        sameObjectsType(),
                        ""),
                null);
      } catch (LinkageError linkErr) {
        linkCell = CallLinkage.keep(10, null, linkErr);
      }
      try {
        return (boolean)((CallSite)linkCell.get()).getTarget().invokeExact(arg0,arg1);
      } catch (Throwable linkErr) {
        throw CallLinkage.pass(linkErr);
      }
    }

  /**
   * Immutable holder for one resolved linkage: either a value or the LinkageError raised while
   * producing it. cells has eleven slots, one per helper index 0 through 10.
   */
  private static final class CallLinkage {
        /** master table of linkage cells */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(11);
        final Object value;
        final LinkageError error;
        CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        /** Either keep the newly created linkage state, or return the winner. */
        static CallLinkage keep(int which, Object value, LinkageError error) {
            CallLinkage ce = new CallLinkage(value, error);
            // compareAndSet from null succeeds only for the first keeper, and re-reading the slot
            // returns whichever cell won, possibly another thread's.
            cells.compareAndSet(which, (CallLinkage) null, ce);
            return cells.get(which);
        }
        Object get() {
            // A cell holding an error never yields its value; the same error instance is thrown on
            // each call.
            if (error != null) throw error;
            return value;
        }

        /**
         * Invokes the bootstrap with lookup, name, type and data, and checks that it returned a
         * CallSite whose target type equals args[2]. Errors pass through unchanged; any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle objAbstractRemapper$bootstrap, Object... args) {
            try {
                Object mc = objAbstractRemapper$bootstrap
                        .invokeWithArguments(args);
                if (!(mc instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)mc).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return mc;
            } catch (Error e) {
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Runs the bootstrap only if it takes at least two parameters and the first is a Lookup.
         * The result then passes through an identity handle for the class in args[2], which
         * converts it to that class.
         */
        static Object constant(MethodHandle objAbstractRemapper$bootstrap, Object... args) {
            try {
                if (!(objAbstractRemapper$bootstrap.type().parameterCount() >= 2 && objAbstractRemapper$bootstrap.type().parameterType(0) == MethodHandles.Lookup.class))
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class)args[2]).invoke(objAbstractRemapper$bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError, and a LinkageError cause is
         * returned as is. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError. The cause, or
         * the exception itself when it has none, is attached.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
            LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) le = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) le = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) le = new NoSuchFieldError(ex.getMessage());
            le.initCause((ex.getCause() == null ? ex : ex.getCause()));
            return le;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The cast to T is erased, so the original Throwable is thrown as is even when it is
            // checked. The RuntimeException return type lets callers write throw pass(e), and the
            // method never returns normally.
            throw (T) ex;
        }
    }


}
