/*
 * Filters descriptors against a set of class names that each instance builds once. The constructor
 * pulls a set of descriptors through a lazily linked call site, converts each one to a key and
 * groups the keys by the suffix that simpleName cuts from them. accept passes any descriptor that
 * fails a first name test. Otherwise it reduces the descriptor to a base name, looks up the
 * candidates under the same suffix and returns true on the first candidate that matches. Every
 * helper call goes through a call site that bootstrap builds on first use and that is then cached
 * in one of eight shared cells.
 */
package com.android.dx.command.dexer;

import com.android.dx.concat.NameFilter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

class ClassNameFilter implements NameFilter {
    
	/**
	 * Keyed by suffix, because several keys can share one suffix; each list holds them in
	 * insertion order.
	 */
	Map<String,List<String>> simpleNameIndex;

	public ClassNameFilter() {
		this.simpleNameIndex = new HashMap<String,List<String>>();

		// Each element is cast to String, so a non-String element throws ClassCastException here
		// and the constructor fails.
		for (Object descriptor : sites()) {
			String className = toKey((String) descriptor);
			String simpleName = simpleName(className);

			// A list is created the first time a suffix is seen; a duplicate key is appended again
			// rather than merged.
			List<String> list = simpleNameIndex.get(simpleName);
			if (list == null) {
				simpleNameIndex.put(simpleName, list = new ArrayList<String>(1));
			}
			list.add(className);
		}
	}

