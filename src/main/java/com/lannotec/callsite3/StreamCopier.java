/*
 * Copies characters from a reader to a writer in a loop, adding each chunk's length to a progress
 * object's count and notifying its listener after every chunk. Each helper it calls (buffer size,
 * read, write, count, position and listener access) goes through a lazily linked call site. The
 * helper checks its own slot in a shared eight-slot table, links the site through the bootstrap
 * method on first use, and then invokes the cached target with an exact type. A linking failure is
 * stored in the slot, so every later call rethrows that same error.
 */
package com.lannotec.callsite3;

import java.io.Closeable;
import java.io.Reader;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A task whose call runs the copy; the closeable and auto-close flag go to the superclass, while
 * reader and writer are the endpoints actually used.
 */
class StreamCopier extends CloseableTask {

	final Reader input;
	final Writer output;
	/**
	 * Progress target that supplies the buffer size and listener and receives the running count,
	 * all reached through the call-site helpers.
	 */
	final Progress transfer;

	StreamCopier(Progress transfer, Closeable input, boolean autoClose, Reader reader, Writer writer) {
		super(input, autoClose);
		this.transfer = transfer;
		this.input = reader;
		this.output = writer;
	}

	/**
	 * Reads until the read helper returns -1 and writes exactly the len chars just read, so a
	 * short read never writes leftover buffer contents. It returns the same progress object it was
	 * built with. An empty reader writes nothing and never calls the listener.
	 */
	public Progress copy() {
		char[] buf = new char[bufferSize(transfer)];
		int len;
		while ((len = read(input, buf)) != -1) {
			write(output, buf, 0, len);
			// The count is read back and rewritten each chunk, e.g. a count of 100 and a len of 50
			// stores 150.
			setCount(transfer, getCount(transfer) + len);
			// Passes -1 as the listener's second argument on every chunk.
			getListener(transfer).onProgress(getPosition(transfer), -1);
		}
		return transfer;
	}

	@Override
	public Object call() {
		return copy();
	}

