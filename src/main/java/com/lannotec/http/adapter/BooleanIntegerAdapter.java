/*
 * Converts Booleans to Integers for XML binding, mapping true to 1 and false to 0, and converts
 * back so that only 1 becomes true; null passes through both ways. Each conversion step goes
 * through a private helper that, on first use, builds a call site through a bootstrap handle and
 * keeps it in one slot of a shared five-slot array. Later calls reuse the stored site, or rethrow
 * the linkage error stored there. The bootstrap turns an encoded string into an owner class,
 * member name and descriptor, looks the method up and binds it to a constant call site.
 */
package com.lannotec.http.adapter;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Extends the raw XmlAdapter type, so marshal and unmarshal take and return Object and cast to the
 * concrete types themselves.
 */
public  class BooleanIntegerAdapter
    extends XmlAdapter
{
    /**
     * The slot 2 site yields a boolean from the Boolean, which is then mapped to 1 or 0 and boxed
     * through the slot 0 site, so Boolean.TRUE gives 1 and Boolean.FALSE gives 0.
     */
    public Integer toInteger( Boolean input )
    {
        return input == null ? null : boxInteger( booleanValueSite( input ) ? 1 : 0 );
    }

    /**
     * Only exactly 1 maps to true; 0, 2 or -1 all give false, so converting an Integer to a
     * Boolean and back does not always return the starting value.
     */
    public Boolean toBoolean( Integer input )
    {
        return input == null ? null : boxBoolean( intValueSite( input ) == 1 );
    }

    /**
     * A value that is not a Boolean fails the cast with ClassCastException before any conversion
     * runs.
     */
    @Override
    public Object marshal(Object value )
    {
        return toInteger( (Boolean) value );
    }

    /**
     * A value that is not an Integer fails the cast with ClassCastException.
     */
    @Override
    public Object unmarshal(Object value  )
    {
        return toBoolean( (Integer) value );
    }

    // Decodes the packed owner, member name and descriptor, then binds them to a constant call site.
    private static Object /* java.lang.Object */ bootstrap( MethodHandles.Lookup lookup, String name, MethodType type, String encoded )
    {
        int unusedIndex = 0;
        Object unusedValue = null;
        int state = 0;
        Exception failure = null;
        MethodHandle handle = null;
        // The body runs at most once: state becomes 2 before any step that can throw, so the
        // continue after a failure ends the loop.
        while ( state == 0 )
        {
            try
            {
                state = 2;
                int keyMix1 = 0;
                int keyMix2 = 0;
                int keyMix3 = 0;
                int keyMix0 = 0;
            
                // The key takes the first eight chars of name, two per int with the higher-index
                // char in the upper 16 bits, e.g. key[0] = name[1] << 16 | name[0]; a shorter name
                // throws, and that exception ends in BootstrapMethodError.
                int[] key = new int[4];
                key[0] = name.toCharArray()[1] << 16 | name.toCharArray()[0];
                key[1] = name.toCharArray()[3] << 16 | name.toCharArray()[2];
                key[2] = name.toCharArray()[5] << 16 | name.toCharArray()[4];
                key[3] = name.toCharArray()[7] << 16 | name.toCharArray()[6];
                char[] chars = encoded.toCharArray();
                int index = 0;
                int length = chars.length;
                // Each char is XORed in place with the key stream, so chars holds the decoded text
                // when the loop ends.
                while (index < length)
                {
                    int position = index;
                    index++;
                    // At the start of every block of eight chars, 48 rounds advance the four mix
                    // values; they are never reset, so each block gets new values that depend on
                    // all earlier blocks.
                    if (position % 8 == 0)
                    {
                        int round = 0;
                        int lastRound = 47;

                        while (round <= lastRound)
                        {
                            int current = round;
                            round++;
                            // Each round adds the key word chosen by round % 4 plus the round
                            // number, so rounds 0, 4, 8, ... use key[0].
                            keyMix1 += keyMix0 + (keyMix0 << 6 ^ keyMix0 >> 8) + (key[(current % 4)] + current);
                            keyMix0 += keyMix1 + (keyMix1 << 6 ^ keyMix1 >> 8) + (key[(current % 4)] + current);
                            keyMix3 += keyMix2 + (keyMix2 << 6 ^ keyMix2 >> 8) + (key[(current % 4)] + current);
                            keyMix2 += keyMix3 + (keyMix3 << 6 ^ keyMix3 >> 8) + (key[(current % 4)] + current);
                        }
                    }
                    // Positions 0 to 3 and 4 to 7 use the same four mix values; even positions
                    // take the upper 16 bits and odd positions take the lower 16 bits, through the
                    // char cast.
                    switch (position % 8)
                    {
                        case 0:
                            chars[position] = ((char) (keyMix0 >> 16 ^ chars[position]));
                            break;
                        case 1:
                            chars[position] = ((char) (keyMix1 ^ chars[position]));
                            break;
                        case 2:
                            chars[position] = ((char) (keyMix2 >> 16 ^ chars[position]));
                            break;
                        case 3:
                            chars[position] = ((char) (keyMix3 ^ chars[position]));
                            break;
                        case 4:
                            chars[position] = ((char) (keyMix0 >> 16 ^ chars[position]));
                            break;
                        case 5:
                            chars[position] = ((char) (keyMix1 ^ chars[position]));
                            break;
                        case 6:
                            chars[position] = ((char) (keyMix2 >> 16 ^ chars[position]));
                            break;
                        case 7:
                            chars[position] = ((char) (keyMix3 ^ chars[position]));
                            break;
                        default:
                            break;
                    }
                }

                // The decoded layout is: chars[0] is a kind flag, chars[1] is the owner name
                // length L, and the owner name fills chars 2 to L+1. chars[L+2] is the member name
                // length M, the name starts at L+3 and the descriptor runs from L+M+3 to the end.
                // With L=3, M=2 and 12 chars, the name is chars 6 to 7 and the descriptor is chars
                // 8 to 11.
                Class owner = Class.forName(new String(chars, 2, chars[1]));

                MethodHandle resolved;
                // The value 184 selects a static lookup; any other value selects a virtual lookup,
                // whose handle takes the receiver as its first parameter.
                switch (chars[0])
                {
                    case 184:
                        // The descriptor's types are resolved through this class's loader.
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), BooleanIntegerAdapter.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), BooleanIntegerAdapter.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the type the call site asks for, for example a
                // receiver typed as Object; types that cannot be converted throw here and end in
                // BootstrapMethodError.
                handle = resolved.asType( type );
            }
            catch ( Exception exception )
            {
                failure = exception;
                continue;
            }

            // A constant call site never changes target, so storing it once per slot stays
            // correct.
            return new ConstantCallSite( handle );
        }
        Exception lastFailure = failure;

        // Any failure in decoding, class loading, lookup or type adaptation ends here.
        throw new BootstrapMethodError();
    }

    /**
     * Uses slot 0 with type (int)Integer. The first caller links the site. Errors other than
     * LinkageError propagate without being stored, so a later call retries.
     */
    private static Integer boxInteger(int value )
    {
        MethodHandle target;
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 0 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 0, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", boxIntegerType(), "" ), null );
            }
            catch ( LinkageError error )
            {
                linked = CallSiteLinkage.keep( 0, null, error );
            }
        }
        try
        {
            // get rethrows a stored error on every call; invokeExact needs the exact type that
            // site already checked against boxIntegerType.
            target = ( (CallSite) linked.get() ).getTarget();
            return (Integer) target.invokeExact(value
            );
        }
        catch ( Throwable thrown )
        {
            // pass rethrows the throwable unchanged without wrapping; the throw statement only
            // marks the path as ending for the compiler.
            throw CallSiteLinkage.pass( thrown );
        }
    }

    /**
     * Slot 1 stores the bootstrap handle itself, which all four sites share, so the lookup runs
     * once per successful link; a reflective failure is stored as the matching LinkageError.
     */
    private static MethodHandle bootstrapHandle()
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 1 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 1, MethodHandles.lookup().findStatic( BooleanIntegerAdapter.class, "", bootstrapType() ), null );
            }
            catch ( ReflectiveOperationException error )
            {
                linked = CallSiteLinkage.keep( 1, null, CallSiteLinkage.failure( error ) );
            }
            catch ( LinkageError error )
            {
                linked = CallSiteLinkage.keep( 1, null, error );
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match bootstrap's signature exactly, or findStatic fails with NoSuchMethodException.
     */
    private static MethodType bootstrapType()
    {
        return MethodType.methodType( Object.class, new Class[]{ MethodHandles.Lookup.class, String.class, MethodType.class, String.class }
        );
    }

    private static MethodType boxIntegerType()
    {
        return MethodType.methodType( Integer.class, new Class[]{ Integer.TYPE }
        );
    }

    /**
     * Uses slot 2 with type (Object)boolean, so toInteger passes the Boolean as a plain Object.
     */
    private static boolean booleanValueSite( java.lang.Object value )
    {
        MethodHandle target;
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 2 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 2, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", booleanValueType(), "" ), null );
            }
            catch ( LinkageError error )
            {
                linked = CallSiteLinkage.keep( 2, null, error );
            }
        }
        try
        {
            target = ( (CallSite) linked.get() ).getTarget();
            return (boolean)target.invokeExact(value
            );
        }
        catch ( Throwable thrown )
        {
            throw CallSiteLinkage.pass( thrown );
        }
    }

    private static MethodType booleanValueType()
    {
        return MethodType.methodType( Boolean.TYPE, new Class[]{ Object.class }
        );
    }

    /**
     * Uses slot 3 with type (boolean)Boolean, and follows the same link, store and rethrow steps
     * as boxInteger.
     */
    private static Boolean boxBoolean(boolean value )
    {
        MethodHandle target;
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 3 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 3, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", boxBooleanType(), "" ), null );
            }
            catch ( LinkageError error )
            {
                linked = CallSiteLinkage.keep( 3, null, error );
            }
        }
        try
        {
            target = ( (CallSite) linked.get() ).getTarget();
            return (Boolean)target.invokeExact(value
            );
        }
        catch ( Throwable thrown )
        {
            throw CallSiteLinkage.pass( thrown );
        }
    }

    private static MethodType boxBooleanType()
    {
        return MethodType.methodType( Boolean.class, new Class[]{ Boolean.TYPE }
        );
    }

    /**
     * Uses slot 4 with type (Object)int, which toBoolean compares with 1.
     */
    private static int intValueSite( java.lang.Object value )
    {
        MethodHandle target;
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 4 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 4, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", intValueType(), "" ), null );
            }
            catch ( LinkageError error )
            {
                linked = CallSiteLinkage.keep( 4, null, error );
            }
        }
        try
        {
            target = ( (CallSite) linked.get() ).getTarget();
            return (int)target.invokeExact(value
            );
        }
        catch ( Throwable thrown )
        {
            throw CallSiteLinkage.pass( thrown );
        }
    }

    private static MethodType intValueType()
    {
        return MethodType.methodType( Integer.TYPE, new Class[]{ Object.class }
        );
    }

    /**
     * Holds either a linked value or the error from linking; slots 0 to 4 of cells belong to the
     * helpers above.
     */
    private static final class CallSiteLinkage
    {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>( 5 
        );
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error )
        {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so when threads race the first result wins, and
         * reading the slot back gives every thread that same site or error even if the bootstrap
         * ran more than once.
         */
        static CallSiteLinkage keep(int id, Object value, LinkageError error )
        {
            cells.compareAndSet( id, null, new CallSiteLinkage(value, error ) 
            );
            return cells.get( id 
            );
        }

        Object get()
        {
            if ( error != null )
            {
                throw error;
            }
            return value;
        }

        /**
         * invokeWithArguments adapts the arguments to the bootstrap's type. The result must be a
         * CallSite whose target type equals the requested type exactly. Errors pass through
         * unchanged and other throwables are wrapped in BootstrapMethodError, so a caller's
         * LinkageError catch can store them.
         */
        static Object site(MethodHandle bootstrap, java.lang.Object lookup, java.lang.Object name, java.lang.Object type, java.lang.Object info )
        {
            try
            {
                java.lang.Object result;

                result = bootstrap.invokeWithArguments(lookup, name, type, info );
                if ( !( result instanceof CallSite ) )
                {
                    throw new ClassCastException();
                }
                if ( !( (CallSite) result ).getTarget().type().equals( type 
                ) )
                {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch ( Error error )
            {
                throw error;
            }
            catch ( Throwable thrown )
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, java.lang.Object lookup, java.lang.Object name, java.lang.Object type, java.lang.Object info )
        {
            try
            {
                java.lang.Object result;

                if ( bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class )
                {
                    throw new BootstrapMethodError();
                }
                result = MethodHandles.identity((Class<?>)type ).invoke(bootstrap.invokeWithArguments(lookup, name, type, info
                )
                );
                return result;
            }
            catch ( Error error )
            {
                throw error;
            }
            catch ( Throwable thrown )
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is reused as it is. Otherwise the exception maps by kind:
         * IllegalAccess, NoSuchMethod and NoSuchField get their matching Error types, and anything
         * else gets IncompatibleClassChangeError. The new error's cause is the original cause, or
         * the exception itself if it has none.
         */
        static LinkageError failure(ReflectiveOperationException e )
        {
            if ( e.getCause() instanceof LinkageError )
            {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage() );
            if ( e instanceof IllegalAccessException )
            {
                error = new IllegalAccessError(e.getMessage() );
            }
            if ( e instanceof NoSuchMethodException )
            {
                error = new NoSuchMethodError(e.getMessage() );
            }
            if ( e instanceof NoSuchFieldException )
            {
                error = new NoSuchFieldError(e.getMessage() );
            }
            error.initCause(e.getCause() == null ? e : e.getCause() 
            );
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so any Throwable, including a checked one, is
         * thrown without being declared; the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e ) throws T
        {
            throw (T) e;
        }
    }
}
