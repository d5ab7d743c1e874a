package com.android.dx.d.c;

import com.android.dx.constant2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Abstract reference whose declared type is resolved once through dynamic
 * call sites; a derived type is built on first request and then cached.
 */
public abstract class f extends u {
    /** {@code non-null;} the declared type */
    private final com.android.dx.d.d.a_2 a;

    /** {@code null-ok;} the derived type, built on first use */
    private com.android.dx.d.d.a_2 b;

    f(z pool, w nat) {
        super(pool, nat);
        this.a = site$0(site$1(site$2(n())));
        this.b = null;
    }

    /**
     * Gets the declared type.
     *
     * @return {@code non-null;} the type
     */
    public final com.android.dx.d.d.a_2 i() {
        return a;
    }

    /**
     * Gets the declared type or the cached derived type.
     *
     * @param applyArguments {@code true} for the declared type,
     *                       {@code false} for the derived type
     * @return {@code non-null;} the type
     */
    public final com.android.dx.d.d.a_2 a(boolean applyArguments) {
        if (applyArguments)
            return a;
        else if (b == null) {
            com.android.dx.d.d.c owner = site$3(m());
            b = site$4(a, owner);
        }
        return b;
    }

    /** {@inheritDoc} */
    @Override
    protected final int b(a_2 other) {
        int diff = super.b(other);

        if (diff != 0) {
            return diff;
        }

        f otherRef = (f) other;

        return site$5(a, otherRef.a);
    }

    /** {@inheritDoc} */
    @Override
    public final com.android.dx.d.d.c a() {
        return site$6(a);
    }

    public final int b(boolean applyArguments) {
        return site$7(site$8(a(applyArguments)));
    }

    public final boolean j() {
        return site$9(n());
    }

    public final boolean k() {
        return site$10(n());
    }


