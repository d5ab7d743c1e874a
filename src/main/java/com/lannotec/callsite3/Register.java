/*
 * Copies bytes from an input stream to an output stream, updating a progress object and notifying
 * its listener after each chunk. Each stream and progress operation goes through a private static
 * helper. The helper links a CallSite once through the bootstrap method and caches it in one slot
 * of a shared nine-slot atomic array; a LinkageError is cached instead when linking fails. Later
 * calls invoke the cached site's target with invokeExact. The bootstrap method builds a keystream
 * from the call name, XORs the key string with it, and reads the result as an owner class, member
 * name and descriptor.
 */
package com.lannotec.callsite3;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Passes the closeable and flag straight to CloseableTask; call() runs the copy and yields the
 * progress object.
 */
class Register extends CloseableTask {

    /**
     * Source of the buffer size, position, total, limit and listener used by copy, and the object
     * copy returns.
     */
    final Progress progress ;
    final InputStream input ;
    final OutputStream output ;

    Register ( Progress progress , Closeable closeable , boolean etc , InputStream input , OutputStream output ) {
        super(closeable , etc) ;
        this.progress = progress ;
        this.input = input ;
        this.output = output ;
    }

    /**
     * Reads until readInto returns -1, writing exactly the bytes read from offset 0 and then
     * advancing the count. For example, if getPosition returns 100 and 4 bytes arrive, setCount
     * receives 104 before the listener is called. A read of 0 bytes keeps looping.
     */
    public Progress copy () {
        byte [] buffer = new byte[ bufferSize ( progress ) ] ;
        int read ;
        while ( ( read = readInto ( input , buffer ) ) != -1 ) {
            writeFrom ( output , buffer , 0 , read ) ;
            setCount ( progress , getPosition ( progress ) + read ) ;
            getListener ( progress ).onProgress ( getTotal ( progress ) , getLimit ( progress ) ) ;
        }
        return progress ;
    }

    /**
     * Delegates to copy, so the task result is the Progress instance.
     */
    @Override public Object call () {
        return copy () ;
    }

