/*
 * Reads a text file and builds a map from names to integer values by scanning the text with two
 * regular expressions. The first pass stores a number for each match whose second group differs
 * from a fixed decoded value. The second pass puts null for every name it matches, and because it
 * runs later it overrides any number stored for the same name. Each library call goes through a
 * private static method that links a call site through bootstrap on first use and caches it in one
 * CallLinker cell. bootstrapHandle supplies the shared bootstrap handle.
 */
package com.lannotec.cache2;

import com.lannotec.callsite3.LengthValue;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class PageIndex2 {
	private File file;
	/**
	 * Set during class initialization through nameOf and then getLogger, so a linkage failure in
	 * either one propagates out of loading this class.
	 */
	private static final Logger log = getLogger(nameOf(PageIndex2.class));

	public PageIndex2(File file) {
		this.file = file;
	}

	/**
	 * Returns a fresh map on every call and keeps no state between calls; an I/O failure while
	 * reading the file propagates as IOException.
	 */
	public TMap<String, Integer> readPages() throws IOException {
		TMap<String, Integer> map = (TMap) new THashMap();
		Pattern p = compilePattern(StringDecoder.decryptString(""), 8);
		Pattern p2 = compilePattern2(StringDecoder.decryptString(""), 8);

		// The whole file is loaded into one string, so both passes scan the same text and memory
		// grows with the file size.
		String text2 = FileUtils.readFileToString(file, StringDecoder.decryptString(""));
		Matcher m = matcher(p, text2);

		// Each find continues from the end of the previous match, so overlapping matches are not
		// reported.
		while (find(m)) {
			String duration = group(m, 2);
			// Matches whose second group equals the decoded value are skipped entirely, so their
			// names get no entry from this pass.
			boolean isValid = !equalsValue(duration, StringDecoder.decryptString(""));

			if (isValid) {
				String videoName = group2(m, 1);
				LengthValue lengthValue = toLengthValue(group3(m, 2), true);
				// The int field data of the LengthValue is boxed; a repeated name keeps the value
				// from its last match.
				map.put(videoName, toInteger(lengthValue.data));
			}
		}

		// A new matcher restarts at the beginning of the text, so the second pattern scans the
		// whole file independently of the first pass.
		m = matcher2(p2, text2);

		while (find2(m)) {
			String videoName = group4(m, 1);
			// The map accepts null values, so after this loop containsKey is true for such a name
			// while get returns null.
			map.put(videoName, null);
		}

		return map;
	}

	/**
	 * Decodes the owner, name and descriptor of a call target from the data,
	 * keyed by the name, and links a constant call site to it.
	 */
	private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
		MethodHandle handle;
		try {
			// Four running state words, reset on every link, drive the keystream, so identical
			// data under different names decodes differently.
			int h0 = 0;
			int h1 = 0;
			int h2 = 0;
			int h3 = 0;
			int[] key = new int[4];
			char[] nameChars = name.toCharArray();
			// The key packs the first eight characters of the name two per int, with the
			// odd-indexed character in the high 16 bits; a shorter name throws here and surfaces
			// as BootstrapMethodError.
			key[0] = nameChars[1] << 16 | nameChars[0];
			key[1] = nameChars[3] << 16 | nameChars[2];
			key[2] = nameChars[5] << 16 | nameChars[4];
			key[3] = nameChars[7] << 16 | nameChars[6];
			char[] chars = data.toCharArray();
			int length = chars.length;

			// The data is decoded in place, in order from the first character, because the state
			// carries over from one eight-character block to the next.
			for (int i = 0; i < length; ++i) {
				if (i % 8 == 0) {
					// Before each block of eight characters the state is stirred through 48
					// rounds, with round r using key word r % 4 plus r; h0 and h1 feed each other,
					// as do h2 and h3.
					for (int round = 0; round <= 47; ++round) {
						h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
						h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
						h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
						h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
					}
				}

				// Positions 0 and 4 in a block use bits 16 to 31 of h0, 1 and 5 the low 16 bits of
				// h1, 2 and 6 bits 16 to 31 of h2, 3 and 7 the low 16 bits of h3, because the char
				// cast keeps only the low 16 bits.
				switch (i % 8) {
				case 0:
					chars[i] = (char) (chars[i] ^ h0 >> 16);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ h1);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ h2 >> 16);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ h3);
					break;
				case 4:
					chars[i] = (char) (chars[i] ^ h0 >> 16);
					break;
				case 5:
					chars[i] = (char) (chars[i] ^ h1);
					break;
				case 6:
					chars[i] = (char) (chars[i] ^ h2 >> 16);
					break;
				case 7:
					chars[i] = (char) (chars[i] ^ h3);
					break;
				default:
					break;
				}
			}

			// Decoded layout: char 0 selects the lookup kind, char 1 holds the owner length n, the
			// owner name spans chars 2 to n+1, char n+2 holds the method name length m, the name
			// starts at n+3 and the descriptor fills the rest; for n=5 and m=3 the name is chars 8
			// to 10 and the descriptor begins at 11.
			Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
			MethodHandle target;
			// Only the value 184 selects a static lookup; every other value resolves a virtual
			// method on the owner.
			switch (chars[0]) {
			case 184:
				target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
						MethodType.fromMethodDescriptorString(
								new String(chars, chars[1] + chars[chars[1] + 2] + 3,
										chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
								PageIndex2.class.getClassLoader()));
				break;
			default:
				target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
						MethodType.fromMethodDescriptorString(
								new String(chars, chars[1] + chars[chars[1] + 2] + 3,
										chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
								PageIndex2.class.getClassLoader()));
				break;
			}

			// Adapting to the requested call-site type lets a target declared with concrete
			// parameter types be invoked with Object arguments, which are then cast at call time.
			handle = target.asType(type);
		} catch (Exception e) {
			// Any failure, from short input to a missing class or method, becomes a
			// BootstrapMethodError without a cause.
			throw new BootstrapMethodError();
		}

		return new ConstantCallSite(handle);
	}

	/**
	 * Like every linked method below, the first caller links the site and stores it in its cell;
	 * later calls reuse it, and a stored error is rethrown on every call.
	 */
	private static Logger getLogger(Object name) {
		CallLinker linked = CallLinker.cells.get(0);
		if (linked == null) {
			try {
				linked = CallLinker.keep(0,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(0, null, error);
			}
		}

		try {
			// invokeExact needs the static argument types and the cast result type to match
			// loggerType exactly; changing either side alone throws WrongMethodTypeException.
			return (Logger) ((CallSite) linked.get()).getTarget().invokeExact(name);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	/**
	 * Looks up bootstrap itself once and caches it in cell 1, which every other cell uses when it
	 * is linked.
	 */
	private static MethodHandle bootstrapHandle() {
		CallLinker linked = CallLinker.cells.get(1);
		if (linked == null) {
			try {
				linked = CallLinker.keep(1,
						MethodHandles.lookup().findStatic(PageIndex2.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// Reflective lookup failures are turned into the matching LinkageError so they can
				// be stored and rethrown like other linkage errors.
				linked = CallLinker.keep(1, null, CallLinker.failure(error));
			} catch (LinkageError error) {
				linked = CallLinker.keep(1, null, error);
			}
		}

		return (MethodHandle) linked.get();
	}

	/**
	 * Must match the parameter list of bootstrap exactly for the lookup in bootstrapHandle to find
	 * it.
	 */
	private static MethodType bootstrapType() {
		return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class,
				String.class);
	}

	private static MethodType loggerType() {
		return MethodType.methodType(Logger.class, Object.class);
	}

	private static String nameOf(Object type) {
		CallLinker linked = CallLinker.cells.get(2);
		if (linked == null) {
			try {
				linked = CallLinker.keep(2,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", nameType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(2, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType nameType() {
		return MethodType.methodType(String.class, Object.class);
	}

	/**
	 * Cells 3 and 4 are linked separately even though they share the same type, so each keeps its
	 * own call site.
	 */
	private static Pattern compilePattern(Object regex, int flags) {
		CallLinker linked = CallLinker.cells.get(3);
		if (linked == null) {
			try {
				linked = CallLinker.keep(3,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", compileType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(3, null, error);
			}
		}

		try {
			// The int flags stay a primitive argument to match Integer.TYPE in compileType; boxing
			// them would break invokeExact.
			return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(regex, flags);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType compileType() {
		return MethodType.methodType(Pattern.class, Object.class, Integer.TYPE);
	}

	private static Pattern compilePattern2(Object regex, int flags) {
		CallLinker linked = CallLinker.cells.get(4);
		if (linked == null) {
			try {
				linked = CallLinker.keep(4,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", compileType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(4, null, error);
			}
		}

		try {
			return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(regex, flags);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	/**
	 * Cells 5 and 13 share matcherType but keep separate call sites.
	 */
	private static Matcher matcher(Object pattern, Object input) {
		CallLinker linked = CallLinker.cells.get(5);
		if (linked == null) {
			try {
				linked = CallLinker.keep(5,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(5, null, error);
			}
		}

		try {
			return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(pattern, input);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType matcherType() {
		return MethodType.methodType(Matcher.class, Object.class, Object.class);
	}

	private static boolean find(Object matcher) {
		CallLinker linked = CallLinker.cells.get(6);
		if (linked == null) {
			try {
				linked = CallLinker.keep(6,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", findType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(6, null, error);
			}
		}

		try {
			// The boolean cast is part of the exact call type, matching Boolean.TYPE in findType.
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcher);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType findType() {
		return MethodType.methodType(Boolean.TYPE, Object.class);
	}

	/**
	 * Both arguments are typed Object so the exact call type matches equalsType.
	 */
	private static boolean equalsValue(Object value, Object other) {
		CallLinker linked = CallLinker.cells.get(7);
		if (linked == null) {
			try {
				linked = CallLinker.keep(7,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(7, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType equalsType() {
		return MethodType.methodType(Boolean.TYPE, Object.class, Object.class);
	}

	/**
	 * Cells 8, 9, 12 and 15 all use groupType, each with its own linked site.
	 */
	private static String group(Object matcher, int index) {
		CallLinker linked = CallLinker.cells.get(8);
		if (linked == null) {
			try {
				linked = CallLinker.keep(8,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(8, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, index);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType groupType() {
		return MethodType.methodType(String.class, Object.class, Integer.TYPE);
	}

	private static String group2(Object matcher, int index) {
		CallLinker linked = CallLinker.cells.get(9);
		if (linked == null) {
			try {
				linked = CallLinker.keep(9,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(9, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, index);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	/**
	 * Takes a primitive int and returns a boxed Integer, matching integerType.
	 */
	private static Integer toInteger(int value) {
		CallLinker linked = CallLinker.cells.get(10);
		if (linked == null) {
			try {
				linked = CallLinker.keep(10,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", integerType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(10, null, error);
			}
		}

		try {
			return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType integerType() {
		return MethodType.methodType(Integer.class, Integer.TYPE);
	}

	/**
	 * The boolean flag is passed through unchanged as the second argument of the linked target.
	 */
	private static LengthValue toLengthValue(Object text, boolean flag) {
		CallLinker linked = CallLinker.cells.get(11);
		if (linked == null) {
			try {
				linked = CallLinker.keep(11,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", lengthValueType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(11, null, error);
			}
		}

		try {
			return (LengthValue) ((CallSite) linked.get()).getTarget().invokeExact(text, flag);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static MethodType lengthValueType() {
		return MethodType.methodType(LengthValue.class, Object.class, Boolean.TYPE);
	}

	private static String group3(Object matcher, int index) {
		CallLinker linked = CallLinker.cells.get(12);
		if (linked == null) {
			try {
				linked = CallLinker.keep(12,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(12, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, index);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static Matcher matcher2(Object pattern, Object input) {
		CallLinker linked = CallLinker.cells.get(13);
		if (linked == null) {
			try {
				linked = CallLinker.keep(13,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(13, null, error);
			}
		}

		try {
			return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(pattern, input);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static boolean find2(Object matcher) {
		CallLinker linked = CallLinker.cells.get(14);
		if (linked == null) {
			try {
				linked = CallLinker.keep(14,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", findType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(14, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcher);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	private static String group4(Object matcher, int index) {
		CallLinker linked = CallLinker.cells.get(15);
		if (linked == null) {
			try {
				linked = CallLinker.keep(15,
						CallLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLinker.keep(15, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, index);
		} catch (Throwable thrown) {
			throw CallLinker.pass(thrown);
		}
	}

	/**
	 * Holds one lazily linked value or linkage error per call-site cell.
	 */
	private static final class CallLinker {
		/**
		 * Sixteen cells, indexed 0 to 15, each used by exactly one method above; adding a linked
		 * method needs a new index and a larger array.
		 */
		static final AtomicReferenceArray<CallLinker> cells = new AtomicReferenceArray<>(16);
		/**
		 * Exactly one of value and error is set by every keep call in this file.
		 */
		final Object value;
		final LinkageError error;

		CallLinker(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallLinker keep(int cell, Object value, LinkageError error) {
			// compareAndSet lets only the first entry stored for a cell survive; a thread that
			// loses the race gets the winner's entry from the following get, so all callers share
			// one call site or one error.
			cells.compareAndSet(cell, null, new CallLinker(value, error));
			return cells.get(cell);
		}

		/**
		 * A stored linkage error is thrown again on every use, so a failed link is never retried.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			} else {
				return this.value;
			}
		}

		/**
		 * The arguments are lookup, name, type and data, so arguments[2] is the requested
		 * MethodType that the returned site's target must equal.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (made instanceof CallSite) {
					// The WrongMethodTypeException here and the ClassCastException below are not
					// Errors, so the catch further down wraps them in BootstrapMethodError.
					if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
						throw new WrongMethodTypeException();
					} else {
						return made;
					}
				} else {
					throw new ClassCastException();
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Accepts only a bootstrap taking at least two parameters with a Lookup first, and passes
		 * its result through an identity handle of the class in arguments[2], so a result of the
		 * wrong type fails and is wrapped in BootstrapMethodError.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() >= 2
						&& bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
					return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
				} else {
					throw new BootstrapMethodError();
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * A cause that is already a LinkageError is reused as is; otherwise the default
		 * IncompatibleClassChangeError is replaced by IllegalAccessError, NoSuchMethodError or
		 * NoSuchFieldError when the exception is of the matching kind.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			LinkageError error;
			if (thrown.getCause() instanceof LinkageError) {
				error = (LinkageError) thrown.getCause();
			} else {
				error = new IncompatibleClassChangeError(thrown.getMessage());
				if (thrown instanceof IllegalAccessException) {
					error = new IllegalAccessError(thrown.getMessage());
				}

				if (thrown instanceof NoSuchMethodException) {
					error = new NoSuchMethodError(thrown.getMessage());
				}

				if (thrown instanceof NoSuchFieldException) {
					error = new NoSuchFieldError(thrown.getMessage());
				}

				// The new error's cause is the underlying cause when there is one, and otherwise
				// the reflective exception itself.
				error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			}

			return error;
		}

		/**
		 * The unchecked cast to T is erased, so any Throwable, checked ones included, is rethrown
		 * unchanged without being declared; the RuntimeException return type lets callers write
		 * throw pass(thrown), but the method never returns.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