	// Decodes the packed call site descriptor with a key taken from the call site name, then links the
	// named static or virtual method.
	private static Object bootstrap(MethodHandles.Lookup lookup, String dynamicMethodName, MethodType targetType,
			String dynamicMethodType) {
		MethodHandle implementation;
		try {
			// Packs the first eight chars of the call site name into four ints, the even-index
			// char in the low 16 bits, e.g. chars 0x61 and 0x62 give key[0] = 0x00620061.
			int[] key = new int[4];
			char[] name = dynamicMethodName.toCharArray();
			key[0] = name[1] << 16 | name[0];
			key[1] = name[3] << 16 | name[2];
			key[2] = name[5] << 16 | name[4];
			key[3] = name[7] << 16 | name[6];
			char[] value = dynamicMethodType.toCharArray();
			int n0 = 0;
			int n1 = 0;
			int n2 = 0;
			int n3 = 0;
			// Four state words start at zero. They are remixed with the key at the start of every
			// eight-char block, and each char is then XORed with the word chosen by its position
			// mod 8.
			int block = value.length;
			int i = 0;
			int j;
			int k;
			while (i < block) {
				if (i % 8 == 0) {
					j = 0;
					// Runs 48 mixing rounds with the key index cycling through j % 4; int
					// arithmetic wraps on overflow, and the result depends on that wrapping.
					while (j <= 47) {
						n1 += n0 + ((n0 << 6) ^ (n0 >> 8)) + (key[j % 4] + j);
						n0 += n1 + ((n1 << 6) ^ (n1 >> 8)) + (key[j % 4] + j);
						n3 += n2 + ((n2 << 6) ^ (n2 >> 8)) + (key[j % 4] + j);
						n2 += n3 + ((n3 << 6) ^ (n3 >> 8)) + (key[j % 4] + j);
						j++;
					}
				}
				j = i % 8;
				k = value[i];
				switch (j) {
				case 0:

					k ^= (n0 >> 16);
					break;
				case 1:

					k ^= n1;
					break;
				case 2:

					k ^= (n2 >> 16);
					break;
				case 3:

					k ^= n3;
					break;
				case 4:

					k ^= (n0 >> 16);
					break;
				case 5:

					k ^= n1;
					break;
				case 6:

					k ^= (n2 >> 16);
					break;
				case 7:

					k ^= n3;
					break;
				}
				// The char cast keeps only the low 16 bits, which drops the high bits that the
				// full-width XOR with n1 or n3 can set.
				value[i] = (char) k;

				++i;
			}

			MethodHandle handle;
			// Decoded layout: value[0] selects the lookup kind, value[1] is the owner class name's
			// length with the name starting at index 2, value[value[1]+2] is the method name's
			// length with the name right after, and the rest is the method descriptor. With
			// value[1] = 5, for example, the owner spans indices 2 to 6, the name length sits at 7
			// and the name starts at 8.
			Class<?> owner = Class.forName(new String(value, (int) 2, (int) value[1]));
			// static method, virtual method
			switch ((int) value[0]) {
			// Selector 184 links a static method; any other value links a virtual one, whose
			// receiver becomes the first parameter.
			case 184:

				// static
				handle = lookup.findStatic(owner, new String(value, (int) (value[1] + 3), (int) value[value[1] + 2]),
						MethodType.fromMethodDescriptorString(
								new String(value, (int) (value[1] + value[value[1] + 2] + 3), (int) (value.length
										- (value[1] + value[value[1] + 2] + 3))),
								StreamCopier.class.getClassLoader()));
				break;
			default:

				// virtual
				handle = lookup.findVirtual(owner, new String(value, (int) (value[1] + 3), (int) value[value[1] + 2]),
						MethodType.fromMethodDescriptorString(
								new String(value, (int) (value[1] + value[value[1] + 2] + 3), (int) (value.length
										- (value[1] + value[value[1] + 2] + 3))),
								StreamCopier.class.getClassLoader()));
				break;
			}
			// Adapts the found handle to the call site's type so callers can invokeExact with
			// Object-typed arguments; a mismatch throws here.
			implementation = handle.asType(targetType);
		} catch (Exception e) {
			// Every failure while decoding, looking up or adapting becomes a BootstrapMethodError
			// with no cause attached.
			throw new BootstrapMethodError();
		}
		return new ConstantCallSite(implementation);
	}

	private static int bufferSize(Object target) {

		// Slot 0. When threads race, each may link, but keep stores only the first cell, so all
		// callers end up sharing one.
		CallSiteCell cell = CallSiteCell.cells.get((int) 0);
		if (cell == null) {
			try {
				cell = CallSiteCell
						.keep((int) 0,
								CallSiteCell.site((java.lang.invoke.MethodHandle) bootstrapHandle(),
										(Object) MethodHandles.lookup(), (Object) "",
										(Object) bufferSizeType(), (Object) ""),
								null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 0, ((Object) null), e);
			}
		}
		try {
			// invokeExact needs exactly (Object)int, which is the type the site was linked with.
			return (((int) ((CallSite) cell.get()).getTarget().invokeExact(target)));
		} catch (Throwable throwable) {
			// Rethrows the target's throwable as it is, checked or not, without wrapping.
			throw CallSiteCell.<RuntimeException>pass(throwable);
		}
	}