    /**
     * The loop body runs once, because mode is set to 2 at the top of each try. Success returns a
     * ConstantCallSite. Any exception stores it, continues, fails the mode test and ends in a
     * BootstrapMethodError.
     */
    private static Object bootstrap ( MethodHandles.Lookup lookup, String name , MethodType type , String key ) {
        int mode = 0 ;
        Object target = null ;
        Exception oops = null ;
        while ( mode == 0 ) {
            try {
                mode = 2 ;
                int left = 0 ;
                int right = 0 ;
                int leftber = 0 ;
                int rightber = 0 ;
                int [] wheel = new int[4] ;
                char [] letters = name.toCharArray () ;
                // Packs the first eight chars of name into four ints, two chars each, with the
                // higher-index char in the upper 16 bits: chars 0x61 and 0x62 give 0x00620061.
                wheel[0] = ( letters[1] << 16 ) | letters[0] ;
                wheel[1] = ( letters[3] << 16 ) | letters[2] ;
                wheel[2] = ( letters[5] << 16 ) | letters[4] ;
                wheel[3] = ( letters[7] << 16 ) | letters[6] ;
                char [] output = key.toCharArray() ;
                // The four running ints are declared outside this loop, so their state carries
                // across blocks and each block of eight chars gets fresh keystream values.
                for ( int it = 0 , size = output.length ; it < size ; it ++ ) {
                    if ( ( it % 8 ) == 0 ) {
                        // 48 mixing rounds. Each one feeds the shifted and XORed previous values
                        // plus a wheel word and the round index into all four accumulators.
                        for ( int sun = 0 ; sun <= 47 ; sun ++ ) {
                            leftber += left + ( ( left << 6 ) ^ ( left >> 8 ) ) + ( wheel[ sun % 4 ] + sun ) ;
                            left += leftber + ( ( leftber << 6 ) ^ ( leftber >> 8 ) ) + ( wheel[ sun % 4 ] + sun ) ;
                            rightber += right + ( ( right << 6 ) ^ ( right >> 8 ) ) + ( wheel[ sun % 4 ] + sun ) ;
                            right += rightber + ( ( rightber << 6 ) ^ ( rightber >> 8 ) ) + ( wheel[ sun % 4 ] + sun ) ;
                        }
                    }
                    // The position within the block chooses the mask. Positions 0 and 2 use the
                    // upper 16 bits of left or right, and positions 1 and 3 use the low 16 bits of
                    // leftber or rightber, cut by the char cast. Positions 4 to 7 repeat the same
                    // pattern.
                    switch ( it % 8 ) {
                        case 0 :
                            output[it] = ( char ) ( output[it] ^ ( left >> 16 ) ) ;
                            break ;
                        case 1 :
                            output[it] = ( char ) ( output[it] ^ leftber ) ;
                            break ;
                        case 2 :
                            output[it] = ( char ) ( output[it] ^ ( right >> 16 ) ) ;
                            break ;
                        case 3 :
                            output[it] = ( char ) ( output[it] ^ rightber ) ;
                            break ;
                        case 4 :
                            output[it] = ( char ) ( output[it] ^ ( left >> 16 ) ) ;
                            break ;
                        case 5 :
                            output[it] = ( char ) ( output[it] ^ leftber ) ;
                            break ;
                        case 6 :
                            output[it] = ( char ) ( output[it] ^ ( right >> 16 ) ) ;
                            break ;
                        case 7 :
                            output[it] = ( char ) ( output[it] ^ rightber ) ;
                            break ;
                    }
                }
                // Decoded layout: char 0 is a tag, char 1 the class-name length n, then the name,
                // char n+2 the member-name length m, then that name, then the descriptor to the
                // end. With n=5 and m=3, the class is at 2-6, m at 7, the member at 8-10 and the
                // descriptor from 11.
                Class<?> clazz = Class.forName ( new String ( output , 2 , output[1] ) ) ;
                // Tag 0xb8 selects a static lookup; any other tag value resolves a virtual method
                // on the class.
                switch ( output[0] ) {
                    case 0xb8 :
                        target = lookup.findStatic (
                            clazz , new String ( output , output[1] + 3 , output[ output[1] + 2 ] ) , MethodType.fromMethodDescriptorString ( new String ( output , output[1] + output[ output[1] + 2 ] + 3 , output.length - ( output[1] + output[ output[1] + 2 ] + 3 ) ) , Register.class.getClassLoader() )
                        ) ;
                        break ;
                    default :
                        target = lookup.findVirtual (
                            clazz , new String ( output , output[1] + 3 , output[ output[1] + 2 ] ) , MethodType.fromMethodDescriptorString ( new String ( output , output[1] + output[ output[1] + 2 ] + 3 , output.length - ( output[1] + output[ output[1] + 2 ] + 3 ) ) , Register.class.getClassLoader() )
                        ) ;
                        break ;
                }
                // Adapts the resolved handle to the call-site type, such as an Object receiver. A
                // mismatch throws and ends in the catch.
                target = ( ( MethodHandle ) target ).asType ( type ) ;
            } catch ( Exception e ) {
                oops = e ;
                continue ;
            }
            return new ConstantCallSite ( ( MethodHandle ) target ) ;
        }
        Exception x = oops ;
        throw new BootstrapMethodError () ;
    }

