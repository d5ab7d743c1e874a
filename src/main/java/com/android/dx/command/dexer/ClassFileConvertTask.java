/*
 * Wraps one conversion job as a Callable: convert and call pass the stored data and input to a
 * call site that is linked once and shared by every instance, and return what its target produces.
 * Linking runs lazily on the first call, by invoking the bootstrap method through a method handle.
 * The call site sits in slot 0 of Linkage.cells and the bootstrap handle in slot 1. When threads
 * race, the first stored entry wins, and a linking error is stored and rethrown on every later
 * call.
 */
package com.android.dx.command.dexer;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Implements raw Callable, so call returns Object and executors get the result untyped.
 */
class ClassFileConvertTask implements Callable {
	
	/**
	 * Stores the references as given; nothing is checked here.
	 */
	ClassFileConvertTask(String name,byte[] data,com.android.dx.a.d.k reader) {
		this.name = name;
		this.data = data;
		this.input = reader;
	}

	String name;
	byte[] data;
	com.android.dx.a.d.k input;
	/**
	 * Delegates to callSite with data and input; the name field takes no part in the result.
	 */
	public com.android.dx.b.c.j convert(){
		return callSite(this.data,this.input);
	}
	@Override
	public Object call() {
		return convert();
	}
	
	/**
	 * Decodes the member reference packed into info, using name as the key,
	 * and links it as a constant call site.
	 */
	private static Object bootstrap(final MethodHandles.Lookup caller,final String name,final MethodType type,final String info) {
	    // The loop body runs at most once because state becomes 2 before any work. The normal
	    // return and the continue after a caught exception both leave the loop, so any failure
	    // ends in a BootstrapMethodError with no cause attached.
	    int state=0;
	    Exception failure=null;
	    while(state==0){
	      MethodHandle target;
	      try{
	        state=2;
	        int s0=0,s1=0,s2=0,s3=0;
	        final int[] key=new int[4];
	        final char[] nameChars=name.toCharArray();
	        // Each key word packs two chars of name, the odd-index char in the high 16 bits. The
	        // name must have at least eight chars, or this throws and the bootstrap fails.
	        key[0]=nameChars[1]<<16|nameChars[0];
	        key[1]=nameChars[3]<<16|nameChars[2];
	        key[2]=nameChars[5]<<16|nameChars[4];
	        key[3]=nameChars[7]<<16|nameChars[6];
	        final char[] buffer=info.toCharArray();
	        final int length=buffer.length;
	        // At the start of every block of eight chars, the four state words are stirred for 48
	        // rounds with the key. The state carries over between blocks, so each block uses fresh
	        // values.
	        for(int i=0;i<length;i++){
	          if(i%8==0){
	            for(int round=0;round<=47;round++){
	              s1+=s0+(s0<<6^s0>>8)+(key[round%4]+round);
	              s0+=s1+(s1<<6^s1>>8)+(key[round%4]+round);
	              s3+=s2+(s2<<6^s2>>8)+(key[round%4]+round);
	              s2+=s3+(s3<<6^s3>>8)+(key[round%4]+round);
	            }
	          }
	          // Even positions take the high 16 bits of s0 or s2, and odd positions take the low
	          // 16 bits of s1 or s3, since the char cast drops the rest. The XOR is done in place,
	          // so buffer holds the decoded text afterwards.
	          switch(i%8){
	            case 0:buffer[i]=(char)(s0>>16^buffer[i]);break;
	            case 1:buffer[i]=(char)(s1^buffer[i]);break;
	            case 2:buffer[i]=(char)(s2>>16^buffer[i]);break;
	            case 3:buffer[i]=(char)(s3^buffer[i]);break;
	            case 4:buffer[i]=(char)(s0>>16^buffer[i]);break;
	            case 5:buffer[i]=(char)(s1^buffer[i]);break;
	            case 6:buffer[i]=(char)(s2>>16^buffer[i]);break;
	            case 7:buffer[i]=(char)(s3^buffer[i]);break;
	            default:break;
	          }
	        }
	        // In the decoded layout, buffer[0] is the kind marker and buffer[1] is the owner name
	        // length, with the owner name starting at index 2. One char then gives the method name
	        // length, followed by the name and a descriptor that runs to the end. For example, if
	        // buffer[1] is 5, the owner is chars 2 to 6, index 7 holds the name length, and the
	        // name starts at 8.
	        final Class<?> owner=Class.forName(new String(buffer,2,buffer[1]));
	        MethodHandle resolved;
	        // The marker char selects a static lookup. Any other value resolves a virtual method,
	        // whose handle takes the receiver as its first parameter.
	        switch(buffer[0]){
	          case '\u00b8':
	            resolved=caller.findStatic(owner,new String(buffer,buffer[1]+3,buffer[buffer[1]+2]),MethodType.fromMethodDescriptorString(new String(buffer,buffer[1]+buffer[buffer[1]+2]+3,buffer.length-(buffer[1]+buffer[buffer[1]+2]+3)),ClassFileConvertTask.class.getClassLoader()));break;
	          default:
	            resolved=caller.findVirtual(owner,new String(buffer,buffer[1]+3,buffer[buffer[1]+2]),MethodType.fromMethodDescriptorString(new String(buffer,buffer[1]+buffer[buffer[1]+2]+3,buffer.length-(buffer[1]+buffer[buffer[1]+2]+3)),ClassFileConvertTask.class.getClassLoader()));break;
	        }
	        // Adapts the handle to the requested call site type, throwing if the types are not
	        // convertible.
	        target=resolved.asType(type);
	      }catch(Exception e){
	        failure=e;
	        continue;
	      }
	      // A ConstantCallSite never changes target, so the resolution above runs only while
	      // linking.
	      return new ConstantCallSite(target);
	    }
	    throw new BootstrapMethodError();
	}
	