	private static java.lang.invoke.MethodHandle bootstrapHandle() {

		// Slot 1 caches the handle to the bootstrap method. Reflective failures are turned into a
		// LinkageError so they can be cached and rethrown like the other slots' failures.
		CallSiteCell cell = CallSiteCell.cells.get((int) 1);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep((int) 1, (Object) MethodHandles.lookup().findStatic(StreamCopier.class, "",
						bootstrapType()), null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 1, ((Object) null), e);
			} catch (ReflectiveOperationException e) {
				cell = CallSiteCell.keep((int) 1, ((Object) null), CallSiteCell.failure(e));
			}
		}

		return ((java.lang.invoke.MethodHandle) cell.get());
	}

	/**
	 * Must match bootstrap's parameters (Lookup, String, MethodType, String) for findStatic to
	 * succeed.
	 */
	private static MethodType bootstrapType() {
		return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class,
				String.class);
	}

	private static MethodType bufferSizeType() {
		return MethodType.methodType((Class<?>) int.class, (Class<?>) Object.class);
	}

	/**
	 * Slot 2; the target returns the char count read into the buffer.
	 */
	private static int read(Object reader, char[] buffer) {

		CallSiteCell cell = CallSiteCell.cells.get((int) 2);
		if (cell == null) {
			try {
				cell = CallSiteCell
						.keep((int) 2,
								CallSiteCell.site((java.lang.invoke.MethodHandle) bootstrapHandle(),
										(Object) MethodHandles.lookup(), (Object) "", (Object) readType(), (Object) ""),
								null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 2, ((Object) null), e);
			}
		}
		try {
			return (((int) ((CallSite) cell.get()).getTarget().invokeExact(reader, buffer)));
		} catch (Throwable throwable) {
			throw CallSiteCell.<RuntimeException>pass(throwable);
		}
	}

	private static MethodType readType() {
		return MethodType.methodType((Class<?>) int.class, (Class<?>) Object.class, (Class<?>) char[].class);
	}

	/**
	 * Slot 3; the void return means the target's result is not used.
	 */
	private static void write(Object writer, char[] buffer, int offset, int length) {

		CallSiteCell cell = CallSiteCell.cells.get((int) 3);
		if (cell == null) {
			try {
				cell = CallSiteCell
						.keep((int) 3,
								CallSiteCell.site((java.lang.invoke.MethodHandle) bootstrapHandle(),
										(Object) MethodHandles.lookup(), (Object) "", (Object) writeType(), (Object) ""),
								null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 3, ((Object) null), e);
			}
		}
		try {
			((CallSite) cell.get()).getTarget().invokeExact(writer, buffer, offset, length);
		} catch (Throwable throwable) {
			throw CallSiteCell.<RuntimeException>pass(throwable);
		}
	}

	private static MethodType writeType() {
		return MethodType.methodType((Class<?>) void.class, (Class<?>) Object.class, (Class<?>) char[].class,
				(Class<?>) int.class, (Class<?>) int.class);
	}

	/**
	 * Slot 4; takes the new count as a long.
	 */
	private static long setCount(Object target, long count) {

		CallSiteCell cell = CallSiteCell.cells.get((int) 4);
		if (cell == null) {
			try {
				cell = CallSiteCell
						.keep((int) 4,
								CallSiteCell.site((java.lang.invoke.MethodHandle) bootstrapHandle(),
										(Object) MethodHandles.lookup(), (Object) "", (Object) setCountType(),
										(Object) ""),
								null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 4, ((Object) null), e);
			}
		}
		try {
			return (((long) ((CallSite) cell.get()).getTarget().invokeExact(target, count)));
		} catch (Throwable throwable) {
			throw CallSiteCell.<RuntimeException>pass(throwable);
		}
	}

	private static MethodType setCountType() {
		return MethodType.methodType((Class<?>) long.class, (Class<?>) Object.class, (Class<?>) long.class);
	}

	/**
	 * Slot 5.
	 */
	private static long getCount(Object target) {

		CallSiteCell cell = CallSiteCell.cells.get((int) 5);
		if (cell == null) {
			try {
				cell = CallSiteCell
						.keep((int) 5,
								CallSiteCell.site((java.lang.invoke.MethodHandle) bootstrapHandle(),
										(Object) MethodHandles.lookup(), (Object) "", (Object) getCountType(),
										(Object) ""),
								null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 5, ((Object) null), e);
			}
		}
		try {
			return (((long) ((CallSite) cell.get()).getTarget().invokeExact(target)));
		} catch (Throwable throwable) {
			throw CallSiteCell.<RuntimeException>pass(throwable);
		}
	}

	private static MethodType getCountType() {
		return MethodType.methodType((Class<?>) long.class, (Class<?>) Object.class);
	}

	/**
	 * Slot 6 uses the same (Object)long type as getCount, but it has its own slot, so it is linked
	 * separately and may bind to a different method.
	 */
	private static long getPosition(Object target) {

		CallSiteCell cell = CallSiteCell.cells.get((int) 6);
		if (cell == null) {
			try {
				cell = CallSiteCell
						.keep((int) 6,
								CallSiteCell.site((java.lang.invoke.MethodHandle) bootstrapHandle(),
										(Object) MethodHandles.lookup(), (Object) "", (Object) getCountType(),
										(Object) ""),
								null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 6, ((Object) null), e);
			}
		}
		try {
			return (((long) ((CallSite) cell.get()).getTarget().invokeExact(target)));
		} catch (Throwable throwable) {
			throw CallSiteCell.<RuntimeException>pass(throwable);
		}
	}

	/**
	 * Slot 7; the site's target must return ProgressListener exactly.
	 */
	private static ProgressListener getListener(Object target) {

		CallSiteCell cell = CallSiteCell.cells.get((int) 7);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep((int) 7,
						CallSiteCell.site((java.lang.invoke.MethodHandle) bootstrapHandle(),
								(Object) MethodHandles.lookup(), (Object) "", (Object) getListenerType(), (Object) ""),
						null);
			} catch (LinkageError e) {
				cell = CallSiteCell.keep((int) 7, ((Object) null), e);
			}
		}
		try {
			return (((ProgressListener) ((CallSite) cell.get()).getTarget().invokeExact(target)));
		} catch (Throwable throwable) {
			throw CallSiteCell.<RuntimeException>pass(throwable);
		}
	}

	private static MethodType getListenerType() {
		return MethodType.methodType((Class<?>) ProgressListener.class, (Class<?>) Object.class);
	}

	/**
	 * Holds either a linked value or the LinkageError from linking, indexed by slot in cells.
	 */
	private static final class CallSiteCell {

		static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>((int) 8);

		final Object value;

		final LinkageError error;

		CallSiteCell(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallSiteCell keep(int index, Object value, LinkageError error) {
			// Sets the slot only while it is null, so the first stored cell wins, then returns
			// whatever the slot holds, which may be another thread's cell.
			cells.compareAndSet((int) index, ((CallSiteCell) null), new CallSiteCell(value, error));
			return cells.get((int) index);
		}

		Object get() {
			if (error != null) {
				// A failed link throws the same stored error on every call and is never retried.
				throw error;
			}
			return value;
		}

		/**
		 * Invokes the bootstrap handle with lookup, name, type and extra string, then checks that
		 * the result is a CallSite whose target type equals args[2], the requested type.
		 */
		static Object site(MethodHandle mh, Object... args) {

			try {
				Object result = mh.invokeWithArguments(args);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) result).getTarget().type().equals(args[2])) {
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
		 * Requires a handle with at least two parameters whose first is Lookup, then converts the
		 * handle's result to the class in args[2] by invoking an identity handle on it.
		 */
		static Object constant(MethodHandle mh, Object... args) {

			try {
				if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
			} catch (Error t) {
				throw t;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Prefers a LinkageError cause. Otherwise it maps IllegalAccessException,
		 * NoSuchMethodException and NoSuchFieldException to the matching Error and anything else
		 * to IncompatibleClassChangeError, with the original cause, or the exception itself, as
		 * the cause.
		 */
		static LinkageError failure(ReflectiveOperationException e) {

			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			LinkageError result = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				result = new IllegalAccessError(e.getMessage());
			}
			if (e instanceof NoSuchMethodException) {
				result = new NoSuchMethodError(e.getMessage());
			}
			if (e instanceof NoSuchFieldException) {
				result = new NoSuchFieldError(e.getMessage());
			}
			result.initCause(e.getCause() == null ? e : e.getCause());
			return result;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T) t;
		}

	}

}