    /**
     * Uses slot 0 with type (Object)int. If the slot is empty, it links through linkHandle and
     * caches either the site or the LinkageError, so a failed link rethrows the same error on
     * every later call. invokeExact needs the int cast and the Object argument to match that type
     * exactly.
     */
    private static int bufferSize ( Object value ) {
        Linkage nine = Linkage.cells.get( 0 ) ;
        if ( nine == null ) {
            try {
                nine = Linkage.store( 0 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , bufferSizeType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                nine = Linkage.store( 0 , null , e ) ;
            }
        }
        try {
            return ( int ) ( ( ( CallSite ) nine.get() ).getTarget().invokeExact ( value ) ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    /**
     * Slot 1 caches the handle to Register's bootstrap-shaped static method, which every other
     * helper uses to link its own site. Reflective lookup failures are turned into LinkageErrors
     * so they can be cached like link failures.
     */
    private static MethodHandle linkHandle () {
        Linkage ten = Linkage.cells.get( 1 ) ;
        if ( ten == null ) {
            try {
                ten = Linkage.store (
                    1 , MethodHandles.lookup().findStatic (
                        Register.class , "" , bootstrapType()
                    ) , null
                ) ;
            } catch ( ReflectiveOperationException e ) {
                ten = Linkage.store( 1 , null , Linkage.toLinkageError (e) ) ;
            } catch ( LinkageError e ) {
                ten =  Linkage.store( 1 , null , e ) ;
            }
        }
        return ( MethodHandle ) ten.get() ;
    }

    /**
     * Matches bootstrap's parameters: lookup, name, requested type and key, returning Object.
     */
    private static MethodType bootstrapType () {
        Class<?> [] eleven = new Class<?> [] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class } ;
        return MethodType.methodType ( Object.class , eleven ) ;
    }

    private static MethodType bufferSizeType () {
        Class<?> [] twelve = new Class<?> [] { Object.class } ;
        return MethodType.methodType ( int.class , twelve ) ;
    }

    /**
     * Slot 2 with type (Object, byte[])int; copy treats a result of -1 as end of input.
     */
    private static int readInto ( Object value , byte [] content ) {
        Linkage uno = Linkage.cells.get( 2 ) ;
        if ( uno == null ) {
            try {
                uno = Linkage.store( 2 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , readType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                uno = Linkage.store( 2 , null , e ) ;
            }
        }
        try {
            return ( int ) ( ( ( CallSite ) uno.get() ).getTarget().invokeExact ( value , content ) ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    private static MethodType readType () {
        Class<?> [] two = new Class<?> [] { Object.class , byte [].class } ;
        return MethodType.methodType ( int.class , two ) ;
    }

    /**
     * Slot 3 with a void type. invokeExact is used as a bare statement so its symbolic return type
     * is void and matches writeType.
     */
    private static void writeFrom ( Object value , byte [] content , int offset , int count ) {
        Linkage tre = Linkage.cells.get( 3 ) ;
        if ( tre == null ) {
            try {
                tre = Linkage.store( 3 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , writeType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                tre = Linkage.store( 3 , null , e ) ;
            }
        }
        try {
            ( ( CallSite ) tre.get() ).getTarget().invokeExact ( value , content , offset , count ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    private static MethodType writeType () {
        Class<?> [] three = new Class<?> [] { Object.class , byte [].class , int.class , int.class } ;
        return MethodType.methodType ( void.class , three ) ;
    }

    /**
     * Slot 4 with type (Object, long)long; copy ignores the returned value.
     */
    private static long setCount ( Object value , long input ) {
        Linkage quattro = Linkage.cells.get( 4 ) ;
        if ( quattro == null ) {
            try {
                quattro = Linkage.store( 4 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , setCountType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                quattro = Linkage.store( 4 , null , e ) ;
            }
        }
        try {
            return ( long ) ( ( ( CallSite ) quattro.get() ).getTarget().invokeExact ( value , input ) ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    private static MethodType setCountType () {
        Class<?> [] four = new Class<?>[] { Object.class , long.class } ;
        return MethodType.methodType ( long.class , four ) ;
    }

    /**
     * Slot 5. It shares countType with getTotal and getLimit, but each keeps a separate slot and
     * therefore a separately linked call site.
     */
    private static long getPosition ( Object value ) {
        Linkage cinque = Linkage.cells.get( 5 ) ;
        if ( cinque == null ) {
            try {
                cinque = Linkage.store( 5 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , countType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                cinque = Linkage.store( 5 , null , e ) ;
            }
        }
        try {
            return ( long ) ( ( ( CallSite ) cinque.get() ).getTarget().invokeExact ( value ) ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    private static MethodType countType () {
        Class<?> [] five = new Class<?> [] { Object.class } ;
        return MethodType.methodType ( long.class , five ) ;
    }

    private static long getTotal ( Object value ) {
        Linkage sei = Linkage.cells.get( 6 ) ;
        if ( sei == null ) {
            try {
                sei = Linkage.store( 6 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , countType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                sei = Linkage.store( 6 , null , e ) ;
            }
        }
        try {
            return ( long ) ( ( ( CallSite ) sei.get() ).getTarget().invokeExact ( value ) ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    private static long getLimit ( Object value ) {
        Linkage sette = Linkage.cells.get( 7 ) ;
        if ( sette == null ) {
            try {
                sette = Linkage.store( 7 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , countType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                sette = Linkage.store( 7 , null , e ) ;
            }
        }
        try {
            return ( long ) ( ( ( CallSite ) sette.get() ).getTarget().invokeExact ( value ) ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    /**
     * Slot 8. The cast to ProgressListener gives invokeExact the exact return type of
     * listenerType.
     */
    private static ProgressListener getListener ( Object value ) {
        Linkage otto = Linkage.cells.get( 8 ) ;
        if ( otto == null ) {
            try {
                otto = Linkage.store( 8 , Linkage.linkSite ( linkHandle() , MethodHandles.lookup() , "" , listenerType() , "" ) , null ) ;
            } catch ( LinkageError e ) {
                otto = Linkage.store( 8 , null , e ) ;
            }
        }
        try {
            return ( ProgressListener ) ( ( ( CallSite ) otto.get() ).getTarget().invokeExact ( value ) ) ;
        } catch ( Throwable t ) {
            throw Linkage.rethrow( t ) ;
        }
    }

    private static MethodType listenerType () {
        Class<?> [] eight = new Class<?> [] { Object.class } ;
        return MethodType.methodType ( ProgressListener.class , eight ) ;
    }

    /**
     * An immutable cell holding either a linked value or the error from linking. The nine array
     * slots match indices 0 to 8 used by the helpers above.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells =
            new AtomicReferenceArray<> ( 9 ) ;
        final Object value ;
        final LinkageError error ;
        Linkage ( Object value , LinkageError error ) {
            this.value = value ;
            this.error = error ;
        }
        /**
         * compareAndSet installs only into an empty slot. Reading the slot back means every racing
         * thread uses whichever cell landed first, and the losers' results are dropped.
         */
        static Linkage store ( int zero , Object value , LinkageError error ) {
            cells.compareAndSet ( zero , null , new Linkage (value,error) ) ;
            return cells.get ( zero ) ;
        }
        /**
         * Throws the stored error on each call instead of returning a value, so a failed link
         * fails consistently.
         */
        Object get () {
            if ( error != null ) {
                throw error ;
            } else {
                return value ;
            }
        }
        /**
         * Calls the bootstrap with args, where args[2] is the expected MethodType. A non-CallSite
         * result or a target type not equal to args[2] raises an exception that is wrapped in
         * BootstrapMethodError. Errors, including that wrapper, propagate unchanged.
         */
        static Object linkSite ( MethodHandle mh , Object... args ) {
            try {
                Object site = mh.invokeWithArguments ( args ) ;
                if ( site instanceof CallSite ) {
                    if ( ( ( CallSite ) site ).getTarget().type().equals (args[2]) ) {
                        return site ;
                    } else {
                        throw new WrongMethodTypeException () ;
                    }
                } else {
                    throw new ClassCastException () ;
                }
            } catch ( Error e ) {
                throw e ;
            } catch ( Throwable t ) {
                throw new BootstrapMethodError ( t ) ;
            }
        }
        /**
         * Requires at least two parameters with Lookup first. It passes the bootstrap result
         * through the identity handle for the class in args[2], which checks the value against
         * that type.
         */
        static Object linkConstant ( MethodHandle mh , Object... args ) {
            try {
                if ( mh.type().parameterCount() < 2 || mh.type().parameterType (0) != MethodHandles.Lookup.class ) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity ( ( Class<?> ) args[2] ).invoke ( mh.invokeWithArguments ( args ) );
            } catch ( Error e ) {
                throw e ;
            } catch ( Throwable t ) {
                throw new BootstrapMethodError ( t ) ;
            }
        }
        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the exception type
         * chooses the error: IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or
         * IncompatibleClassChangeError for anything else. The original cause, or the exception
         * itself, is attached.
         */
        static LinkageError toLinkageError ( ReflectiveOperationException e ) {
            if ( e.getCause() instanceof LinkageError ) {
                return ( LinkageError ) e.getCause() ;
            }
            LinkageError error = new IncompatibleClassChangeError (e.getMessage()) ;
            if ( e instanceof IllegalAccessException ) {
                error = new IllegalAccessError (e.getMessage()) ;
            }
            if ( e instanceof NoSuchMethodException ) {
                error = new NoSuchMethodError (e.getMessage()) ;
            }
            if ( e instanceof NoSuchFieldException ) {
                error = new NoSuchFieldError (e.getMessage()) ;
            }
            error.initCause ( e.getCause() == null ? e : e.getCause() ) ;
            return error ;
        }
        /**
         * The unchecked cast to T is erased, so checked throwables leave without being declared.
         * The RuntimeException return type lets callers write throw rethrow(t), though the method
         * never returns.
         */
        static <T extends Throwable> RuntimeException rethrow ( Throwable t ) throws T {
            throw ( T ) t ;
        }
    }
}
