/*
 * Implements EntryVisitor by sending the calls its methods make through lazily linked call sites.
 * Each private helper owns one slot of LinkageCell.cells. On first use it binds that slot through
 * resolveHandle, and afterwards it calls the bound target with invokeExact. resolveHandle turns a
 * key and an encoded string into an owner class, a member name and a descriptor, looks up a static
 * or virtual method, and fixes it in a ConstantCallSite adapted to the helper's type. Each slot
 * caches its link result, failures included, so a slot that failed once rethrows the same
 * LinkageError on every later call. onError and visitFile chain these helpers to build text and
 * hand it to OutputStreams.err or OutputStreams.out.
 */
package com.android.dx.command.dexer;

import com.android.dx.command.OutputStreams;
import com.android.dx.concat.EntryVisitor;
import com.android.dx.a.b.I;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Visitor for the entries and files of the input, reporting failures met while
 * reading them to the error stream.
 */
class DexingHandler implements EntryVisitor {

	@Override
	public boolean visitEntry(String name, long size, byte[] data) {
		// Delegates to the call site in slot 0, so the boolean comes from whatever method
		// resolveHandle bound there.
		return invokeVisitEntry(name, size, data);
	}

	@Override
	public void onError(Exception exception) {
		// A DexException is rethrown unchanged, so none of the reporting below runs and the caller
		// sees the original exception.
		if (exception instanceof DexException) {
			throw (DexException) exception;
		}
		if (exception instanceof I) {
			writeHeader(OutputStreams.err,
					Messages.text(""));

			// Evaluated inside out. appendText runs on a fresh StringBuilder with describe's
			// result, appendPair adds a second text, and stringOf turns the builder into the
			// String passed to writeCause.
			String cause = stringOf(appendPair(appendText(new StringBuilder(),
					describe(exception)), Messages.text("")));
			writeCause(OutputStreams.err, cause);
			writeDetail(OutputStreams.err, nameOf((I) exception));
		} else {
			writeFooter(OutputStreams.err, Messages.text(""));
			writeTrace(exception, OutputStreams.err);
		}
		// Reached on both branches after the writes, and the int from exitCode is discarded.
		exitCode(newCounter());
	}

	@Override
	public void visitFile(File f) {
		// Nothing is built or written unless the debug flag of the arguments from slot 14 is set.
		// The text is assembled innermost first: appendThird on a new builder, then appendSecond
		// with the File, then appendFirst, then fileNameOf, and the result goes to writeOutput
		// with OutputStreams.out.
		if (currentArguments().debug)
			writeOutput(OutputStreams.out,
					fileNameOf(appendFirst(appendSecond(appendThird(new StringBuilder(), Messages.text("")), f),
							Messages.text(""))));
	}