	@Override
	public boolean accept(String descriptor) {
		// When the name test is false the descriptor is accepted without consulting the index at
		// all.
		if (!(equalsName(descriptor, StringDecryptor.decrypt(""))))
			return true;

		String className = toBaseName(descriptor);
		String simpleName = simpleName(className);

		List<String> classNames = simpleNameIndex.get(simpleName);
		if (classNames == null)
			return false;

		// Candidates are tried in insertion order and the first match ends the search.
		for (String c : classNames) {
			if (matchesName(className, c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Cuts the name at the position indexOf gives for '/' and keeps the text after it; a negative
	 * position keeps the whole name.
	 */
	private static String simpleName(String className) {
		int idx = indexOf(className, '/');
		if (idx < 0)
			return className;
		return substringFrom(className, idx+1);
	}

	// Decodes the encoded target (kind, owner class, method name, descriptor) and binds a constant call site to it.
	private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType methodType, String encoded) {
		// The switch value is 2 while err is null and 0 once an exception is stored, so the body
		// runs at most once and any failure ends in the BootstrapMethodError below.
		outer:
		for (Exception err = null;;) {
			switch (2 ^ ((err == null) ? 0 : 2)) {
			case 2:
				MethodHandle target;
				try {
					int k1 = 0;
					int k2 = 0;
					int k3 = 0;
					int k4 = 0;

					// Packs the first eight characters of name into four ints, the odd-index
					// character in the high half; a name shorter than eight characters throws, and
					// the catch turns that into err.
					int[] key = new int[4];
					char chars[] = name.toCharArray();
					key[0] = (chars[1] << 16) | chars[0];
					key[1] = (chars[3] << 16) | chars[2];
					key[2] = (chars[5] << 16) | chars[4];
					key[3] = (chars[7] << 16) | chars[6];
					
					char b[] = encoded.toCharArray();
					int n = b.length;

					// The four accumulators keep their values across blocks and advance another 48
					// rounds every eight characters; each character is XORed with either the high
					// half of k1 or k3 or the low bits of k2 or k4.
					for (int i = 0; i < n; i++) {
						// Refresh the key stream every eight characters.
						if (i % 8 == 0)
							for (int j = 0; j <= 47; j++) {
								k2 += k1 + ((k1<<6) ^ (k1>>8)) + (key[j%4] + j);
								k1 += k2 + ((k2<<6) ^ (k2>>8)) + (key[j%4] + j);
								k4 += k3 + ((k3<<6) ^ (k3>>8)) + (key[j%4] + j);
								k3 += k4 + ((k4<<6) ^ (k4>>8)) + (key[j%4] + j);
							}
						switch (i % 8) {
						case 0:
							b[i] = (char) ((k1>>16) ^ b[i]);
							break;
						case 1:
							b[i] = (char) (k2 ^ b[i]);
							break;
						case 2:
							b[i] = (char) ((k3>>16) ^ b[i]);
							break;
						case 3:
							b[i] = (char) (k4 ^ b[i]);
							break;
						case 4:
							b[i] = (char) ((k1>>16) ^ b[i]);
							break;
						case 5:
							b[i] = (char) (k2 ^ b[i]);
							break;
						case 6:
							b[i] = (char) ((k3>>16) ^ b[i]);
							break;
						case 7:
							b[i] = (char) (k4 ^ b[i]);
							break;
						}
					}

					// The result holds a kind at index 0, a class-name length at 1 and the class
					// name from 2, then a method-name length and name, then the descriptor to the
					// end; for example, with b[1]=5 and b[7]=3 the name spans 8..10 and the
					// descriptor starts at 11.
					Class c = Class.forName(new String(b, 2, b[1]));
					// Kind 184 selects findStatic; every other kind selects findVirtual.
					switch (b[0]) {
					case 184:
						target = lookup.findStatic(c, new String(b, b[1] + 3, b[b[1] + 2]), MethodType.fromMethodDescriptorString(new String(b, b[1] + b[b[1] + 2] + 3, b.length - (b[1] + b[b[1] + 2] + 3)), ClassNameFilter.class.getClassLoader()));
						break;
					default:
						target = lookup.findVirtual(c, new String(b, b[1] + 3, b[b[1] + 2]), MethodType.fromMethodDescriptorString(new String(b, b[1] + b[b[1] + 2] + 3, b.length - (b[1] + b[b[1] + 2] + 3)), ClassNameFilter.class.getClassLoader()));
						break;
					}

					// Adapts the found handle to the call site's declared type; a type that can't
					// be adapted throws and is caught like any other failure.
					target = target.asType(methodType);
				} catch (Exception xx) {
					err = xx;
					break;
				}
				return new ConstantCallSite(target);
			default:
				break outer;
			}
		}

		throw new BootstrapMethodError();
	}

	private static Set sites() {
		// Cell 0 holds this site; if two threads link at once, keep makes both use the first
		// stored result.
		Linkage linked = Linkage.cells.get(0);

		if (linked == null)
			try {
				// A LinkageError is stored as well, so every later call rethrows the same error
				// instead of relinking.
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
			} catch (LinkageError t) {
				linked = Linkage.keep(0, null, t);
			}

		try {
			// invokeExact needs the call's static type to equal the target's, which is why the
			// result is cast to Set and setType has no parameters.
			return (Set) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable xx) {
			throw Linkage.pass(xx);
		}
	}

	/**
	 * Cell 1 caches the bootstrap handle; failure converts a ReflectiveOperationException into a
	 * LinkageError before it is cached.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);

		if (linked == null) {
			java.lang.invoke.MethodHandle result = null;
			LinkageError thrown = null;
			try {
				result = MethodHandles.lookup().findStatic(ClassNameFilter.class, "",
						bootstrapType());
			} catch (ReflectiveOperationException ex) {
				thrown = Linkage.failure(ex);
			} catch (LinkageError ex) {
				thrown = ex;
			}
			linked = Linkage.keep(1, result, thrown);
		}
		return (java.lang.invoke.MethodHandle) linked.get();
	}

	private static java.lang.invoke.MethodType bootstrapType() {
		Class<?>[] types = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
		return MethodType.methodType(Object.class, types);
	}

	private static MethodType setType() {
		Class<?> types[] = {};
		return MethodType.methodType(Set.class, types);
	}

	private static String toKey(Object arg1) {
		Linkage linkage = Linkage.cells.get(2);

		if (linkage == null)
			try {
				linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
			} catch (LinkageError t) {
				linkage = Linkage.keep(2, null, t);
			}

		try {
			// The target type must be exactly (Object)String, as stringFromObjectType declares, or
			// invokeExact throws and pass rethrows it.
			return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg1);
		} catch (Throwable xx) {
			throw Linkage.pass(xx);
		}
	}

	private static MethodType stringFromObjectType() {
		Class<?> types[] = {Object.class};
		return MethodType.methodType(String.class, types);
	}

	private static boolean equalsName(Object arg1, Object arg2) {
		Linkage linkage = Linkage.cells.get(3);

		if (linkage == null)
			try {
				linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolPairType(), ""), null);
			} catch (LinkageError t) {
				linkage = Linkage.keep(3, null, t);
			}

		try {
			return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable xx) {
			throw Linkage.pass(xx);
		}
	}

	private static MethodType boolPairType() {
		Class<?> types[] = {Object.class, Object.class};
		return MethodType.methodType(boolean.class, types);
	}

	private static String toBaseName(Object arg1) {
		Linkage linkage = Linkage.cells.get(4);

		if (linkage == null)
			try {
				// Same signature as toKey, but a separate cell (4) and a separate call site.
				linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
			} catch (LinkageError t) {
				linkage = Linkage.keep(4, null, t);
			}

		try {
			return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg1);
		} catch (Throwable xx) {
			throw Linkage.pass(xx);
		}
	}

	private static boolean matchesName(Object arg1, Object arg2) {
		Linkage linkage = Linkage.cells.get(5);

		if (linkage == null)
			try {
				linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolPairType(), ""), null);
			} catch (LinkageError t) {
				linkage = Linkage.keep(5, null, t);
			}

		try {
			return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable xx) {
			throw Linkage.pass(xx);
		}
	}

	private static int indexOf(Object arg1, int arg2) {
		Linkage linkage = Linkage.cells.get(6);

		if (linkage == null)
			try {
				linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromObjectIntType(), ""), null);
			} catch (LinkageError t) {
				linkage = Linkage.keep(6, null, t);
			}

		try {
			// The char '/' reaches this method widened to int, which matches the int parameter in
			// intFromObjectIntType.
			return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable xx) {
			throw Linkage.pass(xx);
		}
	}

	private static MethodType intFromObjectIntType() {
		Class<?> types[] = {Object.class, int.class};
		return MethodType.methodType(int.class, types);
	}

	private static String substringFrom(Object arg1, int arg2) {
		Linkage linkage = Linkage.cells.get(7);

		if (linkage == null)
			try {
				linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectIntType(), ""), null);
			} catch (LinkageError t) {
				linkage = Linkage.keep(7, null, t);
			}

		try {
			return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable xx) {
			throw Linkage.pass(xx);
		}
	}

	private static MethodType stringFromObjectIntType() {
		Class<?> types[] = {Object.class, int.class};
		return MethodType.methodType(String.class, types);
	}

	// Lazily linked call sites, one cell per site; a failed link is cached and rethrown on each use.
	private static final class Linkage {

		/**
		 * One cell per cached link: 0 sites, 1 the bootstrap handle, 2 toKey, 3 equalsName, 4
		 * toBaseName, 5 matchesName, 6 indexOf, 7 substringFrom.
		 */
		static final AtomicReferenceArray<ClassNameFilter.Linkage> cells = new AtomicReferenceArray<>(8);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static ClassNameFilter.Linkage keep(int which, Object value, LinkageError error) {
			// Stores only into an empty cell and then rereads it, so a thread that loses the race
			// returns the winner's Linkage, error included.
			cells.compareAndSet(which, null, new ClassNameFilter.Linkage(value, error));
			return cells.get(which);
		}

		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		/**
		 * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
		 * parameters, then passes the result through identity for the class in args[2], which
		 * casts it to that class.
		 */
		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) args[2])
						.invoke(bootstrap.invokeWithArguments(args));
			} catch (Error t) {
				throw t;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Accepts only a CallSite whose target type equals args[2], the type that was requested;
		 * Errors pass through and other throwables are wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				final Object result = bootstrap.invokeWithArguments(args);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				final CallSite site = (CallSite) result;
				if (!site.getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (Error t) {
				throw t;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Prefers a LinkageError cause. Otherwise the later instanceof checks override the default
		 * error, and the new error's cause is the original cause or the exception itself.
		 */
		static LinkageError failure(ReflectiveOperationException ex) {
			if (ex.getCause() instanceof LinkageError) {
				return (LinkageError) ex.getCause();
			}

			LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
			if (ex instanceof IllegalAccessException) {
				error = new IllegalAccessError(ex.getMessage());
			}
			if (ex instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(ex.getMessage());
			}
			if (ex instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(ex.getMessage());
			}

			error.initCause(ex.getCause() == null ? ex : ex.getCause());
			return error;
		}

		/**
		 * The cast to T is erased, so any Throwable, checked ones included, is thrown unchanged;
		 * the RuntimeException return type lets callers write throw.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T) t;
		}
	}
}