	/**
	 * Reads slot 0 first and, on a miss, has the bootstrap handle build a call site of type
	 * callSiteType. It stores that site, or the LinkageError raised instead. keep returns
	 * whichever entry was stored first, so racing callers share one outcome.
	 */
	private static com.android.dx.b.c.j callSite(byte[] data,Object input){
		Linkage linked=Linkage.cells.get(0);
		if(linked==null){
		  try{
		    linked=Linkage.keep(0,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",callSiteType(),""),null);
		  }catch(LinkageError error){linked=Linkage.keep(0,null,error);}
		}
		try{
		  // invokeExact requires the static argument types (byte[], Object) and the cast return
		  // type to equal callSiteType exactly. Linkage.pass rethrows any throwable unchecked.
		  return (com.android.dx.b.c.j)((CallSite)linked.get()).getTarget().invokeExact(data,input);
		}catch(Throwable thrown){throw Linkage.pass(thrown);}
	}
	
	/**
	 * Uses the same lazy, first-store-wins caching in slot 1. A ReflectiveOperationException from
	 * the lookup is converted to the matching LinkageError before it is stored.
	 */
	private static MethodHandle bootstrapHandle(){
		Linkage linked=Linkage.cells.get(1);
		if(linked==null){
		  try{
		    linked=Linkage.keep(1,MethodHandles.lookup(). findStatic(ClassFileConvertTask.class,"",bootstrapType()),null);
		  }catch(ReflectiveOperationException error){
		    linked=Linkage.keep(1,null,Linkage.failure(error));
		  }catch(LinkageError error){linked=Linkage.keep(1,null,error);}
		}
		return (MethodHandle)linked.get();
	}
	
	/**
	 * Matches the bootstrap parameters: lookup, name, type, info.
	 */
	private static MethodType bootstrapType(){
	    return MethodType.methodType(Object.class,new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class,String.class});
	}
	
	/**
	 * The call site target must take (byte[], Object) and return the conversion result.
	 */
	private static MethodType callSiteType(){
	    return MethodType.methodType(com.android.dx.b.c.j.class,new Class<?>[]{byte[].class,Object.class});
	}

	
	/** Caches the linked call site and bootstrap handle, or the error raised while linking them. */
	private static final class Linkage{
	   /**
	    * Slot 0 holds the call site and slot 1 the bootstrap handle; an empty slot means that link
	    * has not been made yet.
	    */
	   static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray (2);
	   final Object value;
	   final LinkageError error;

	   Linkage(final Object value,final LinkageError error){
	      this.value = value;
	      this.error = error;
	    }

	    /**
	     * compareAndSet fills only an empty slot, so a later value is dropped and the entry
	     * already stored is returned.
	     */
	    static Linkage keep(final int n,final Object value,final LinkageError error){
	      cells.compareAndSet (n,null,new Linkage (value,error));
	      return cells.get (n);
	    }

	    /**
	     * Rethrows the stored error on each call, so a failed link fails every use the same way.
	     */
	    Object get(){
	      if(error != null){ throw error;
	      }
	      return value;
	    }

	    /**
	     * Runs the handle with args and accepts only a CallSite whose target type equals args[2],
	     * the requested type. Errors pass through unchanged; any other throwable is wrapped in
	     * BootstrapMethodError.
	     */
	    static  Object site(final MethodHandle handle,final Object...args){
	      try{
	        final Object object = handle.invokeWithArguments (args);
	        if(!(object instanceof CallSite)){ throw new ClassCastException ();
	        }
	        if(!((CallSite)object).getTarget().type().equals (args[2])){ throw new WrongMethodTypeException ();
	        }
	        return object;
	      }catch(final Error error){throw error;
	      }catch(final Throwable cause){throw new BootstrapMethodError (cause);
	      }
	    }

	    /**
	     * Requires at least two parameters with a Lookup first, runs the handle, and casts the
	     * result to the class in args[2] through an identity handle.
	     */
	    static  Object constant(final MethodHandle handle,final Object...args){
	      try{
	        if((handle.type().parameterCount() < 2) || (handle.type().parameterType (0) != MethodHandles.Lookup.class)){ throw new BootstrapMethodError ();
	        }
	        return MethodHandles.identity ((Class<?>)args[2]).invoke (handle.invokeWithArguments (args));
	      }catch(final Error error){throw error;
	      }catch(final Throwable cause){throw new BootstrapMethodError (cause);
	      }
	    }

	    /**
	     * Returns a LinkageError cause unchanged. Otherwise the error class follows the exception
	     * class, defaulting to IncompatibleClassChangeError. For example, a NoSuchMethodException
	     * with no cause becomes a NoSuchMethodError whose cause is that exception.
	     */
	    static LinkageError failure(final ReflectiveOperationException cause){
	      if(cause.getCause() instanceof LinkageError){ return (LinkageError)cause.getCause ();
	      }
	      LinkageError error = new IncompatibleClassChangeError (cause.getMessage ());
	      if(cause instanceof IllegalAccessException){
	        error = new IllegalAccessError (cause.getMessage ());
	      }
	      if(cause instanceof NoSuchMethodException){
	        error = new NoSuchMethodError (cause.getMessage ());
	      }
	      if(cause instanceof NoSuchFieldException){
	        error = new NoSuchFieldError (cause.getMessage ());
	      }
	      error.initCause((cause.getCause () == null) ? cause : cause.getCause ());
	     return error;
	    }

	    /**
	     * Throws any throwable unwrapped: T is inferred as unchecked at the call site, and the
	     * declared return lets callers write throw pass(t).
	     */
	    static <T extends Throwable>RuntimeException pass(Throwable object)throws T{throw (T)object;}

	}
}