	/**
	 * Bootstrap method: decodes the owner class, member name and descriptor of the
	 * target from {@code data} using {@code key}, and binds a constant call site to it.
	 */
	private static Object resolveHandle(MethodHandles.Lookup lookup, String key, MethodType methodType,
			String data) {
		Object methodHandle = null;

		boolean looped = false;

		// State 0 does all the work and ends in 1, which returns the call site, or in -1, which
		// throws BootstrapMethodError, so the loop makes at most two passes.
		int state = 0;
		do {
			switch (state) {
			case 0:
				try {
					// Set before any step that can throw, then replaced by 1 on success or by -1
					// in the catch, so this value never reaches the switch.
					state = 2;
					int num = 0;
					int num1 = 0;
					int num2 = 0;
					int num3 = 0;
					// Packs the first eight key chars into four ints, two chars each, with the
					// odd-index char in the high 16 bits. A key shorter than eight chars throws
					// here and ends as BootstrapMethodError.
					int[] keyWords = new int[4];
					char[] keyChars = key.toCharArray();
					keyWords[0] = (keyChars[1] << 16) | keyChars[0];
					keyWords[1] = (keyChars[3] << 16) | keyChars[2];
					keyWords[2] = (keyChars[5] << 16) | keyChars[4];
					keyWords[3] = (keyChars[7] << 16) | keyChars[6];
					char[] chars = data.toCharArray();
					int length = chars.length;
					int index = 0;
					// Works in place: each char is XORed with 16 bits of the running state.
					// Because XOR is its own inverse, the same routine also encodes.
					while (index < length) {
						// At index 0, 8, 16 and so on, the four state words advance by 48 rounds.
						// The state carries over between blocks and is never reset, so each
						// block's stream depends on every earlier block.
						if (index % 8 == 0) {
							int round = 0;
							// Each round mixes the pair num and num1 and the pair num2 and num3,
							// using a shift-xor term plus key word round % 4 plus round. Int
							// overflow wraps silently and is part of the mixing.
							while (round <= 47) {
								num1 = num1 + (num
										+ ((num << 6) ^ (num >> 8))
										+ (keyWords[(round
										% 4)] + round));
								num = num
										+ (num1
										+ ((num1 << 6) ^ (num1 >> 8))
										+ (keyWords[(round
										% 4)] + round));
								num3 = num3 + (num2
										+ ((num2 << 6) ^ (num2 >> 8))
										+ (keyWords[(round
										% 4)] + round));
								num2 = num2 + (num3
										+ ((num3 << 6) ^ (num3 >> 8))
										+ (keyWords[(round
										% 4)] + round));
								++round;
							}
						}

						// Within a block, positions 0 and 4 take the high half of num, 1 and 5 the
						// low 16 bits of num1 (the char cast truncates), 2 and 6 the high half of
						// num2, and 3 and 7 the low bits of num3.
						switch (index % 8) {
						case 0:
							chars[index] = ((char) (chars[index] ^ (num >> 16)));
							break;
						case 1:
							chars[index] = ((char) (chars[index] ^ num1));
							break;
						case 2:
							chars[index] = ((char) (chars[index] ^ (num2 >> 16)));
							break;
						case 3:
							chars[index] = ((char) (chars[index] ^ num3));
							break;
						case 4:
							chars[index] = ((char) (chars[index] ^ (num >> 16)));
							break;
						case 5:
							chars[index] = ((char) (chars[index] ^ num1));
							break;
						case 6:
							chars[index] = ((char) (chars[index] ^ (num2 >> 16)));
							break;
						case 7:
							chars[index] = ((char) (chars[index] ^ num3));
							break;
						}
						++index;
					}

					// Layout after decoding: chars[0] picks the lookup kind, and chars[1] is the
					// owner-name length L with the name at 2..L+1. chars[L+2] is the member-name
					// length N with the name at L+3..L+N+2, and the rest is the method descriptor.
					// For L = 5 and N = 3, the owner is chars 2-6, N sits at 7, the name is 8-10
					// and the descriptor starts at 11.
					Class owner = Class.forName(new String(chars, 2, chars[1]));
					MethodHandle found;
					switch (chars[0]) {
					// invokestatic
					case '\u00b8': {
						// The descriptor's types are resolved with this class's loader.
						found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
								MethodType.fromMethodDescriptorString(
										new String(chars, chars[1] + chars[chars[1] + 2] + 3,
												chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
										DexingHandler.class.getClassLoader()));
						break;
					}
					// Any tag other than the static one falls to findVirtual, whose handle takes
					// the receiver as an extra first parameter.
					default:
						found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
								MethodType.fromMethodDescriptorString(
										new String(chars, chars[1] + chars[chars[1] + 2] + 3,
												chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
										DexingHandler.class.getClassLoader()));
						break;
					}

					MethodHandle resolved = found;
					// asType adapts the found handle to the call site's declared type. A mismatch
					// throws WrongMethodTypeException, which the catch turns into state -1.
					methodHandle = resolved.asType(methodType);
					state = 1;
				} catch (Exception e) {
					// Any Exception here (short key, unknown class, missing member, bad
					// descriptor, denied access) collapses into a BootstrapMethodError that
					// carries no cause.
					state = -1;
				}
				break;
			case 1:
				// The target is fixed for good, so later calls on this site skip resolution.
				return new ConstantCallSite((MethodHandle) methodHandle);
			case -1:
				throw new BootstrapMethodError();
			}
		} while (!looped);

		return null;
	}