  /**
   * Bootstrap for the call sites: decodes the target class, name and
   * descriptor from the encoded argument, keyed by the call site name.
   */
  private static java.lang.Object ia ( MethodHandles.Lookup lookup, java.lang.String name, MethodType type, java.lang.String encoded) {
    
    int attempt = 0;
    java.lang.Exception failure = null;
    
    while ( attempt == 0) {
      MethodHandle handle;
    	try{
        attempt = 2;
        int stateA = 0;
        int stateB = 0;
        int stateC = 0;
        int stateD = 0;
        int seed[] = new int[4];
        char nameChars[] = name.toCharArray();
        seed[0] = nameChars[1] << 16 | nameChars[0];
        seed[1] = nameChars[3] << 16 | nameChars[2];
        seed[2] = nameChars[5] << 16 | nameChars[4];
        seed[3] = nameChars[7] << 16 | nameChars[6];
        char data[] = encoded.toCharArray();
        int length = data.length;
        for(int index = 0; index < length; index++){
          if(index % 8 == 0)
            for(int step = 0; step <= 47; step++){
              stateB += stateA + (stateA << 6 ^ stateA >> 8) + (seed[step % 4] + step);
              stateA += stateB + (stateB << 6 ^ stateB >> 8) + (seed[step % 4] + step);
              stateD += stateC + (stateC << 6 ^ stateC >> 8) + (seed[step % 4] + step);
              stateC += stateD + (stateD << 6 ^ stateD >> 8) + (seed[step % 4] + step);
            }

          switch(index % 8){
            case 0:
              data[index] = (char)(stateA >> 16 ^ data[index]);
              break;

            case 1:
              data[index] = (char)(stateB ^ data[index]);
              break;

            case 2:
              data[index] = (char)(stateC >> 16 ^ data[index]);
              break;

            case 3:
              data[index] = (char)(stateD ^ data[index]);
              break;

            case 4:
              data[index] = (char)(stateA >> 16 ^ data[index]);
              break;

            case 5:
              data[index] = (char)(stateB ^ data[index]);
              break;

            case 6:
              data[index] = (char)(stateC >> 16 ^ data[index]);
              break;

            case 7:
              data[index] = (char)(stateD ^ data[index]);
              break;

            default:
              break;
          }
        }

        Class owner = java.lang.Class.forName ( new String ( data, 2, data[1]));
        MethodHandle found;
        switch(data[0]){
          case 184:
            found = lookup.findStatic(owner, ( new String (data, data[1] + 3, data[data[1] + 2])), ( java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), f.class.getClassLoader())));
            break;

          default:
            found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), ( java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), f.class.getClassLoader())));
            break;
        }
        handle = found.asType ( type);
    	} catch(java.lang.Exception exception){
        failure = exception;
        continue;
    	}
      return new ConstantCallSite ( handle);
    }

    throw new BootstrapMethodError();
  }


  private static com.android.dx.d.d.a_2 site$0 ( java.lang.Object argument) {
    
		Linkage$ linked = Linkage$.cells.get ( 0);
		if(linked == null)
			try{
				linked = Linkage$.keep ( 0, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
			}catch(java.lang.LinkageError error){
				linked = Linkage$.keep ( 0, null, error);
			}
		try{
			com.android.dx.d.d.a_2 result = (com.android.dx.d.d.a_2)((CallSite)linked.get()).getTarget().invokeExact ( argument);
			return result;
		}catch(java.lang.Throwable thrown){
			throw Linkage$.pass ( thrown);
		}
  }

  
  private static MethodHandle handle$0 () {
    
		Linkage$ linked = Linkage$.cells.get ( 1);
		if(linked == null)
			try{
				linked = Linkage$.keep ( 1, ( java.lang.invoke.MethodHandles.lookup().findStatic(f.class, "", type$0())), null);
			} catch(java.lang.ReflectiveOperationException failure){
				linked = Linkage$.keep ( 1, null, Linkage$.failure(failure));
			} catch(java.lang.LinkageError error){
				linked = Linkage$.keep ( 1, null, error);
			}
		return (MethodHandle)linked.get();
  }


  private static MethodType type$0 () {
    Class parameters[] = new java.lang.Class[4];
    parameters[0] = ( java.lang.invoke.MethodHandles.Lookup.class);
    parameters[1] = ( java.lang.String.class);
    parameters[2] = ( java.lang.invoke.MethodType.class);
    parameters[3] = ( java.lang.String.class);
    return java.lang.invoke.MethodType.methodType( java.lang.Object.class, parameters);
  }


  private static MethodType type$1 () {
    Class parameters[] = new java.lang.Class[1];
    parameters[0] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( com.android.dx.d.d.a_2.class, parameters);
  }

  
  private static java.lang.String site$1 ( java.lang.Object argument) {
    Linkage$ linked = Linkage$.cells.get ( 2);
    if(linked == null)
      try{
        linked = Linkage$.keep ( 2, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
      }catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 2, null, error);
      }
    try{
        String result = (String)((CallSite)linked.get()).getTarget().invokeExact ( argument);
        return result;
    }catch(java.lang.Throwable thrown){
        throw Linkage$.pass ( thrown);
    }
  }

  
  private static MethodType type$2 () {
    Class parameters[] = new java.lang.Class[1];
    parameters[0] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( java.lang.String.class, parameters);
  }


  private static Utf8Constant site$2 ( java.lang.Object argument) {
    Linkage$ linked = Linkage$.cells.get ( 3);
    if ( linked == null) {
      try{
        linked = Linkage$.keep ( 3, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
      } catch ( java.lang.LinkageError error) {
        linked = Linkage$.keep ( 3, null, error);
      }
    }
    try{
      Utf8Constant result = (Utf8Constant)((CallSite)linked.get()).getTarget().invokeExact ( argument);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }


  private static MethodType type$3 () {
    Class parameters[] = new java.lang.Class[1];
    parameters[0] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( Utf8Constant.class, parameters);
  }


  private static com.android.dx.d.d.c site$3 ( java.lang.Object argument) {
    Linkage$ linked = Linkage$.cells.get ( 4);
    if ( linked == null) {
      try{
        linked = Linkage$.keep ( 4, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch ( java.lang.LinkageError error) {
        linked = Linkage$.keep ( 4, null, error);
      }
    }
    try{
      com.android.dx.d.d.c result = (com.android.dx.d.d.c)((CallSite)linked.get()).getTarget().invokeExact ( argument);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }


  private static MethodType type$4 () {
    Class parameters[] = new java.lang.Class[1];
    parameters[0] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( com.android.dx.d.d.c.class, parameters);
  }


  private static com.android.dx.d.d.a_2 site$4 ( java.lang.Object left, java.lang.Object right) {
    
    Linkage$ linked = Linkage$.cells.get ( 5);
    
    if(linked == null)
      try{
        linked = Linkage$.keep ( 5, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
      } catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 5, null, error);
      }
    
    try{
      com.android.dx.d.d.a_2 result = (com.android.dx.d.d.a_2)((CallSite)linked.get()).getTarget().invokeExact ( left, right);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }


  private static MethodType type$5 () {
    Class parameters[] = new java.lang.Class[2];
    parameters[0] = ( java.lang.Object.class);
    parameters[1] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( com.android.dx.d.d.a_2.class, parameters);
  }

  
  private static int site$5 ( java.lang.Object left, java.lang.Object right) {
    Linkage$ linked = Linkage$.cells.get ( 6);
    if ( linked == null)
      try{
        linked = Linkage$.keep ( 6, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
      } catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 6, null, error);
      }
    try{
      int result = (int)((CallSite)linked.get()).getTarget().invokeExact ( left, right);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }

  
  private static MethodType type$6 () {
    Class parameters[] = new java.lang.Class[2];
    parameters[0] = ( java.lang.Object.class);
    parameters[1] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( java.lang.Integer.TYPE, parameters);
  }


  private static com.android.dx.d.d.c site$6 ( java.lang.Object argument) {
    Linkage$ linked = Linkage$.cells.get ( 7);
    
    if ( linked == null)
      try{
        linked = Linkage$.keep ( 7, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
      } catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 7, null, error);
      }
    
    try{
      com.android.dx.d.d.c result = (com.android.dx.d.d.c)((CallSite)linked.get()).getTarget().invokeExact ( argument);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }


  private static int site$7 ( java.lang.Object argument) {
    
    Linkage$ linked = Linkage$.cells.get ( 8);
    
    if(linked == null)
      try{
        linked = Linkage$.keep ( 8, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
      } catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 8, null, error);
      }
    
    try{
      int result = (int)((CallSite)linked.get()).getTarget().invokeExact ( argument);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }


  private static MethodType type$7 () {
    Class parameters[] = new java.lang.Class[1];
    parameters[0] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( java.lang.Integer.TYPE, parameters);
  }


  private static com.android.dx.d.d.b site$8 ( java.lang.Object argument) {
    
    Linkage$ linked = Linkage$.cells.get ( 9);
    
    if(linked == null)
      try{
        linked = Linkage$.keep ( 9, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
      } catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 9, null, error);
      }
    
    try{
      com.android.dx.d.d.b result = (com.android.dx.d.d.b)((CallSite)linked.get()).getTarget().invokeExact ( argument);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
    
  }


  private static MethodType type$8 () {
    Class parameters[] = new java.lang.Class[1];
    parameters[0] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( com.android.dx.d.d.b.class, parameters);
  }


  private static boolean site$9 ( java.lang.Object argument) {
    Linkage$ linked = Linkage$.cells.get ( 10);
    if ( linked == null)
      try{
        linked = Linkage$.keep ( 10, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
      } catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 10, null, error);
      }
    try{
      boolean result = (boolean)((CallSite)linked.get()).getTarget().invokeExact ( argument);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }


  private static MethodType type$9 () {
    Class parameters[] = new java.lang.Class[1];
    parameters[0] = ( java.lang.Object.class);
    return java.lang.invoke.MethodType.methodType( java.lang.Boolean.TYPE, parameters);
  }


  private static boolean site$10 ( java.lang.Object argument) {
    Linkage$ linked = Linkage$.cells.get ( 11);
    if ( linked == null)
      try{
        linked = Linkage$.keep ( 11, Linkage$.site ( handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
      } catch(java.lang.LinkageError error){
        linked = Linkage$.keep ( 11, null, error);
      }
    try{
      boolean result = (boolean)((CallSite)linked.get()).getTarget().invokeExact ( argument);
      return result;
    }catch(java.lang.Throwable thrown){
      throw Linkage$.pass ( thrown);
    }
  }

  
    /** Keeps each linked call site or handle, or the error that linking raised. */
    private static final class Linkage$ {
    
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<> ( 12);
    final Object value;
    final LinkageError error;
    
    Linkage$ ( java.lang.Object value, java.lang.LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    static Linkage$ keep ( int cell, java.lang.Object value, java.lang.LinkageError error){
      cells.compareAndSet ( cell, null, new Linkage$ ( value, error));
      return cells.get ( cell);
    }
    
    Object get () {
      if ( error != null)
        throw error;
      else
        return value;
    }
    
    static Object site ( java.lang.invoke.MethodHandle bootstrap, java.lang.Object... arguments){
      try{
        Object made = bootstrap.invokeWithArguments ( arguments);
        if(!(made instanceof CallSite))
          throw new ClassCastException();
        if ( !(( CallSite)made).getTarget().type().equals ( arguments [2]))
          throw new WrongMethodTypeException();
        else
          return made;
      } catch(java.lang.Error failure){
        throw failure;
      }catch(java.lang.Throwable thrown){
          throw new BootstrapMethodError ( thrown);
      }
    }
    
    static Object constant ( java.lang.invoke.MethodHandle bootstrap, java.lang.Object... arguments){
      try{
          if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType ( 0) != MethodHandles.Lookup.class){
              throw new BootstrapMethodError();
          }else{
              Object made = MethodHandles.identity ( (java.lang.Class<?>)arguments[2]).invoke ( bootstrap.invokeWithArguments (arguments));
            return made;
          }
      } catch(java.lang.Error failure){
          throw failure;
      }catch(java.lang.Throwable thrown){
          throw new BootstrapMethodError ( thrown);
      }
    }
    
    static LinkageError failure ( java.lang.ReflectiveOperationException thrown){
      if(thrown.getCause() instanceof java.lang.LinkageError)
        return (java.lang.LinkageError)thrown.getCause();
      java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError ( thrown.getMessage());
      if(thrown instanceof java.lang.IllegalAccessException)
        error = new java.lang.IllegalAccessError(thrown.getMessage());
      if ( thrown instanceof java.lang.NoSuchMethodException)
        error = new java.lang.NoSuchMethodError ( thrown.getMessage());
      if ( thrown instanceof java.lang.NoSuchFieldException)
        error = new java.lang.NoSuchFieldError ( thrown.getMessage());
      error.initCause ( thrown.getCause() != null ? thrown.getCause() : thrown);
      return error;
    }
    
    static <T extends Throwable> RuntimeException pass ( java.lang.Throwable thrown) throws T{
      throw (T)thrown;
    }
  }
}
