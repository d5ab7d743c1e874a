/*
 * Holds one non-null value of type A together with a source position and builds new instances from
 * it: shifted by a delta, remapped through an H, or copied unchanged. It also renders that value
 * as text. Every operation on the value goes through a private static helper. On its first call,
 * the helper links a call site through the bootstrap method and stores it, or the linking error,
 * in one of twelve shared slots of CallSiteLinkage. After that it calls the site's target with
 * invokeExact. The helpers need no call order because each links itself on first use.
 */
package com.android.dx.b.b;

import com.android.dx.d.b.A;
import com.android.dx.access.SourcePosition;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.e.H;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class w extends N {
    /** {@code non-null;} the wrapped value */
    private final A a;

    /**
     * Constructs an instance.
     *
     * @param position passed to the superclass
     * @param prototype {@code non-null;} the wrapped value
     */
    public w(SourcePosition position, A prototype) {
        super(position);

        // Rejecting null here lets c() and every helper that receives this value rely on it being
        // non-null.
        if (prototype == null) {
            throw new NullPointerException(m$C.n(""));
        }

        this.a = prototype;
    }

    /** {@inheritDoc} */
    @Override
    public l d(int delta) {
        // This instance is left untouched: the copy keeps the position from k() and takes the
        // value that the slot 0 helper returns for the value and the delta.
        return new w(k(), shiftSpecs(a, delta));
    }

    /** {@inheritDoc} */
    @Override
    public l a(x constant) {
        // The argument is not used; the same value is kept.
        return new w(k(), a);
    }

    /**
     * Gets the wrapped value.
     *
     * @return {@code non-null;} the wrapped value
     */
    public A c() {
        return a;
    }

    /** {@inheritDoc} */
    @Override
    protected String b() {
        return specsInfo(a);
    }

    /** {@inheritDoc} */
    @Override
    protected String a(boolean verbose) {
        // The capacity from slot 3 is used only to size the buffer; a capacity of 3 gives an
        // initial size of 100 + 3 * 40 = 220 characters.
        int capacity = capacityOf(a);
        int size = sizeOf(a);
        StringBuffer sb = new StringBuffer(100 + capacity * 40);

        appendTo(sb, M$J.R(""));

        // The loop runs over indices 0 to size-1 using the size from slot 4. Null entries add
        // nothing, so a size of 3 with one null entry yields the header plus two separator and
        // value pairs.
        for (int i = 0; i < size; i++) {
            u spec = getSpec(a, i);
            if (spec != null) {
                appendSeparator(sb, M$J.R(""));
                appendValue(sb, describeMember(spec));
            }
        }

        return render(sb);
    }

    /** {@inheritDoc} */
    @Override
    public l a(H remapper) {
        // The remapper goes first and the value second, matching the (Object, Object) parameter
        // order of the slot 11 site.
        return new w(k(),
                remapSpecs(remapper, a));
    }

	/**
	 * Decodes the call-site descriptor and links it to the static or virtual
	 * method it names.
	 */
	private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String descriptor) {
	// i is a one-shot flag: the loop body runs at most once.
	int i = 0;
	Exception ex = null;
done1:
	while(i == 0)
	{
		try
		{
			// Setting i before any work means an exception that reaches continue finds the loop
			// condition false, so control falls through to the BootstrapMethodError. The stored
			// exception is not attached to it.
			i = 2;
			int c0 = 0;
			int c1 = 0;
			int c2 = 0;
			int c3 = 0;
			int[] code = new int[4];
			// The key needs at least eight characters. A shorter key throws inside the try and
			// ends in BootstrapMethodError.
			char[] name = key.toCharArray();
			// Each code word packs two key characters, the first in the low 16 bits and the second
			// in the high 16 bits.
			code[0] = name[0] | name[1] << 16;
			code[1] = name[2] | name[3] << 16;
			code[2] = name[4] | name[5] << 16;
			code[3] = name[6] | name[7] << 16;
			char[] clazz = descriptor.toCharArray();
			int tmp = 0;
			for(int length = clazz.length; tmp < length; tmp++) {
				// At the start of every block of eight characters, 48 mixing rounds advance the
				// four accumulators. They continue from their previous state, so each block gets
				// new values, and round % 4 cycles through the four code words.
				if(tmp % 8 == 0) {
					for(int round = 0; round <= 47; round++) {
						int aux0 = round % 4;
						c1 += c0 + ((c0 << 6) ^ c0 >> 8) + (code[aux0] + round);
						c0 += c1 + ((c1 << 6) ^ c1 >> 8) + (code[aux0] + round);
						c3 += c2 + ((c2 << 6) ^ c2 >> 8) + (code[aux0] + round);
						c2 += c3 + ((c3 << 6) ^ c3 >> 8) + (code[aux0] + round);
					}
				}
				// Each character is XORed with an accumulator, shifted right by 16 for c0 and c2.
				// The compound assignment narrows the result back to a char.
				switch(tmp % 8) {
					case 0 : clazz[tmp] ^= c0 >> 16; break;
					case 1 : clazz[tmp] ^= c1; break;
					case 2 : clazz[tmp] ^= c2 >> 16; break;
					case 3 : clazz[tmp] ^= c3; break;
					case 4 : clazz[tmp] ^= c0 >> 16; break;
					case 5 : clazz[tmp] ^= c1; break;
					case 6 : clazz[tmp] ^= c2 >> 16; break;
					case 7 : clazz[tmp] ^= c3; break;
				}
			}
			// The decoded array is laid out as follows. Character 0 selects the lookup kind and
			// character 1 holds the class-name length n, with the name starting at index 2. Index
			// n+2 holds the member-name length m, the member name starts at n+3, and the method
			// descriptor is the rest from n+m+3. For example, n=5 and m=3 put the class name at
			// 2..6, m at 7, the member name at 8..10 and the descriptor from 11.
			Class<?> owner = Class.forName(new String(clazz,2,clazz[1]));
			// The descriptor's types are resolved with the class loader of w.
			MethodType methodType = MethodType.fromMethodDescriptorString(new String(clazz,(clazz[1] + clazz[(int)clazz[1]+2] + 3),clazz.length - (clazz[1] + clazz[(int)clazz[1]+2] + 3)),w.class.getClassLoader());
			MethodHandle target = null;
			// The value 184 selects findStatic. Any other value selects findVirtual, whose handle
			// takes the receiver as its first parameter.
			switch(clazz[0]) {
				case 184 : target = lookup.findStatic(owner,new String(clazz,clazz[1] + 3,clazz[(int)clazz[1]+2]),methodType); break;
				default : target = lookup.findVirtual(owner,new String(clazz,clazz[1] + 3,clazz[(int)clazz[1]+2]),methodType);
			}
			// asType converts the handle to the call-site type so that the type check in site()
			// and the later invokeExact both match.
			MethodHandle adapted = target.asType(type);
			return new ConstantCallSite(adapted);
		}
		catch(Exception ex1)
		{
			ex = ex1;
			continue done1;
		}
	}
	throw new BootstrapMethodError();
}

	/**
	 * This is the pattern every helper follows, here for slot 0. The first caller links the site,
	 * and threads racing on an empty slot may each link one, but keep stores only the first. A
	 * failed link is stored as well, so each later call rethrows the same error without linking
	 * again.
	 */
	private static A shiftSpecs(Object obj, int n) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(0);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(0,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", shiftSpecsType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(0, null, e);
			}
		}
		try {
			// invokeExact needs the call's static types to equal the site type exactly: (Object,
			// int) returning A matches shiftSpecsType. That is why the parameter is declared
			// Object and the result is cast.
			return (A)((CallSite)cur.get()).getTarget().invokeExact(obj,n);
		}
		catch(Throwable t) {
			// pass rethrows t unchanged, checked or not. The throw keyword only satisfies the
			// compiler, since pass never returns.
			throw CallSiteLinkage.pass(t);
		}
	}

	/**
	 * Slot 1 caches a handle to a static method of w with the bootstrapType signature. Reflective
	 * failures are turned into LinkageError by failure so they can be stored like any other
	 * linking error.
	 */
	private static MethodHandle bootstrapHandle() {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(1);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(w.class, "", bootstrapType()), null);
			}
			catch(ReflectiveOperationException e) {
				cur = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
			}
			catch(LinkageError e1) {
				cur = CallSiteLinkage.keep(1, null, e1);
			}
		}
		return (MethodHandle)cur.get();
	}

	/**
	 * Four parameters and an Object result, matching the signature of bootstrap.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] slots; MethodType ret;
		slots = new Class<?>[]{ MethodHandles.Lookup.class , String.class , MethodType.class , String.class };
		ret = MethodType.methodType(Object.class,slots);
		return ret;
	}

	private static MethodType shiftSpecsType() {
		Class<?>[] slots; MethodType ret;
		slots = new Class<?>[] { Object.class , int.class };
		ret = MethodType.methodType(A.class,slots);
		return ret;
	}

	/**
	 * Slot 2, with site type (Object) returning String.
	 */
	private static String specsInfo(Object prototype) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(2);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(2,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(2, null, e);
			}
		}
		try {
			return (String)((CallSite)cur.get()).getTarget().invokeExact(prototype);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	private static MethodType stringResultType() {
	    Class<?>[] slots; MethodType ret;
	    slots = new Class<?>[]{ Object.class};
	    ret = MethodType.methodType(String.class,slots);
	    return ret;
	}

	/**
	 * Slot 3. It shares intResultType with slot 4 in sizeOf, but each slot is linked separately.
	 */
	private static int capacityOf(Object proto) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(3);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(3,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(3, null, e);
			}
		}
		try {
			return (int)((CallSite)cur.get()).getTarget().invokeExact(proto);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	private static MethodType intResultType() {
	    Class<?>[] slots; MethodType ret;
	    slots = new Class<?>[]{ Object.class};
	    ret = MethodType.methodType(int.class,slots);
	    return ret;
	}

	private static int sizeOf(Object proto) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(4);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(4,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(4, null, e);
			}
		}
		try {
			return (int)((CallSite)cur.get()).getTarget().invokeExact(proto);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	/**
	 * Slots 5, 7 and 8 all use appendType, yet each links its own site.
	 */
	private static StringBuffer appendTo(Object sb, Object str) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(5);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(5,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(5, null, e);
			}
		}
		try {
			return (StringBuffer)((CallSite)cur.get()).getTarget().invokeExact(sb,str);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	private static MethodType appendType() {
	    Class<?>[] slots; MethodType ret;
	    slots = new Class<?>[] { Object.class , Object.class };
	    ret = MethodType.methodType(StringBuffer.class,slots);
	    return ret;
	}

	/**
	 * Slot 6, with site type (Object, int) returning u.
	 */
	private static u getSpec(Object prototype, int i) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(6);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(6,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getSpecType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(6, null, e);
			}
		}
		try {
			return (u)((CallSite)cur.get()).getTarget().invokeExact(prototype,i);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	private static MethodType getSpecType() {
	    Class<?>[] slots; MethodType ret;
	    slots = new Class<?>[] { Object.class , int.class };
	    ret = MethodType.methodType(u.class,slots);
	    return ret;
	}

	private static StringBuffer appendSeparator(Object sb, Object str) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(7);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(7,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(7, null, e);
			}
		}
		try {
			return (StringBuffer)((CallSite)cur.get()).getTarget().invokeExact(sb,str);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	private static StringBuffer appendValue(Object sb, Object str) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(8);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(8,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(8, null, e);
			}
		}
		try {
			return (StringBuffer)((CallSite)cur.get()).getTarget().invokeExact(sb,str);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	/**
	 * Slot 9, with the same site type as slots 2 and 10.
	 */
	private static String describeMember(Object spec) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(9);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(9,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(9, null, e);
			}
		}
		try {
			return (String)((CallSite)cur.get()).getTarget().invokeExact(spec);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	/**
	 * Slot 10 turns the filled buffer into the returned string.
	 */
	private static String render(Object sb) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(10);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(10,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(10, null, e);
			}
		}
		try {
			return (String)((CallSite)cur.get()).getTarget().invokeExact(sb);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	/**
	 * Slot 11, with site type (Object, Object) returning A.
	 */
	private static A remapSpecs(Object remapper, Object prototype) {
		CallSiteLinkage cur = CallSiteLinkage.cells.get(11);
		if(cur == null) {
			try {
				cur = CallSiteLinkage.keep(11,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", remapType(), ""),
						null);
			}
			catch(LinkageError e) {
				cur = CallSiteLinkage.keep(11, null, e);
			}
		}
		try {
			return (A)((CallSite)cur.get()).getTarget().invokeExact(remapper,prototype);
		}
		catch(Throwable t) {
			throw CallSiteLinkage.pass(t);
		}
	}

	private static MethodType remapType() {
	    Class<?>[] slots; MethodType ret;
	    slots = new Class<?>[] { Object.class , Object.class };
	    ret = MethodType.methodType(A.class,slots);
	    return ret;
	}

	/** Caches each linked call site, or the error raised while linking it. */
	private static final class CallSiteLinkage {
		/**
		 * There is one slot per helper, indexed 0 to 11, and a null slot means that helper has not
		 * been linked yet.
		 */
		static final AtomicReferenceArray<CallSiteLinkage> cells;
		final Object value;
		final LinkageError error;

		static {
			cells = new AtomicReferenceArray<CallSiteLinkage>(12);
		}
		CallSiteLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		/**
		 * compareAndSet fills only an empty slot. Reading the slot back returns the winning entry,
		 * so all callers share one linkage even when several were created.
		 */
		static CallSiteLinkage keep(int index, Object value, LinkageError error) {
			CallSiteLinkage cur = new CallSiteLinkage(value,error);
			cells.compareAndSet(index,null,cur);
			return cells.get(index);
		}
		/**
		 * A stored error takes precedence, so a failed slot never hands out its value.
		 */
		Object get() {
			if(error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * The arguments are lookup, name, type and descriptor, so args[2] is the expected site
		 * type. A result that is not a CallSite, or whose target type differs, is rejected before
		 * it can be cached. Those non-Error exceptions are wrapped in BootstrapMethodError, while
		 * Errors pass through unchanged.
		 */
		static Object site(MethodHandle handle, Object... args) {
			try {
				Object temp = handle.invokeWithArguments(args);
				if(!(temp instanceof CallSite)) {
					throw new ClassCastException();
				}
				if(!((CallSite)temp).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return temp;
			}
			catch(Error error) {
				throw error;
			}
			catch (Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		static Object constant(MethodHandle handle, Object... args) {
			try {
				if(handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));
			}
			catch(Error error) {
    			throw error;
			}
			catch(Throwable throwable) {
    			throw new BootstrapMethodError(throwable);
			}
		}

		/**
		 * A LinkageError cause is returned as it is. Otherwise the default
		 * IncompatibleClassChangeError is replaced according to the exception type; for example,
		 * NoSuchMethodException becomes NoSuchMethodError.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			LinkageError error;

			if(e.getCause() instanceof LinkageError) {
				return(LinkageError)e.getCause();
			}
			error = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				error = new IllegalAccessError(e.getMessage());
			}
			if (e instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(e.getMessage());
			}
			if (e instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(e.getMessage());
			}
			// The new error's cause is e's own cause when there is one, and otherwise e itself.
			error.initCause((e.getCause() == null) ? e : e.getCause());
			return error;
		}

	    @SuppressWarnings("unchecked")
	    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
		  throw (T) t;
	    }
	}

}
