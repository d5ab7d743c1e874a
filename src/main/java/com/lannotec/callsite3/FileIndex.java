/*
 * Keeps three maps over the same files, all filled by add: a key derived from each file to the
 * file, each file to the key given to add, and each given key to all of its files. Lookups read
 * one map each, and resolve chains two of them, going from a derived key to a file and then to
 * that file's given key. The key-deriving and dump helpers run through call sites that are built
 * on first use and cached in a shared slot array. A bootstrap method binds those sites by decoding
 * their target from an encoded string.
 */
package com.lannotec.callsite3;

import com.galletec.nxt.utils.multimap.MultiMap;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class FileIndex
{
	/**
	 * Keyed by the value keyFor derives from the file, not by the key passed to add, so a later
	 * file with the same derived key replaces the earlier one.
	 */
	private TMap<String, File> fileByKey = new THashMap<>();
	/**
	 * Adding the same file again overwrites the key stored for it.
	 */
	private TMap<File, String> keyByFile = new THashMap<>();
	/**
	 * Unlike the two single-value maps, this keeps every file added under a key.
	 */
	private MultiMap<String, File> filesByKey = new MultiMap<>();
	
	public void add(File file, String key) {
		// keyFor runs before any put, so if it throws, none of the three maps is changed.
		fileByKey.put(keyFor(file), file);
		keyByFile.put(file, key);
		filesByKey.put(key, file);
	}
	
	public String resolve(String key) {
		// A key missing here yields a null file, which is then used as the lookup key below.
		File file = fileByKey.get(key);
		return keyByFile.get(file);
	}
	
	public List<File> getFiles(String key) {
		return filesByKey.get(key);
	}
	
	public boolean hasName(String key) {
		return fileByKey.containsKey(key);
	}
	
	public boolean hasFile(File file) {
		return keyByFile.containsKey(file);
	}
	
	public boolean hasFilesFor(String key) {
		return filesByKey.containsKey(key);
	}
	
	/**
	 * Prints the three maps to standard output in field order.
	 */
	public void dump() {
		dumpFileByKey(System.out, fileByKey);
		dumpKeyByFile(System.out, keyByFile);
		dumpFilesByKey(System.out, filesByKey);
	}

	// Decodes the target class, method name and descriptor from the encoded string and binds a call site to it
	@SuppressWarnings("unused")
	private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, String name, java.lang.invoke.MethodType methodType, String encoded) {
		Object result = null;
		boolean success = false;
		Exception thrown = null;
		// success is set before any step that can throw, so the body runs once, and a failure
		// records the exception and ends the loop.
		while (!success) {
		try {
		success = true;
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;
		// Packs the first eight chars of the name into four ints, two per int with the odd-index
		// char in the high half, so a shorter name throws here.
		int k[] = new int[4];
		char[] chars = name.toCharArray();
		k[0] = chars[1] << 16 | chars[0];
		k[1] = chars[3] << 16 | chars[2];
		k[2] = chars[5] << 16 | chars[4];
		k[3] = chars[7] << 16 | chars[6];
		char[] data = encoded.toCharArray();
		// At the start of each block of eight chars, 48 rounds advance a, b, c and d, which carry
		// over between blocks. Each char in the block is then XORed with the upper half of a or c
		// or with the low bits of b or d.
		for (int index = 0, length = data.length; index < length; index++) {
			switch (index % 8) {
			case 0: {
				for (int round = 0; round <= 47; round++) {
					b += a + (a << 6 ^ a >> 8) + (k[round % 4] + round);
					a += b + (b << 6 ^ b >> 8) + (k[round % 4] + round);
					d += c + (c << 6 ^ c >> 8) + (k[round % 4] + round);
					c += d + (d << 6 ^ d >> 8) + (k[round % 4] + round);
				}
				data[index] = (char)(a >> 16 ^ data[index]);
				break;
			}
			case 1: {
				data[index] = (char)(b ^ data[index]);
				break;
			}
			case 2: {
				data[index] = (char)(c >> 16 ^ data[index]);
				break;
			}
			case 3: {
				data[index] = (char)(d ^ data[index]);
				break;
			}
			case 4: {
				data[index] = (char)(a >> 16 ^ data[index]);
				break;
			}
			case 5: {
				data[index] = (char)(b ^ data[index]);
				break;
			}
			case 6: {

				data[index] = (char)(c >> 16 ^ data[index]);
				break;
			}
			case 7: {
				data[index] = (char)(d ^ data[index]);
				break;
			}
			}
		}
		// Decoded layout: char 0 selects the lookup kind, char 1 is the class name length n, the
		// class name follows, the method name length m sits at 2+n, and the method name follows
		// it. The rest is the descriptor, so for n=3 and m=2 the class is at 2..4, the name at
		// 6..7 and the descriptor starts at 8.
		Class<?> clazz = Class.forName(new String(data, 2, data[1]));
		java.lang.invoke.MethodHandle mh;
		// Selector 184 binds a static method, and any other value binds a virtual one whose
		// receiver becomes the handle's first parameter.
		switch (data[0]) {
		case 184: {
			mh = lookup.findStatic(clazz, new String(data, data[1] + 3, data[data[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), FileIndex.class.getClassLoader()));
			break;
		}
		default: {
			mh = lookup.findVirtual(clazz, new String(data, data[1] + 3, data[data[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), FileIndex.class.getClassLoader()));
		}
		}
		// Adapts argument and return types to the call site's type and throws if they cannot be
		// converted.
		mh = mh.asType(methodType);
		result = new java.lang.invoke.ConstantCallSite(mh);
		} catch (Exception e) {
		thrown = e;
		}
		}
		// The recorded exception is not attached as a cause.
		if (thrown != null) {
		throw new BootstrapMethodError();
		}
		return result;
	}
	
	/**
	 * Links slot 0 on first use and then invokes its target, and the String cast matches the exact
	 * (Object)String type that invokeExact requires.
	 */
	private static String keyFor(Object arg0) {
		Linkage linkage = Linkage.cells.get(0);
		// Two threads may both build a site here, but keep stores only the first result.
		if (linkage == null)
			try {
				linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", keyForType(), ""), null);
			} catch (LinkageError error) {
				// A failure is cached as well, so every later call rethrows the same error instead
				// of retrying.
				linkage = Linkage.keep(0, null, error);
			}
		try {
			return (String) ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(arg0);
		} catch (Throwable t) {
			// pass rethrows the target's throwable unchanged, checked or not.
			throw Linkage.<RuntimeException>pass(t);
		}
	}
	
	/**
	 * Slot 1 caches the bootstrap handle that all call sites here share, and failure converts a
	 * reflective error into a LinkageError.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle() {
		Linkage linkage = Linkage.cells.get(1);
		if (linkage == null)
			try {
				linkage = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(FileIndex.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linkage = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linkage = Linkage.keep(1, null, error);
			}
		return (java.lang.invoke.MethodHandle) linkage.get();
	}
	
	private static java.lang.invoke.MethodType bootstrapType() {
		// Must match bootstrap's parameters in order: lookup, name, call site type, encoded
		// string.
		return java.lang.invoke.MethodType.methodType(Object.class, new Class<?>[] { java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class });
	}
	
	private static java.lang.invoke.MethodType keyForType() {
		return java.lang.invoke.MethodType.methodType(String.class, new Class<?>[] { Object.class });
	}

	/**
	 * Slots 2 to 4 back the dump helpers, which share one type but keep separate sites because the
	 * slot index is the cache key.
	 */
	private static void dumpFileByKey(Object arg0, Object arg1) {
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null)
			try {
				linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", dumpType(), ""), null);
			} catch (LinkageError error) {
				linkage = Linkage.keep(2, null, error);
			}
		try {
			((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.<RuntimeException>pass(t);
		}
	}
	
	private static java.lang.invoke.MethodType dumpType() {
		return java.lang.invoke.MethodType.methodType(void.class, new Class<?>[] { Object.class, Object.class });
	}
	
	private static void dumpKeyByFile(Object arg0, Object arg1) {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null)
			try {
				linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", dumpType(), ""), null);
			} catch (LinkageError error) {
				linkage = Linkage.keep(3, null, error);
			}
		try {
			((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.<RuntimeException>pass(t);
		}
	}

	private static void dumpFilesByKey(Object arg0, Object arg1) {
		Linkage linkage = Linkage.cells.get(4);
		if (linkage == null)
			try {
				linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", dumpType(), ""), null);
			} catch (LinkageError error) {
				linkage = Linkage.keep(4, null, error);
			}
		try {
			((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable t) {
			throw Linkage.<RuntimeException>pass(t);
		}
	}
	
	@SuppressWarnings("unused")
	private static final class Linkage {
	
	/**
	 * One slot per lazily linked value, and once a slot is set it is never replaced.
	 */
	static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
	
	final Object value;
	final LinkageError error;
	
	Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
	
	/**
	 * compareAndSet succeeds only on an empty slot, so a losing caller receives the winner's entry
	 * instead of its own.
	 */
	static Linkage keep(int index, Object value, LinkageError error) {
	cells.compareAndSet(index, null, new Linkage(value, error));
	return cells.get(index);
	}
	
	Object get() { if (error != null) throw error; return value; }
	
	/**
	 * Errors pass through unchanged, and any other throwable is wrapped in BootstrapMethodError.
	 */
	static Object site(java.lang.invoke.MethodHandle bootstrap, Object...args) {
	try {
	Object site = bootstrap.invokeWithArguments(args);
	if (!(site instanceof CallSite))
	throw new ClassCastException();
	if (!((CallSite) site).getTarget().type().equals(args[2]))
	throw new WrongMethodTypeException();
	return site;
	} catch (Error e) {
	throw e;
	} catch (Throwable t) {
	throw new BootstrapMethodError(t);
	}
	}
	
	/**
	 * Rejects bootstraps taking fewer than two parameters or not starting with a Lookup, then
	 * casts the result through an identity handle of the class args[2].
	 */
	static Object constant(java.lang.invoke.MethodHandle bootstrap, Object...args) {
	try {
	if (bootstrap.type().parameterCount() < 2
			|| bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
	throw new BootstrapMethodError();
	return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
	} catch (Error e) {
	throw e;
	} catch (Throwable t) {
	throw new BootstrapMethodError(t);
	}
	}
	
	/**
	 * Returns a LinkageError cause as is. Otherwise it picks the error type from the exception
	 * class, defaulting to IncompatibleClassChangeError, and keeps the original cause.
	 */
	static LinkageError failure(ReflectiveOperationException roex) {
	if (roex.getCause() instanceof LinkageError)
	return (LinkageError) roex.getCause();
	LinkageError le = new IncompatibleClassChangeError(roex.getMessage());
	if (roex instanceof IllegalAccessException)
	le = new IllegalAccessError(roex.getMessage());
	if (roex instanceof NoSuchMethodException)
	le = new NoSuchMethodError(roex.getMessage());
	if (roex instanceof NoSuchFieldException)
	le = new NoSuchFieldError(roex.getMessage());
	le.initCause(roex.getCause() == null ? roex : roex.getCause());
	return le;
	}
	
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
	
	}
}