	/**
	 * entryName is declared Object so that the symbolic type of invokeExact, (Object, long,
	 * byte[])boolean, matches visitEntryType exactly. Any difference would throw
	 * WrongMethodTypeException.
	 */
	private static boolean invokeVisitEntry(Object entryName, long size, byte[] bytes) {
		// Slot 0 is linked once. If two threads race, store keeps the first cell and both threads
		// use it.
		LinkageCell linked = LinkageCell.cells.get(0);
		if (linked == null) {
			try {
				linked = LinkageCell.store(0,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", visitEntryType(), ""),
						null);
			} catch (LinkageError e) {
				// A failed link is cached as well, so each later call rethrows the same error
				// without retrying.
				linked = LinkageCell.store(0, null, e);
			}
		}
		try {
			// get throws the cached LinkageError if linking failed.
			MethodHandle target = ((CallSite) (linked.get())).getTarget();
			return (boolean) target.invokeExact(entryName, size, bytes);
		} catch (Throwable t) {
			// rethrow passes any Throwable through unchanged, checked ones included. The throw
			// after it exists only to satisfy the compiler.
			RuntimeException e = LinkageCell.rethrow(t);
			throw e; // unreachable
		}
	}

	/**
	 * Caches in slot 1 the handle that every other slot passes to bind as its bootstrap method. It
	 * is looked up as a static method of this class with resolveHandleType.
	 */
	private static MethodHandle bootstrapHandle() {
		LinkageCell linked = LinkageCell.cells.get(1);
		if (linked == null) {
			try {
				MethodHandle handle = MethodHandles.lookup().findStatic(
						DexingHandler.class,
						"",
						resolveHandleType());
				linked = LinkageCell.store(1, handle, null);
			} catch (ReflectiveOperationException failure) {
				// toError turns reflective lookup failures into the matching LinkageError, so
				// callers only ever see Error types.
				linked = LinkageCell.store(1, null, LinkageCell.toError(failure));
			} catch (LinkageError error) {
				linked = LinkageCell.store(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	/**
	 * (Lookup, String, MethodType, String)Object is the shape resolveHandle declares, and
	 * findStatic in bootstrapHandle needs an exact match.
	 */
	private static MethodType resolveHandleType() {
		Class<MethodHandles.Lookup> lookupType = MethodHandles.Lookup.class;
		Class<String> arg1 = String.class;
		Class<MethodType> param1 = MethodType.class;
		Class dataType = String.class;
		MethodType mt = MethodType.methodType(
				Object.class, lookupType, arg1, param1, dataType);
		return mt;
	}

	/**
	 * (Object, long, byte[])boolean, and bind checks the linked target against this exact type.
	 */
	private static MethodType visitEntryType() {
		MethodType mt = MethodType.methodType(
				Boolean.TYPE, Object.class, Long.TYPE, byte[].class);
		return mt;
	}

	/**
	 * Uses slot 2, linked with void (Object, Object). Each helper below repeats this
	 * link-then-invokeExact pattern with its own distinct slot, and reusing a slot would hand one
	 * helper another helper's already linked target.
	 */
	private static void writeHeader(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(2);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						2, LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(2, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			target.invokeExact(p1, p2);
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * void (Object, Object), shared by the write helpers in slots 2, 3, 8, 10, 11 and 15.
	 */
	private static MethodType voidPairType() {
		Class param1 = Object.class;
		Class arg1 = Object.class;
		MethodType mt = MethodType.methodType(Void.TYPE, param1, arg1);
		return mt;
	}

	/**
	 * Uses slot 3 with the same type as writeHeader, but it is linked separately, so its target
	 * can differ.
	 */
	private static void writeCause(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(3);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						3,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(3, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			target.invokeExact(p1, p2);
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 4, typed (Object)String. The cast on the result of invokeExact is part of the
	 * exact type match.
	 */
	private static String stringOf(Object p1) {
		LinkageCell linked = LinkageCell.cells.get(4);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						4,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", objectToStringType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(4, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			String result = (String) target.invokeExact(p1);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * (Object)String, used by slots 4, 7, 9 and 16.
	 */
	private static MethodType objectToStringType() {
		Class param1 = Object.class;
		MethodType mt = MethodType.methodType(
				String.class, param1);
		return mt;
	}

	/**
	 * Uses slot 5, and onError feeds it the builder that appendText returns.
	 */
	private static StringBuilder appendPair(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(5);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						5,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", builderPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(5, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			StringBuilder result = (StringBuilder) target.invokeExact(p1, p2);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * (Object, Object)StringBuilder, shared by slots 5, 6, 17, 18 and 19.
	 */
	private static MethodType builderPairType() {
		Class param1 = Object.class;
		Class param2 = Object.class;
		MethodType mt = MethodType.methodType(
				StringBuilder.class, param1, param2);
		return mt;
	}

	/**
	 * Uses slot 6 and is the first link in onError's builder chain, called with a new
	 * StringBuilder.
	 */
	private static StringBuilder appendText(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(6);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						6,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", builderPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(6, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			StringBuilder result = (StringBuilder) target.invokeExact(p1, p2);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 7, and onError passes it the caught exception itself.
	 */
	private static String describe(Object p1) {
		LinkageCell linked = LinkageCell.cells.get(7);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						7,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", objectToStringType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(7, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			String result = (String) target.invokeExact(p1);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 8 and receives the String from nameOf.
	 */
	private static void writeDetail(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(8);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						8,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(8, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			target.invokeExact(p1, p2);
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 9. onError calls it only after casting to I, although the site itself accepts any
	 * Object.
	 */
	private static String nameOf(Object p1) {
		LinkageCell linked = LinkageCell.cells.get(9);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						9,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", objectToStringType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(9, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			String result = (String) target.invokeExact(p1);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 10, reached only on onError's branch for exceptions that are not I.
	 */
	private static void writeFooter(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(10);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						10,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(10, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			target.invokeExact(p1, p2);
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 11, and its arguments arrive as exception then stream, the reverse of the other
	 * write helpers.
	 */
	private static void writeTrace(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(11);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						11,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(11, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			target.invokeExact(p1, p2);
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 12, typed (Object)int. The (int) cast keeps the primitive return exact for
	 * invokeExact.
	 */
	private static int exitCode(Object p1) {
		LinkageCell linked = LinkageCell.cells.get(12);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						12,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", intOfObjectType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(12, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			int result = (int) target.invokeExact(p1);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	private static MethodType intOfObjectType() {
		Class param1 = Object.class;
		MethodType mt = MethodType.methodType(Integer.TYPE, param1);
		return mt;
	}

	/**
	 * Uses slot 13, takes no arguments and returns an AtomicInteger, which onError passes straight
	 * to exitCode.
	 */
	private static AtomicInteger newCounter() {
		LinkageCell linked = LinkageCell.cells.get(13);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						13,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", atomicIntegerType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(13, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			AtomicInteger result = (AtomicInteger) target.invokeExact();
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	private static MethodType atomicIntegerType() {
		MethodType mt = MethodType.methodType(AtomicInteger.class);
		return mt;
	}

	/**
	 * Uses slot 14, takes no arguments and returns DexerArguments. Only the link is cached, not
	 * the result, so visitFile reads debug afresh on each call.
	 */
	private static DexerArguments currentArguments() {
		LinkageCell linked = LinkageCell.cells.get(14);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						14,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", dexerArgumentsType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(14, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			DexerArguments result = (DexerArguments) target.invokeExact();
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	private static MethodType dexerArgumentsType() {
		MethodType mt = MethodType.methodType(DexerArguments.class);
		return mt;
	}

	/**
	 * Uses slot 15, the only write helper visitFile calls, always with OutputStreams.out.
	 */
	private static void writeOutput(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(15);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						15,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(15, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			target.invokeExact(p1, p2);
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 16 and turns the builder from appendFirst into the String for writeOutput.
	 */
	private static String fileNameOf(Object p1) {
		LinkageCell linked = LinkageCell.cells.get(16);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						16,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", objectToStringType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(16, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			String result = (String) target.invokeExact(p1);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 17 and is the outermost append in visitFile, so it adds the last text.
	 */
	private static StringBuilder appendFirst(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(17);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						17,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", builderPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(17, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			StringBuilder result = (StringBuilder) target.invokeExact(p1, p2);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 18, and visitFile passes the File here after appendThird has run.
	 */
	private static StringBuilder appendSecond(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(18);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						18,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", builderPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(18, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			StringBuilder result = (StringBuilder) target.invokeExact(p1, p2);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Uses slot 19, the highest index. cells has exactly 20 entries, so a new helper would need a
	 * larger array.
	 */
	private static StringBuilder appendThird(Object p1, Object p2) {
		LinkageCell linked = LinkageCell.cells.get(19);
		if (linked == null) {
			try {
				linked = LinkageCell.store(
						19,
						LinkageCell.bind(bootstrapHandle(), MethodHandles.lookup(),
								"", builderPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = LinkageCell.store(19, null, error);
			}
		}
		try {
			MethodHandle target = ((CallSite) linked.get()).getTarget();
			StringBuilder result = (StringBuilder) target.invokeExact(p1, p2);
			return result;
		} catch (Throwable thrown) {
			RuntimeException passed = LinkageCell.rethrow(thrown);
			throw passed;
		}
	}

	/**
	 * Lazily linked call sites, one cell per site, holding either the linked value or
	 * the linkage error to rethrow.
	 */
	private static final class LinkageCell {
		/**
		 * The linked CallSite, or for slot 1 the bootstrap MethodHandle. It is null whenever error
		 * is set.
		 */
		final Object value;
		/**
		 * A non-null error marks a failed link.
		 */
		final LinkageError error;
		static final AtomicReferenceArray<LinkageCell> cells;

		static {
			// Twenty slots, indices 0 to 19, one per helper. Any index above 19 throws
			// IndexOutOfBoundsException.
			cells = new AtomicReferenceArray(20);
		}

		LinkageCell(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static LinkageCell store(int key, Object value, LinkageError error) {
			LinkageCell cell = new LinkageCell(value, error);
			// Only the first store for a key wins. The slot is read back afterwards, so a thread
			// that loses the race gets the winner's cell and its own is dropped.
			cells.compareAndSet(key, null, cell);
			return cells.get(key);
		}

		Object get() {
			// Throws the same error instance every time, so all callers of a failed slot see an
			// identical failure.
			if (this.error != null) {
				throw this.error;
			} else {
				return this.value;
			}
		}

		/**
		 * args are lookup, name, type and data as the helpers pass them, and invokeWithArguments
		 * spreads them over resolveHandle's four parameters.
		 */
		static Object bind(MethodHandle m, Object... args) {
			try {
				Object made = m.invokeWithArguments(args);
				// A result that is not a CallSite is rejected, and so is one whose target type
				// differs from args[2], the requested MethodType.
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				} else if (!((CallSite) made).getTarget().type()
						.equals(args[2])) {
					throw new WrongMethodTypeException();
				} else {
					return made;
				}
			} catch (Error error) {
				// Errors, including the BootstrapMethodError from resolveHandle, pass through as
				// they are, while other throwables are wrapped.
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle m, Object... args) {
			try {
				if (m.type().parameterCount() >= 2
						&& m.type().parameterType(0) == MethodHandles.Lookup.class) {
					return MethodHandles
							.identity((Class) args[2])
							.invoke(m.invokeWithArguments(args));
				} else {
					throw new BootstrapMethodError();
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError toError(ReflectiveOperationException orig) {
			LinkageError e;
			// If the reflective failure wraps a LinkageError, that error is returned as it is, and
			// no new cause is set.
			if (orig.getCause() instanceof LinkageError) {
				e = (LinkageError) orig.getCause();
			} else {
				// IncompatibleClassChangeError is the default. The checks below replace it for
				// access, method and field failures, so a NoSuchMethodException becomes a
				// NoSuchMethodError.
				e = new IncompatibleClassChangeError(orig.getMessage());
				if (orig instanceof IllegalAccessException) {
					e = new IllegalAccessError(orig.getMessage());
				}

				if (orig instanceof NoSuchMethodException) {
					e = new NoSuchMethodError(orig.getMessage());
				}

				if (orig instanceof NoSuchFieldException) {
					e = new NoSuchFieldError(orig.getMessage());
				}

				// The cause is orig's own cause when it has one, and orig itself otherwise.
				e.initCause(orig.getCause() == null ? orig : orig.getCause());
			}

			return e;
		}

		/**
		 * Erasure makes the cast a no-op, so the Throwable leaves unchanged while the compiler
		 * treats T as unchecked. The method never returns normally.
		 */
		static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
				throws T {
			throw (T) thrown;
		}
	}
}
