/*
 * Holds an immutable pair of code addresses, a start of zero or more and a larger end, together
 * with an attached value of type d, and orders such pairs by start, then end, then a comparison of
 * the two values. Three checks on the value are made through private helpers rather than direct
 * calls: the constructor's rejection test, the value's part of hashCode, and the final tie-break
 * in a(g). Each helper links a call site on first use through the bootstrap iZ, whose handle is
 * itself looked up lazily, and caches the outcome in a four-slot array in Linkage$. iZ turns its
 * string argument, mixed with a key, into an owner class, a method name and a descriptor, and
 * binds a constant call site to that method.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A pair of code addresses with an attached value. When sorting, entries
 * with a lower start address come first, then for the same start address
 * those with a lower end address, and for identical ranges the attached
 * values decide the order.
 */
public class g implements Comparable {
    /** start address, never negative */
    private final int a;
    /** end address, always greater than the start address */
    private final int b;
    /**
     * Attached value; accepted by the constructor only when the predicate linked in slot 0 returns
     * false for it, and it feeds both hashCode and the last step of a(g).
     */
    private final d c;
    
    /** 
     * Creates a new code range
     * @param start starting position
     * @param end ending position
     * @param source attached value
     */
    public g(int start, int end, d source) {
        // The start is checked first, so a range such as (-1, -2) fails on its start before the
        // end is looked at.
        if (start < 0) {
            throw new IllegalArgumentException(m$C.n(""));
        }
        
        // Rejects empty and reversed ranges: (5, 5) and (5, 3) both throw, while (5, 6) is the
        // shortest range accepted.
        if (end <= start) {
            throw new IllegalArgumentException(m$C.n(""));
        }
        
        // A true result from the call site in slot 0 rejects the value; if that site cannot be
        // linked, a LinkageError escapes here instead of the IllegalArgumentException.
        if (site$0(source)) {
            throw new IllegalArgumentException(m$C.n(""));
        }
        // Fields are set only after every check has passed, so no instance with a bad range is
        // ever built.
        this.a = start;
        this.b = end;
        this.c = source;
    }
    
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Mixes start, end and the value's hash from site$1 with the multiplier 31; for start 2,
        // end 5 and a value hash of 7 the result is (2*31+5)*31+7 = 2084, with overflow wrapping.
        return ((((a * 31) + b) * 31) + site$1(c));
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // Equality is defined as a(g) returning 0, so it agrees with compareTo and, for identical
        // ranges, depends on site$2; the instanceof test makes null unequal.
        return (other instanceof g) && 
                (a((g) other) == 0);
    }
    
    /**
     * Compares one to the other
     * @param other a code range, cannot be {@code null}
     * @return an integer less than, equal to, or greater than 0, 
     * indicating that this object is less than, equal to, or greater 
     * than {@code other}
     */
    public int a(g other) {
        // Start decides first: (2, 9) sorts before (3, 4) even though its end is larger.
        if (a < other.a) {
            return -1;
        } else if (a > other.a) {
            return 1;
        }
        
        // With equal starts the end decides, so (2, 4) sorts before (2, 9).
        if (b < other.b) {
            return -1;
        } else if (b > other.b) {
            return 1;
        }
        // Only identical ranges reach this point; the value comparison from slot 3 is returned as
        // is, not reduced to -1, 0 or 1.
        return site$2(c,other.c);
    }
    
    /**
     * Returns the starting position
     * @return an address
     */
    public int a() {
        return a;
    }
    
    /**
     * Returns the ending position
     * @return an address
     */
    public int b() {
        return b;
    }
    
    /**
     * Returns the value attached to this range
     * @return the attached value
     */
    public d c() {
        return c;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Object other) {
       // A non-g argument throws ClassCastException here; null passes the cast and then throws
       // NullPointerException when a(g) reads its start.
       return a((g) other);
    }
    
    /**
     * Bootstrap for the dynamic call sites: decodes {@code src} with
     * {@code key} into an owner class, a method name and a descriptor,
     * and binds a static or virtual handle to it.
     */
    private static Object iZ(MethodHandles.Lookup lookup,
            String key,MethodType type,String src) {
        // The loop body runs at most once: state becomes 2 at the start of the try, so after a
        // caught exception the continue leaves the loop and a BootstrapMethodError is thrown.
        int state = 0;
        Exception error = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int prev2 = 0,curr2 = 0;
                int prev3 = 0,curr3 = 0;
                int[] keys = new int[4];
                char[] chars_key = key.toCharArray();
                // The key must hold at least eight chars; each pair becomes one int with the
                // second char in the high half, so chars 0x41 and 0x42 give 0x00420041.
                keys[0] = (chars_key[1] << 16) | chars_key[0];
                keys[1] = (chars_key[3] << 16) | chars_key[2];
                keys[2] = (chars_key[5] << 16) | chars_key[4];
                keys[3] = (chars_key[7] << 16) | chars_key[6];
                char[] chars = src.toCharArray();
                for (int j = 0,count = chars.length;j < count;j++) {
                    // At the start of every block of eight chars the four running ints are stirred
                    // by 48 rounds that add the key words in turn plus the round number; the state
                    // carries over, so each block depends on all earlier ones.
                    if ((j % 8) == 0) {
                        for (int k = 0;k <= 47;k++) {
                            curr2 += 
                            prev2 + ((prev2 << 6) ^ (prev2 >> 8)) + 
                            (keys[k % 4] + k);
                            prev2 += 
                            curr2 + ((curr2 << 6) ^ (curr2 >> 8)) + 
                            (keys[k % 4] + k);
                            curr3 += 
                            prev3 + ((prev3 << 6) ^ (prev3 >> 8)) + 
                            (keys[k % 4] + k);
                            prev3 += 
                            curr3 + ((curr3 << 6) ^ (curr3 >> 8)) + 
                            (keys[k % 4] + k);
                        }
                    }
                    // Each position in a block is XORed with 16 bits taken from the high half of
                    // prev2 or prev3 or the low half of curr2 or curr3; the pattern repeats after
                    // four positions, so positions 0 and 4 of a block use the same value.
                    switch (j % 8) {
                    case 0:
                        chars[j] ^= (char) (prev2 >> 16);
                        break;
                    case 1:
                        chars[j] ^= (char) curr2;
                        break;
                    case 2:
                        chars[j] ^= (char) (prev3 >> 16);
                        break;
                    case 3:
                        chars[j] ^= (char) curr3;
                        break;
                    case 4:
                        chars[j] ^= (char) (prev2 >> 16);
                        break;
                    case 5:
                        chars[j] ^= (char) curr2;
                        break;
                    case 6:
                        chars[j] ^= (char) (prev3 >> 16);
                        break;
                    case 7:
                        chars[j] ^= (char) curr3;
                        break;
                    }
                }
                // Result layout: char 0 picks the lookup kind, char 1 is the class name length n
                // with the name at 2..n+1, char n+2 is the method name length m with the name from
                // n+3, and the descriptor runs from n+m+3 to the end; for n=3 and m=4 the name is
                // at 6..9 and the descriptor starts at 10.
                Class<?> owner = Class.forName( new String ( chars ,2,
                        chars[1] ) );
                MethodHandle handle;
                // Only the value 184 selects a static lookup; every other value binds a virtual
                // method, whose handle takes the receiver as its first argument.
                switch (chars[0]) {
                case 184:
                    // The descriptor is resolved with this class's loader, so the types it names
                    // must be visible from there.
                    handle = lookup.findStatic( owner ,new String (
                            chars,chars[1] + 3,
                            chars[chars[1] + 2] ),MethodType.fromMethodDescriptorString ( new String ( chars,
                                    chars[1] + chars[chars[1] + 2] + 3,
                                    chars.length - ( chars[1] + chars[chars[1] + 2] + 3 ) ),g.class.getClassLoader(  )) );
                    break;
                default:
                    handle = lookup.findVirtual( owner,new String (
                            chars,chars[1] + 3,
                            chars[chars[1] + 2] ),MethodType.fromMethodDescriptorString ( new String ( chars,
                                    chars[1] + chars[chars[1] + 2] + 3,
                                    chars.length - ( chars[1] + chars[chars[1] + 2] + 3 ) ),g.class.getClassLoader(  )) );
                    break;
                }
                // asType adapts the handle to the requested call site type; a mismatch that cannot
                // be converted also ends in the BootstrapMethodError below.
                target = handle.asType ( type );
            }
            catch ( Exception caught )
            {
                error = caught;
                continue;
            }
            // A constant call site is used, so the linked target never changes afterwards.
            return new ConstantCallSite ( target );
        }
        throw new BootstrapMethodError();
    }
    
    /** Lazily linked call site or handle, holding either a value or the linkage error. */
    private static final class Linkage$ {
        /**
         * Slots in use: 0 for the constructor's value check, 1 for the bootstrap handle, 2 for the
         * hash, 3 for the value comparison.
         */
        static final AtomicReferenceArray<Linkage$> cells;
        final Object value;
        final LinkageError error;
        static {
            cells = new AtomicReferenceArray<Linkage$>(4);
        }

        Linkage$(Object value,LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index,Object value,LinkageError error) {
            // compareAndSet from null makes the first stored outcome win; a racing thread's result
            // is dropped and every caller gets the stored entry, so a failure recorded once is
            // replayed on every later call.
            cells.compareAndSet(index,null,
                    new Linkage$(value,error));
            return cells.get(index);
        }

        Object get() {
            // The same stored LinkageError instance is rethrown on each call.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap,Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                // The bootstrap result must be a CallSite whose target type equals arguments[2],
                // the MethodType the caller asked for.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) result;
                if (!site.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error boom) {
                throw boom;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrap,Object... arguments) {
            try {
                // Requires a bootstrap taking at least two parameters with a Lookup first; its
                // result is passed through an identity handle of type arguments[2], which checks
                // or converts it to that class.
                if (bootstrap.type().parameterCount() < 2 ||
                        (bootstrap.type().parameterType(0) != 
                                MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).
                        invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error boom) {
                throw boom;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError cause is returned as is; otherwise the reflective exception is mapped
            // to the matching error, with IncompatibleClassChangeError for the remaining kinds.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(
                ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the original exception's cause when it has one, else the exception
            // itself.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(
                Throwable ex) throws T {
            // The unchecked cast to T lets checked throwables be rethrown undeclared; the method
            // never returns, and its return type lets callers write throw.
            throw (T) ex;
        }
    }

    private static MethodHandle handle$0() {
        // Looks up a static method of g with the bootstrap signature from type$0 and caches the
        // handle, or the failure, in slot 1.
        Linkage$ link = Linkage$.cells.get(1);
        if (link == null) {
            try {
            link = Linkage$.keep(1,
                MethodHandles.lookup().
                    findStatic( g.class,"" ,
                            type$0() ),null);
            } catch(ReflectiveOperationException ex) {
                link = Linkage$.keep(1,null,Linkage$.failure(ex) );
            } catch(LinkageError error) {
                link = Linkage$.keep(1,null,error );
            }
        }
        return (MethodHandle) link.get();
    }
    
    private static MethodType type$0() {
        // Matches iZ's parameters (Lookup, String, MethodType, String) with an Object result.
        Class<?>[] types = new Class<?>[4];
        types[0] = MethodHandles.Lookup.class;
        types[1] = String.class;
        types[2] = MethodType.class;
        types[3] = String.class;
        return MethodType.methodType(Object.class, types);
    }

    private static boolean site$0(Object obj) {
        Linkage$ link = Linkage$.cells.get(0);
        if (link == null) {
            try {
            // A LinkageError from handle$0 or from linking is cached in slot 0 as well, so the
            // constructor fails the same way on every call.
            link = Linkage$.keep(0,
                Linkage$.site(handle$0(),
                        MethodHandles.lookup(),"" ,type$1(),"" ),
                        null);
            } catch(LinkageError error) {
                link = Linkage$.keep(0,null,error );
            }
        }
        try {
            // invokeExact needs the call shape to equal type$1 exactly, which the Object argument
            // and the boolean cast supply.
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact( obj ) ;
        } catch (Throwable ex) {
            // Exceptions thrown by the target are rethrown unchanged through pass.
            throw Linkage$.pass( ex );
        }
    }
    
    private static MethodType type$1() {
        Class<?>[] types = new Class<?>[1];
        types[0] = Object.class;
        return MethodType.methodType(boolean.class, types);
    }

    /**
     * Same lazy linking as site$0, cached in slot 2, with the (Object)int type from type$2.
     */
    private static int site$1(Object obj) {
        Linkage$ link = Linkage$.cells.get(2);
        if (link == null) {
            try {
            link = Linkage$.keep(2,
                Linkage$.site(handle$0(),
                        MethodHandles.lookup(),"" ,type$2(),"" ),
                        null);
            } catch(LinkageError error) {
                link = Linkage$.keep(2,null,error );
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact( obj ) ;
        } catch (Throwable ex) {
            throw Linkage$.pass( ex );
        }
    }
    
    private static MethodType type$2() {
        Class<?>[] types = new Class<?>[1];
        types[0] = Object.class;
        return MethodType.methodType(int.class, types);
    }

    /**
     * Same lazy linking, cached in slot 3, for a two-argument (Object, Object)int call from
     * type$3.
     */
    private static int site$2(Object first,Object second) {
        Linkage$ link = Linkage$.cells.get(3);
        if (link == null) {
            try {
            link = Linkage$.keep(3,
                Linkage$.site(handle$0(),
                        MethodHandles.lookup(),"" ,type$3(),"" ),
                        null);
            } catch(LinkageError error) {
                link = Linkage$.keep(3,null,error );
            }
        }
        try {
            // The first argument is this range's value and the second the other range's, so the
            // sign of the result follows the order of the two values.
            return (int) ((CallSite) link.get()).getTarget().invokeExact( first,second ) ;
        } catch (Throwable ex) {
            throw Linkage$.pass( ex );
        }
    }
    
    private static MethodType type$3() {
        Class<?>[] types = new Class<?>[2];
        types[0] = Object.class;
        types[1] = Object.class;
        return MethodType.methodType(int.class, types);
    }
}
