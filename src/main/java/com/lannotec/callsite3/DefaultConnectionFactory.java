package com.lannotec.callsite3;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicReferenceArray;

final class DefaultConnectionFactory
    implements ConnectionFactory
{
    @Override
    public HttpURLConnection openConnection( final URL url )
    {
        return (HttpURLConnection) openConnectionSite( url );
    }

    @Override
    public HttpURLConnection openConnection( final URL url, final Proxy proxy )
    {
        return (HttpURLConnection) openConnectionProxySite( url, proxy );
    }

    // Decodes the packed owner, member name and descriptor, then binds them to a constant call site.
    private static Object /* java.lang.Object */ bootstrap( MethodHandles.Lookup lookup, String name, MethodType type, String encoded )
    {
        int unusedIndex = 0;
        Object unusedValue = null;
        int state = 0;
        Exception failure = null;
        MethodHandle handle = null;
        while ( state == 0 )
        {
            try
            {
                state = 2;
                int keyMix1 = 0;
                int keyMix2 = 0;
                int keyMix3 = 0;
                int keyMix0 = 0;
            
                int[] key = new int[4];
                key[0] = name.toCharArray()[1] << 16 | name.toCharArray()[0];
                key[1] = name.toCharArray()[3] << 16 | name.toCharArray()[2];
                key[2] = name.toCharArray()[5] << 16 | name.toCharArray()[4];
                key[3] = name.toCharArray()[7] << 16 | name.toCharArray()[6];
                char[] chars = encoded.toCharArray();
                int index = 0;
                int length = chars.length;
                while (index < length)
                {
                    int position = index;
                    ++index;
                    if (position % 8 == 0)
                    {
                        int round = 0;
                        int lastRound = 47;
                        while (round <= lastRound)
                        {
                            int current = round;
                            ++round;
                            keyMix1 += keyMix0 + (keyMix0 << 6 ^ keyMix0 >> 8) + (key[current % 4] + current);
                            keyMix0 += keyMix1 + (keyMix1 << 6 ^ keyMix1 >> 8) + (key[current % 4] + current);
                            keyMix3 += keyMix2 + (keyMix2 << 6 ^ keyMix2 >> 8) + (key[current % 4] + current);
                            keyMix2 += keyMix3 + (keyMix3 << 6 ^ keyMix3 >> 8) + (key[current % 4] + current);
                        }
                    }
                    switch (position % 8)
                    {
                        case 0:
                            chars[position] = (char) (keyMix0 >> 16 ^ chars[position]);
                            break;
                        case 1:
                            chars[position] = (char) (keyMix1 ^ chars[position]);
                            break;
                        case 2:
                            chars[position] = (char) (keyMix2 >> 16 ^ chars[position]);
                            break;
                        case 3:
                            chars[position] = (char) (keyMix3 ^ chars[position]);
                            break;
                        case 4:
                            chars[position] = (char) (keyMix0 >> 16 ^ chars[position]);
                            break;
                        case 5:
                            chars[position] = (char) (keyMix1 ^ chars[position]);
                            break;
                        case 6:
                            chars[position] = (char) (keyMix2 >> 16 ^ chars[position]);
                            break;
                        case 7:
                            chars[position] = (char) (keyMix3 ^ chars[position]);
                            break;
                        default:
                            break;
                    }
                }
            
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                
                MethodHandle resolved;
                switch (chars[0])
                {
                    case 184:
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), DefaultConnectionFactory.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), DefaultConnectionFactory.class.getClassLoader()));
                        break;
                }

                handle = resolved.asType( type );
            }
            catch ( Exception exception )
            {
                failure = exception;
                continue;
            }

            return new ConstantCallSite( handle );
        }
        Exception lastFailure = failure;
        
        throw new BootstrapMethodError();
    }

    private static URLConnection openConnectionSite( java.lang.Object url )
    {
        MethodHandle target;
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 0 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 0, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", openConnectionType(), "" ), null );
            }
            catch ( LinkageError error )
            {
                linked = CallSiteLinkage.keep( 0, null, error );
            }
        }
        try
        {
            target = ( (CallSite) linked.get() ).getTarget();
            return (URLConnection)target.invokeExact(url
            );
        }
        catch ( Throwable thrown )
        {
            throw CallSiteLinkage.pass( thrown );
        }
    }

    private static MethodHandle bootstrapHandle()
    {
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 1 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 1, MethodHandles.lookup().findStatic( DefaultConnectionFactory.class, "", bootstrapType() ), null );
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

    private static MethodType bootstrapType()
    {
        return MethodType.methodType( Object.class, new Class[]{ MethodHandles.Lookup.class, String.class, MethodType.class, String.class }
        );
    }

    private static MethodType openConnectionType()
    {
        return MethodType.methodType( URLConnection.class, new Class[]{ Object.class }
        );
    }

    private static URLConnection openConnectionProxySite( java.lang.Object url, java.lang.Object proxy )
    {
        MethodHandle target;
        CallSiteLinkage linked = CallSiteLinkage.cells.get( 2 );
        if ( linked == null )
        {
            try
            {
                linked = CallSiteLinkage.keep( 2, CallSiteLinkage.site( bootstrapHandle(), MethodHandles.lookup(), "", openConnectionProxyType(), "" ), null );
            }
            catch ( LinkageError error )
            {
                linked = CallSiteLinkage.keep( 2, null, error );
            }
        }
        try
        {
            target = ( (CallSite) linked.get() ).getTarget();
            return (URLConnection) target.invokeExact(url,
                                                                       proxy
            );
        }
        catch ( Throwable thrown )
        {
            throw CallSiteLinkage.pass( thrown );
        }
    }

    private static MethodType openConnectionProxyType()
    {
        return MethodType.methodType( URLConnection.class, new Class[]{ Object.class, Object.class }
        );
    }

    private static final class CallSiteLinkage
    {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>( 3 
        );
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error )
        {
            this.value = value;
            this.error = error;
        }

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

        static <T extends Throwable> RuntimeException pass(Throwable e ) throws T
        {
            throw (T) e;
        }
    }

}
